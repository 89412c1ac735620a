/*
 * Has ImageUtils cache the URI's image under a fixed file name; its callback then passes the saved
 * path to startAddCollab in a lifecycle-scoped coroutine.
 */
package gartevo.sketchar.application

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import gartevo.sketchar.base.ImageUtils

internal fun BaseBaseActivity.copyCollabImage(uri: Uri) {
    ImageUtils.saveBitmapToCache(
        this,
        uri,
        "collab_image_tmp.png",
        { path ->
            lifecycleScope.launch {
                startAddCollab(path)
            }
        })
}
