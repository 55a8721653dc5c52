package alnodor.com.tracker

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: the server stand-ins, then the app under Robolectric, its host, from MyApplication and
 * the launcher activity. With -Dlogin=clientid,user,password it logs in and follows each screen the
 * app opens (through setup to the map of everyone) until it opens no more. Writes the screen it ends
 * on to target/screen.png and its visible text to target/screen.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        Host.configure()
        var activity = Host.launch()
        System.getProperty("login")?.split(",")?.let { (clientId, user, password) ->
            Host.login(activity, clientId, user, password)
            while (true) activity = Host.nextWithin(5) ?: break
        }
        Host.screenshot(activity, File("target/screen.png"))
        File("target/screen.txt").writeText(Host.text(activity) + "\n")
        println(Host.text(activity))
    }
}
