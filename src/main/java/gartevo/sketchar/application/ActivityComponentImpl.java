/*
 * Serves as the activity-level Hilt component. It fills injected fields of the app's activities,
 * hands out the OneContestViewModel factory, and gives Hilt's view-model machinery the set of
 * view-model classes plus a builder for view-model components. Nearly every dependency is read
 * from providers on the singleton component passed in, and the only provider this component holds
 * itself is the memoized OneContestViewModel factory. getHiltInternalFactoryFactory ties the parts
 * together by pairing getViewModelKeys, which loads the classes named in getViewModelNames, with a
 * new builder from getViewModelComponentBuilder. Instances come from
 * ActivityComponentBuilderImpl.build().
 */
package gartevo.sketchar.application;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import com.google.common.collect.ImmutableSet;

import gartevo.sketchar.application.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import gartevo.sketchar.account.AccountActivity;
import gartevo.sketchar.choose.ChooseArtworkActivity;
import gartevo.sketchar.choose.ChooseArtworkPopupActivity;
import gartevo.sketchar.collab.add.AddCollabActivity;
import gartevo.sketchar.contestentry.ContestEntryComposeActivity;
import gartevo.sketchar.deeplinks.DeepLinkActivityHelper;
import gartevo.sketchar.deeplinks.DeepLinkEventHelper;
import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.main.banner.BannersAdaptyHelper;
import gartevo.sketchar.navigation.HubActivityV2;
import gartevo.sketchar.navigation.HubNavigationActions;
import gartevo.sketchar.navigation.NavigationEventHandler;
import gartevo.sketchar.navigation.helpers.ArtworkUploadHelper;
import gartevo.sketchar.navigation.helpers.BroadcastHelper;
import gartevo.sketchar.navigation.helpers.InitializationHelper;
import gartevo.sketchar.navigation.helpers.OfferHelper;
import gartevo.sketchar.navigation.helpers.PopupManagerHelper;
import gartevo.sketchar.navigation.helpers.PopupState;
import gartevo.sketchar.onecollab.CollabActivity;
import gartevo.sketchar.onecontest.OneContestActivity;
import gartevo.sketchar.onecontest.OneContestViewModel;
import gartevo.sketchar.profile.EditProfileActivity;
import gartevo.sketchar.profile.ProfileActivity;
import gartevo.sketchar.profile.notifications.NotificationActivity;
import gartevo.sketchar.projects.ProjectsActivity;
import gartevo.sketchar.server.service.SketchARApiKotlin;
import gartevo.sketchar.settings.SettingsActivity;

final class ActivityComponentImpl extends ActivityComponentBase {
    private final ActivityComponentImpl activityCImpl;
    private final ActivityRetainedComponentImpl activityRetainedCImpl;
    /**
     * Wrapped in SingleCheck, so once the first ActivityOneContestFactory is created it is kept,
     * without locking, and handed back by later getOneContestViewModelFactory calls.
     */
    private Provider<OneContestViewModel.ViewModelFactory> factoryProvider;
    private final SingletonComponentImpl singletonCImpl;

    /**
     * The Void parameter only distinguishes this public constructor from the private one;
     * ActivityComponentBuilderImpl passes null.
     */
    public ActivityComponentImpl(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl, Activity activity, Void marker) {
        this(singletonCImpl, activityRetainedCImpl, activity);
    }

