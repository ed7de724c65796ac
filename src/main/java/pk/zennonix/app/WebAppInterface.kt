/*
 * Exposes two methods that page JavaScript in a WebView can call: one sends the push token saved
 * earlier under fcm_token in app_prefs, together with the school, user and user type, to
 * FirebaseTokenManager; the other passes base64 PDF data and a filename to MainActivity on the UI
 * thread.
 */
package pk.zennonix.app

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException

class WebAppInterface(private val context: Context) {
    @JavascriptInterface
    @Throws(
        KeyManagementException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class
    )
    fun registerFCMToken(schoolId:String,userId: String, userType: String) {
        val sharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        val fcmToken = sharedPreferences.getString("fcm_token", null)

        // A missing token only logs an error and shows a short toast, so nothing is sent and
        // nothing is retried here.
        if (fcmToken != null) {
            // We have the token, now send it to your server
            Log.d("WebAppInterface", "Attempting to register token for $userType with ID: $userId")
            FirebaseTokenManager.sendTokenToServer(schoolId,userId, userType, fcmToken)
        } else {
            Log.e("WebAppInterface", "FCM token not found.")
            Toast.makeText(context, "FCM token not available.", Toast.LENGTH_SHORT).show()
        }
    }
    @JavascriptInterface
    fun savePdf(base64Data: String, filename: String) {
        // JavaScript runs on a background thread, so switch to the main thread for UI operations.
        (context as MainActivity).runOnUiThread {
            context.savePdfNatively(base64Data, filename)
        }
    }
}
