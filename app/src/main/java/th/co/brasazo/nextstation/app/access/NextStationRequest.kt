/*
 * Fetches app data over HTTP with AsyncHttpClient and reports the outcome through one of two
 * callback interfaces. The constructor chosen decides which callback is set, and the other
 * lateinit field stays uninitialised. So sendJsonRequest needs the context-and-JSON-callback
 * constructor, and sendVersionRequest needs the version-callback one; otherwise reading the unset
 * field throws UninitializedPropertyAccessException. The data request writes the response bytes to
 * a private file and reports null or an error message. The version request reports the parsed
 * number or one of the sentinel values.
 */
package th.co.brasazo.nextstation.app.access

import android.content.Context
import android.util.Log
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.BinaryHttpResponseHandler
import cz.msebera.android.httpclient.Header
import org.json.JSONException
import org.json.JSONObject
import th.co.brasazo.nextstation.app.Constants
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset

class NextStationRequest {

    /**
     * Only the JSON constructor sets this field; it is needed for openFileOutput.
     */
    private lateinit var mContext: Context

    private lateinit var mJsonCallback: NextStationJsonRequestCallback
    private lateinit var mVersionCallback: NextStationVersionRequestCallBack

    /**
     * Use this constructor before calling sendJsonRequest.
     */
    constructor(context: Context, callback: NextStationJsonRequestCallback) {
        mContext = context
        mJsonCallback = callback
    }

    /**
     * Use this constructor before calling sendVersionRequest; it leaves mContext unset.
     */
    constructor(callBack: NextStationVersionRequestCallBack) {
        mVersionCallback = callBack
    }

    interface NextStationJsonRequestCallback {
        /**
         * @param errorMessage null for no error
         */
        fun didLoadNextStationJsonRequestCallback(errorMessage: String?)
    }

    interface NextStationVersionRequestCallBack {
        /**
         * @param version is -1.0 if request error occurred, 0.0 if parse error occurred
         */
        fun didLoadNextStationVersionRequestCallBack(version: Double)
    }

    private val TAG = "NextStationRequest"

    companion object {
        /**
         * The key read from the version response object.
         */
        val UPDATE_VERSION = "version"
        val DATA_FILE = "next-station-v2.json"

        /**
         * These are the sentinel values passed to the version callback, which callers compare
         * against to detect failures.
         */
        val REQUEST_ERROR = -1.0
        val PARSE_ERROR = 0.0
    }

    fun sendJsonRequest() {
        val client = AsyncHttpClient()
        // The handler routes responses whose Content-Type is not in this list to onFailure instead
        // of onSuccess.
        val allowContentTypes = arrayOf("application/json")
        client.get(Constants.HOST_NAME, object : BinaryHttpResponseHandler(allowContentTypes) {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, binaryData: ByteArray?) {
                try {
                    // MODE_PRIVATE replaces any existing file of this name, so each success
                    // overwrites the previous download.
                    val fileOutputStream = mContext.openFileOutput("next-station.json", Context.MODE_PRIVATE)
                    // use closes the stream even if write throws, and the write error is then
                    // caught below.
                    fileOutputStream.use { it.write(binaryData) }
                    Log.i(TAG, "Complete writing file")
                    // Per the callback contract, null signals success.
                    mJsonCallback.didLoadNextStationJsonRequestCallback(null)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    mJsonCallback.didLoadNextStationJsonRequestCallback(e.localizedMessage)
                } catch (e: IOException) {
                    e.printStackTrace()
                    mJsonCallback.didLoadNextStationJsonRequestCallback(e.localizedMessage)
                }

            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, binaryData: ByteArray?, error: Throwable?) {
                mJsonCallback.didLoadNextStationJsonRequestCallback(error!!.localizedMessage)
            }

        })
    }

    fun sendVersionRequest() {
        val client = AsyncHttpClient()
        client.get(Constants.VERSION, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                // The body is decoded as UTF-8 before JSON parsing.
                val response = String(responseBody!!, Charset.forName("UTF-8"))
                try {
                    val json = JSONObject(response)
                    // A missing or non-numeric "version" throws, and that is reported as
                    // PARSE_ERROR.
                    val version = json.getDouble(UPDATE_VERSION)
                    mVersionCallback.didLoadNextStationVersionRequestCallBack(version)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.e(TAG, e.localizedMessage)
                    mVersionCallback.didLoadNextStationVersionRequestCallBack(PARSE_ERROR)
                }

            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                if (error != null) {
                    Log.e(TAG, error.localizedMessage)
                }
                // Any network or HTTP failure maps to REQUEST_ERROR, whatever the status code.
                mVersionCallback.didLoadNextStationVersionRequestCallBack(REQUEST_ERROR)
            }
        })
    }
}
