/*
 * Contract for screens that can show a message, an empty state and an error.
 */
package alnodor.com.tracker.interfaces

interface IView {
    fun showMessage(message: String)
    fun showNoData()
    fun error(message: String)
}
