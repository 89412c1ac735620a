/*
 * Creates AddCollabViewModel instances for a collab id, title and text supplied by the caller. On
 * each call it draws the API service, database helper and analytics tracker from the singleton
 * component's providers, and it also resolves the Application from the singleton component's
 * ApplicationContextModule.
 */
package gartevo.sketchar.application;

import android.app.Application;

import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

import gartevo.sketchar.base.table.DatabaseHelper;
import gartevo.sketchar.collab.add.AddCollabViewModel;
import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.server.service.SketchARApiKotlin;

class AddCollabViewModelFactory implements AddCollabViewModel.Factory {
    final ViewModelComponentImpl.SwitchingProvider switchingProvider;

    public AddCollabViewModelFactory(ViewModelComponentImpl.SwitchingProvider switchingProvider) {
        this.switchingProvider = switchingProvider;
    }

    @Override
    public final AddCollabViewModel create(long collabId, String collabTitle, String collabText) {
        SketchARApiKotlin apiService = (SketchARApiKotlin) SingletonComponentImpl.getSketchARApiKotlinProvider(
                ViewModelComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)).get();
        DatabaseHelper databaseHelper = (DatabaseHelper) SingletonComponentImpl.getSketchARDatabaseHelperProvider(
                ViewModelComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)).get();
        AnalyticsTracker analyticsTracker = (AnalyticsTracker) SingletonComponentImpl.getAnalyticsHelperProvider(
                ViewModelComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)).get();
        // The Application is taken from the module's context through Contexts.getApplication;
        // checkNotNullFromProvides throws NullPointerException on a null result, so the view model
        // never receives a null Application.
        Application application = Preconditions.checkNotNullFromProvides(Contexts.getApplication(
                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonComponentImpl.getApplicationContextModule(
                        ViewModelComponentImpl.SwitchingProvider.getSingletonCImpl(this.switchingProvider)))));
        return new AddCollabViewModel(apiService, databaseHelper, analyticsTracker,
                application, collabId, collabTitle, collabText);
    }
}
