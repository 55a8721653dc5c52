/*
 * Holds a single moduleSetup flag as a one-field data class.
 */
package alnodor.com.tracker.api.api_responses

data class NoModuleSetup(var moduleSetup: Boolean)
