/*
 * Builds OneContestViewModel instances for a caller-supplied OneContestState and is reached
 * through the view-model component's SwitchingProvider. Its create method matches
 * ActivityOneContestFactory step for step: five dependencies come from the singleton component's
 * providers, then a new view model is built around the state.
 */
package gartevo.sketchar.application;

import gartevo.sketchar.base.table.DatabaseHelper;
import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.contests.LeadersHelper;
import gartevo.sketchar.main.banner.BannersAdaptyHelper;
import gartevo.sketchar.onecontest.OneContestState;
import gartevo.sketchar.onecontest.OneContestViewModel;
import gartevo.sketchar.server.service.SketchARApiKotlin;

class OneContestViewModelFactory implements OneContestViewModel.ViewModelFactory {
    /**
     * Gives access to the singleton component through
     * ViewModelComponentImpl.SwitchingProvider.getSingletonCImpl; no other state is kept.
     */
    final ViewModelComponentImpl.SwitchingProvider switchingProvider;

    public OneContestViewModelFactory(ViewModelComponentImpl.SwitchingProvider switchingProvider) {
        this.switchingProvider = switchingProvider;
    }

    @Override
    public final OneContestViewModel create(OneContestState oneContestState) {
        // Each create call reads every provider anew and returns a distinct view model, so two
        // calls with the same state still yield two objects.
        SketchARApiKotlin apiService = (SketchARApiKotlin) SingletonComponentImpl.getSketchARApiKotlinProvider(
                ViewModelComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)).get();
        DatabaseHelper databaseHelper = (DatabaseHelper) SingletonComponentImpl.getSketchARDatabaseHelperProvider(
                ViewModelComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)).get();
        LeadersHelper leadersHelper = (LeadersHelper) SingletonComponentImpl.getLeadersHelperProvider(
                ViewModelComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)).get();
        AnalyticsTracker analyticsTracker = (AnalyticsTracker) SingletonComponentImpl.getAnalyticsHelperProvider(
                ViewModelComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)).get();
        BannersAdaptyHelper adaptyHelper = (BannersAdaptyHelper) SingletonComponentImpl.getBannersAdaptyHelperProvider(
                ViewModelComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)).get();
        // Argument order must match the OneContestViewModel constructor: API, database, leaders,
        // analytics, banners, then the state.
        return new OneContestViewModel(apiService, databaseHelper, leadersHelper, analyticsTracker, adaptyHelper, oneContestState);
    }
}
