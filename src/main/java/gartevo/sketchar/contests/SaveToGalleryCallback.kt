/*
 * Callback that takes a source file and hands it, along with the stored target file and handler,
 * to the activity's static saveToGallery.
 */
package gartevo.sketchar.contests

import android.os.Handler
import java.io.File

class SaveToGalleryCallback(
    private val activity: ContestEntryActivity,
    private val file: File?,
    private val handler: Handler?
) : (File) -> Unit {
    override fun invoke(fileFrom: File) {
        ContestEntryActivity.saveToGallery(activity, fileFrom, file, handler)
    }
}
