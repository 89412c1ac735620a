/*
 * Builds the school screen's object graph from an AppComponent and a ComponentActivity, then uses
 * it to give SchoolFragmentV2 or TemplatesActivity a SchoolViewModel. Callers get a builder, set
 * both inputs and call build. The resulting component keeps the two inputs plus one SchoolVmModule
 * and reaches the module's provider methods through the static helpers of the
 * SchoolVmModule_*Factory classes. Nothing is cached. Each inject call obtains the application,
 * both API clients, analytics and the database, builds a new SchoolViewModelFactory from them, and
 * passes that factory with the activity to the module to get the view model.
 */
package gartevo.sketchar.school.di;

import android.app.Application;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.school.SchoolFragmentV2;
import gartevo.sketchar.school.SchoolFragmentV2_MembersInjector;
import gartevo.sketchar.school.SchoolViewModel;
import gartevo.sketchar.school.SchoolViewModelFactory;
import gartevo.sketchar.school.TemplatesActivity;
import gartevo.sketchar.school.TemplatesActivity_MembersInjector;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
public final class DaggerSchoolComponent {
  /**
   * The constructor is private, so the class serves only as the holder of the static builder()
   * entry point.
   */
  private DaggerSchoolComponent() {
  }

  /**
   * Each call returns a new builder with neither input set.
   */
  public static SchoolComponent.Builder builder() {
    return new SchoolComponentBuilder();
  }

  private static final class SchoolComponentBuilder implements SchoolComponent.Builder {
    private AppComponent appComponent;

    private ComponentActivity activity;

    @Override
    public SchoolComponentBuilder activity(ComponentActivity activity) {
      // A null activity is rejected here with a NullPointerException, so the fault shows at the
      // setter rather than later in build.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public SchoolComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public SchoolComponent build() {
      // Both inputs are required. If either setter was never called, build throws an
      // IllegalStateException naming the missing type, and the order in which the setters were
      // called does not matter.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(activity, ComponentActivity.class);
      // Each build creates its own SchoolVmModule, so two components never share a module
      // instance.
      return new SchoolComponentImpl(new SchoolVmModule(), appComponent, activity);
    }
  }

  private static final class SchoolComponentImpl implements SchoolComponent {
    private final SchoolVmModule schoolVmModule;

    private final ComponentActivity activity;

    private final AppComponent appComponent;

    private final SchoolComponentImpl self = this;

    private SchoolComponentImpl(SchoolVmModule schoolVmModuleParam,
        AppComponent appComponentParam, ComponentActivity activityParam) {
      this.schoolVmModule = schoolVmModuleParam;
      this.activity = activityParam;
      this.appComponent = appComponentParam;
    }

    /**
     * This helper and the ones below call the module method again on every use and store nothing,
     * so two inject calls build two separate factories and dependency sets.
     */
    private AnalyticsHelper analytics() {
      return SchoolVmModule_ProvideAnalyticsFactory.provideAnalytics(schoolVmModule, appComponent);
    }

    private Application application() {
      return SchoolVmModule_ProvideApplicationFactory.provideApplication(schoolVmModule, activity);
    }

    private SchoolFragmentV2 injectSchoolFragment(SchoolFragmentV2 instance) {
      // viewModel() runs the whole chain anew for this fragment; the fragment is changed in place.
      SchoolFragmentV2_MembersInjector.injectViewModel(instance, viewModel());
      return instance;
    }

    private TemplatesActivity injectTemplatesActivity(TemplatesActivity instance) {
      TemplatesActivity_MembersInjector.injectViewModel(instance, viewModel());
      return instance;
    }

    private SchoolViewModel viewModel() {
      return SchoolVmModule_ProvideViewModelFactory.provideViewModel(schoolVmModule, viewModelFactory(), activity);
    }

    private SchoolViewModelFactory viewModelFactory() {
      // Java evaluates arguments left to right, so each call obtains the application, SketchARApi,
      // SketchARApiKotlin, analytics and database in that order.
      return SchoolVmModule_ProvideFactoryFactory.provideFactory(schoolVmModule, application(), sketchARApi(), sketchARApiKotlin(), analytics(), database());
    }

    private SketchARApi sketchARApi() {
      return SchoolVmModule_ProvideSketchARApiFactory.provideSketchARApi(schoolVmModule, appComponent);
    }

    private SketchARApiKotlin sketchARApiKotlin() {
      return SchoolVmModule_ProvideSketchARApiKotlinFactory.provideSketchARApiKotlin(schoolVmModule, appComponent);
    }

    private SketchARDatabaseHelper database() {
      return SchoolVmModule_ProvideDBFactory.provideDB(schoolVmModule, activity);
    }

    @Override
    public void inject(SchoolFragmentV2 fragment) {
      // The injected instance is the one passed in, and the returned reference is not needed.
      injectSchoolFragment(fragment);
    }

    @Override
    public void inject(TemplatesActivity templatesActivity) {
      // It gets the same kind of view model as the fragment, built through its own call to
      // viewModel().
      injectTemplatesActivity(templatesActivity);
    }
  }
}
