/*
 * Wraps ContestShareHelper.postShare as a no-argument function object that captures the activity,
 * file, handler, brush flag and wait callbacks, so whoever holds it can run the share later.
 */
package gartevo.sketchar.contestentry

import android.os.Handler
import gartevo.sketchar.application.BaseBaseActivity
import java.io.File

class ShareCompletionAction(
    private val activity: BaseBaseActivity,
    private val shareFile: File,
    private val handler: Handler,
    private val isBrush: Boolean,
    private val progressWait: (Int) -> Unit,
    private val hideWait: () -> Unit
) : () -> Unit {
    override fun invoke() {
        ContestShareHelper.postShare(
            activity,
            shareFile,
            handler,
            isBrush,
            progressWait,
            hideWait
        )
    }
}
