/*
 * Shares the cached Log.txt through a FileProvider content URI and opens a chooser for an email
 * send intent. The authority is the package name plus .provider, which must match the app's
 * declared provider. getUriForFile throws if the cache file lies outside the paths that provider
 * exposes.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/** Sends the error log file via email. */
internal class SendErrorLogAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        val files = arrayOf(
            FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                File(context.cacheDir, "Log.txt"),
            ),
        )
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@artapp.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Android Artapp Error log")
        // The message/rfc822 type steers the chooser toward email clients.
        intent.type = "message/rfc822"
        // The URI grants let the chosen app open the attached content URI even though it does not
        // own the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(*files))
        context.startActivity(Intent.createChooser(intent, "Send e-mail"))
    }
}
