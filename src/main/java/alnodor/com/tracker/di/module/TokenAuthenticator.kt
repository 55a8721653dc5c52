/*
 * OkHttp authenticator that responds to an authentication challenge by opening the login screen in
 * a new task instead of retrying the request.
 */
package alnodor.com.tracker.di.module

import android.content.Intent
import androidx.core.content.ContextCompat.startActivity
import alnodor.com.tracker.MyApplication
import alnodor.com.tracker.api.RestAPI
import alnodor.com.tracker.views.activities.LoginActivity
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(var restApi: RestAPI, var application: MyApplication) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {

        if (!response.isSuccessful) {
            val intent = Intent(application, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(application, intent, null)
        }
        // Null tells OkHttp to give up, so the caller receives the challenged response as it is.
        return null
    }
}
