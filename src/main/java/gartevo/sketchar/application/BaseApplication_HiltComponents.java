/*
 * Defines the app's Hilt component tree as nested abstract classes. SingletonC is the root Dagger
 * component, and each other class is a subcomponent tied to a narrower Android lifecycle: retained
 * activity, activity, view model, fragment, view or service. Each component lists the modules
 * whose bindings it owns and the entry-point interfaces it implements, which is how Hilt's
 * component managers reach the builder for the next component down. A view model's name is
 * contributed to the key set through its KeyModule in ActivityRetainedC, while its binding comes
 * through its BindsModule in ViewModelC, so a Hilt view model needs an entry in both lists.
 */
package gartevo.sketchar.application;

import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Set;

import javax.inject.Singleton;

import gartevo.sketchar.collab.CollabTabViewModel_HiltModules;
import gartevo.sketchar.contests.ContestTabViewModel_HiltModules;
import gartevo.sketchar.di.HiltDaggerBridge;
import gartevo.sketchar.di.HiltViewModelsModule;
import gartevo.sketchar.di.SuggestedLessonHelperHiltModule;
import gartevo.sketchar.explorev3.ExploreViewModel_HiltModules;
import gartevo.sketchar.hints.streak.StreakViewModel_HiltModules;
import gartevo.sketchar.hub.HubViewModel_HiltModules;
import gartevo.sketchar.learn.SchoolViewModel_HiltModules;
import gartevo.sketchar.navigation.HubActivityV2_GeneratedInjector;
import gartevo.sketchar.navigation.di.AppComponentHiltModule;
import gartevo.sketchar.navigation.di.HelpersModule;
import gartevo.sketchar.navigation.di.NavigationHiltModule;

public final class BaseApplication_HiltComponents {
  /**
   * Keeps the class from being instantiated; it only serves as a namespace for the nested
   * component types.
   */
  private BaseApplication_HiltComponents() {
  }

  /**
   * Subcomponent for views hosted inside a fragment, with no modules of its own; FragmentC hands
   * out its builder through ViewWithFragmentComponentBuilderEntryPoint.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
  }

  /**
   * Fragment-level subcomponent; FragmentEntryPoint lets a fragment reach Hilt's default
   * view-model factories, and its only module is the empty FragmentEmptyModule.
   */
  @Subcomponent(
      modules = BaseApplication_HiltComponents.FragmentEmptyModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
  }

  /**
   * View-level subcomponent without modules; ActivityC implements ViewComponentBuilderEntryPoint,
   * so views attached directly to an activity are built from there.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
  }

  /**
   * Subcomponent built for each view model. Each BindsModule puts one view model into the map
   * under its class name, and ViewModelFactoriesEntryPoint lets HiltViewModelFactory read that
   * map. Adding a view model means adding its BindsModule here and its KeyModule to
   * ActivityRetainedC.
   */
  @Subcomponent(
      modules = {
          CollabTabViewModel_HiltModules.BindsModule.class,
          ContestTabViewModel_HiltModules.BindsModule.class,
          ExploreViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HubViewModel_HiltModules.BindsModule.class,
          SchoolViewModel_HiltModules.BindsModule.class,
          StreakViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
  }

  /**
   * Activity-level subcomponent. It also extends HubActivityV2_GeneratedInjector, so injection of
   * HubActivityV2 is served by this component, and it hands fragment and view builders to the
   * component managers.
   */
  @Subcomponent(
      modules = {
          BaseApplication_HiltComponents.ActivityEmptyModule.class,
          BaseApplication_HiltComponents.ActivityEmptyModuleTwo.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, HubActivityV2_GeneratedInjector {
    // Returns the view-model class names gathered from the KeyModule contributions in
    // ActivityRetainedC; the activity uses this set to decide which view models to create through
    // Hilt.
    @Override
    @HiltViewModelMap.KeySet
    public abstract Set<String> getViewModelKeys();

    // Builder for ViewModelC, used when one of the keyed view models is requested.
    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();
  }

  /**
   * Subcomponent that survives an activity's configuration changes. It holds the KeyModule
   * contributions that form the view-model key set, and it exposes the ActivityC builder and its
   * own lifecycle through its entry points.
   */
  @Subcomponent(
      modules = {
          BaseApplication_HiltComponents.ActivityRetainedEmptyModuleOne.class,
          BaseApplication_HiltComponents.ActivityRetainedEmptyModuleTwo.class,
          CollabTabViewModel_HiltModules.KeyModule.class,
          ContestTabViewModel_HiltModules.KeyModule.class,
          ExploreViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HubViewModel_HiltModules.KeyModule.class,
          SchoolViewModel_HiltModules.KeyModule.class,
          StreakViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
  }

  /**
   * Service-level subcomponent with no modules of its own, reached from SingletonC through
   * ServiceComponentBuilderEntryPoint.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
  }

  /**
   * Root component, one per application. ApplicationContextModule supplies the application context
   * and the app modules supply process-wide bindings. Extending BaseApplication_GeneratedInjector
   * gives it the method that injects BaseApplication, and its builder entry points let
   * activity-retained and service components be created from it.
   */
  @Component(
      modules = {
          AppComponentHiltModule.class,
          ApplicationContextModule.class,
          BaseApplication_HiltComponents.SingletonEmptyModuleOne.class,
          BaseApplication_HiltComponents.SingletonEmptyModuleTwo.class,
          HelpersModule.class,
          HiltDaggerBridge.class,
          HiltViewModelsModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NavigationHiltModule.class,
          SuggestedLessonHelperHiltModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, BaseApplication_GeneratedInjector {
  }

  /**
   * These empty module interfaces add no bindings; they only fill the module lists of the
   * components above.
   */
  interface FragmentEmptyModule {
  }

  interface ActivityEmptyModule {
  }

  interface ActivityEmptyModuleTwo {
  }

  interface ActivityRetainedEmptyModuleTwo {
  }

  interface ActivityRetainedEmptyModuleOne {
  }

  interface SingletonEmptyModuleOne {
  }

  interface SingletonEmptyModuleTwo {
  }
}
