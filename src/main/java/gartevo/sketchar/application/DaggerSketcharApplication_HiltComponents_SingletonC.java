/*
 * Assembles the application's dependency graph with Dagger and Hilt: a root singleton component
 * plus nested activity-retained, activity, fragment, view, view-with-fragment, view-model and
 * service components. The public Builder needs an ApplicationContextModule, and build() creates
 * SingletonCImpl, whose initialize sets up one caching provider per application-wide binding. Each
 * nested component is made by a builder that holds its parent components, so child code reads
 * singletons straight from SingletonCImpl's provider fields. Each component resolves bindings
 * through an int-keyed SwitchingProvider. Activity injectors copy singletons into activity fields,
 * and the view-model component hands Hilt maps of view-model providers and assisted factories.
 */
package gartevo.sketchar.application;

import android.app.Activity;
import android.app.Service;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import gartevo.sketchar.base.file.SketchaARFileManager;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.collab.CollabTabViewModel;
import gartevo.sketchar.collab.CollabTabViewModel_HiltModules_KeyModule_ProvideFactory;
import gartevo.sketchar.collab.createroom.CreateRoomViewModel;
import gartevo.sketchar.collab.createroom.CreateRoomViewModel_HiltModules_KeyModule_ProvideFactory;
import gartevo.sketchar.contestentry.ContestEntryComposeActivity;
import gartevo.sketchar.contestentry.ContestEntryComposeActivity_MembersInjector;
import gartevo.sketchar.contestentry.ContestEntryViewModel;
import gartevo.sketchar.contestentry.ContestEntryViewModel_HiltModules_KeyModule_ProvideFactory;
import gartevo.sketchar.contestlist.ContestTabViewModel;
import gartevo.sketchar.contestlist.ContestTabViewModel_HiltModules_KeyModule_ProvideFactory;
import gartevo.sketchar.contests.data.ChallengeLeaderDao;
import gartevo.sketchar.deeplinks.DeepLinkActivityEventHelper;
import gartevo.sketchar.deeplinks.DeepLinkEventHelper;
import gartevo.sketchar.di.HiltDaggerBridge;
import gartevo.sketchar.di.HiltDaggerBridge_ProvideAnalyticsHelperFactory;
import gartevo.sketchar.di.HiltDaggerBridge_ProvideEventBusFactory;
import gartevo.sketchar.di.HiltDaggerBridge_ProvideFileManagerFactory;
import gartevo.sketchar.di.HiltDaggerBridge_ProvideSketchARApiFactory;
import gartevo.sketchar.di.HiltDaggerBridge_ProvideSketchARApiKotlinFactory;
import gartevo.sketchar.di.HiltDaggerBridge_ProvideSketchARDatabaseHelperFactory;
import gartevo.sketchar.di.HiltDaggerBridge_ProvideStarsHelperFactory;
import gartevo.sketchar.di.HiltDaggerBridge_ProvideStreakHelperFactory;
import gartevo.sketchar.di.HiltDaggerBridge_ProvideWebSocketApiFactory;
import gartevo.sketchar.di.HiltViewModelsModule;
import gartevo.sketchar.di.HiltViewModelsModule_ProvideChallengeLeaderDaoFactory;
import gartevo.sketchar.di.HiltViewModelsModule_ProvideLeadersHelperFactory;
import gartevo.sketchar.di.HiltViewModelsModule_ProvideLeadersRepositoryFactory;
import gartevo.sketchar.di.HiltViewModelsModule_ProvideOpenProjectHelperFactory;
import gartevo.sketchar.di.SuggestedLessonHelperHiltModule;
import gartevo.sketchar.di.SuggestedLessonHelperHiltModule_ProvideSuggestedLessonHelperFactory;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.events.DataUpdateEventBus;
import gartevo.sketchar.explorev3.ExploreViewModel;
import gartevo.sketchar.explorev3.ExploreViewModel_HiltModules_KeyModule_ProvideFactory;
import gartevo.sketchar.hub.HubViewModel;
import gartevo.sketchar.hub.HubViewModel_HiltModules_KeyModule_ProvideFactory;
import gartevo.sketchar.hub.SuggestedLessonHelper;
import gartevo.sketchar.leaders.LeadersHelper;
import gartevo.sketchar.leaders.LeadersRepository;
import gartevo.sketchar.learn.SchoolViewModel;
import gartevo.sketchar.learn.SchoolViewModel_HiltModules_KeyModule_ProvideFactory;
import gartevo.sketchar.main.banner.BannersAdaptyHelper;
import gartevo.sketchar.navigation.ContentResolver;
import gartevo.sketchar.navigation.HubActivityV2;
import gartevo.sketchar.navigation.HubActivityV2_MembersInjector;
import gartevo.sketchar.navigation.NavigationActions;
import gartevo.sketchar.navigation.di.AppComponentHiltModule;
import gartevo.sketchar.navigation.di.HelpersModule;
import gartevo.sketchar.navigation.di.HelpersModule_ProvideBroadcastHelperFactory;
import gartevo.sketchar.navigation.di.HelpersModule_ProvideContentResolverFactory;
import gartevo.sketchar.navigation.di.HelpersModule_ProvideInitializationHelperFactory;
import gartevo.sketchar.navigation.di.HelpersModule_ProvideMainHandlerFactory;
import gartevo.sketchar.navigation.di.HelpersModule_ProvidePopupHelperFactory;
import gartevo.sketchar.navigation.di.HelpersModule_ProvidePopupManagerHelperFactory;
import gartevo.sketchar.navigation.di.HelpersModule_ProvideSessionHelperFactory;
import gartevo.sketchar.navigation.di.HelpersModule_ProvideUploadHelperFactory;
import gartevo.sketchar.navigation.di.NavigationHiltModule;
import gartevo.sketchar.navigation.di.NavigationHiltModule_ProvideBannersAdaptyHelperFactory;
import gartevo.sketchar.navigation.di.NavigationHiltModule_ProvideNavigationActionsFactory;
import gartevo.sketchar.navigation.helpers.BroadcastHelper;
import gartevo.sketchar.navigation.helpers.InitializationHelper;
import gartevo.sketchar.navigation.helpers.PopupHelper;
import gartevo.sketchar.navigation.helpers.PopupManagerHelper;
import gartevo.sketchar.navigation.helpers.SessionHelper;
import gartevo.sketchar.navigation.helpers.UploadHelper;
import gartevo.sketchar.onecontest.OneContestActivity;
import gartevo.sketchar.onecontest.OneContestState;
import gartevo.sketchar.onecontest.OneContestViewModel;
import gartevo.sketchar.onecontest.OneContestViewModel_HiltModules_KeyModule_ProvideFactory;
import gartevo.sketchar.profile.stars.StarsHelper;
import gartevo.sketchar.projects.projects.OpenProjectHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;
import gartevo.sketchar.server.service.WebSocketApi;
import gartevo.sketchar.streak.StreakHelper;
import gartevo.sketchar.streak.StreakViewModel;
import gartevo.sketchar.streak.StreakViewModel_HiltModules_KeyModule_ProvideFactory;

