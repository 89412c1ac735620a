/*
 * Lets ViewModelProvider build ProjectsViewModel. The factory holds the six dependencies the view
 * model's constructor needs and passes them in at creation time. ProjectsModule constructs the
 * factory and hands it to the provider.
 */
package gartevo.sketchar.projects

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Singleton
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.projects.projects.OpenProjectHelper
import gartevo.sketchar.server.service.SketchARApiKotlin

@Singleton
class ProjectsViewModelFactory(val  application: BaseApplication,
                               val analyticsHelper: AnalyticsHelper,
                               val sketchARApiKotlin: SketchARApiKotlin,
                               val db: SketchARDatabaseHelper,
                               val fileManager: MediaFileManager, val openProjectHelper : OpenProjectHelper) :
    ViewModelProvider.Factory {
    /**
     * modelClass is never inspected: each call builds a new ProjectsViewModel and casts it
     * unchecked to T. ViewModelProvider only calls this when the owner's store has no instance
     * yet.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) : T {

        return ProjectsViewModel(application, analyticsHelper, sketchARApiKotlin, db, fileManager, openProjectHelper) as T
    }
}
