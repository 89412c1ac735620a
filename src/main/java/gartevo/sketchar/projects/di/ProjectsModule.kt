/*
 * Supplies the projects screen's dependencies. Analytics, the file manager and both API clients
 * come from the bound AppComponent. The database helper, OpenProjectHelper, the view model factory
 * and the view model are built here. Every provider is scoped, so each object is created once per
 * ProjectComponent and then shared. The application-level services flow into OpenProjectHelper and
 * the factory, and the factory then feeds ViewModelProvider.
 */
package gartevo.sketchar.projects.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import dagger.Module
import dagger.Provides
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.projects.ProjectsViewModel
import gartevo.sketchar.projects.ProjectsViewModelFactory
import gartevo.sketchar.projects.projects.OpenProjectHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

@Module
class ProjectsModule {

    @Provides
    @ProjectsScope
    fun provideAnalytics(appComponent: AppComponent): AnalyticsHelper {
        return appComponent.provideAnalytics()
    }

    @Provides
    @ProjectsScope
    fun provideDb(activity: ComponentActivity): SketchARDatabaseHelper {
        return SketchARDatabaseHelper.getInstance(activity)
    }

    @Provides
    @ProjectsScope
    fun provideOpenProjectHelper( activity : ComponentActivity,
                                       analyticsHelper: AnalyticsHelper,
                                  sketchARDatabaseHelper: SketchARDatabaseHelper,
                                  fileManager : MediaFileManager
    ): OpenProjectHelper {
        // The helper is given the activity's Application object, not the activity itself.
        return OpenProjectHelper(activity.application,
            sketchARDatabaseHelper, fileManager, analyticsHelper)

    }


    @Provides
    @ProjectsScope
    fun provideFileManager(appComponent: AppComponent): MediaFileManager {
        return appComponent.provideFileManager()
    }

    @Provides
    @ProjectsScope
    fun provideProjectsViewModelFactory(activity: ComponentActivity,
                                        analyticsHelper: AnalyticsHelper,
                                        sketchARApiKotlin: SketchARApiKotlin,
                                      db: SketchARDatabaseHelper, fileManager: MediaFileManager, openProjectHelper: OpenProjectHelper
    ): ProjectsViewModelFactory {
        // The application is cast to BaseApplication, so this throws ClassCastException if the app
        // runs under any other Application class.
        return ProjectsViewModelFactory(activity.application as BaseApplication,
            analyticsHelper, sketchARApiKotlin,
            db,  fileManager, openProjectHelper
        )
    }

    @Provides
    @ProjectsScope
    fun provideSketchARApi(appComponent: AppComponent): SketchARApi {
        return appComponent.provideSketchARApi()
    }

    @Provides
    @ProjectsScope
    fun provideSketchARApiKotlin(appComponent: AppComponent): SketchARApiKotlin {
        return appComponent.provideSketchARApiKotlin()
    }

    @Provides
    @ProjectsScope
    fun provideProjectsViewModel(viewModelFactory: ProjectsViewModelFactory, owner: ViewModelStoreOwner): ProjectsViewModel {
        // ViewModelProvider returns the view model already stored in owner when one exists. The
        // factory therefore runs only on first access, and the instance outlives a configuration
        // change for as long as owner does.
        return ViewModelProvider(owner, viewModelFactory).get(ProjectsViewModel::class.java)
    }

}
