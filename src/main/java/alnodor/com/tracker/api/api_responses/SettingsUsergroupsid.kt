/*
 * Holds one user group record with value equality over its seven fields; it is not Parcelable.
 */
package alnodor.com.tracker.api.api_responses

data class SettingsUsergroupsid(
        var uuid: String,
        var createdondatetime: String,
        var createdbytype: Int,
        var createdbyid: Int,
        var id: Int,
        var description: String,
        var order: Int
)
