/*
 * Builds OneContestViewModel instances for a given OneContestState and is reached through the
 * activity component's SwitchingProvider. Each create call gathers the API service, database
 * helper, leaders helper, analytics tracker and banners helper from the singleton component's
 * providers and passes them, with the state, to a new view model.
 */
package gartevo.sketchar.application;

import gartevo.sketchar.base.table.DatabaseHelper;
import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.contests.LeadersHelper;
import gartevo.sketchar.main.banner.BannersAdaptyHelper;
import gartevo.sketchar.onecontest.OneContestState;
import gartevo.sketchar.onecontest.OneContestViewModel;
import gartevo.sketchar.server.service.SketchARApiKotlin;

class ActivityOneContestFactory implements OneContestViewModel.ViewModelFactory {
    /**
     * Used only to reach the singleton component through SwitchingProvider.getSingletonCImpl; this
     * factory stores nothing else.
     */
    final ActivityComponentImpl.SwitchingProvider switchingProvider;

    public ActivityOneContestFactory(ActivityComponentImpl.SwitchingProvider switchingProvider) {
        this.switchingProvider = switchingProvider;
    }

    @Override
    public final OneContestViewModel create(OneContestState oneContestState) {
        // The dependencies are fetched again on every create call, so the new view model gets
        // whatever the providers return at that moment; nothing is cached in this factory.
        SketchARApiKotlin apiService = (SketchARApiKotlin) SingletonComponentImpl.getSketchARApiKotlinProvider(
                ActivityComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)).get();
        DatabaseHelper databaseHelper = (DatabaseHelper) SingletonComponentImpl.getSketchARDatabaseHelperProvider(
                ActivityComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)).get();
        LeadersHelper leadersHelper = (LeadersHelper) SingletonComponentImpl.getLeadersHelperProvider(
                ActivityComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)).get();
        AnalyticsTracker analyticsTracker = (AnalyticsTracker) SingletonComponentImpl.getAnalyticsHelperProvider(
                ActivityComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)).get();
        BannersAdaptyHelper adaptyHelper = (BannersAdaptyHelper) SingletonComponentImpl.getBannersAdaptyHelperProvider(
                ActivityComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)).get();
        return new OneContestViewModel(apiService, databaseHelper, leadersHelper, analyticsTracker, adaptyHelper, oneContestState);
    }
}
