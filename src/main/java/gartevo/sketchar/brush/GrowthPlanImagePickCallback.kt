/*
 * Receives a path from PickAddImageCoroutine and adds that image in a coroutine on the view model
 * scope, so the image is added only after invoke returns.
 */
package gartevo.sketchar.brush

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class GrowthPlanImagePickCallback(private val activity: BrushGrowthPlanActivity) :
    Function1<String, Unit> {
    override fun invoke(path: String) {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch {
            viewModel.addImage(path)
        }
    }
}
