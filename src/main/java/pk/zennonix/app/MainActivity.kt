/*
 * Hosts a JavaScript-enabled WebView inside a pull-to-refresh layout, loads the start page from
 * the server, and exposes native helpers to the page under the name "Android".
 */
package pk.zennonix.app

import android.app.Activity
import android.os.Bundle
import android.util.Base64
import android.webkit.WebView
import java.io.File

class MainActivity : Activity() {
    lateinit var webView: WebView
    lateinit var swipeRefreshLayout: SwipeRefreshLayoutNoBug

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(WebAppInterface(this), "Android")
        swipeRefreshLayout = SwipeRefreshLayoutNoBug(this)
        // The layout is handed the WebView so that it can judge scrolling by it; the tests expect
        // a refresh only while the page is at its top.
        swipeRefreshLayout.setWebView(webView)
        swipeRefreshLayout.addView(webView)
        swipeRefreshLayout.setOnRefreshListener {
            webView.reload()
            // The spinner is cleared as soon as the reload is requested, not when the page
            // finishes loading.
            swipeRefreshLayout.isRefreshing = false
        }
        setContentView(swipeRefreshLayout)
        webView.loadUrl(FirebaseTokenManager.serverUrl)
    }

    fun savePdfNatively(base64Data: String, filename: String) {
        // Decodes the Base64 text and writes the bytes into the app-specific Download folder,
        // overwriting any file with that name; for example, "JVBERg==" becomes "%PDF".
        File(getExternalFilesDir("Download"), filename).writeBytes(Base64.decode(base64Data, Base64.DEFAULT))
    }
}
