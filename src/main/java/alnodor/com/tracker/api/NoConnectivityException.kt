/*
 * An IOException whose message is the text given at construction.
 */
package alnodor.com.tracker.api

import java.io.IOException

class NoConnectivityException(val msg:String) : IOException() {

    override fun getLocalizedMessage(): String {
        return super.getLocalizedMessage()
    }

    override val message: String?
        get() = msg
}
