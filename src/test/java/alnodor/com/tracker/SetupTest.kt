/*
 * Logs in through the login screen, then follows the activities that start next. A good account
 * goes from SetupActivity to MapsActivity, and its four users are read back from the UserViewModel
 * that SetupActivity uses. Each of three other accounts lacks something that setup needs. Each
 * must show its own message as a toast and start no further screen.
 */
package alnodor.com.tracker

import alnodor.com.tracker.viewmodels.UserViewModel
import alnodor.com.tracker.views.activities.MapsActivity
import alnodor.com.tracker.views.activities.SetupActivity
import androidx.lifecycle.ViewModelProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SetupTest {
    @Test
    fun setupStoresTheUsersAndOpensTheMap() {
        login("alnodor", "jdoe", "tracker1")
        val setup = Host.next() as SetupActivity
        assertTrue(Host.next() is MapsActivity)
        val users = ViewModelProviders.of(setup, setup.viewModelFactory).get(UserViewModel::class.java).userdata_db
        // A LiveData from a database query is filled only while it has an active observer, so an
        // empty observer is attached to get a value at all.
        users.observeForever {}
        Host.await { users.value?.size == 4 }
        // The order of the names is checked as well as the names themselves.
        assertEquals(listOf("jdoe", "msmith", "pvella", "kborg"), users.value!!.map { it.username })
    }

    @Test
    fun withoutReadAccessTheUsersAreNotShown() = setupFails("readonly", "luke", "read123", R.string.error_nouser_permission)

    @Test
    fun withoutTheModuleSetupSaysSo() = setupFails("acme", "anna", "acme123", R.string.error_module_setup)

    @Test
    fun withoutUsersSetupSaysSo() = setupFails("startup", "owner", "start123", R.string.nodataerror)

    /**
     * message is a string resource id; its text is looked up from the app before the toast is
     * checked.
     */
    private fun setupFails(clientId: String, user: String, password: String, message: Int) {
        login(clientId, user, password)
        // Skips over the setup screen that the login starts, so that nextStarted only sees what
        // setup itself opens.
        Host.next()
        toasted(app.getString(message))
        assertNull(nextStarted())
    }
}
