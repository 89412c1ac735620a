/*
 * Base for the activity component. It implements the activity injector interfaces and Hilt's
 * view-model entry points, so any Hilt_ activity can cast the component it is given. For eight
 * activities, the injector method is final here and forwards to an abstract injectX method that
 * the concrete component supplies. AccountActivityInjector's injectAccountActivity is not declared
 * here and stays abstract through the interface.
 */
package gartevo.sketchar.application;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import gartevo.sketchar.account.AccountActivity;
import gartevo.sketchar.account.AccountActivityInjector;
import gartevo.sketchar.choose.ChooseArtworkActivity;
import gartevo.sketchar.choose.ChooseArtworkActivityInjector;
import gartevo.sketchar.choose.ChooseArtworkPopupActivity;
import gartevo.sketchar.choose.ChooseArtworkPopupActivityInjector;
import gartevo.sketchar.collab.add.AddCollabActivity;
import gartevo.sketchar.collab.add.AddCollabActivityInjector;
import gartevo.sketchar.contestentry.ContestEntryComposeActivity;
import gartevo.sketchar.contestentry.ContestEntryComposeActivityInjector;
import gartevo.sketchar.navigation.HubActivityInjector;
import gartevo.sketchar.navigation.HubActivityV2;
import gartevo.sketchar.onecollab.CollabActivity;
import gartevo.sketchar.onecollab.CollabActivityInjector;
import gartevo.sketchar.onecontest.OneContestActivity;
import gartevo.sketchar.onecontest.OneContestActivityInjector;
import gartevo.sketchar.onecontest.OneContestViewModel;
import gartevo.sketchar.profile.EditProfileActivityInjector;
import gartevo.sketchar.profile.ProfileActivityInjector;
import gartevo.sketchar.profile.notifications.NotificationActivityInjector;
import gartevo.sketchar.projects.ProjectsActivity;
import gartevo.sketchar.projects.ProjectsActivityInjector;
import gartevo.sketchar.settings.SettingsActivityInjector;

/**
 * The activity component as the activities see it: each Hilt_ activity casts it to its injector.
 * The inject(...) forms of the injectors lead to the named inject methods of the component.
 */
public abstract class ActivityComponentBase implements ActivityComponent, GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    AccountActivityInjector, AddCollabActivityInjector, ChooseArtworkActivityInjector,
    ChooseArtworkPopupActivityInjector, CollabActivityInjector, ContestEntryComposeActivityInjector,
    EditProfileActivityInjector, HubActivityInjector, NotificationActivityInjector,
    OneContestActivityInjector, ProfileActivityInjector, ProjectsActivityInjector,
    SettingsActivityInjector {

    /** The view models' class names; getViewModelKeys() (hiltViewModel()'s entry point) keys them by class. */
    public abstract ImmutableSet getViewModelNames();

    /**
     * Meets the view-model factory entry point's need for a builder; the factory builds the
     * view-model component from it.
     */
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    /**
     * Exposes OneContestViewModel's nested factory to code that holds only this component.
     */
    public abstract OneContestViewModel.ViewModelFactory getOneContestViewModelFactory();

    /**
     * The targets the concrete component implements; each one is reached from the final forwarder
     * below that takes the same activity type.
     */
    public abstract void injectAddCollabActivity(AddCollabActivity activity);

    public abstract void injectChooseArtworkActivity(ChooseArtworkActivity activity);

    public abstract void injectChooseArtworkPopupActivity(ChooseArtworkPopupActivity activity);

    public abstract void injectCollabActivity(CollabActivity activity);

    public abstract void injectContestEntryComposeActivity(ContestEntryComposeActivity activity);

    public abstract void injectHubActivityV2(HubActivityV2 activity);

    public abstract void injectOneContestActivity(OneContestActivity activity);

    public abstract void injectProjectsActivity(ProjectsActivity activity);

    /**
     * Final, so the concrete component can supply the injectX targets but cannot change which
     * target an inject call reaches.
     */
    @Override
    public final void inject(AddCollabActivity activity) {
        injectAddCollabActivity(activity);
    }

    @Override
    public final void inject(ChooseArtworkActivity activity) {
        injectChooseArtworkActivity(activity);
    }

    /**
     * The popup activity's injector names its method injectPopup rather than inject, but it routes
     * the same way.
     */
    @Override
    public final void injectPopup(ChooseArtworkPopupActivity activity) {
        injectChooseArtworkPopupActivity(activity);
    }

    @Override
    public final void inject(CollabActivity activity) {
        injectCollabActivity(activity);
    }

    @Override
    public final void inject(ContestEntryComposeActivity activity) {
        injectContestEntryComposeActivity(activity);
    }

    /**
     * HubActivityInjector's method takes HubActivityV2, so the target is named after that class.
     */
    @Override
    public final void inject(HubActivityV2 activity) {
        injectHubActivityV2(activity);
    }

    @Override
    public final void inject(OneContestActivity activity) {
        injectOneContestActivity(activity);
    }

    @Override
    public final void inject(ProjectsActivity activity) {
        injectProjectsActivity(activity);
    }
}
