/*
 * Shows one video message in the chat list and lets the user download it or play it. bind sets the
 * sent-time label and picks one of three states: a thumbnail for an uploaded video, a spinner
 * while the upload is pending, or the upload error text. It then installs a click handler with the
 * same permission and url checks as the PDF listeners. The first tap enqueues a download into the
 * received-videos folder. A later tap, once the file exists, starts VideoViewActivity on that
 * local path.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.UriCallback
import app.chat.model.VideoAttachment
import app.config.AppUtils
import app.config.FileDownloader
import app.config.isFileExists
import app.config.path
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.torrolix.drpetsapp.R
import com.torrolix.drpetsapp.activities.VideoViewActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Context may be null. The item view's own context then stands in for it.
 */
class VideoChatViewHolder(itemView: View, context: Context?) :
    RecyclerView.ViewHolder(itemView) {
    private val context: Context? = context ?: itemView.context
    /**
     * All views are looked up once when the holder is created, so each bind only updates their
     * content and visibility.
     */
    private val thumbnail: ImageView = itemView.findViewById(R.id.ivChatVideo)
    private val chatDate: TextView = itemView.findViewById(R.id.tvDate)
    private val pb: ProgressBar = itemView.findViewById(R.id.pb)
    private val llError: LinearLayout = itemView.findViewById(R.id.llError)
    private val rlChatVideo: RelativeLayout = itemView.findViewById(R.id.rlChatVideo)
    private val tvErrorMessage: TextView = itemView.findViewById(R.id.tvErrorMessage)

    fun bind(video: VideoAttachment?) {
        // The date shows a two-digit day, a short English month name and a 12-hour time with an
        // AM/PM marker; sentTime is read as epoch milliseconds.
        val sdf = SimpleDateFormat("dd-MMM hh:mm a", Locale.ENGLISH)
        chatDate.text = sdf.format(Date(video!!.sentTime.toLong()))

        // A url with no error means the upload finished; any error text pushes the row out of this
        // branch. A url together with an error matches no branch, so the views keep the visibility
        // they had from the last bind.
        if (video.url.isNotStringEmpty && video.error.isStringEmpty) {
            pb.visibility = View.GONE
            llError.visibility = View.GONE
            rlChatVideo.visibility = View.VISIBLE
            context?.let {
                Glide.with(it)
                    .load(video.url)
                    .placeholder(R.mipmap.ic_launcher_round)
                    .into(thumbnail)
            }
        } else if (video.url.isStringEmpty && video.error.isStringEmpty) {
            // No url and no error is taken as an upload still in progress.
            pb.visibility = View.VISIBLE
            llError.visibility = View.GONE
            rlChatVideo.visibility = View.GONE
        } else if (video.url.isStringEmpty && video.error.isNotStringEmpty) {
            pb.visibility = View.GONE
            llError.visibility = View.VISIBLE
            tvErrorMessage.text = video.error
            rlChatVideo.visibility = View.GONE
        }
        // The listener is replaced on every bind, so a recycled row always acts on the video it
        // currently shows.
        itemView.setOnClickListener {
            if (hasStoragePermission(context)) {
                if (video.url.isNotStringEmpty) {
                    val downloadPath = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                        "DrPetsApp${File.separator}Received Videos".path()
                    else
                        (Environment.DIRECTORY_DOWNLOADS + File.separator + "DrPetsApp" + File.separator + "Received Videos").path()
                    // Unlike the PDFs, the file is keyed by the video's own name alone; the same
                    // name sent twice maps to one local file.
                    val fileName = fileNameOf(video.name)
                    if (!"$downloadPath${File.separator}$fileName".isFileExists()) {
                        // The callback only confirms the download with a toast; playback needs
                        // another tap once the file exists on disk.
                        FileDownloader(context!!, video.url, "DrPetsApp${File.separator}Received Videos", fileName,
                            true, object : UriCallback {
                                override fun onUri(uri: Uri?) {
                                    Toast.makeText(this@VideoChatViewHolder.context, "Video Downloaded.", Toast.LENGTH_SHORT).show()
                                }
                            }).enqueue()
                        // This toast is shown right after enqueueing, before any download result.
                        Toast.makeText(
                            this@VideoChatViewHolder.context,
                            "Downloading video. Please wait till it is downloaded",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        context?.startActivity(
                            Intent(context, VideoViewActivity::class.java).apply {
                                // The extra named "videoUrl" carries the local file path, not the
                                // remote url.
                                putExtra(
                                    "videoUrl",
                                    "$downloadPath${File.separator}$fileName")
                            }
                        )
                    }
                } else {
                    AppUtils.instance.showSnackbar(pb, "Please wait for Video to be Uploaded", Snackbar.LENGTH_SHORT, null, null)
                }
            } else {
                requestStorageAccess(context)
            }
        }
    }
}

// Blank, empty or the literal "null" all count as missing.
private val String?.isStringEmpty: Boolean
    get() = TextUtils.isEmpty(this) || this == null || this.equals("", true) || this.isEmpty() || this.equals("null", true)

/**
 * Defined as the exact negation, so the branches in bind cannot both match the same value.
 */
private val String?.isNotStringEmpty: Boolean
    get() = !isStringEmpty

// Keeps a received name to a single entry inside the download folder.
private fun fileNameOf(name: String?): String {
    // A null video name becomes the text "null"; "/" and "\" become "_", so "clip/1.mp4" is saved
    // as "clip_1.mp4".
    val single = name.toString().replace('/', '_').replace('\\', '_')
    return if (single == "." || single == "..") single.replace('.', '_') else single
}

// Without a context the permissions are treated as granted.
private fun hasStoragePermission(context: Context?): Boolean {
    val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    // Both permissions must be granted; a null context skips the check entirely.
    return context == null || permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}

/**
 * The answer goes to the activity's onRequestPermissionsResult under request code 999.
 */
private fun requestStorageAccess(context: Context?) {
    ActivityCompat.requestPermissions(
        context as Activity,
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        999
    )
}
