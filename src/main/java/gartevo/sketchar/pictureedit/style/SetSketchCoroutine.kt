/*
 * Checks whether the sketch's section is locked and stores the answer in the view model's
 * sketchLocked state.
 */
package gartevo.sketchar.pictureedit.style

import android.app.Application
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.AppConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class SetSketchCoroutine(private val viewModel: SketchifyViewModel, private val id: Long?) {
    suspend operator fun invoke() {
        val locked = withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher; a null id or any thrown error yields false.
            runCatching {
                id != null && DatabaseHelper.getReadInstance(viewModel.getApplication<Application>()).isSectionLocked(id)
            }.getOrDefault(false)
        }
        // True only when the section is locked and allLessonsIsFree is false.
        viewModel.mutableState.update { it.copy(sketchLocked = locked && !AppConstants.allLessonsIsFree) }
    }
}
