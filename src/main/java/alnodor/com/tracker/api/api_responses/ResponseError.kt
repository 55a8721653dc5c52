/*
 * Wraps an optional APIError, which stays null until something assigns it.
 */
package alnodor.com.tracker.api.api_responses

class ResponseError () {

    // Properties
    var error : APIError? = null

}
