/*
 * Handles a tap on an invoice row. If the invoice carries a usable file reference, the listener
 * either starts a download into a "Received PDF" subfolder or, if storage permissions are missing,
 * asks for them. It reads the context and activity from the adapter, so both must be set by the
 * time of a click. When the download finishes it reports back through a UriCallback that shows a
 * toast.
 */
package app.adapter

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.callbacks.UriCallback
import app.config.FileDownloader
import app.chat.model.ConsultationInvoice
import com.torrolix.drpetsapp.R
import java.io.File

class InvoiceDownloadClickListener(
    private val adapter: InvoiceAdapter,
    private val invoice: ConsultationInvoice
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Proceeds only when userInvoice is non-null, non-empty and not the literal text "null" in
        // any letter case. Otherwise the click does nothing.
        if (!TextUtils.isEmpty(invoice.userInvoice) && invoice.userInvoice != null && !invoice.userInvoice?.equals(
                "",
                ignoreCase = true
            )!! && invoice.userInvoice?.isNotEmpty() == true && !invoice.userInvoice?.equals(
                "null",
                ignoreCase = true
            )!!
        ) {
            val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            // Returns silently if the adapter has no context, before any permission check.
            val context = adapter.context ?: return
            // Both the read and write permissions must already be granted. If either is missing,
            // the request branch runs instead.
            if (permissions.all {
                    ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
                }
            ) {
                // The saved file name comes from the invoice_for string formatted with the
                // consultation id, plus ".pdf". Calling enqueue starts the download.
                FileDownloader(
                    adapter.context!!,
                    invoice.userInvoice,
                    "DrPetsApp${File.separator}Received PDF",
                    "${adapter.context?.getString(R.string.invoice_for, invoice.consultationId)}.pdf",
                    true,
                    object : UriCallback {
                        override fun onUri(uri: Uri) {
                            Toast.makeText(
                                adapter.context,
                                "Invoice Downloaded. You can view it in DrPetsApp Folder.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }).enqueue()
            } else {
                // This listener does not retry the download after the request. A new tap is needed
                // once permission is granted.
                ActivityCompat.requestPermissions(
                    adapter.activity!!,
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 999
                )
            }
        }
    }
}
