package alnodor.com.tracker

import alnodor.com.tracker.views.activities.UserMapActivity
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The flows the tests share: the app's own screens, driven as a user drives them. */

// Where the server stand-in puts the devices of jdoe (1), msmith (2), pvella (3) and, for the client fleet, wgrech (5).
const val VALLETTA = 35.8989
const val SLIEMA = 35.9122
const val MOSTA = 35.9097
const val BIRKIRKARA = 35.8972

val app: Application get() = RuntimeEnvironment.getApplication()

fun prefs() = app.getSharedPreferences("alnodor_tracker_", Context.MODE_PRIVATE)

/** The next activity the app asked for, if any; not created. */
fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

fun toasted(text: String) = Host.await { ShadowToast.showedToast(text) }

/** Types a login into the launcher screen and presses the button. */
fun login(clientId: String, user: String, password: String): Activity {
    Host.configure()
    val activity = Host.launch()
    Host.login(activity, clientId, user, password)
    return activity
}

/** jdoe logs in; the app goes through the setup to the map of everyone, with its three markers. */
fun openMap(): Activity {
    login("alnodor", "jdoe", "tracker1")
    Host.next()
    val maps = Host.next()
    val map = Host.map(maps)
    Host.await { map.markers.size == 3 }
    return maps
}

/** Clicks the marker at [latitude] on the map of everyone: that user's screen. */
fun openUser(latitude: Double): Activity = userScreen(latitude).get()

/** Like [openUser], with the controller that takes the screen through its lifecycle. */
fun userScreen(latitude: Double): ActivityController<UserMapActivity> {
    val map = Host.map(openMap())
    map.clickMarker(map.markers.single { it.position.latitude == latitude })
    var intent: Intent? = null
    Host.await { nextStarted()?.also { intent = it } != null }
    return Robolectric.buildActivity(UserMapActivity::class.java, intent).setup()
}
