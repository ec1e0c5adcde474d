package app.config

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.Toast
import androidx.core.content.FileProvider
import app.callbacks.UriCallback
import java.io.File

/**
 * Builds the DownloadManager request once, at construction. Nothing is downloaded until enqueue
 * submits it.
 */
class FileDownloader(
    private val context: Context,
    url: String, downloadPath: String, fileName: String,
    private val autoUnregister: Boolean, downloadListener: UriCallback
) {
    /**
     * Stays 0 until enqueue runs. The receiver compares the broadcast's id against it.
     */
    var downloadId:Long=0
    private val request:DownloadManager.Request
    private lateinit var downloadCallback: UriCallback
     private lateinit var file: File
    fun enqueue() {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadId = downloadManager.enqueue(request)
    }
    private val completeReceiver:BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the extra yields -1, which never matches, so no toast is shown
            // for it.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if(downloadId == id) {
                Toast.makeText(context,"Download Completed",Toast.LENGTH_SHORT).show()
            }
            // Another download's broadcast (or one without the extra) is ignored, and the
            // receiver stays for this one.
            if (downloadId != id) return
            // The authority must match a FileProvider declared in the manifest, and file must lie
            // under a path it exposes. Otherwise getUriForFile throws IllegalArgumentException.
            downloadCallback.onUri( FileProvider.getUriForFile(
                context, context.packageName + ".provider", file
            ))
            if (autoUnregister) {
                try {
                    // The receiver is registered only when autoUnregister is true, so it removes
                    // itself after its own broadcast. The catch covers unregistering an already
                    // removed receiver.
                    this@FileDownloader.context.unregisterReceiver(completeReceiver)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }
    init {
        if(autoUnregister){
            context.registerReceiver(completeReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        }
        downloadCallback = downloadListener
        request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setDescription("Downloading")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
        // From Q, downloadPath is a subfolder of public Downloads: "docs" with "a.pdf" gives
        // Downloads/docs/a.pdf.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            file = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                downloadPath + File.separator + fileName
            )

            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                downloadPath + File.separator + fileName
            )
        }else {
            // Below Q, downloadPath is used as the public directory type itself: "docs" gives
            // <external storage>/docs/a.pdf.
            file = File(
                Environment.getExternalStoragePublicDirectory(downloadPath),
                fileName
            )
            request.setDestinationUri(Uri.fromFile(file))
        }
    }
}
