/*
 * Holds one notification's text, timestamp, id, status and user details.
 */
package alnodor.com.tracker.api.api_responses

data class NotificationResponse(
        val createdAt: String,
        val text: String,
        val id: String,
        val user: UserDetails,
        val status: String)
