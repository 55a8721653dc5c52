/*
 * Passes errors to handleErrorAPIResponseMSG with a view that records each message given to error.
 * The tests check three cases: an expired session (HTTP 400 with error_code 1), an unresolved
 * host, and errors that must produce no message.
 */
package alnodor.com.tracker

import alnodor.com.tracker.interfaces.IView
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class ErrorResponseTest {
    /**
     * A new list for each test, because JUnit creates a new instance per test.
     */
    private val errors = ArrayList<String>()
    /**
     * Only error records anything; the other two callbacks are ignored.
     */
    private val view = object : IView {
        override fun showMessage(message: String) {}
        override fun showNoData() {}
        override fun error(message: String) {
            errors.add(message)
        }
    }

    @Test
    fun anExpiredSessionAsksForALogin() {
        // Both status 400 and error_code 1 are needed for this message.
        handle(http(400, 1))
        assertEquals(listOf("Session expired. Please login again."), errors)
    }

    @Test
    fun anUnresolvedHostIsAConnectionError() {
        // The text is matched on the message, not just the exception type.
        handle(UnknownHostException("Unable to resolve host \"localhost\": No address associated with hostname"))
        assertEquals(listOf(app.getString(R.string.error_internet_connection)), errors)
    }

    @Test
    fun otherErrorsAreNotShown() {
        // error_code 0 with status 400, and error_code 1 with status 500, both stay silent.
        handle(http(400, 0))
        handle(http(500, 1))
        assertEquals(emptyList<String>(), errors)
    }

    private fun handle(error: Throwable) =
        handleErrorAPIResponseMSG(error, app, view)

    /**
     * Builds a retrofit error whose JSON body has error.error_code set to code.
     */
    private fun http(status: Int, code: Int) = HttpException(Response.error<Any>(status,
        ResponseBody.create(MediaType.parse("application/json"), """{"error":{"error_code":$code,"error_msg":"x"}}""")))
}
