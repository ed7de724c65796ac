/*
 * Lets a pull-to-refresh gesture start only while the attached web view sits at its top, judged by
 * its vertical scroll offset; setWebView must run before the layout asks.
 */
package pk.zennonix.app

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefreshLayoutNoBug : SwipeRefreshLayout {

    private lateinit var webView: WebView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setWebView(webView: WebView) {
        this.webView = webView
    }

    // Refresh is only allowed while the web view is scrolled to the top.
    override fun canChildScrollUp(): Boolean {
        return try {
            webView.scrollY > 0
        } catch (e: Exception) {
            // If no web view has been set yet, reading the lateinit property throws, so this
            // branch keeps refresh blocked.
            true
        }
    }
}
