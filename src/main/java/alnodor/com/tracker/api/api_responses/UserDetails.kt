/*
 * Holds a user's name, id and avatar string as parsed from a response.
 */
package alnodor.com.tracker.api.api_responses

data class UserDetails(val name: String, val id: String, val avatar: String)
