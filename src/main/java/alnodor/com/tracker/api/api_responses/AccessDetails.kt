/*
 * Holds one access record: read, write, update and delete flags, plus lookup ids, a role id,
 * creator fields and timestamps.
 */
package alnodor.com.tracker.api.api_responses

/**
 * No field has a default, so every value must be supplied at construction; lastmodifieddatetime is
 * typed Any and takes any non-null value.
 */
data class AccessDetails(
    val admin_lookup_modulefeaturesid: Int,
    val admin_lookup_modulegroupsid: Int,
    val admin_lookup_modulesid: Int,
    val createdbyid: Int,
    val createdbytype: Int,
    val createdondatetime: String,
    val deleteaccess: Boolean,
    val id: Int,
    val lastmodifieddatetime: Any,
    val level: Int,
    val readaccess: Boolean,
    val settings_securityrolesid: Int,
    val updateaccess: Boolean,
    val uuid: String,
    val writeaccess: Boolean
)
