package gartevo.sketchar.application;

import gartevo.sketchar.base.table.DatabaseHelper;
import gartevo.sketchar.contests.LeadersHelper;
import gartevo.sketchar.main.banner.BannersAdaptyHelper;
import gartevo.sketchar.onecollab.CollabViewModel;
import gartevo.sketchar.server.service.SketchARApiKotlin;

/**
 * Builds CollabViewModel for one collab id per create call.
 */
class CollabViewModelFactory implements CollabViewModel.Factory {
    final ViewModelComponentImpl.SwitchingProvider switchingProvider;

    public CollabViewModelFactory(ViewModelComponentImpl.SwitchingProvider switchingProvider) {
        this.switchingProvider = switchingProvider;
    }

    @Override
    public final CollabViewModel create(long collabId) {
        // Services come from singleton providers on every call, and collabId is the only caller
        // value. All argument types differ, so reordering them fails to compile.
        return new CollabViewModel(
                (SketchARApiKotlin) SingletonComponentImpl.getSketchARApiKotlinProvider(ViewModelComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)).get(),
                (DatabaseHelper) SingletonComponentImpl.getSketchARDatabaseHelperProvider(ViewModelComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)).get(),
                (LeadersHelper) SingletonComponentImpl.getLeadersHelperProvider(ViewModelComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)).get(),
                (BannersAdaptyHelper) SingletonComponentImpl.getBannersAdaptyHelperProvider(ViewModelComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)).get(),
                collabId);
    }
}
