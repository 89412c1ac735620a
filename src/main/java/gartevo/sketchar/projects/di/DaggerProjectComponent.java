/*
 * Builds the object graph for the projects screen from an AppComponent, a ViewModelStoreOwner and
 * a ComponentActivity. The Builder collects these three inputs. build then checks them and creates
 * ProjectComponentImpl, which wires the factories of one new ProjectsModule into per-component
 * cached providers. inject then reads the view model and the API client from those cached
 * providers into a ProjectsActivity. Because every module binding is wrapped once, each component
 * instance creates each dependency at most once and shares it among all of its consumers.
 */
package gartevo.sketchar.projects.di;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.base.file.MediaFileManager;
import gartevo.sketchar.projects.ProjectsActivity;
import gartevo.sketchar.projects.ProjectsActivity_MembersInjector;
import gartevo.sketchar.projects.ProjectsViewModel;
import gartevo.sketchar.projects.ProjectsViewModelFactory;
import gartevo.sketchar.projects.projects.OpenProjectHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
public final class DaggerProjectComponent {
  private DaggerProjectComponent() {
  }

  /**
   * Each call returns a new, empty Builder, so builders are never shared between components.
   */
  public static ProjectComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements ProjectComponent.Builder {
    private AppComponent appComponent;

    private ViewModelStoreOwner viewModelOwner;

    private ComponentActivity activity;

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // Throws NullPointerException at once if given null. Calling a setter again simply replaces
      // the earlier value.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder viewModelOwner(ViewModelStoreOwner viewModelOwner) {
      this.viewModelOwner = Preconditions.checkNotNull(viewModelOwner);
      return this;
    }

    @Override
    public Builder activity(ComponentActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ProjectComponent build() {
      // Any input that was never set makes build throw IllegalStateException naming the missing
      // type, before any provider is created.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(viewModelOwner, ViewModelStoreOwner.class);
      Preconditions.checkBuilderRequirement(activity, ComponentActivity.class);
      // A new ProjectsModule is made for every component and then shared by all of its factories.
      return new ProjectComponentImpl(new ProjectsModule(), appComponent, viewModelOwner, activity);
    }
  }

  /**
   * Holds one cached provider per binding. They are all assigned once in initialize and then only
   * read.
   */
  private static final class ProjectComponentImpl implements ProjectComponent {
    private final ProjectComponentImpl projectComponentImpl = this;

    private Provider<AppComponent> appComponentProvider;

    private Provider<AnalyticsHelper> provideAnalyticsProvider;

    private Provider<ComponentActivity> activityProvider;

    private Provider<SketchARDatabaseHelper> provideDbProvider;

    private Provider<MediaFileManager> provideFileManagerProvider;

    private Provider<SketchARApiKotlin> provideSketchARApiKotlinProvider;

    private Provider<OpenProjectHelper> provideOpenProjectHelperProvider;

    private Provider<ProjectsViewModelFactory> provideProjectsViewModelFactoryProvider;

    private Provider<ViewModelStoreOwner> viewModelOwnerProvider;

    private Provider<ProjectsViewModel> provideProjectsViewModelProvider;

    private ProjectComponentImpl(ProjectsModule projectsModuleParam, AppComponent appComponentParam,
        ViewModelStoreOwner viewModelOwnerParam, ComponentActivity activityParam) {
      initialize(projectsModuleParam, appComponentParam, viewModelOwnerParam, activityParam);

    }

    /**
     * Factories capture the provider references they are given at creation time. For this reason
     * each provider field must be assigned before any factory that uses it is built. Passing a
     * field that is still null would fail later, on get.
     */
    private void initialize(final ProjectsModule projectsModuleParam,
        final AppComponent appComponentParam, final ViewModelStoreOwner viewModelOwnerParam,
        final ComponentActivity activityParam) {
      // InstanceFactory simply hands back the supplied object. The activity and AppComponent
      // providers are set first because the module factories below depend on them.
      this.activityProvider = InstanceFactory.create(activityParam);
      this.appComponentProvider = InstanceFactory.create(appComponentParam);
      // DoubleCheck computes the value on the first get and returns the same object afterwards.
      // For example, the open-project helper and the view model factory both receive this one
      // AnalyticsHelper.
      this.provideAnalyticsProvider = DoubleCheck.provider(ProjectsModule_ProvideAnalyticsFactory.create(projectsModuleParam, appComponentProvider));
      this.provideSketchARApiKotlinProvider = DoubleCheck.provider(ProjectsModule_ProvideSketchARApiKotlinFactory.create(projectsModuleParam, appComponentProvider));
      // The database helper comes from the activity, not from AppComponent, so its provider needs
      // activityProvider to be assigned already.
      this.provideDbProvider = DoubleCheck.provider(ProjectsModule_ProvideDbFactory.create(projectsModuleParam, activityProvider));
      this.provideFileManagerProvider = DoubleCheck.provider(ProjectsModule_ProvideFileManagerFactory.create(projectsModuleParam, appComponentProvider));
      // Needs the analytics, database and file manager providers, so it must come after all three
      // of them.
      this.provideOpenProjectHelperProvider = DoubleCheck.provider(ProjectsModule_ProvideOpenProjectHelperFactory.create(projectsModuleParam, activityProvider, provideAnalyticsProvider, provideDbProvider, provideFileManagerProvider));
      // The last of its seven inputs is the cached open-project helper, so the factory and the
      // view model factory receive the same helper instance.
      this.provideProjectsViewModelFactoryProvider = DoubleCheck.provider(ProjectsModule_ProvideProjectsViewModelFactoryFactory.create(projectsModuleParam, activityProvider, provideAnalyticsProvider, provideSketchARApiKotlinProvider, provideDbProvider, provideFileManagerProvider, provideOpenProjectHelperProvider));
      this.viewModelOwnerProvider = InstanceFactory.create(viewModelOwnerParam);
      // Built last, because it needs both the view model factory provider and the owner provider
      // from the line above.
      this.provideProjectsViewModelProvider = DoubleCheck.provider(ProjectsModule_ProvideProjectsViewModelFactory.create(projectsModuleParam, provideProjectsViewModelFactoryProvider, viewModelOwnerProvider));
    }

    @Override
    public void inject(ProjectsActivity activity) {
      injectProjectsActivity(activity);
    }

    /**
     * Both values come from cached providers. The API client given to the activity is therefore
     * the same instance that was passed to the view model factory.
     */
    private ProjectsActivity injectProjectsActivity(ProjectsActivity instance) {
      ProjectsActivity_MembersInjector.injectViewModel(instance, provideProjectsViewModelProvider.get());
      ProjectsActivity_MembersInjector.injectSketchARApiKotlin(instance, provideSketchARApiKotlinProvider.get());
      return instance;
    }
  }
}
