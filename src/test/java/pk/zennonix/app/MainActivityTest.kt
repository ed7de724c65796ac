/*
 * Robolectric tests for MainActivity's layout and its JavaScript bridge: the refresh check against
 * WebView scrolling, PDF saving, and token registration against a local HTTP server. JUnit builds
 * a new instance for each test, so each test gets a freshly created activity. Each test also gets
 * the bridge object, taken from the WebView's shadow under the name "Android".
 */
package pk.zennonix.app

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.setupActivity(MainActivity::class.java)
    private val page = shadowOf(activity.webView).getJavascriptInterface("Android") as WebAppInterface

    @Test
    fun refreshesOnlyAtTheTop() {
        assertFalse(activity.swipeRefreshLayout.canChildScrollUp())
        // After a 10-pixel scroll down the WebView can scroll up again, so a pull must no longer
        // trigger a refresh.
        activity.webView.scrollTo(0, 10)
        assertTrue(activity.swipeRefreshLayout.canChildScrollUp())
    }

    @Test
    fun savesPdf() {
        page.savePdf("JVBERg==", "a.pdf")
        assertEquals("%PDF", File(activity.getExternalFilesDir("Download"), "a.pdf").readText())
    }

    @Test
    fun registersFcmToken() {
        var query: String? = null
        // Port 0 lets the system choose a free port, which is read back below to build serverUrl.
        val server = HttpServer.create(InetSocketAddress(0), 0)
        server.createContext("/api/fcm-token") {
            query = it.requestURI.query
            // A length of -1 sends the headers with no response body.
            it.sendResponseHeaders(200, -1)
            it.close()
        }
        server.start()
        // serverUrl is a field on a shared object, so this value stays set for any later test in
        // the same process.
        FirebaseTokenManager.serverUrl = "http://localhost:${server.address.port}/"
        // commit() writes synchronously, so the token is stored before registration reads it.
        activity.getSharedPreferences("app_prefs", 0).edit().putString("fcm_token", "t1").commit()
        page.registerFCMToken("7", "42", "student")
        server.stop(0)
        // The assertion expects the request to have reached the server by the time
        // registerFCMToken returns; otherwise query stays null.
        assertEquals("school_id=7&user_id=42&user_type=student&fcm_token=t1", query)
    }
}
