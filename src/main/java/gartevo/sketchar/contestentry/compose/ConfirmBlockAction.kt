/*
 * Handles a confirmed block: it closes the dialog, appends the current entry's id to the blocked
 * artworks list kept in Hawk, then navigates back through the actions' onBack.
 */
package gartevo.sketchar.contestentry.compose

import androidx.compose.runtime.MutableState
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.block.BlockManager
import gartevo.sketchar.contestentry.ContestEntryViewModel

@Suppress("UNCHECKED_CAST")
class ConfirmBlockAction(
    private val showBlockConfirm: MutableState<Boolean>,
    private val viewModel: ContestEntryViewModel,
    private val actions: ContestEntryActions,
) : () -> Unit {

    override fun invoke() {
        showBlockConfirm.value = false

        val contestEntryId = viewModel.uiState.value.contestEntryId

        TimberLogger.logDebug("BlockManager", "blockEntry: $contestEntryId")
        // A missing value, or any stored value that is not an ArrayList, yields a new empty list.
        val blockManagerList = Hawk.get<Any>(BlockManager.BLOCKED_ARTWORKS)
        val list: ArrayList<Long> = when (blockManagerList) {
            is ArrayList<*> -> {
                blockManagerList as ArrayList<Long>
            }
            else -> {
                ArrayList()
            }
        }
        // Ids are not checked for duplicates, so blocking the same entry twice stores its id
        // twice.
        list.add(contestEntryId)
        Hawk.put(BlockManager.BLOCKED_ARTWORKS, list)
        actions.onBack()
    }
}
