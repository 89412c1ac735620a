/*
 * Handles a dialog button press with one of three actions, chosen by an integer mode. The payload,
 * scope and view model fields are untyped, and their real types depend on that mode. Mode 0
 * launches a profile action that opens a collection, mode 1 records the displayed user as blocked
 * and then dismisses, and any other mode deletes a contest entry through its view holder.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import android.content.DialogInterface
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.base.block.BlockManager
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.onecategory.ContestEntryAdapter
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.ui.ProfileUiEvent

/** Click listener shared by several confirmation dialogs; [mode] selects the action. */
class DialogClickListener : DialogInterface.OnClickListener {
    /**
     * Fixed at construction. onClick casts the three other fields according to it, so a mode that
     * does not match the stored objects throws ClassCastException on click.
     */
    val mode: Int
    val payload: Any?
    val scope: Any?
    val viewModel: Any?

    /** General form; [mode] selects the action taken on click. */
    constructor(
        payload: Any,
        scope: Any,
        viewModel: Any,
        mode: Int,
    ) {
        this.mode = mode
        this.payload = payload
        this.scope = scope
        this.viewModel = viewModel
    }

    /** Block-user mode. */
    constructor(
        viewModel: ProfileViewModel,
        scope: CoroutineScope,
        onNavigationEvent: suspend (NavAction) -> Unit,
    ) {
        // Fixes mode 1 and stores the navigation callback in payload, which onClick casts back to
        // a function.
        this.mode = 1
        this.viewModel = viewModel
        this.scope = scope
        this.payload = onNavigationEvent
    }

    override fun onClick(di: DialogInterface, i: Int) {
        when (mode) {
            0 -> {
                val f = payload as ProfileUiEvent
                val profileViewModel = viewModel as ProfileViewModel
                val sc = scope as CoroutineScope
                sc.launchProfileAction(profileViewModel, ProfileUiEvent.OpenCollection(id = (f as ProfileUiEvent.OpenProfile).id))
            }
            1 -> {
                val profileViewModel = viewModel as ProfileViewModel
                val sc = scope as CoroutineScope
                val f = payload as suspend (NavAction) -> Unit
                // With no id nothing is stored, but the dismiss event below is still sent.
                val id = profileViewModel.displayedUser.value.id
                if (id != null) {
                    val id2L = id.toLong()
                    TimberLogger.logDebug("BlockManager", "blockEntry: $id2L")
                    // Starts a new list when the key is missing or its value is not an ArrayList.
                    // The ID is appended with no duplicate check and the whole list is written
                    // back.
                    val blockedUsers = Hawk.get<Any>(BlockManager.BLOCKED_USERS) as? ArrayList<Long>
                        ?: ArrayList<Long>()
                    blockedUsers.add(id2L)
                    Hawk.put(BlockManager.BLOCKED_USERS, blockedUsers)
                }
                sc.emitNavigationEvent(f, NavAction.Dismiss)
            }
            else -> {
                // In this mode scope holds a Context and viewModel holds the adapter.
                val f = payload as ContestEntryAdapter.ContestEntryViewHolder
                val c = scope as Context
                val entryAdapter = viewModel as ContestEntryAdapter
                f.onDeleteEntryClick(c, entryAdapter)
            }
        }
    }
}
