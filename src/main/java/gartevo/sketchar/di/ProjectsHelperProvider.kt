/*
 * Builds OpenProjectHelper objects from four injected providers, either through the Provider
 * interface or directly through the companion factory. Unlike the caching providers, get() creates
 * a new OpenProjectHelper on every call.
 */
package gartevo.sketchar.di

import android.app.Application
import android.content.Context
import javax.inject.Provider
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.projects.projects.OpenProjectHelper

class ProjectsHelperProvider(
    private val contextProvider: Provider<Context>,
    private val analyticsHelperProvider: Provider<AnalyticsTracker>,
    private val sketchARDatabaseHelperProvider: Provider<DatabaseHelper>,
    private val fileManagerProvider: Provider<MediaFileManager>
) : Provider<OpenProjectHelper> {

    /**
     * Each call pulls a value from every provider at that moment, so the scope of those providers
     * decides whether dependencies are shared between helpers.
     */
    override fun get(): OpenProjectHelper {
        return createProjectsManager(
            contextProvider.get(),
            analyticsHelperProvider.get(),
            sketchARDatabaseHelperProvider.get(),
            fileManagerProvider.get()
        )
    }

    companion object {
        fun createProjectsManager(
            context: Context,
            analyticsHelper: AnalyticsTracker,
            sketchARDatabaseHelper: DatabaseHelper,
            fileManager: MediaFileManager,
        ): OpenProjectHelper {
            // The cast throws ClassCastException if the application context is not an Application.
            // Arguments go in a different order from this method's parameters: database helper,
            // file manager, then analytics.
            return OpenProjectHelper(
                context.applicationContext as Application,
                sketchARDatabaseHelper,
                fileManager,
                analyticsHelper
            )
        }
    }
}
