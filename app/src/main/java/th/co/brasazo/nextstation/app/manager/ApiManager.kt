/*
 * Downloads app data in two steps: it reads a URL from the Firebase Realtime Database node
 * jsonFileUrl, then fetches that URL with OkHttp. requestUrlVersion parses a version number from
 * the fetched JSON and reports it to a VersionCallbackListener. requestUrlJson saves the fetched
 * bytes to a private app file and reports to an ApiCallbackListener. Each constructor sets only
 * one listener and leaves the other null, so results of the non-matching request have no listener
 * to reach.
 */
package th.co.brasazo.nextstation.app.manager

import android.content.Context
import android.util.Log

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

import java.io.FileOutputStream
import java.io.IOException

import th.co.brasazo.nextstation.app.access.NextStationRequest
import th.co.brasazo.nextstation.app.manager.response.ApiCallbackListener
import th.co.brasazo.nextstation.app.manager.response.VersionCallbackListener

class ApiManager {

    private var database = FirebaseDatabase.getInstance()
    /**
     * This is the parent node whose children version and next-station hold the URLs to download.
     */
    private var myRef = database.getReference("jsonFileUrl")
    private var listener: ApiCallbackListener? = null
    private var context: Context? = null
    private var versionListener: VersionCallbackListener? = null

    companion object {
        // Version reported when the version response can't be parsed
        val PARSE_ERROR = 0.0
    }

    constructor(context: Context, listener: ApiCallbackListener) {
        this.listener = listener
        this.context = context
    }

    constructor(context: Context, listener: VersionCallbackListener) {
        this.versionListener = listener
        this.context = context
    }

    /**
     * The Firebase listener stays registered, so the version file is fetched again on every change
     * of the stored URL, not just once. Each result arrives on an OkHttp background thread, not
     * the main thread.
     */
    fun requestUrlVersion() {
        val client = OkHttpClient()
        myRef.child("version").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val value = dataSnapshot.value.toString()
                val request = Request.Builder().url(value).build()
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        versionListener?.onResponseFailure(e.message!!)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // A missing body becomes an empty string, which JSONObject rejects, so
                        // that case ends in the catch below.
                        val version = response.body()?.string() ?: ""

                        try {
                            val jsonDataVersion = JSONObject(version)
                            val versionCode = jsonDataVersion.getDouble("version")
                            versionListener?.onResponseSuccess(versionCode)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            // A parse failure is still reported as success, with version 0.0, so
                            // callers must treat that value as unknown.
                            versionListener!!.onResponseSuccess(ApiManager.PARSE_ERROR)
                        }
                    }
                })
            }

            override fun onCancelled(error: DatabaseError) {
                versionListener?.onResponseFailure(error.toString())
            }
        })
    }

    /**
     * Like requestUrlVersion, this downloads again on every change of the next-station URL.
     */
    fun requestUrlJson() {
        val client = OkHttpClient()
        myRef.child("next-station").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val value = dataSnapshot.value.toString()
                val request = Request.Builder().url(value).build()
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        listener?.onResponseFailure(e.message!!)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // A missing body becomes zero bytes, so an empty file is still written and
                        // reported as success.
                        val data = response.body()?.bytes() ?: ByteArray(0)
                        val fileName = NextStationRequest.DATA_FILE

                        try {
                            // MODE_PRIVATE replaces any earlier file of this name, and use closes
                            // the stream even if write throws.
                            val outputStream: FileOutputStream = context!!.openFileOutput(fileName, Context.MODE_PRIVATE)
                            outputStream.use { it.write(data) }

                            Log.i("NextStationRequest", "Complete writing file")
                            listener?.onResponseSuccess()
                        } catch (e: IOException) {
                            listener!!.onResponseFailure(e.localizedMessage)
                        }
                    }
                })
            }

            override fun onCancelled(error: DatabaseError?) {
                listener?.onResponseFailure(error.toString())
            }
        })
    }

}
