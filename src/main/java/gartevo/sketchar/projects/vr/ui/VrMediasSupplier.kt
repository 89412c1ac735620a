/*
 * Returns vrMedias itself while isVRActivated is true, so later edits show through, and a new
 * empty list otherwise. For example, three medias with VR off give size 0.
 */
package gartevo.sketchar.projects.vr.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem

class VrMediasSupplier(
    private val isVRActivated: State<Boolean>,
    private val vrMedias: SnapshotStateList<FeedItem.SyncItem>
) : () -> SnapshotStateList<FeedItem.SyncItem> {
    override fun invoke(): SnapshotStateList<FeedItem.SyncItem> {
        return if (isVRActivated.value) vrMedias else mutableStateListOf()
    }
}
