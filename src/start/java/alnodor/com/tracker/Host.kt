package alnodor.com.tracker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.io.File

/**
 * Runs the app under Robolectric the way Android does for a user: the settings point at the server
 * stand-ins, the launcher activity comes from the manifest, and each activity the app starts is
 * created in turn. Used by the start and by the tests.
 */
object Host {
    val server: StubServer by lazy {
        StubServer.trust()
        StubServer.start(0)
    }

    /** The app's settings file with both base URLs and the ping address on this machine. */
    fun configure() {
        RuntimeEnvironment.getApplication().getSharedPreferences("alnodor_tracker_", Context.MODE_PRIVATE).edit()
            .putString("alnodor_base_url", server.apiUrl())
            .putString("traccar_url", server.traccarUrl())
            .putString("ping_address", "127.0.0.1")
            .commit()
    }

    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return create(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** Types a login into the launcher screen and presses its button. */
    fun login(activity: Activity, clientId: String, user: String, password: String) {
        activity.findViewById<EditText>(R.id.client_id_input).setText(clientId)
        activity.findViewById<EditText>(R.id.username_input).setText(user)
        activity.findViewById<EditText>(R.id.password_input).setText(password)
        activity.findViewById<Button>(R.id.login_button).performClick()
    }

    @Suppress("UNCHECKED_CAST")
    fun create(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** Runs the main looper until [done] holds, while requests and database work end on other threads. */
    fun await(seconds: Int = 20, done: () -> Boolean) =
        check(until(seconds, done)) { "timed out; the screen shows: " + ShadowToast.getTextOfLatestToast() }

    /** Like [await]; false when [done] still fails after [seconds]. */
    fun until(seconds: Int, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            if (System.currentTimeMillis() >= end) return false
            Thread.sleep(20)
        }
    }

    /** Creates the next activity that the app asks for. */
    fun next(): Activity = nextWithin(20) ?: error("no activity started")

    /** Creates the next activity that the app asks for within [seconds], if it asks for one. */
    fun nextWithin(seconds: Int): Activity? {
        var intent: Intent? = null
        return if (until(seconds) { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null })
            create(intent!!) else null
    }

    /** The map that the activity's map fragment hands out. */
    fun map(activity: Activity): GoogleMap {
        var map: GoogleMap? = null
        ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment)
            .getMapAsync { map = it }
        await { map != null }
        return map!!
    }

    /** The text a user sees: the open dialog's or the activity's views, then the latest toast. */
    fun text(activity: Activity): String {
        val lines = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView) (view.text.ifEmpty { view.hint ?: "" }).let { if (it.isNotEmpty()) lines.add(it.toString()) }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        val dialog = ShadowDialog.getLatestDialog()
        walk(if (dialog != null && dialog.isShowing) dialog.window!!.decorView else activity.window.decorView)
        ShadowToast.getTextOfLatestToast()?.let { lines.add("toast: $it") }
        return lines.joinToString("\n")
    }

    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
