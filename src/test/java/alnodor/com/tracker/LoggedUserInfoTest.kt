/*
 * Logs in, goes through to setup, then opens the logged-in user's info screen directly. It checks
 * that the screen shows the user name, client id and app version, and that its back button
 * finishes it.
 */
package alnodor.com.tracker

import alnodor.com.tracker.views.activities.LoggedUserInfoActivity
import android.content.Intent
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoggedUserInfoTest {
    @Test
    fun showsWhoIsLoggedInAndGoesBack() {
        login("alnodor", "jdoe", "tracker1")
        // Waits until the app starts setup, so the login has been stored.
        Host.next()
        val info = Host.create(Intent(app, LoggedUserInfoActivity::class.java))
        // "1.13" is the app version shown on screen.
        assertEquals(listOf("jdoe", "alnodor", "1.13"), listOf(R.id.username, R.id.clientid, R.id.appversion).map { text(info, it) })
        info.findViewById<Button>(R.id.back_icon).performClick()
        assertTrue(info.isFinishing)
    }
}
