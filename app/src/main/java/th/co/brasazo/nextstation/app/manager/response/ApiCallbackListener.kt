/*
 * Reports an API call's outcome: success, or failure with an error message.
 */
package th.co.brasazo.nextstation.app.manager.response

interface ApiCallbackListener {
    fun onResponseSuccess()
    fun onResponseFailure(error: String)
}
