package th.co.brasazo.nextstation.app

import android.Manifest
import android.app.Application
import android.os.Looper
import com.google.firebase.database.FirebaseDatabase
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import th.co.brasazo.nextstation.datahost.DataHost

/**
 * The host's part for tests and the launcher: the data host from stubs/, its URLs in the database
 * stand-in, the location permissions, and a main looper that runs until a condition holds.
 */
object TestHost {
    val dataHost: DataHost by lazy { DataHost.start() }

    fun serve(versionFile: String = "version.json", dataFile: String = "next-station.json") {
        val urls = FirebaseDatabase.getInstance().getReference("jsonFileUrl")
        urls.child("version").setValue(dataHost.url(versionFile))
        urls.child("next-station").setValue(dataHost.url(dataFile))
    }

    fun grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}
