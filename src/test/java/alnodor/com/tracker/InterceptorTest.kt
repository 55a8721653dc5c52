/*
 * Checks NetworkModule.MyServiceInterceptor by running requests through a real OkHttp client. A
 * final interceptor records each request and answers 200 without using the network. Requests
 * marked Traccar-Auth get basic credentials, read from settings on each request. Requests marked
 * No-Authentication pass through unchanged. All others get the session token added to the query,
 * or start the login screen when there is no token. A failed ping stops a request before it is
 * sent.
 */
package alnodor.com.tracker

import alnodor.com.tracker.module.NetworkModule
import alnodor.com.tracker.views.activities.LoginActivity
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class InterceptorTest {
    /**
     * The existing limit query shows that adding the token keeps the parameters already there.
     */
    private val url = "https://localhost/api/users?limit=1000"
    /**
     * Only requests that reach the end of the chain are recorded.
     */
    private val sent = ArrayList<Request>()

    @Test
    fun traccarRequestsGetBasicCredentials() {
        val interceptor = interceptor()
        // Without stored traccar_user and traccar_password, the built-in credentials are used.
        assertEquals(Credentials.basic("admin", "YOUR_TRACCAR_PASSWORD"), send(interceptor, "Traccar-Auth").header("Authorization"))
        // Stored after the interceptor was created, so the next assert shows the settings are read
        // for each request.
        prefs().edit().putString("traccar_user", "fleet").putString("traccar_password", "s3cret").commit()
        assertEquals(Credentials.basic("fleet", "s3cret"), send(interceptor, "Traccar-Auth").header("Authorization"))
    }

    @Test
    fun noAuthenticationRequestsGoUnchanged() {
        // A token is set here to show that No-Authentication ignores it.
        val interceptor = interceptor().apply { setSessionToken("session") }
        val request = send(interceptor, "No-Authentication")
        assertEquals(url, request.url().toString())
        assertNull(request.header("Authorization"))
    }

    @Test
    fun theSessionTokenIsAddedToTheQuery() {
        // Gives ["1000", "session"]: limit is kept and token is appended.
        val request = send(interceptor().apply { setSessionToken("session") })
        assertEquals(listOf("1000", "session"), listOf("limit", "token").map { request.url().queryParameter(it) })
    }

    @Test
    fun aStoredTokenIsUsedFromTheFirstRequestOn() {
        // The token is stored before the interceptor is built and is never passed to
        // setSessionToken.
        prefs().edit().putString(TOKEN_KEY, "stored").commit()
        val interceptor = interceptor()
        assertEquals("stored", send(interceptor).url().queryParameter("token"))
        // A second request also carries the stored token.
        assertEquals("stored", send(interceptor).url().queryParameter("token"))
    }

    @Test
    fun withoutAStoredTokenTheLoginScreenOpens() {
        // With no token, the request still goes out unchanged, and LoginActivity is started as
        // well.
        assertEquals(url, send(interceptor()).url().toString())
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun aFailingPingStopsTheRequest() {
        val interceptor = interceptor()
        // 256 is out of range for an IPv4 octet, so the ping cannot succeed.
        prefs().edit().putString("ping_address", "256.0.0.1").commit()
        // Only the Traccar-Auth path is checked here.
        val error = assertThrows(IOException::class.java) { send(interceptor, "Traccar-Auth") }
        assertEquals("Internet connection error", error.message)
        // The failing request never reached the end of the chain.
        assertTrue(sent.isEmpty())
    }

    private fun interceptor(): NetworkModule.MyServiceInterceptor {
        Host.configure()
        return NetworkModule.MyServiceInterceptor(prefs(), app)
    }

    /** Sends a request with [headers] set through [interceptor]; returns the request that goes on. */
    private fun send(interceptor: NetworkModule.MyServiceInterceptor, vararg headers: String): Request {
        // The recording interceptor comes last and makes the reply itself, so no socket is opened.
        val client = OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor { chain ->
            sent.add(chain.request())
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(null, "")).build()
        }.build()
        val request = Request.Builder().url(url)
        // Each named header is set to "true".
        headers.forEach { request.header(it, "true") }
        client.newCall(request.build()).execute().close()
        // The request as the interceptor changed it, not as it was built.
        return sent.last()
    }
}
