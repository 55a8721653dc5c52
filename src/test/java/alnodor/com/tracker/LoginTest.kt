/*
 * Checks the login screen. The first launch shows LoginActivity, injected with the same settings
 * object the app uses. A good login stores a token and opens setup. A wrong password shows the
 * server's message, and an unknown client id shows its own error and stores no token.
 */
package alnodor.com.tracker

import alnodor.com.tracker.views.activities.LoginActivity
import alnodor.com.tracker.views.activities.SetupActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Test
    fun startOpensTheLoginScreenInjectedByThisApplicationsComponent() {
        Host.configure()
        val activity = Host.launch()
        assertTrue(activity is LoginActivity)
        // The same instance, not just an equal one, which shows the injected settings are the
        // app's own file.
        assertSame(prefs(), (activity as LoginActivity).sharedPreferences)
    }

    @Test
    fun loginStoresTheTokenAndOpensSetup() {
        login("alnodor", "jdoe", "tracker1")
        assertTrue(Host.next() is SetupActivity)
        // The token is stored by the time setup opens.
        assertTrue(prefs().getString(TOKEN_KEY, null)!!.isNotEmpty())
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        login("alnodor", "jdoe", "wrong")
        toasted("Invalid username or password")
        // The login screen stays put because nothing else is started.
        assertNull(nextStarted())
    }

    @Test
    fun unknownClientIdIsNamed() {
        login("nobody", "jdoe", "tracker1")
        toasted(app.getString(R.string.error_incorrect_clientid))
        // A failed login leaves no token behind.
        assertNull(prefs().getString(TOKEN_KEY, null))
    }
}
