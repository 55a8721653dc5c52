/*
 * Uses a token stored under TOKEN_KEY, if there is one, to skip the form. The token goes to the
 * network interceptor, and SetupActivity opens straight away. Otherwise the button sends a
 * TokenRequest built from the three fields and an application id chosen by device type. The view
 * model's result either opens setup or is passed to handleLoginError. Injection must happen before
 * sharedPreferences is read.
 */
package alnodor.com.tracker.views.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import alnodor.com.tracker.APPLICATION_ID_ANDROID
import alnodor.com.tracker.APPLICATION_TABLET_ID_ANDROID
import alnodor.com.tracker.MyApplication
import alnodor.com.tracker.R
import alnodor.com.tracker.Status
import alnodor.com.tracker.TOKEN_KEY
import alnodor.com.tracker.api.api_request.TokenRequest
import alnodor.com.tracker.handleErrorAPIResponseMSG
import alnodor.com.tracker.isTabletDevice
import alnodor.com.tracker.module.NetworkModule
import alnodor.com.tracker.viewmodels.SetupViewModel
import alnodor.com.tracker.viewmodels.factories.UsersViewModelFactory

import javax.inject.Inject

import retrofit2.HttpException

/*
* Login screen; a stored token skips it
* */
class LoginActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: UsersViewModelFactory

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var interceptor: NetworkModule.MyServiceInterceptor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Must run before the lateinit fields below are read; reading them earlier throws.
        MyApplication.component!!.inject(this)

        val token = sharedPreferences.getString(TOKEN_KEY, "")
        if (!token.isNullOrEmpty()) {
            // The interceptor needs the token before setup makes any request.
            interceptor.setSessionToken(token)
            startSetupActivity()
            // Returning here means the observer and button handler are never set up.
            return
        }

        val setupViewModel = ViewModelProviders.of(this, viewModelFactory).get(SetupViewModel::class.java)
        // Only SUCCESS and ERROR are handled; any other status leaves the screen as it is.
        setupViewModel.token_response.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> startSetupActivity()
                Status.ERROR -> handleLoginError(it.error!!)
            }
        })

        findViewById<Button>(R.id.login_button).setOnClickListener {
            setupViewModel.getToken(TokenRequest(
                findViewById<EditText>(R.id.client_id_input).text.toString(),
                findViewById<EditText>(R.id.username_input).text.toString(),
                findViewById<EditText>(R.id.password_input).text.toString(),
                if (isTabletDevice(this)) APPLICATION_TABLET_ID_ANDROID else APPLICATION_ID_ANDROID
            ))
        }
    }

    private fun handleLoginError(throwable: Throwable) {
        // HTTP errors and messages containing "unable to resolve host" (in any case) go to the
        // shared handler. Anything else shows its own message.
        if (throwable is HttpException || throwable.message?.contains("unable to resolve host", true) == true) {
            handleErrorAPIResponseMSG(throwable, application, this)
        } else {
            // A throwable with no message shows the text "null".
            error(throwable.message.toString())
        }
    }

    /**
     * Clears the task so that pressing back from setup does not return to this screen.
     */
    private fun startSetupActivity() {
        val intent = Intent(this, SetupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent, bundle)
        finish()
    }
}
