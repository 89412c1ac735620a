/*
 * Builds the category screen's objects from the services passed in. The leaderboard repository
 * feeds a LeadersHelper, and that helper plus both API clients go into the factory for
 * ContestViewModel. Each method constructs a new object, except provideViewModel, which can return
 * an existing one.
 */
package gartevo.sketchar.onecategory.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.contests.data.ChallengeLeaderDao
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.contests.LeadersHelper
import gartevo.sketchar.contests.data.LeadersRepository
import gartevo.sketchar.onecategory.ContestViewModel
import gartevo.sketchar.onecategory.ContestViewModelFactory
import gartevo.sketchar.projects.projects.OpenProjectHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

@Module
class CategoryModule {
    @Provides
    fun provideViewModelFactory(sketchARApi: SketchARApi, sketchARApiKotlin: SketchARApiKotlin, leadersHelper: LeadersHelper): ContestViewModelFactory {
        return ContestViewModelFactory(sketchARApi, sketchARApiKotlin, leadersHelper)
    }

    @Provides
    fun provideLeaderboardRepository(sketchARApiKotlin: SketchARApiKotlin, challengeLeaderDao: ChallengeLeaderDao): LeadersRepository {
        return LeadersRepository(sketchARApiKotlin, challengeLeaderDao)
    }

    @Provides
    fun provideLeadersHelper(leadersRepository: LeadersRepository): LeadersHelper {
        return LeadersHelper(leadersRepository)
    }

    @Provides
    fun provideViewModel(viewModelFactory: ContestViewModelFactory, activity: ComponentActivity): ContestViewModel {
        // The activity is the ViewModelStoreOwner, so the same ContestViewModel instance comes
        // back for as long as that store keeps it, and the factory runs only on the first request.
        return ViewModelProvider(activity, viewModelFactory)[ContestViewModel::class.java]
    }

    @Provides
    fun provideOpenProjectHelper(
        activity: ComponentActivity,
        analyticsHelper: AnalyticsTracker,
        sketchARDatabaseHelper: DatabaseHelper,
        fileManager: MediaFileManager
    ): OpenProjectHelper {
        // The helper receives the application object rather than the activity itself.
        return OpenProjectHelper(
            activity.application, sketchARDatabaseHelper,
            fileManager, analyticsHelper
        )
    }
}