    private ActivityComponentImpl(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl, Activity activity) {
        this.activityCImpl = this;
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        // Id 0 is the only id the SwitchingProvider accepts, and it maps to the
        // OneContestViewModel factory.
        this.factoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 0));
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a fresh key map and a fresh ViewModelComponentBuilder; neither is
        // cached on this component.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // Hilt keys the view models by class; a name whose class is not in the app is left out.
        Map<Class<?>, Boolean> keys = new HashMap<>();
        // Example: the name gartevo.sketchar.hub.HubViewModel becomes the key HubViewModel.class
        // mapped to true when that class loads; every value is true, so the map works as a set of
        // classes.
        for (Object name : getViewModelNames()) {
            try {
                // Class.forName with only a name also initializes the class it loads, so static
                // initializers of each listed view model run during the first call.
                keys.put(Class.forName((String) name), true);
            } catch (ClassNotFoundException e) {
                // not a view model of this build
            }
        }
        return keys;
    }

    /**
     * The same single-field pattern is used by every inject method here except
     * injectHubActivityV2; only the activity type differs.
     */
    @Override
    public final void injectCollabActivity(CollabActivity collabActivity) {
        // Each injection reads the provider again; whether activities share one API service object
        // depends on how the singleton component scopes that provider.
        Object apiService = this.singletonCImpl.provideSketchARApiKotlinProvider.get();
        collabActivity.sketchARApiKotlinBase = (SketchARApiKotlin) apiService;
    }

    @Override
    public final void injectProjectsActivity(ProjectsActivity projectsActivity) {
        Object apiService = this.singletonCImpl.provideSketchARApiKotlinProvider.get();
        projectsActivity.sketchARApiKotlinBase = (SketchARApiKotlin) apiService;
    }

    @Override
    public final void injectContestEntryComposeActivity(ContestEntryComposeActivity contestEntryComposeActivity) {
        Object apiService = this.singletonCImpl.provideSketchARApiKotlinProvider.get();
        contestEntryComposeActivity.sketchARApiKotlinBase = (SketchARApiKotlin) apiService;
    }

    /**
     * Only the API field is set here; the OneContestViewModel factory is reached separately
     * through getOneContestViewModelFactory.
     */
    @Override
    public final void injectOneContestActivity(OneContestActivity oneContestActivity) {
        Object apiService = this.singletonCImpl.provideSketchARApiKotlinProvider.get();
        oneContestActivity.sketchARApiKotlinBase = (SketchARApiKotlin) apiService;
    }

    @Override
    public final void injectProfileActivity(ProfileActivity profileActivity) {
        Object apiService = this.singletonCImpl.provideSketchARApiKotlinProvider.get();
        profileActivity.sketchARApiKotlinBase = (SketchARApiKotlin) apiService;
    }

    @Override
    public final ImmutableSet getViewModelNames() {
        return ImmutableSet.of(
                "gartevo.sketchar.account.AccountViewModel",
                "gartevo.sketchar.collab.add.AddCollabViewModel",
                "gartevo.sketchar.choose.compose.ChooseArtworkViewModel",
                "gartevo.sketchar.collab.CollabTabViewModel",
                "gartevo.sketchar.onecollab.CollabViewModel",
                "gartevo.sketchar.contestentry.ContestEntryViewModel",
                new String[]{"gartevo.sketchar.collab.createroom.CreateRoomViewModel", "gartevo.sketchar.profile.EditProfileViewModel", "gartevo.sketchar.explorev3.ExploreViewModel", "gartevo.sketchar.hub.HubViewModel", "gartevo.sketchar.learn.feed.LearnContentViewModel", "gartevo.sketchar.learn.feed.LearnFeedEditViewModel", "gartevo.sketchar.learn.onelesson.LessonViewModel", "gartevo.sketchar.main.NewsViewModel", "gartevo.sketchar.profile.notifications.NotificationsViewModel", "gartevo.sketchar.onecontest.OneContestViewModel", "gartevo.sketchar.profile.ProfileViewModel", "gartevo.sketchar.projects.ProjectsViewModel", "gartevo.sketchar.learn.SchoolViewModel", "gartevo.sketchar.settings.SettingsViewModel", "gartevo.sketchar.sketches.SketchSectionViewModel", "gartevo.sketchar.pictureedit.style.SketchifyViewModel", "gartevo.sketchar.story.StoryViewModel", "gartevo.sketchar.streak.StreakViewModel", "gartevo.sketchar.zendraws.ZenDrawViewModel"});
    }

    @Override
    public final void injectAddCollabActivity(AddCollabActivity addCollabActivity) {
        Object apiService = this.singletonCImpl.provideSketchARApiKotlinProvider.get();
        addCollabActivity.sketchARApiKotlinBase = (SketchARApiKotlin) apiService;
    }

    @Override
    public final void injectChooseArtworkActivity(ChooseArtworkActivity chooseArtworkActivity) {
        Object apiService = this.singletonCImpl.provideSketchARApiKotlinProvider.get();
        chooseArtworkActivity.sketchARApiKotlinBase = (SketchARApiKotlin) apiService;
    }

    @Override
    public final void injectSettingsActivity(SettingsActivity settingsActivity) {
        Object apiService = this.singletonCImpl.provideSketchARApiKotlinProvider.get();
        settingsActivity.sketchARApiKotlinBase = (SketchARApiKotlin) apiService;
    }

    @Override
    public final OneContestViewModel.ViewModelFactory getOneContestViewModelFactory() {
        // Returns the memoized factory, so repeated calls on one activity component give back the
        // same factory object rather than building a new one.
        return this.factoryProvider.get();
    }

    /**
     * Unlike the other inject methods this sets twelve fields: eleven are read from
     * singleton-component providers and cast to their field types, and one helper is built right
     * here.
     */
    @Override
    public final void injectHubActivityV2(HubActivityV2 hubActivityV2) {
        hubActivityV2.sketchARApiKotlinBase = (SketchARApiKotlin) this.singletonCImpl.provideSketchARApiKotlinProvider.get();
        // Each cast assumes the matching provider yields the field's type; a mismatch throws
        // ClassCastException while the activity is being injected.
        hubActivityV2.navigationActions = (HubNavigationActions) this.singletonCImpl.provideNavigationActionsProvider.get();
        hubActivityV2.bannersAdaptyHelper = (BannersAdaptyHelper) this.singletonCImpl.provideBannersAdaptyHelperProvider.get();
        hubActivityV2.analyticsHelper = (AnalyticsTracker) this.singletonCImpl.provideAnalyticsHelperProvider.get();
        // Not taken from any provider: each injection gets its own new DeepLinkActivityHelper
        // wrapping a new DeepLinkEventHelper, so no instance is shared between activities.
        hubActivityV2.deepLinkActivityEventHelper = new DeepLinkActivityHelper(new DeepLinkEventHelper());
        hubActivityV2.popupManagerHelper = (PopupManagerHelper) this.singletonCImpl.providePopupManagerHelperProvider.get();
        hubActivityV2.uploadHelper = (ArtworkUploadHelper) this.singletonCImpl.provideUploadHelperProvider.get();
        hubActivityV2.sessionHelper = (OfferHelper) this.singletonCImpl.provideSessionHelperProvider.get();
        hubActivityV2.initializationHelper = (InitializationHelper) this.singletonCImpl.provideInitializationHelperProvider.get();
        hubActivityV2.popupHelper = (PopupState) this.singletonCImpl.providePopupHelperProvider.get();
        hubActivityV2.broadcastHelper = (BroadcastHelper) this.singletonCImpl.provideBroadcastHelperProvider.get();
        hubActivityV2.contentResolver = (NavigationEventHandler) this.singletonCImpl.provideContentResolverProvider.get();
    }

    @Override
    public final void injectEditProfileActivity(EditProfileActivity editProfileActivity) {
        Object apiService = this.singletonCImpl.provideSketchARApiKotlinProvider.get();
        editProfileActivity.sketchARApiKotlinBase = (SketchARApiKotlin) apiService;
    }

    @Override
    public final void injectAccountActivity(AccountActivity accountActivity) {
        Object apiService = this.singletonCImpl.provideSketchARApiKotlinProvider.get();
        accountActivity.sketchARApiKotlinBase = (SketchARApiKotlin) apiService;
    }

    @Override
    public final void injectNotificationActivity(NotificationActivity notificationActivity) {
        Object apiService = this.singletonCImpl.provideSketchARApiKotlinProvider.get();
        notificationActivity.sketchARApiKotlinBase = (SketchARApiKotlin) apiService;
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        // The builder receives the singleton and retained components but no reference to this
        // activity component, so view-model components built from it get no activity-level
        // bindings from here.
        return new ViewModelComponentBuilderImpl(this.singletonCImpl, this.activityRetainedCImpl, null);
    }

    @Override
    public final void injectChooseArtworkPopupActivity(ChooseArtworkPopupActivity chooseArtworkPopupActivity) {
        Object apiService = this.singletonCImpl.provideSketchARApiKotlinProvider.get();
        chooseArtworkPopupActivity.sketchARApiKotlinBase = (SketchARApiKotlin) apiService;
    }

    /**
     * Maps an integer id to the object it should create; only id 0, the OneContestViewModel
     * factory, is defined.
     */
    public final static class SwitchingProvider<T> implements Provider<T> {
        private final int id;
        private final SingletonComponentImpl singletonCImpl;
        private final ActivityRetainedComponentImpl activityRetainedCImpl;
        private final ActivityComponentImpl activityCImpl;

        public SwitchingProvider(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl
                activityRetainedCImpl, ActivityComponentImpl activityCImpl, int id) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.id = id;
        }

        /**
         * Static accessor that lets ActivityOneContestFactory reach the singleton component's
         * providers through the private field.
         */
        public static SingletonComponentImpl getSingletonCImpl(SwitchingProvider switchingProvider) {
            return switchingProvider.singletonCImpl;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final T get() {
            // Any id but 0 throws AssertionError carrying that id, so the id passed at
            // construction decides whether get() can ever succeed.
            if (this.id != 0) {
                throw new AssertionError(this.id);
            }
            // Creates a new factory on every call; reuse comes from the SingleCheck wrapper in the
            // component, not from this provider.
            return (T) new ActivityOneContestFactory(this);
        }
    }
}
