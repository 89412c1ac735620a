/*
 * Supplies the contest screen's dependencies from the AppComponent instance bound in
 * ContestComponent. API clients, analytics and the leader DAO are taken from that AppComponent.
 * LeadersRepository, LeadersHelper and the view model factory are built from them, and the
 * ContestViewModel is built last. Dagger resolves the whole chain from the two bound instances
 * down to the view model.
 */
package gartevo.sketchar.contests.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import gartevo.sketchar.contests.ContestViewModel
import gartevo.sketchar.contests.ContestViewModelFactory
import gartevo.sketchar.contests.LeadersHelper
import gartevo.sketchar.contests.data.ChallengeLeaderDao
import gartevo.sketchar.contests.data.LeadersRepository
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

@Module
class ContestVmModule {

    @Provides
    fun provideSketchARApi(appComponent: AppComponent): SketchARApi {
        return appComponent.provideSketchARApi()
    }

    @Provides
    fun provideSketchARApiKotlin(appComponent: AppComponent): SketchARApiKotlin {
        return appComponent.provideSketchARApiKotlin()
    }

    @Provides
    fun provideAnalytics(appComponent: AppComponent): AnalyticsHelper {
        return appComponent.provideAnalytics()
    }

    @Provides
    fun provideChallengeLeaderDao(appComponent: AppComponent): ChallengeLeaderDao {
        // The DAO comes from the database that the AppComponent exposes; it is not created here.
        return appComponent.provideSketchARDatabase().challengeLeaderDao
    }

    /**
     * No scope annotation is present, so each injection point that asks for a LeadersRepository
     * gets a new instance.
     */
    @Provides
    fun provideLeadersRepository(
        sketchARApiKotlin: SketchARApiKotlin,
        challengeLeaderDao: ChallengeLeaderDao
    ): LeadersRepository {
        return LeadersRepository(sketchARApiKotlin, challengeLeaderDao)
    }

    @Provides
    fun provideLeadersHelper(leadersRepository: LeadersRepository): LeadersHelper {
        return LeadersHelper(leadersRepository)
    }

    @Provides
    fun provideFactory(
        sketchARApi: SketchARApi,
        sketchARApiKotlin: SketchARApiKotlin,
        leadersHelper: LeadersHelper
    ): ContestViewModelFactory {
        return ContestViewModelFactory(sketchARApi, sketchARApiKotlin, leadersHelper)
    }

    /**
     * ViewModelProvider keyed on the activity returns the ContestViewModel already held in that
     * activity's store if there is one. So the factory is consulted only on the first request, and
     * the same instance survives configuration changes.
     */
    @Provides
    fun provideViewModel(
        viewModelFactory: ContestViewModelFactory,
        activity: ComponentActivity
    ): ContestViewModel {
        return ViewModelProvider(activity, viewModelFactory)
            .get(ContestViewModel::class.java)
    }
}
