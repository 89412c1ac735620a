/*
 * Dagger module that assembles the hub screen's HubViewModel. Shared services (analytics, both API
 * clients, the file manager, the challenge leader DAO) are pulled from the bound AppComponent. The
 * database helper, suggested-lesson helper and open-project helper are built from the bound
 * activity. These feed LeadersRepository, LeadersHelper and finally HubViewModelFactory, which
 * provideViewModel hands to a ViewModelProvider tied to the activity. No provider method is
 * scoped, so Dagger calls them again for each request.
 */
package gartevo.sketchar.hub.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import gartevo.sketchar.contests.LeadersHelper
import gartevo.sketchar.contests.data.ChallengeLeaderDao
import gartevo.sketchar.contests.data.LeadersRepository
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.file.SketchaARFileManager
import gartevo.sketchar.hub.HubViewModel
import gartevo.sketchar.hub.HubViewModelFactory
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.projects.projects.OpenProjectHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

@Module
class HubModule {

    @Provides
    fun provideDb(activity: ComponentActivity): SketchARDatabaseHelper {
        return SketchARDatabaseHelper.getInstance(activity)
    }

    @Provides
    fun provideAnalytics(appComponent: AppComponent):AnalyticsHelper {
        return appComponent.provideAnalytics()
    }

    @Provides
    fun provideSketchARApi(appComponent: AppComponent): SketchARApi {
        return appComponent.provideSketchARApi()
    }

    @Provides
    fun provideSketchARApiKotlin(appComponent: AppComponent): SketchARApiKotlin {
        return appComponent.provideSketchARApiKotlin()
    }

    /**
     * The DAO is read off the app-wide database object rather than built here.
     */
    @Provides
    fun provideChallengeLeaderDao(appComponent: AppComponent): ChallengeLeaderDao {
        return appComponent.provideSketchARDatabase().challengeLeaderDao
    }

    @Provides
    fun provideFileManager(appComponent: AppComponent): SketchaARFileManager {
        return appComponent.provideFileManager()
    }

    @Provides
    fun provideLeadersRepository(
        sketchARApiKotlin: SketchARApiKotlin,
        challengeLeaderDao: ChallengeLeaderDao
    ): LeadersRepository {
        return LeadersRepository(
            sketchARApiKotlin,
            challengeLeaderDao
        )
    }

    @Provides
    fun provideLeadersHelper(leadersRepository: LeadersRepository): LeadersHelper {
        return LeadersHelper(
            leadersRepository
        )
    }

    @Provides
    fun provideSuggestedHelper(
        activity: ComponentActivity
    ): SuggestedLessonHelper {
        return SuggestedLessonHelper(activity)
    }

    @Provides
    fun provideOpenProjectHelper(
        activity: ComponentActivity,
        analyticsHelper: AnalyticsHelper,
        sketchARDatabaseHelper: SketchARDatabaseHelper,
        fileManager: SketchaARFileManager,
    ) : OpenProjectHelper {
        // OpenProjectHelper receives the Application taken from the activity, not the activity
        // itself.
        return OpenProjectHelper(
            activity.application,
            sketchARDatabaseHelper,
            fileManager,
            analyticsHelper
        )
    }

    @Provides
    fun provideFactory(
        sketchARApi: SketchARApi,
        sketchARApiKotlin: SketchARApiKotlin,
        analyticsHelper: AnalyticsHelper,
        leadersHelper: LeadersHelper,
        suggestedLessonHelper: SuggestedLessonHelper,
        db: SketchARDatabaseHelper,
        file: SketchaARFileManager,
        openProjectHelper: OpenProjectHelper
    ): HubViewModelFactory {
        // Arguments are positional: the factory takes leadersHelper before analyticsHelper and
        // file before db, which differs from this method's parameter order, so keep both in step
        // when editing.
        return HubViewModelFactory(
            sketchARApi,
            sketchARApiKotlin,
            leadersHelper,
            analyticsHelper,
            file,
            db,
            suggestedLessonHelper,
            openProjectHelper
        )
    }

    @Provides
    fun provideViewModel(viewModelFactory: HubViewModelFactory, activity: ComponentActivity): HubViewModel {
        // A ViewModelProvider keyed on the activity returns the HubViewModel already in that
        // activity's store if there is one; the factory is used only when none exists, so later
        // injections share that instance.
        return ViewModelProvider(activity, viewModelFactory).get(
            HubViewModel::class.java
        )
    }
}
