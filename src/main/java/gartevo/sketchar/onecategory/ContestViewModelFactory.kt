/*
 * Builds ContestViewModel from its two API clients and LeadersHelper, since the view model has no
 * no-argument constructor; it returns a ContestViewModel whatever modelClass is requested.
 */
package gartevo.sketchar.onecategory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.contests.LeadersHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

class ContestViewModelFactory(private val sketchARApi: SketchARApi, private val sketchARApiKotlin: SketchARApiKotlin, private val leadersHelper: LeadersHelper) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ContestViewModel(sketchARApi, sketchARApiKotlin, leadersHelper) as T
    }
}
