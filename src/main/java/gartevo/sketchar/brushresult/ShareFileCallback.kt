/*
 * Receives a file and wraps its path in a content URI through the gartevo.sketchar.provider
 * FileProvider authority. It then hands that URI to ShareUtils.shareUri. FileProvider throws
 * IllegalArgumentException for a file outside the paths the provider exposes.
 */
package gartevo.sketchar.brushresult

import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import gartevo.sketchar.pictureedit.ShareUtils

internal class ShareFileCallback(private val activity: BrushResultComposeActivity) : (File) -> Unit {
    override fun invoke(sharedFile: File) {
        val analyticsHelper = activity.analyticsHelper
        val uri = Uri.fromFile(sharedFile)
        val shareUri: Uri = FileProvider.getUriForFile(activity, "gartevo.sketchar.provider", File(uri.path))
        ShareUtils.shareUri(activity, analyticsHelper, shareUri)
    }
}
