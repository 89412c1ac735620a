/*
 * Supplies the hub screen's view model to the Android lifecycle library. The constructor receives
 * the API clients, database, media files, analytics, leaders and lesson/project helpers, and
 * passes them into each HubViewModel it creates.
 */
package gartevo.sketchar.hub

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Singleton
import gartevo.sketchar.contests.LeadersHelper
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.streak.StreakHelper
import gartevo.sketchar.projects.projects.OpenProjectHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * The injected dependencies are held for the factory's lifetime, so every view model it builds
 * shares these same instances.
 */
@Singleton
class HubViewModelFactory(
    private val sketchARApi: SketchARApi,
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val leadersHelper: LeadersHelper,
    private val analyticsHelper: AnalyticsTracker,
    private val sketchaARFileManager: MediaFileManager,
    private val db: DatabaseHelper,
    private val suggestedLessonHelper: SuggestedLessonHelper,
    private val openProjectHelper: OpenProjectHelper
): ViewModelProvider.Factory {

    /**
     * Each call builds a fresh HubViewModel with its own StreakHelper, and the result is cast to
     * T; modelClass is not read.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The arguments follow HubViewModel's parameter order, which puts analyticsHelper before
        // leadersHelper, unlike this class's field order; the streak helper is a new one.
        return HubViewModel(
            sketchARApi,
            sketchARApiKotlin,
            analyticsHelper,
            leadersHelper,
            sketchaARFileManager,
            db,
            openProjectHelper,
            StreakHelper(),
            suggestedLessonHelper
        ) as T
    }
}
