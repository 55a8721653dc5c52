package alnodor.com.tracker.views.activities

import android.app.ActivityOptions
import android.content.Context
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import alnodor.com.tracker.ALNODOR_BASE_URL
import alnodor.com.tracker.ConnectionReciever
import alnodor.com.tracker.R
import alnodor.com.tracker.TRACCAR_BASE_URL
import alnodor.com.tracker.errorToast
import alnodor.com.tracker.interfaces.IView
import alnodor.com.tracker.neutralToast

/**
*Base class for controllers
* This class is responsible for handling connectivity, errors and the app configuration.
*/
abstract class BaseActivity : AppCompatActivity(), IView {
    var bundle: Bundle? = null
    private var isActivityVisible: Boolean = false
    lateinit var networkManager: ConnectionReciever

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        networkManager = ConnectionReciever(this)
        networkManager.enable(this)
        //For lollipop or later devices, Used to make transitions between activities 
        bundle = ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        //Setting up app configurations,, base url for alnodor server anad traccar server
        val sharedPreferences = getSharedPreferences("alnodor_tracker_", Context.MODE_PRIVATE)
        ALNODOR_BASE_URL = sharedPreferences.getString("alnodor_base_url", getString(R.string.base_url))!!
        TRACCAR_BASE_URL = sharedPreferences.getString("traccar_url", getString(R.string.traccar_base_url))!!
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {//Handling options selection
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }


    fun connectionLost() {//toast for connection error
        if (isActivityVisible) {//Displays if activity is visible
            errorToast(this, getString(R.string.error_internet_connection))
        }
    }

    override fun error(message: String) {//toast for various errors
        if (isActivityVisible) {
            if (networkManager.available) {//Displays if connection is available
                errorToast(this, message)//Display onRequest or Response error toast
            } else {
                errorToast(this, getString(R.string.error_connection))
            }
        }
    }

    override fun showMessage(message: String) {//Neutral toast, uses context and message parameter

        neutralToast(this, message)
    }

    override fun showNoData() {
        errorToast(this, getString(R.string.nodataerror))
    }

    override fun onResume() {
        isActivityVisible = true
        super.onResume()
    }

    override fun onPause() {
        isActivityVisible = false
        super.onPause()
    }
}
