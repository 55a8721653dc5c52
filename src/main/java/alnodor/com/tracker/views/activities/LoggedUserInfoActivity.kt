/*
 * Shows the user name and client id stored in the injected SharedPreferences, plus the build's
 * version name. It also sets up a custom toolbar whose back button leaves the screen. Dependency
 * injection must finish before the preferences are read in onCreate.
 */
package alnodor.com.tracker.views.activities

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import alnodor.com.tracker.BuildConfig
import alnodor.com.tracker.CLIENT_ID_KEY
import alnodor.com.tracker.MyApplication
import alnodor.com.tracker.R
import alnodor.com.tracker.USER_NAME_KEY

import javax.inject.Inject

/*
* Class to display logged in user details and app version for this app
* */
class LoggedUserInfoActivity : BaseActivity() {
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logged_user_info)
        // This fills the lateinit sharedPreferences field; reading the field earlier would throw
        // UninitializedPropertyAccessException.
        MyApplication.component!!.inject(this)
        //---To set the data on the username and client id textfields
        val username = findViewById<TextView>(R.id.username)
        // If the key is missing, the given default is shown instead of null.
        username.text = sharedPreferences.getString(USER_NAME_KEY, "")

        val clientid = findViewById<TextView>(R.id.clientid)
        clientid.text = sharedPreferences.getString(CLIENT_ID_KEY, "")

        val appversion = findViewById<TextView>(R.id.appversion)
        appversion.text = BuildConfig.VERSION_NAME

        //----Toolbar code,to set the back press
        val view = layoutInflater.inflate(R.layout.custom_menu2, null)
        val toolbar = findViewById<Toolbar>(R.id.toolbar2)
        // The custom_menu2 view is added before the toolbar becomes the action bar. The default
        // title is then hidden, so only the custom view is visible.
        toolbar.addView(view)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false);

        val back = findViewById<Button>(R.id.back_icon)
        back.setOnClickListener({
            onBackPressed()
            finish()
        })
        //-----Toolbar code
    }
}
