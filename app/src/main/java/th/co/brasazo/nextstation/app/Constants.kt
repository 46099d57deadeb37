/*
 * Two mutable remote file addresses: one for the station data JSON, one for a version JSON.
 */
package th.co.brasazo.nextstation.app

object Constants {
    var HOST_NAME = "https://firebasestorage.googleapis.com/v0/b/sample-project.example/o/next-station.json?alt=media&token=YOUR_DOWNLOAD_TOKEN"
    var VERSION = "https://firebasestorage.googleapis.com/v0/b/sample-project.example/o/version.json?alt=media&token=YOUR_DOWNLOAD_TOKEN"
}
