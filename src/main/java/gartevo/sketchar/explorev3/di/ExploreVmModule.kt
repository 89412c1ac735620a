/*
 * Supplies the explore screen's dependencies to ExploreComponent. Several services are re-exposed
 * from the bound AppComponent, while the Application and database helper come from the bound
 * activity. The leaders objects are built here. These parts feed LeadersRepository, LeadersHelper
 * and ExploreViewModelFactory, and the factory is passed to ViewModelProvider to obtain
 * ExploreViewModel. No provider carries a scope, so each request runs its method again.
 */
package gartevo.sketchar.explorev3.di

import android.app.Application

import androidx.activity.ComponentActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import gartevo.sketchar.contests.LeadersHelper
import gartevo.sketchar.contests.data.ChallengeLeaderDao
import gartevo.sketchar.contests.data.LeadersRepository
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.events.DataUpdateEventBus
import gartevo.sketchar.explorev3.ExploreViewModel
import gartevo.sketchar.explorev3.ExploreViewModelFactory
import gartevo.sketchar.hints.streak.StreakHelper
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

@Module
@StabilityInferred(parameters = 1)
class ExploreVmModule {

    /**
     * ViewModelProvider keyed on the activity returns the ExploreViewModel already stored for that
     * activity when one exists, so the factory only creates it on the first request. Later calls
     * still build a fresh factory and its inputs.
     */
    @Provides
    fun provideViewModel(viewModelFactory: ExploreViewModelFactory, activity: ComponentActivity): ExploreViewModel {
        return ViewModelProvider(
            activity,
            viewModelFactory
        ).get(ExploreViewModel::class.java)
    }

    @Provides
    fun provideApplication(activity: ComponentActivity): Application {
        return activity.application
    }

    /**
     * AppComponent is bound as a plain instance rather than a component dependency, so each type
     * needed from it is forwarded by a method like this one.
     */
    @Provides
    fun provideSketchARApi(appComponent: AppComponent): SketchARApi {
        return appComponent.provideSketchARApi()
    }

    @Provides
    fun provideSketchARApiKotlin(appComponent: AppComponent): SketchARApiKotlin {
        return appComponent.provideSketchARApiKotlin()
    }

    @Provides
    fun provideStreakHelper(appComponent: AppComponent): StreakHelper {
        return appComponent.provideStreakHelper()
    }

    @Provides
    fun provideDataUpdateEventBus(appComponent: AppComponent): DataUpdateEventBus {
        return appComponent.provideDataUpdateEventBus()
    }

    @Provides
    fun provideSuggestedHelper(appComponent: AppComponent): SuggestedLessonHelper {
        return appComponent.provideSuggestedLessonHelper()
    }

    /**
     * Collects the services into one factory. AnalyticsHelper is the only parameter not provided
     * in this module.
     */
    @Provides
    fun provideFactory(
        application: Application,
        sketchARApi: SketchARApi,
        sketchARApiKotlin: SketchARApiKotlin,
        analyticsHelper: AnalyticsHelper,
        db: SketchARDatabaseHelper,
        streakHelper: StreakHelper,
        leadersHelper: LeadersHelper,
        dataUpdateEventBus: DataUpdateEventBus
    ): ExploreViewModelFactory {
        return ExploreViewModelFactory(
            application = application,
            streakHelper = streakHelper,
            sketchARApi = sketchARApi,
            sketchARApiKotlin = sketchARApiKotlin,
            analyticsHelper = analyticsHelper,
            db = db,
            leadersHelper = leadersHelper,
            dataUpdateEventBus = dataUpdateEventBus
        )

    }
    @Provides
    fun provideDB(activity: ComponentActivity): SketchARDatabaseHelper {
        return SketchARDatabaseHelper.getInstance(activity)
    }

    /**
     * The DAO comes from the AppComponent's database object, not from the SketchARDatabaseHelper
     * provided above.
     */
    @Provides
    fun provideChallengeLeaderDao(appComponent: AppComponent): ChallengeLeaderDao {
        return appComponent.provideSketchARDatabase().challengeLeaderDao
    }

    @Provides
    fun provideLeadersHelper(leadersRepository: LeadersRepository): LeadersHelper {
        return LeadersHelper(leadersRepository)
    }

    /**
     * Pairs the Kotlin API with the leader DAO. Both are resolved again through the providers
     * above each time a LeadersHelper is requested.
     */
    @Provides
    fun provideLeadersRepository(sketchARApiKotlin: SketchARApiKotlin, challengeLeaderDao: ChallengeLeaderDao): LeadersRepository {
        return LeadersRepository(sketchARApiKotlin, challengeLeaderDao)
    }
}
