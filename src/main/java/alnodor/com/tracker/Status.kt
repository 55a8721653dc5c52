/*
 * Lists the states a RepoResponse can carry; no RepoResponse factory produces COMPLETED.
 */
package alnodor.com.tracker

enum class Status {
    LOADING,
    SUCCESS,
    ERROR,
    COMPLETED
}
