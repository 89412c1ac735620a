/*
 * Supplies `SchoolViewModel` for the school screens. The API clients and analytics come from the
 * bound `AppComponent`, and the application and database come from the bound activity. These are
 * combined into a `SchoolViewModelFactory`, which `ViewModelProvider` uses for the activity.
 */
package gartevo.sketchar.school.di

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.school.SchoolViewModel
import gartevo.sketchar.school.SchoolViewModelFactory
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

@Module
class SchoolVmModule {

    @Provides
    fun provideAnalytics(appComponent: AppComponent): AnalyticsHelper {
        return appComponent.provideAnalytics()
    }

    @Provides
    fun provideApplication(activity: ComponentActivity): Application {
        return activity.application
    }

    @Provides
    fun provideDB(activity: ComponentActivity): SketchARDatabaseHelper {
        return SketchARDatabaseHelper.getInstance(activity)
    }

    @Provides
    fun provideFactory(
        application: Application,
        sketchARApi: SketchARApi,
        sketchARApiKotlin: SketchARApiKotlin,
        analyticsHelper: AnalyticsHelper,
        db: SketchARDatabaseHelper
    ): SchoolViewModelFactory {
        // The constructor takes `application` last, so the arguments are not in the order of this
        // method's parameters.
        return SchoolViewModelFactory(
            sketchARApi,
            sketchARApiKotlin,
            analyticsHelper,
            db,
            application
        )
    }

    @Provides
    fun provideSketchARApi(appComponent: AppComponent): SketchARApi {
        return appComponent.provideSketchARApi()
    }

    @Provides
    fun provideSketchARApiKotlin(appComponent: AppComponent): SketchARApiKotlin {
        return appComponent.provideSketchARApiKotlin()
    }

    @Provides
    fun provideViewModel(viewModelFactory: SchoolViewModelFactory, activity: ComponentActivity): SchoolViewModel {
        // Because the provider is keyed to the activity, repeated injections within one activity
        // receive the same `SchoolViewModel`, and it survives configuration changes, even though
        // no provider here is scoped.
        return ViewModelProvider(activity, viewModelFactory).get(SchoolViewModel::class.java)
    }
}
