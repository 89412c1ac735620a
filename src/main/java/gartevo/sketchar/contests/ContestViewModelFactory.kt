/*
 * Builds ContestViewModel with the same three dependencies every time. modelClass is ignored, and
 * the result is cast unchecked to T, so every ViewModel it creates shares one LeadersHelper.
 */
package gartevo.sketchar.contests

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Singleton
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

@Singleton
class ContestViewModelFactory(
    private val sketchARApi: SketchARApi,
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val leadersHelper: LeadersHelper
) : ViewModelProvider.Factory {

    override fun <T: ViewModel> create(modelClass: Class<T>) =
        ContestViewModel(sketchARApi, sketchARApiKotlin, leadersHelper) as T
}
