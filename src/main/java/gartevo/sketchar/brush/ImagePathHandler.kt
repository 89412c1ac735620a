/*
 * Turns a received file path into a view-model addImage call, run as a coroutine in
 * viewModelScope.
 */
package gartevo.sketchar.brush

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ImagePathHandler(
    private val activity: BrushComposeActivity,
) : (String) -> Unit {

    override fun invoke(path: String) {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch {
            viewModel.addImage(path)
        }
    }
}
