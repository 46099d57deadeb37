/*
 * Calls NextStationRequest directly against the local data host, setting the URL through the
 * mutable Constants fields before each request. The download helper turns the callback's error
 * message into a return value, null on success. The version helper returns the reported version.
 * Both run the main looper until the callback fires.
 */
package th.co.brasazo.nextstation.app.access

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import th.co.brasazo.nextstation.app.Constants
import th.co.brasazo.nextstation.app.TestHost

@RunWith(RobolectricTestRunner::class)
class NextStationRequestTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun download(url: String): String? {
        Constants.HOST_NAME = url
        // "no answer" marks that the callback has not run yet, since null is a valid answer that
        // means success.
        var answer: String? = "no answer"
        NextStationRequest(app, object : NextStationRequest.NextStationJsonRequestCallback {
            override fun didLoadNextStationJsonRequestCallback(errorMessage: String?) {
                answer = errorMessage
            }
        }).sendJsonRequest()
        TestHost.waitFor("the download") { answer != "no answer" }
        return answer
    }

    private fun version(url: String): Double {
        Constants.VERSION = url
        var answer: Double? = null
        NextStationRequest(object : NextStationRequest.NextStationVersionRequestCallBack {
            override fun didLoadNextStationVersionRequestCallBack(version: Double) {
                answer = version
            }
        }).sendVersionRequest()
        TestHost.waitFor("the version") { answer != null }
        return answer!!
    }

    @Test
    fun downloadsTheDataFile() {
        assertEquals(null, download(TestHost.dataHost.url("next-station.json")))
        // A successful download stores the body unchanged in the file next-station.json.
        assertEquals(TestHost.sampleData(), app.openFileInput("next-station.json").reader().readText())
    }

    @Test
    fun aServerErrorIsReportedWithItsMessage() {
        // A file missing on the host gives a non-null error message.
        assertNotNull(download(TestHost.dataHost.url("missing.json")))
    }

    @Test
    fun readsTheVersionOrReportsParseAndRequestErrors() {
        assertEquals(2.0, version(TestHost.dataHost.url("version.json")), 0.0)
        // A body that is not a version document gives PARSE_ERROR, and a refused connection on
        // port 1 gives REQUEST_ERROR.
        assertEquals(NextStationRequest.PARSE_ERROR, version(TestHost.dataHost.url("next-station.json")), 0.0)
        assertEquals(NextStationRequest.REQUEST_ERROR, version("http://127.0.0.1:1/version.json"), 0.0)
    }
}
