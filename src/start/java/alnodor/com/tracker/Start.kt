package alnodor.com.tracker

import android.widget.Button
import android.widget.EditText
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: the server stand-ins, then the app under Robolectric, its host, from MyApplication and
 * the launcher activity. With -Dlogin=clientid,user,password it logs in and follows each screen the
 * app opens until the map of everyone. Writes the screen it ends on to target/screen.png and its
 * visible text to target/screen.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        Host.configure()
        var activity = Host.launch()
        System.getProperty("login")?.split(",")?.let { (clientId, user, password) ->
            activity.findViewById<EditText>(R.id.client_id_input).setText(clientId)
            activity.findViewById<EditText>(R.id.username_input).setText(user)
            activity.findViewById<EditText>(R.id.password_input).setText(password)
            activity.findViewById<Button>(R.id.login_button).performClick()
            activity = Host.next()
            activity = Host.next()
            val map = Host.map(activity)
            Host.await { map.markers.isNotEmpty() }
        }
        Host.screenshot(activity, File("target/screen.png"))
        File("target/screen.txt").writeText(Host.text(activity) + "\n")
        println(Host.text(activity))
    }
}
