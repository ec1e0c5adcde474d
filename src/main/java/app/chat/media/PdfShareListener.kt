/*
 * Hands a chat PDF attachment to another app through a send intent when its row is tapped. Like
 * opening it, the click needs storage permission and an uploaded url. It then reuses a copy of the
 * file found on disk, or enqueues a FileDownloader and shares the Uri its callback returns. In
 * both cases the PDF travels as the intent's stream extra rather than as its data. The file-level
 * helpers repeat the emptiness, naming and permission rules so that this listener stands on its
 * own.
 */
package app.chat.media

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.callbacks.UriCallback
import app.chat.model.PdfAttachment
import app.config.AppUtils
import app.config.FileDownloader
import app.config.isFileExists
import app.config.path
import com.google.android.material.snackbar.Snackbar
import java.io.File

class PdfShareListener(private val chatHost: OthersChatUploadViewHolder, private val message: PdfAttachment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (hasStoragePermission(chatHost.context)) {
            if (message.url.isNotStringEmpty) {
                val downloadPath = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                    "DrPetsApp${File.separator}Received PDF".path()
                else
                    (Environment.DIRECTORY_DOWNLOADS + File.separator + "DrPetsApp" + File.separator + "Received PDF").path()
                val fileName = fileNameOf("${message.name}_${message.sentTime}.pdf")
                // Any existing copy under downloadPath is shared directly, so a PDF is fetched at
                // most once per name and sentTime pair.
                if (!"$downloadPath${File.separator}$fileName".isFileExists()) {
                    FileDownloader(chatHost.context!!, message.url, "DrPetsApp${File.separator}Received PDF", fileName,
                        true, object : UriCallback {
                            override fun onUri(uri: Uri?) {
                                // The Uri from onUri goes out as EXTRA_STREAM with type
                                // application/pdf, so only apps that accept PDFs are offered the
                                // share.
                                val share = Intent().apply {
                                    action = Intent.ACTION_SEND
                                    type = "application/pdf"
                                    putExtra(Intent.EXTRA_STREAM, uri)
                                }
                                chatHost.context!!.startActivity(share)
                            }
                        }).enqueue()
                } else {
                    val share = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "application/pdf"
                        // The local file is wrapped as a content URI under the
                        // package-name-plus-".provider" authority, which must be declared with
                        // paths covering this folder.
                        putExtra(
                            Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(
                                chatHost.context!!,
                                "${chatHost.context!!.packageName}.provider",
                                File("$downloadPath${File.separator}$fileName")
                            )
                        )
                    }
                    chatHost.context!!.startActivity(share)
                }
            } else {
                AppUtils.instance.showSnackbar(chatHost.itemView, "Please wait for PDF being uploaded", Snackbar.LENGTH_SHORT, null, null)
            }
        } else {
            requestStorageAccess(chatHost.context)
        }
    }
}

// Blank, empty or the literal "null" all count as missing.
private val String?.isNotStringEmpty: Boolean
    get() = !(TextUtils.isEmpty(this) || this == null || this.equals("", true) || this.isEmpty() || this.equals("null", true))

// Keeps a received name to a single entry inside the download folder.
private fun fileNameOf(name: String?): String {
    // Both separator kinds become underscores, so "x\y/z.pdf" stays one entry named "x_y_z.pdf"; a
    // null name turns into the text "null".
    val single = name.toString().replace('/', '_').replace('\\', '_')
    return if (single == "." || single == "..") single.replace('.', '_') else single
}

// Without a context the permissions are treated as granted.
private fun hasStoragePermission(context: Context?): Boolean {
    val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    // Permission counts as held only if every one of the two is granted; a single refusal leads to
    // a new request.
    return context == null || permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}

/**
 * Request code 999 comes back to the activity's onRequestPermissionsResult; the share is not
 * retried from here.
 */
private fun requestStorageAccess(context: Context?) {
    ActivityCompat.requestPermissions(
        context as Activity,
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        999
    )
}
