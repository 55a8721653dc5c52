/*
 * Carries a response's list of persistence User entries, and the users property can be reassigned.
 */
package alnodor.com.tracker.api.api_responses

import alnodor.com.tracker.persistence.User

data class UsersListResponse(var users: List<User>)
