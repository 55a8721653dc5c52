/*
 * Wraps a repository result with a Status: loading carries neither data nor error, success carries
 * only data, error carries only the throwable.
 */
package alnodor.com.tracker

class RepoResponse(var status: Status?, var data: Any?, var error: Throwable?) {
    companion object {
        fun loading(): RepoResponse {
            return RepoResponse(Status.LOADING, null, null)
        }

        fun success(data: Any): RepoResponse {
            return RepoResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): RepoResponse {
            return RepoResponse(Status.ERROR, null, error)
        }


    }
}
