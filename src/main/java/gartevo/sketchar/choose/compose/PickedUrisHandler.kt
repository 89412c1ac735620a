/*
 * Handles picked URIs by raising the copying flag and launching CopyPickedUrisJob in the given
 * scope, which appends the copies to picked and then lowers the flag.
 */
package gartevo.sketchar.choose.compose

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PickedUrisHandler(
    private val scope: CoroutineScope,
    private val copying: MutableState<Boolean>,
    private val context: Context,
    private val picked: MutableList<PickedMedia>
) : (List<@JvmSuppressWildcards Uri>) -> Unit {
    override fun invoke(uris: List<Uri>) {
        // An empty list starts no job and leaves the copying flag untouched.
        if (uris.isNotEmpty()) {
            copying.value = true
            scope.launch { CopyPickedUrisJob(context, uris, picked, copying) }
        }
    }
}
