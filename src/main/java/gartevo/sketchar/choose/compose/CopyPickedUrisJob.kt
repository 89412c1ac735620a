package gartevo.sketchar.choose.compose

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CopyPickedUrisJob(
    context: Context,
    uris: List<Uri>,
    picked: MutableList<PickedMedia>,
    copying: MutableState<Boolean>
) {
    // The urls already picked are handed to the copy step running on the IO dispatcher
    val existing = picked.map(PickedMedia::key).toHashSet()
    // Only the copy runs on IO; picked is read before and changed after it, on the caller's
    // context.
    val copied = withContext(Dispatchers.IO) { copyPicked(context, uris, existing) }
    picked.addAll(copied)
    // Cleared only after the copied items are added, so the flag spans the whole job.
    copying.value = false
}
