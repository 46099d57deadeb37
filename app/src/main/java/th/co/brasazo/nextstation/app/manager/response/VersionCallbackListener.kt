/*
 * Reports a version lookup's outcome: a version number that may be null, or an error message.
 */
package th.co.brasazo.nextstation.app.manager.response

interface VersionCallbackListener {
    fun onResponseSuccess(version: Double?)
    fun onResponseFailure(error: String)
}
