/*
 * Checks that losing the network is noticed, and that errors then report a connection problem. The
 * test launches the app with the network up, then fakes a disconnected active network and delivers
 * a connectivity broadcast. It asserts that the activity's network state drops and a toast
 * appears. Finally it checks that a server message passed to error is replaced by the connection
 * error text.
 */
package alnodor.com.tracker

import alnodor.com.tracker.views.activities.BaseActivity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ConnectionTest {
    @Test
    fun losingTheNetworkIsToldAndErrorsSaySo() {
        Host.configure()
        val activity = Host.launch() as BaseActivity
        // Robolectric starts out with a connected network, so launch leaves this true.
        assertTrue(activity.networkManager.available)

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED))
        // The broadcast makes the receiver check again; the shadowed network is what it reads.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Delivery happens on the main looper, so it must be idled before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.networkManager.available)
        assertEquals(app.getString(R.string.error_internet_connection), ShadowToast.getTextOfLatestToast())

        // While the network is down, the given message is not shown.
        activity.error("Invalid username or password")
        assertEquals(app.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast())
    }
}