/**
 * Root component holder; its private constructor means the only way in is builder(), which returns
 * a Builder that produces the actual component.
 */
public final class DaggerSketcharApplication_HiltComponents_SingletonC {
  private DaggerSketcharApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on each call, so separate callers never share half-configured builder
   * state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the modules for the root component; only applicationContextModule is stored, while
   * every other module setter checks for null and then drops its argument.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called; build() refuses to proceed while
     * it is null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /** @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. */
    @Deprecated
    public Builder appComponentHiltModule(AppComponentHiltModule appComponentHiltModule) {
      // Preconditions.checkNotNull throws NullPointerException on a null argument, so a null
      // module still fails fast here even though a non-null one has no effect on the graph.
      Preconditions.checkNotNull(appComponentHiltModule);
      return this;
    }

    /**
     * Required input: every binding that needs an Android Context or the Application reaches it
     * through this module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module throws NullPointerException here rather than surfacing later inside a
      // provider.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. */
    @Deprecated
    public Builder helpersModule(HelpersModule helpersModule) {
      // Same contract as the other discarded-module setters: null throws, any instance is ignored.
      Preconditions.checkNotNull(helpersModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. */
    @Deprecated
    public Builder hiltDaggerBridge(HiltDaggerBridge hiltDaggerBridge) {
      Preconditions.checkNotNull(hiltDaggerBridge);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. */
    @Deprecated
    public Builder hiltViewModelsModule(HiltViewModelsModule hiltViewModelsModule) {
      Preconditions.checkNotNull(hiltViewModelsModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. */
    @Deprecated
    public Builder navigationHiltModule(NavigationHiltModule navigationHiltModule) {
      Preconditions.checkNotNull(navigationHiltModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. */
    @Deprecated
    public Builder suggestedLessonHelperHiltModule(
        SuggestedLessonHelperHiltModule suggestedLessonHelperHiltModule) {
      Preconditions.checkNotNull(suggestedLessonHelperHiltModule);
      return this;
    }

    /**
     * Call only after applicationContextModule(...); the builder keeps its state, so build() can
     * be called again on the same builder.
     */
    public SketcharApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule was never set, naming
      // ApplicationContextModule in the message.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Each call makes a brand-new SingletonCImpl whose DoubleCheck providers start empty, so two
      // builds produce two independent sets of singletons rather than sharing one.
      return new gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builds an activity-retained component under a given singleton component; Hilt needs the
   * SavedStateHandleHolder set before build().
   */
  private static final class ActivityRetainedCBuilder implements SketcharApplication_HiltComponents.ActivityRetainedC.Builder {
    /**
     * Parent component, handed on to the retained component and from there to every activity and
     * view-model component beneath it.
     */
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Rejects null with NullPointerException at set time.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public SketcharApplication_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException when savedStateHandleHolder was never set, so
      // setter-then-build is the required call order.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Every build() yields a new ActivityRetainedCImpl with its own lifecycle provider, even
      // when the same holder is passed again.
      return new gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builds an activity component; it carries both the singleton and the retained parent so the
   * activity component can pass both down to fragments, views and view models.
   */
  private static final class ActivityCBuilder implements SketcharApplication_HiltComponents.ActivityC.Builder {
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Null activity throws NullPointerException immediately.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public SketcharApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if activity(...) was not called before build().
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // A new ActivityCImpl per build, which also means a new SingleCheck-cached
      // OneContestViewModel.Factory per activity component.
      return new gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds a fragment component that sits under one activity component; all three ancestors are
   * kept so the fragment can build its own children.
   */
  private static final class FragmentCBuilder implements SketcharApplication_HiltComponents.FragmentC.Builder {
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Null fragment throws NullPointerException at set time.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public SketcharApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException when no fragment was supplied.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builds a view component attached under a fragment; it keeps the whole ancestor chain of
   * singleton, retained, activity and fragment components.
   */
  private static final class ViewWithFragmentCBuilder implements SketcharApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Null view throws NullPointerException at set time.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public SketcharApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if view(...) was skipped.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builds a view component directly under an activity, with no fragment in its ancestry, unlike
   * ViewWithFragmentCBuilder.
   */
  private static final class ViewCBuilder implements SketcharApplication_HiltComponents.ViewC.Builder {
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Null view throws NullPointerException at set time.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public SketcharApplication_HiltComponents.ViewC build() {
      // Throws IllegalStateException if view(...) was skipped.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builds the per-view-model component; Hilt must supply both the SavedStateHandle and the
   * ViewModelLifecycle before build().
   */
  private static final class ViewModelCBuilder implements SketcharApplication_HiltComponents.ViewModelC.Builder {
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Null handle throws NullPointerException at set time.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Null lifecycle throws NullPointerException at set time.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public SketcharApplication_HiltComponents.ViewModelC build() {
      // The handle is checked first, so when both inputs are missing the IllegalStateException
      // names SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // A new ViewModelCImpl per build, with fresh unscoped view-model providers and its own
      // SingleCheck factory cache.
      return new gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builds a service component whose only parent is the singleton component; services skip the
   * retained and activity levels.
   */
  private static final class ServiceCBuilder implements SketcharApplication_HiltComponents.ServiceC.Builder {
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Null service throws NullPointerException at set time.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public SketcharApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service(...) was not called before build().
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Component for a view inside a fragment; it adds no bindings or injectors of its own and holds
   * the four ancestor components.
   */
  private static final class ViewWithFragmentCImpl extends SketcharApplication_HiltComponents.ViewWithFragmentC {
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.FragmentCImpl fragmentCImpl;

    /**
     * Field initializers run before the constructor body, so this self reference already holds the
     * instance while the constructor runs.
     */
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.FragmentCImpl fragmentCImpl, View viewParam) {
      // The ancestor references are plain final fields, fixed for the component's whole life.
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Component for one fragment; it shares its activity's view-model factory and can create
   * view-with-fragment children.
   */
  private static final class FragmentCImpl extends SketcharApplication_HiltComponents.FragmentC {
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl;

    /**
     * Self reference, set before the constructor body runs, so viewWithFragmentComponentBuilder()
     * can pass it as the child's fragment parent.
     */
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity so a fragment resolves view models against the same key set and
      // the same retained parent as its host activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // A new builder per call; the child receives this fragment component as its parent, which is
      // what separates it from a plain ViewC.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Component for a view attached directly to an activity; it holds its three ancestors and adds
   * no bindings of its own.
   */
  private static final class ViewCImpl extends SketcharApplication_HiltComponents.ViewC {
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ViewCImpl viewCImpl = this;

    private ViewCImpl(
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl, View viewParam) {
      // Parents are stored once and never replaced.
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Per-activity component: it injects three activity types, reports the view-model key set and
   * makes child builders for fragments, views and view models.
   */
  private static final class ActivityCImpl extends SketcharApplication_HiltComponents.ActivityC {
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self reference, initialized before the constructor body, so initialize() and
     * fragmentComponentBuilder() can pass it to children and providers.
     */
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl = this;

    /**
     * Assigned once in initialize(); stays null until then, so it must not be read before the
     * constructor finishes.
     */
    private Provider<OneContestViewModel.Factory> factoryProvider;

    private ActivityCImpl(
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      // These assignments must come before initialize(), because initialize() reads singletonCImpl
      // and activityRetainedCImpl when it builds the SwitchingProvider; calling it earlier would
      // capture nulls.
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(activityParam);

    }

    /**
     * Unscoped: every call builds a new DeepLinkActivityEventHelper around a new
     * DeepLinkEventHelper, so each injected activity gets its own instance.
     */
    private DeepLinkActivityEventHelper deepLinkActivityEventHelper() {
      return new DeepLinkActivityEventHelper(new DeepLinkEventHelper());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Activity activityParam) {
      // SingleCheck caches the first factory made by SwitchingProvider id 0, so this activity
      // component hands out one factory instance; SingleCheck does no locking, so two threads
      // racing on the first get could each build one.
      this.factoryProvider = SingleCheck.provider(new SwitchingProvider<OneContestViewModel.Factory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0));
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new InternalFactoryFactory on each call from the nine view-model keys and a fresh
      // ViewModelCBuilder bound to this activity's retained parent, so view models made through it
      // share that retained scope.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Nine keys, one per Hilt view model, including OneContestViewModel even though that one is
      // created through the assisted map rather than the provider map.
      return ImmutableSet.<String>of(CollabTabViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ContestEntryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ContestTabViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CreateRoomViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ExploreViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HubViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OneContestViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SchoolViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StreakViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A fresh builder per call; Hilt fills in the handle and lifecycle before calling build().
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // The new fragment builder receives this activity component as its activity parent.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // View builder for views hosted directly by this activity, with no fragment ancestor.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public void injectContestEntryComposeActivity(
        ContestEntryComposeActivity contestEntryComposeActivity) {
      // Delegates to a private helper that returns the instance; the public method returns
      // nothing.
      injectContestEntryComposeActivity2(contestEntryComposeActivity);
    }

    @Override
    public void injectHubActivityV2(HubActivityV2 hubActivityV2) {
      // Same delegation pattern; the doubled name avoids clashing with the public method.
      injectHubActivityV22(hubActivityV2);
    }

    @Override
    public void injectOneContestActivity(OneContestActivity oneContestActivity) {
      // Delegates to the private injector, which assigns only the base-activity field.
      injectOneContestActivity2(oneContestActivity);
    }

    @Override
    public OneContestViewModel.Factory oneContestViewModelFactory() {
      // Returns the same cached factory on every call for this activity component; see the
      // SingleCheck note in initialize().
      return factoryProvider.get();
    }

    /**
     * Assigns the base-activity field first and then the subclass field, both from the same
     * DoubleCheck provider, so both fields hold one shared SketchARApiKotlin instance.
     */
    private ContestEntryComposeActivity injectContestEntryComposeActivity2(
        ContestEntryComposeActivity instance) {
      BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, singletonCImpl.provideSketchARApiKotlinProvider.get());
      ContestEntryComposeActivity_MembersInjector.injectSketchARApiKotlin(instance, singletonCImpl.provideSketchARApiKotlinProvider.get());
      return instance;
    }

    /**
     * Assigns the base-activity field first and then eleven HubActivityV2 fields; ten come from
     * cached singletons and only the deep-link helper is freshly built on each injection.
     */
    private HubActivityV2 injectHubActivityV22(HubActivityV2 instance) {
      BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, singletonCImpl.provideSketchARApiKotlinProvider.get());
      // The first get on any of these providers builds the singleton and may pull in others, so
      // injecting this activity can be what first creates much of the graph.
      HubActivityV2_MembersInjector.injectNavigationActions(instance, singletonCImpl.provideNavigationActionsProvider.get());
      HubActivityV2_MembersInjector.injectBannersAdaptyHelper(instance, singletonCImpl.provideBannersAdaptyHelperProvider.get());
      HubActivityV2_MembersInjector.injectAnalyticsHelper(instance, singletonCImpl.provideAnalyticsHelperProvider.get());
      // The only field here not shared app-wide; it comes from deepLinkActivityEventHelper(),
      // which builds a new object per call.
      HubActivityV2_MembersInjector.injectDeepLinkActivityEventHelper(instance, deepLinkActivityEventHelper());
      HubActivityV2_MembersInjector.injectPopupManagerHelper(instance, singletonCImpl.providePopupManagerHelperProvider.get());
      HubActivityV2_MembersInjector.injectUploadHelper(instance, singletonCImpl.provideUploadHelperProvider.get());
      HubActivityV2_MembersInjector.injectSessionHelper(instance, singletonCImpl.provideSessionHelperProvider.get());
      HubActivityV2_MembersInjector.injectInitializationHelper(instance, singletonCImpl.provideInitializationHelperProvider.get());
      HubActivityV2_MembersInjector.injectPopupHelper(instance, singletonCImpl.providePopupHelperProvider.get());
      HubActivityV2_MembersInjector.injectBroadcastHelper(instance, singletonCImpl.provideBroadcastHelperProvider.get());
      // ContentResolver is the same instance already pulled in when PopupManagerHelper and
      // UploadHelper were built above, because DoubleCheck caches it.
      HubActivityV2_MembersInjector.injectContentResolver(instance, singletonCImpl.provideContentResolverProvider.get());
      return instance;
    }

    private OneContestActivity injectOneContestActivity2(OneContestActivity instance) {
      // Only the inherited field is filled; OneContestActivity itself gets no other members from
      // this graph.
      BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, singletonCImpl.provideSketchARApiKotlinProvider.get());
      return instance;
    }

    /**
     * Resolves the bindings scoped to this activity component; id chooses which binding get()
     * builds.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

      private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

      private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl;

      /**
       * Binding selector; only 0 is handled, and any other value makes get() throw.
       */
      private final int id;

      SwitchingProvider(
          gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
          gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
          gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Dispatch on id; the numbers are fixed by the initialize() call that creates each
        // provider, not by field order.
        switch (id) {
          case 0: // gartevo.sketchar.onecontest.OneContestViewModel.Factory
          // Returns an assisted factory: the five singletons are read only when create runs, and
          // the runtime OneContestState is passed in last.
          return (T) new OneContestViewModel.Factory() {
            @Override
            public OneContestViewModel create(OneContestState contest) {
              // Two create calls with states A and B give two separate view models that share the
              // same cached API, database, leaders, analytics and banner helpers, differing only
              // in their contest argument.
              return new OneContestViewModel(singletonCImpl.provideSketchARApiKotlinProvider.get(), singletonCImpl.provideSketchARDatabaseHelperProvider.get(), singletonCImpl.provideLeadersHelperProvider.get(), singletonCImpl.provideAnalyticsHelperProvider.get(), singletonCImpl.provideBannersAdaptyHelperProvider.get(), contest);
            }
          };

          // Reached only if a provider was made with an id other than 0; AssertionError carries
          // the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-view-model component: it maps view-model class names to providers for Hilt and exposes the
   * OneContestViewModel assisted factory separately.
   */
  private static final class ViewModelCImpl extends SketcharApplication_HiltComponents.ViewModelC {
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self reference, set before initialize() runs, so every SwitchingProvider below receives this
     * component.
     */
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ViewModelCImpl viewModelCImpl = this;

    /**
     * These eight providers are left unwrapped, so each get() constructs a brand-new view model
     * with no caching at this level.
     */
    private Provider<CollabTabViewModel> collabTabViewModelProvider;

    private Provider<ContestEntryViewModel> contestEntryViewModelProvider;

    private Provider<ContestTabViewModel> contestTabViewModelProvider;

    private Provider<CreateRoomViewModel> createRoomViewModelProvider;

    private Provider<ExploreViewModel> exploreViewModelProvider;

    private Provider<HubViewModel> hubViewModelProvider;

    private Provider<SchoolViewModel> schoolViewModelProvider;

    private Provider<StreakViewModel> streakViewModelProvider;

    /**
     * The only cached provider here: SingleCheck keeps one factory per ViewModelCImpl.
     */
    private Provider<OneContestViewModel.Factory> factoryProvider;

    private ViewModelCImpl(
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      // Parents must be assigned before initialize(), which captures them in each
      // SwitchingProvider.
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0 to 7 line up with the switch cases in this class's SwitchingProvider; changing a
      // number here without changing its case would build the wrong class and fail its cast at the
      // use site.
      this.collabTabViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.contestEntryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.contestTabViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.createRoomViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.exploreViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.hubViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.schoolViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.streakViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      // Id 8 is the assisted factory; wrapping it in SingleCheck means repeated
      // getHiltViewModelAssistedMap() calls return the same factory object.
      this.factoryProvider = SingleCheck.provider(new SwitchingProvider<OneContestViewModel.Factory>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8));
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Eight entries keyed by fully qualified class name; the raw Provider cast is needed because
      // Java generics are invariant, so Provider<CollabTabViewModel> is not a Provider<ViewModel>.
      // Guava's builder throws at build() if two entries share a key.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(8).put("gartevo.sketchar.collab.CollabTabViewModel", ((Provider) collabTabViewModelProvider)).put("gartevo.sketchar.contestentry.ContestEntryViewModel", ((Provider) contestEntryViewModelProvider)).put("gartevo.sketchar.contestlist.ContestTabViewModel", ((Provider) contestTabViewModelProvider)).put("gartevo.sketchar.collab.createroom.CreateRoomViewModel", ((Provider) createRoomViewModelProvider)).put("gartevo.sketchar.explorev3.ExploreViewModel", ((Provider) exploreViewModelProvider)).put("gartevo.sketchar.hub.HubViewModel", ((Provider) hubViewModelProvider)).put("gartevo.sketchar.learn.SchoolViewModel", ((Provider) schoolViewModelProvider)).put("gartevo.sketchar.streak.StreakViewModel", ((Provider) streakViewModelProvider)).build();
    }

    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      // Single-entry map; OneContestViewModel appears only here, because it needs a runtime
      // OneContestState that a plain Provider cannot supply.
      return ImmutableMap.<String, Object>of("gartevo.sketchar.onecontest.OneContestViewModel", ((Object) factoryProvider.get()));
    }

    /**
     * Builds the view models for this component; it reads singletons through singletonCImpl's
     * DoubleCheck providers.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

      private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

      private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ViewModelCImpl viewModelCImpl;

      /**
       * Selects the case in get(); valid values are 0 to 8.
       */
      private final int id;

      SwitchingProvider(
          gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
          gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
          gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ViewModelCImpl viewModelCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case passes constructor arguments in the order the view model's constructor
        // declares them; adding a parameter to a view model means adding a matching get() here in
        // the same position.
        switch (id) {
          case 0: // gartevo.sketchar.collab.CollabTabViewModel 
          // Six shared singletons; a new CollabTabViewModel results from every call because this
          // provider is not cached.
          return (T) new CollabTabViewModel(singletonCImpl.provideSketchARApiKotlinProvider.get(), singletonCImpl.provideSketchARDatabaseHelperProvider.get(), singletonCImpl.provideStreakHelperProvider.get(), singletonCImpl.provideFileManagerProvider.get(), singletonCImpl.provideWebSocketApiProvider.get(), singletonCImpl.provideAnalyticsHelperProvider.get());

          case 1: // gartevo.sketchar.contestentry.ContestEntryViewModel 
          return (T) new ContestEntryViewModel(singletonCImpl.provideSketchARApiKotlinProvider.get(), singletonCImpl.provideStarsHelperProvider.get(), singletonCImpl.provideEventBusProvider.get(), singletonCImpl.provideAnalyticsHelperProvider.get(), singletonCImpl.provideSketchARDatabaseHelperProvider.get());

          case 2: // gartevo.sketchar.contestlist.ContestTabViewModel 
          // Needs both API clients, SketchARApi and SketchARApiKotlin; they are separate
          // singletons with separate ids, 21 and 0.
          return (T) new ContestTabViewModel(singletonCImpl.provideStreakHelperProvider.get(), singletonCImpl.provideSketchARApiKotlinProvider.get(), singletonCImpl.provideAnalyticsHelperProvider.get(), singletonCImpl.provideSketchARDatabaseHelperProvider.get(), singletonCImpl.provideSketchARApiProvider.get());

          case 3: // gartevo.sketchar.collab.createroom.CreateRoomViewModel 
          return (T) new CreateRoomViewModel(singletonCImpl.provideWebSocketApiProvider.get(), singletonCImpl.provideAnalyticsHelperProvider.get());

          case 4: // gartevo.sketchar.explorev3.ExploreViewModel 
          // Seven dependencies; the LeadersHelper get may first build LeadersRepository and
          // ChallengeLeaderDao if no one has asked for them yet.
          return (T) new ExploreViewModel(singletonCImpl.provideStreakHelperProvider.get(), singletonCImpl.provideSketchARApiKotlinProvider.get(), singletonCImpl.provideAnalyticsHelperProvider.get(), singletonCImpl.provideSketchARDatabaseHelperProvider.get(), singletonCImpl.provideSketchARApiProvider.get(), singletonCImpl.provideLeadersHelperProvider.get(), singletonCImpl.provideEventBusProvider.get());

          case 5: // gartevo.sketchar.hub.HubViewModel 
          // Ten dependencies, the most of any view model here; the OpenProjectHelper get (id 22)
          // may in turn first create the analytics, database and file-manager singletons.
          return (T) new HubViewModel(singletonCImpl.provideSketchARApiProvider.get(), singletonCImpl.provideSketchARApiKotlinProvider.get(), singletonCImpl.provideAnalyticsHelperProvider.get(), singletonCImpl.provideLeadersHelperProvider.get(), singletonCImpl.provideFileManagerProvider.get(), singletonCImpl.provideSketchARDatabaseHelperProvider.get(), singletonCImpl.provideOpenProjectHelperProvider.get(), singletonCImpl.provideStreakHelperProvider.get(), singletonCImpl.provideSuggestedLessonHelperProvider.get(), singletonCImpl.provideWebSocketApiProvider.get());

          case 6: // gartevo.sketchar.learn.SchoolViewModel 
          // The Application comes straight from the module on each call rather than through a
          // cached provider; the other five arguments are shared singletons.
          return (T) new SchoolViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideSketchARApiProvider.get(), singletonCImpl.provideSketchARApiKotlinProvider.get(), singletonCImpl.provideAnalyticsHelperProvider.get(), singletonCImpl.provideSketchARDatabaseHelperProvider.get(), singletonCImpl.provideSuggestedLessonHelperProvider.get());

          case 7: // gartevo.sketchar.streak.StreakViewModel 
          return (T) new StreakViewModel(singletonCImpl.provideStreakHelperProvider.get(), singletonCImpl.provideAnalyticsHelperProvider.get());

          case 8: // gartevo.sketchar.onecontest.OneContestViewModel.Factory
          // Same factory shape as the activity component's id 0: it builds OneContestViewModel
          // from the same five singletons plus the caller's contest state.
          return (T) new OneContestViewModel.Factory() {
            @Override
            public OneContestViewModel create(OneContestState contest) {
              return new OneContestViewModel(singletonCImpl.provideSketchARApiKotlinProvider.get(), singletonCImpl.provideSketchARDatabaseHelperProvider.get(), singletonCImpl.provideLeadersHelperProvider.get(), singletonCImpl.provideAnalyticsHelperProvider.get(), singletonCImpl.provideBannersAdaptyHelperProvider.get(), contest);
            }
          };

          // Any id outside 0 to 8 throws AssertionError carrying the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component for a service; it keeps only the singleton parent and adds no bindings of its own.
   */
  private static final class ServiceCImpl extends SketcharApplication_HiltComponents.ServiceC {
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
        Service serviceParam) {
      // Only the singleton parent is stored; services have no retained or activity ancestor.
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Root component: owns the single cached instance of each of the twenty-four application-wide
   * bindings and creates retained and service child builders.
   */
  private static final class SingletonCImpl extends SketcharApplication_HiltComponents.SingletonC {
    /**
     * Kept so providers can ask it for the Context or Application at get() time; it is never
     * replaced after construction.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self reference, set before the constructor body, so initialize() can hand it to every
     * SwitchingProvider.
     */
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl = this;

    /**
     * Each provider field below is assigned exactly once in initialize() and wrapped in
     * DoubleCheck, so the first get() builds the value and all later calls return that same
     * instance.
     */
    private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

    private Provider<BannersAdaptyHelper> provideBannersAdaptyHelperProvider;

    private Provider<BroadcastHelper> provideBroadcastHelperProvider;

    private Provider<ChallengeLeaderDao> provideChallengeLeaderDaoProvider;

    private Provider<ContentResolver> provideContentResolverProvider;

    private Provider<DataUpdateEventBus> provideEventBusProvider;

    private Provider<SketchaARFileManager> provideFileManagerProvider;

    private Provider<InitializationHelper> provideInitializationHelperProvider;

    private Provider<LeadersHelper> provideLeadersHelperProvider;

    private Provider<LeadersRepository> provideLeadersRepositoryProvider;

    /**
     * Holds a Handler from HelpersModule; PopupManagerHelper and SessionHelper share this one
     * instance.
     */
    private Provider<Handler> provideMainHandlerProvider;

    private Provider<NavigationActions> provideNavigationActionsProvider;

    private Provider<OpenProjectHelper> provideOpenProjectHelperProvider;

    private Provider<PopupHelper> providePopupHelperProvider;

    private Provider<PopupManagerHelper> providePopupManagerHelperProvider;

    private Provider<SessionHelper> provideSessionHelperProvider;

    private Provider<SketchARApiKotlin> provideSketchARApiKotlinProvider;

    private Provider<SketchARApi> provideSketchARApiProvider;

    private Provider<SketchARDatabaseHelper> provideSketchARDatabaseHelperProvider;

    private Provider<StarsHelper> provideStarsHelperProvider;

    private Provider<StreakHelper> provideStreakHelperProvider;

    private Provider<SuggestedLessonHelper> provideSuggestedLessonHelperProvider;

    private Provider<UploadHelper> provideUploadHelperProvider;

    private Provider<WebSocketApi> provideWebSocketApiProvider;

    /**
     * The module must be stored before initialize(); although initialize() does not read it,
     * providers read singletonCImpl.applicationContextModule once get() runs.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Assignment order is irrelevant because nothing is resolved here; providers only look up
      // sibling fields when get() is first called, by which point all twenty-four are set. The ids
      // (0 to 23, in a different order than these lines) must match the switch below.
      this.provideSketchARApiKotlinProvider = DoubleCheck.provider(new SwitchingProvider<SketchARApiKotlin>(singletonCImpl, 0));
      this.provideNavigationActionsProvider = DoubleCheck.provider(new SwitchingProvider<NavigationActions>(singletonCImpl, 1));
      this.provideBannersAdaptyHelperProvider = DoubleCheck.provider(new SwitchingProvider<BannersAdaptyHelper>(singletonCImpl, 2));
      this.provideAnalyticsHelperProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsHelper>(singletonCImpl, 3));
      // Id 5 is assigned before id 4 here, but that does not matter: PopupManagerHelper (id 4)
      // reads the streak provider only at get() time.
      this.provideStreakHelperProvider = DoubleCheck.provider(new SwitchingProvider<StreakHelper>(singletonCImpl, 5));
      this.provideMainHandlerProvider = DoubleCheck.provider(new SwitchingProvider<Handler>(singletonCImpl, 6));
      this.providePopupHelperProvider = DoubleCheck.provider(new SwitchingProvider<PopupHelper>(singletonCImpl, 8));
      this.provideContentResolverProvider = DoubleCheck.provider(new SwitchingProvider<ContentResolver>(singletonCImpl, 7));
      this.providePopupManagerHelperProvider = DoubleCheck.provider(new SwitchingProvider<PopupManagerHelper>(singletonCImpl, 4));
      this.provideUploadHelperProvider = DoubleCheck.provider(new SwitchingProvider<UploadHelper>(singletonCImpl, 9));
      this.provideSessionHelperProvider = DoubleCheck.provider(new SwitchingProvider<SessionHelper>(singletonCImpl, 10));
      this.provideFileManagerProvider = DoubleCheck.provider(new SwitchingProvider<SketchaARFileManager>(singletonCImpl, 12));
      this.provideInitializationHelperProvider = DoubleCheck.provider(new SwitchingProvider<InitializationHelper>(singletonCImpl, 11));
      this.provideBroadcastHelperProvider = DoubleCheck.provider(new SwitchingProvider<BroadcastHelper>(singletonCImpl, 13));
      this.provideSketchARDatabaseHelperProvider = DoubleCheck.provider(new SwitchingProvider<SketchARDatabaseHelper>(singletonCImpl, 14));
      // DAO, repository and helper are assigned in reverse dependency order (17, 16, 15); since
      // resolution is lazy, LeadersHelper's first get() still builds the repository and DAO first.
      this.provideChallengeLeaderDaoProvider = DoubleCheck.provider(new SwitchingProvider<ChallengeLeaderDao>(singletonCImpl, 17));
      this.provideLeadersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LeadersRepository>(singletonCImpl, 16));
      this.provideLeadersHelperProvider = DoubleCheck.provider(new SwitchingProvider<LeadersHelper>(singletonCImpl, 15));
      this.provideWebSocketApiProvider = DoubleCheck.provider(new SwitchingProvider<WebSocketApi>(singletonCImpl, 18));
      this.provideStarsHelperProvider = DoubleCheck.provider(new SwitchingProvider<StarsHelper>(singletonCImpl, 19));
      this.provideEventBusProvider = DoubleCheck.provider(new SwitchingProvider<DataUpdateEventBus>(singletonCImpl, 20));
      this.provideSketchARApiProvider = DoubleCheck.provider(new SwitchingProvider<SketchARApi>(singletonCImpl, 21));
      this.provideOpenProjectHelperProvider = DoubleCheck.provider(new SwitchingProvider<OpenProjectHelper>(singletonCImpl, 22));
      // After this line every provider field is non-null; a get() that ran before the constructor
      // finished would throw NullPointerException on a sibling field.
      this.provideSuggestedLessonHelperProvider = DoubleCheck.provider(new SwitchingProvider<SuggestedLessonHelper>(singletonCImpl, 23));
    }

    /**
     * Performs no assignments: the graph gives the SketcharApplication instance no members.
     */
    @Override
    public void injectSketcharApplication(SketcharApplication sketcharApplication) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Empty set: no module in this graph contributes a value for Hilt's fragment get-context
      // flag.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new retained-component builder per call, parented to this singleton component.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new service-component builder per call; the service's components get this same singleton
      // graph.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Builds application-wide bindings by id; it is always wrapped in DoubleCheck by initialize(),
     * so each case runs at most once per SingletonCImpl.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

      /**
       * Fixed per instance; picks the case in get().
       */
      private final int id;

      SwitchingProvider(
          gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Cases may call get() on other singleton providers, which resolves the dependencies
        // lazily and recursively; a dependency path leading back to a binding still being built
        // would recurse into its own DoubleCheck.
        switch (id) {
          case 0: // gartevo.sketchar.server.service.SketchARApiKotlin 
          // No arguments: this binding depends on nothing else in the graph.
          return (T) HiltDaggerBridge_ProvideSketchARApiKotlinFactory.provideSketchARApiKotlin();

          case 1: // gartevo.sketchar.navigation.NavigationActions 
          return (T) NavigationHiltModule_ProvideNavigationActionsFactory.provideNavigationActions();

          case 2: // gartevo.sketchar.main.banner.BannersAdaptyHelper 
          return (T) NavigationHiltModule_ProvideBannersAdaptyHelperFactory.provideBannersAdaptyHelper();

          case 3: // gartevo.sketchar.events.AnalyticsHelper 
          return (T) HiltDaggerBridge_ProvideAnalyticsHelperFactory.provideAnalyticsHelper();

          case 4: // gartevo.sketchar.navigation.helpers.PopupManagerHelper 
          // Worked trace of the first get() on id 4: the Context is taken from the module, then id
          // 3 analytics, id 5 streak and id 6 handler are built, then id 7 ContentResolver, which
          // first builds id 1 NavigationActions and id 8 PopupHelper. All are cached, so later
          // gets reuse them.
          return (T) HelpersModule_ProvidePopupManagerHelperFactory.providePopupManagerHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAnalyticsHelperProvider.get(), singletonCImpl.provideStreakHelperProvider.get(), singletonCImpl.provideMainHandlerProvider.get(), singletonCImpl.provideContentResolverProvider.get());

          case 5: // gartevo.sketchar.streak.StreakHelper 
          return (T) HiltDaggerBridge_ProvideStreakHelperFactory.provideStreakHelper();

          case 6: // android.os.Handler 
          return (T) HelpersModule_ProvideMainHandlerFactory.provideMainHandler();

          case 7: // gartevo.sketchar.navigation.ContentResolver 
          // ContentResolver needs NavigationActions and PopupHelper; it is in turn a dependency of
          // the popup-manager, upload, session, initialization and broadcast helpers, which all
          // receive this single instance.
          return (T) HelpersModule_ProvideContentResolverFactory.provideContentResolver(singletonCImpl.provideNavigationActionsProvider.get(), singletonCImpl.providePopupHelperProvider.get());

          case 8: // gartevo.sketchar.navigation.helpers.PopupHelper 
          return (T) HelpersModule_ProvidePopupHelperFactory.providePopupHelper();

          case 9: // gartevo.sketchar.navigation.helpers.UploadHelper 
          // UploadHelper combines the application Context, the Kotlin API singleton and the shared
          // ContentResolver.
          return (T) HelpersModule_ProvideUploadHelperFactory.provideUploadHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSketchARApiKotlinProvider.get(), singletonCImpl.provideContentResolverProvider.get());

          case 10: // gartevo.sketchar.navigation.helpers.SessionHelper 
          // SessionHelper shares the same main Handler (id 6) as PopupManagerHelper.
          return (T) HelpersModule_ProvideSessionHelperFactory.provideSessionHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideMainHandlerProvider.get(), singletonCImpl.provideContentResolverProvider.get());

          case 11: // gartevo.sketchar.navigation.helpers.InitializationHelper 
          // Resolving InitializationHelper may be what first creates the file manager (id 12) if
          // nothing else has asked for it yet.
          return (T) HelpersModule_ProvideInitializationHelperFactory.provideInitializationHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSketchARApiKotlinProvider.get(), singletonCImpl.provideFileManagerProvider.get(), singletonCImpl.provideContentResolverProvider.get());

          case 12: // gartevo.sketchar.base.file.SketchaARFileManager 
          return (T) HiltDaggerBridge_ProvideFileManagerFactory.provideFileManager();

          case 13: // gartevo.sketchar.navigation.helpers.BroadcastHelper 
          return (T) HelpersModule_ProvideBroadcastHelperFactory.provideBroadcastHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideContentResolverProvider.get());

          case 14: // gartevo.sketchar.base.table.SketchARDatabaseHelper 
          // The database helper needs the application Context; every view model and helper that
          // takes SketchARDatabaseHelper shares this one instance.
          return (T) HiltDaggerBridge_ProvideSketchARDatabaseHelperFactory.provideSketchARDatabaseHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 15: // gartevo.sketchar.leaders.LeadersHelper 
          // Builds LeadersRepository (id 16) first if needed, which in turn builds the Kotlin API
          // (id 0) and ChallengeLeaderDao (id 17).
          return (T) HiltViewModelsModule_ProvideLeadersHelperFactory.provideLeadersHelper(singletonCImpl.provideLeadersRepositoryProvider.get());

          case 16: // gartevo.sketchar.leaders.LeadersRepository 
          return (T) HiltViewModelsModule_ProvideLeadersRepositoryFactory.provideLeadersRepository(singletonCImpl.provideSketchARApiKotlinProvider.get(), singletonCImpl.provideChallengeLeaderDaoProvider.get());

          case 17: // gartevo.sketchar.contests.data.ChallengeLeaderDao 
          return (T) HiltViewModelsModule_ProvideChallengeLeaderDaoFactory.provideChallengeLeaderDao();

          case 18: // gartevo.sketchar.server.service.WebSocketApi 
          // WebSocketApi is built from the application Context; the Collab, CreateRoom and Hub
          // view models share this one instance.
          return (T) HiltDaggerBridge_ProvideWebSocketApiFactory.provideWebSocketApi(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 19: // gartevo.sketchar.profile.stars.StarsHelper 
          return (T) HiltDaggerBridge_ProvideStarsHelperFactory.provideStarsHelper();

          case 20: // gartevo.sketchar.events.DataUpdateEventBus 
          return (T) HiltDaggerBridge_ProvideEventBusFactory.provideEventBus();

          case 21: // gartevo.sketchar.server.service.SketchARApi 
          return (T) HiltDaggerBridge_ProvideSketchARApiFactory.provideSketchARApi();

          case 22: // gartevo.sketchar.projects.projects.OpenProjectHelper 
          // Four inputs: Context, analytics, database helper and file manager, each a shared
          // singleton.
          return (T) HiltViewModelsModule_ProvideOpenProjectHelperFactory.provideOpenProjectHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAnalyticsHelperProvider.get(), singletonCImpl.provideSketchARDatabaseHelperProvider.get(), singletonCImpl.provideFileManagerProvider.get());

          case 23: // gartevo.sketchar.hub.SuggestedLessonHelper 
          return (T) SuggestedLessonHelperHiltModule_ProvideSuggestedLessonHelperFactory.provideSuggestedLessonHelper();

          // Reached only for an id outside 0 to 23; AssertionError carries the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component that spans an activity's retained scope; it owns one ActivityRetainedLifecycle and
   * creates activity components that share it.
   */
  private static final class ActivityRetainedCImpl extends SketcharApplication_HiltComponents.ActivityRetainedC {
    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * DoubleCheck-wrapped, so every activity and view model under this retained component sees one
     * lifecycle object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(
        gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      // Must be set before initialize(), which captures singletonCImpl in the SwitchingProvider.
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Only binding at this level; activityRetainedCImpl is already this instance because field
      // initializers ran before the constructor body.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity built from here gets this retained component as its parent and so shares its
      // lifecycle.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call builds the lifecycle and later calls return the cached one.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Resolver for retained-scope bindings; only id 0 exists.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

      private final gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(
          gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
          gartevo.sketchar.application.DaggerSketcharApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Only case 0 is valid; the provider built in initialize() always uses it.
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle comes from Hilt's own module factory and takes no arguments from this
          // graph.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Throws AssertionError with the id if any other value reaches get().
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
