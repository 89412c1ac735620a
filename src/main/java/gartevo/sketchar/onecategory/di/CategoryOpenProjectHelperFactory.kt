/*
 * Adapts CategoryModule's open-project method to javax.inject.Provider. Each get reads all four
 * providers and asks the module for a helper. The module builds a new OpenProjectHelper every
 * time, so repeated calls never share one instance.
 */
package gartevo.sketchar.onecategory.di

import androidx.activity.ComponentActivity

import javax.inject.Provider

import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.projects.projects.OpenProjectHelper

class CategoryOpenProjectHelperFactory(private val module: CategoryModule, private val activityProvider: Provider<ComponentActivity>, private val analyticsHelperProvider: Provider<AnalyticsTracker>, private val sketchARDatabaseHelperProvider: Provider<DatabaseHelper>, private val fileManagerProvider: Provider<MediaFileManager>) : Provider<OpenProjectHelper> {
    override fun get(): OpenProjectHelper {
        return provideOpenProjectHelper(module, activityProvider.get(), analyticsHelperProvider.get(), sketchARDatabaseHelperProvider.get(), fileManagerProvider.get())
    }

    companion object {
        /**
         * Lets callers that already hold the dependencies, such as the category component's
         * inject, skip the providers and call the module directly.
         */
        fun provideOpenProjectHelper(module: CategoryModule, activity: ComponentActivity, analyticsHelper: AnalyticsTracker, sketchARDatabaseHelper: DatabaseHelper, fileManager: MediaFileManager): OpenProjectHelper {
            return module.provideOpenProjectHelper(activity, analyticsHelper, sketchARDatabaseHelper, fileManager)
        }
    }
}
