/*
 * Builds a SchoolViewModel for ViewModelProvider, passing in the application, both API clients,
 * analytics, the database helper and the suggested-lesson helper it was given.
 */
package gartevo.sketchar.learn

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Singleton
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

@Singleton
class SchoolViewModelFactory(
    private val sketchARApi: SketchARApi,
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val analyticsHelper: AnalyticsTracker,
    private val databaseHelper: DatabaseHelper,
    private val suggestedLessonHelper: SuggestedLessonHelper,
    private val application: Application
) : ViewModelProvider.Factory {

    /**
     * modelClass is not checked: every call builds a new SchoolViewModel and casts it to T.
     * ViewModelProvider then keeps that instance for its owner.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SchoolViewModel(
            application,
            sketchARApi,
            sketchARApiKotlin,
            analyticsHelper,
            databaseHelper,
            suggestedLessonHelper
        ) as T
    }
}
