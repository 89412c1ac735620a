/*
 * Creates ProfileViewModel instances from the launch arguments Bundle and the shared helpers the
 * factory holds, passing the same objects to every view model it builds.
 */
package gartevo.sketchar.profile

import android.os.Bundle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Singleton

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.file.SketchaARFileManager
import gartevo.sketchar.profile.stars.StarsHelper
import gartevo.sketchar.projects.projects.OpenProjectHelper
import gartevo.sketchar.server.service.SketchARApiKotlin

@Singleton
class ProfileViewModelFactory(
    val application: BaseApplication,
    val args: Bundle,
    val analyticsHelper: AnalyticsHelper,
    val sketchARApiKotlin: SketchARApiKotlin,
    val db: SketchARDatabaseHelper,
    val fileManager: SketchaARFileManager,
    val openProjectHelper: OpenProjectHelper,
    val starsHelper: StarsHelper

) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the new ProfileViewModel is cast unchecked to T, so callers must
     * ask for ProfileViewModel or a supertype, or the cast fails where the value is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) : T {
        return ProfileViewModel(
            application,
            args,
            analyticsHelper,
            sketchARApiKotlin,
            db,
            fileManager,
            openProjectHelper,
            starsHelper
        ) as T
    }
}
