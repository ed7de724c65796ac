/*
 * Registers a device token by sending a GET request to serverUrl, with all four values as query
 * parameters.
 */
package pk.zennonix.app

import java.net.URL

object FirebaseTokenManager {
    /**
     * This value must end with a slash, because the endpoint path is appended to it directly.
     */
    var serverUrl = "https://example.com/"

    fun sendTokenToServer(schoolId: String, userId: String, userType: String, fcmToken: String) {
        URL("${serverUrl}api/fcm-token?school_id=$schoolId&user_id=$userId&user_type=$userType&fcm_token=$fcmToken").readText()
    }
}
