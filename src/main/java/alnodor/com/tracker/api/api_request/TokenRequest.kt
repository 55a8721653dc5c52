/*
 * Bundles a client id, username, password and application id as mutable, non-null strings in one
 * data class.
 */
package alnodor.com.tracker.api.api_request

data class TokenRequest (
                        var clientId                :String,
                        var username                : String,
                        var password                : String,
                        var applicationId           : String)
