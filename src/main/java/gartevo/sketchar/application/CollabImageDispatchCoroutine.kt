/*
 * Runs copyCollabImage on the IO dispatcher inside a coroutine tied to the activity lifecycle,
 * which keeps the caching work off the main thread.
 */
package gartevo.sketchar.application

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun BaseBaseActivity.dispatchCopyCollabImage(uri: Uri) {
    lifecycleScope.launch {
        withContext(Dispatchers.IO) {
            copyCollabImage(uri)
        }
    }
}
