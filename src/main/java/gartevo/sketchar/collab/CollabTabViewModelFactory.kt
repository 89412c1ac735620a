/*
 * Builds the collab tab view model from an injected database helper, API client and streak helper.
 * create ignores the requested modelClass and returns a new CollabTabViewModel on each call, cast
 * to T without a check.
 */
package gartevo.sketchar.collab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Singleton

import gartevo.sketchar.database.table.SketchARDatabaseHelper
import gartevo.sketchar.hints.streak.StreakHelper
import gartevo.sketchar.server.service.SketchARApiKotlin

@Singleton
class CollabTabViewModelFactory(
    private val databaseHelper: SketchARDatabaseHelper,
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val streakHelper: StreakHelper) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CollabTabViewModel(sketchARApiKotlin,databaseHelper,streakHelper) as T
    }
}
