/*
 * Runs uploadVrMedia on the IO dispatcher and suspends the caller until it finishes.
 */
package gartevo.sketchar.application

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BaseBaseActivity.launchUploadVrMedia(uris: List<Uri>) {
    withContext(Dispatchers.IO) { uploadVrMedia(uris) }
}
