/*
 * Wraps an optional AccessDetails value, which is null when the response omits it.
 */
package alnodor.com.tracker.api.api_responses

data class UserPermissionResponse(val accessDetails: AccessDetails?)
