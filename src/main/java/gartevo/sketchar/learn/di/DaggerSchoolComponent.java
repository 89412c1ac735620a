/*
 * Builds the objects the school screens need from three inputs given to a builder: an
 * AppComponent, a ComponentActivity and a Context. It then fills the fields of two fragments and
 * two activities. The builder rejects null the moment each input is set, and build() rejects any
 * input that was never set. Build() then passes the three inputs, plus new SchoolVmModule and
 * AnalyticsModule instances, to the implementation. Each dependency comes from a private getter
 * that calls a static SchoolVmModule_* or AnalyticsModule_* helper. Nothing is cached, so every
 * inject call rebuilds the whole chain: application, both APIs, analytics, database and
 * suggested-lesson helper feed the view-model factory, which feeds the view model.
 */
package gartevo.sketchar.learn.di;

import android.app.Application;
import android.content.Context;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import gartevo.sketchar.application.BaseBaseActivity_MembersInjector;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.di.AnalyticsModule;
import gartevo.sketchar.di.AnalyticsModule_ProvideAnalyticsHelperFactory;
import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.hub.SuggestedLessonHelper;
import gartevo.sketchar.learn.SchoolFragmentV2;
import gartevo.sketchar.learn.SchoolFragmentV2_MembersInjector;
import gartevo.sketchar.learn.SchoolSubCoursesActivity;
import gartevo.sketchar.learn.SchoolSubCoursesActivity_MembersInjector;
import gartevo.sketchar.learn.SchoolViewModel;
import gartevo.sketchar.learn.SchoolViewModelFactory;
import gartevo.sketchar.learn.templates.TemplatesActivity;
import gartevo.sketchar.learn.templates.TemplatesActivity_MembersInjector;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;
import gartevo.sketchar.themes.FavouriteThemesSelectionFragment;
import gartevo.sketchar.themes.FavouriteThemesSelectionFragment_MembersInjector;
import gartevo.sketchar.themes.ThemesViewModel;
import gartevo.sketchar.themes.ThemesViewModelFactory;

@DaggerGenerated
public final class DaggerSchoolComponent {
  private DaggerSchoolComponent() {
  }

  /**
   * Entry point. The returned builder must receive appComponent, activity and context, in any
   * order, before build() is called.
   */
  public static SchoolComponent.Builder builder() {
    return new SchoolComponentBuilder();
  }

  private static final class SchoolComponentBuilder implements SchoolComponent.Builder {
    private AppComponent appComponent;

    private ComponentActivity activity;

    private Context context;

    @Override
    public SchoolComponentBuilder appComponent(AppComponent appComponent) {
      // A null argument is rejected at once with a NullPointerException. A field that is still
      // null at build() therefore means its setter was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public SchoolComponentBuilder activity(ComponentActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public SchoolComponentBuilder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public SchoolComponent build() {
      // A missing input stops build() with an IllegalStateException that names the absent type.
      // The checks run in this order: AppComponent, ComponentActivity, Context.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(activity, ComponentActivity.class);
      Preconditions.checkBuilderRequirement(context, Context.class);
      // The modules are created here, so each built component owns its own SchoolVmModule and
      // AnalyticsModule. Calling build() a second time on the same builder creates new ones.
      return new SchoolComponentImpl(new SchoolVmModule(), new AnalyticsModule(), appComponent, activity, context);
    }
  }

  /**
   * Holds only the inputs and the module instances. Every object it hands out is computed per
   * request by the getters below.
   */
  private static final class SchoolComponentImpl implements SchoolComponent {
    private final AnalyticsModule analyticsModule;

    private final Context context;

    private final SchoolVmModule schoolVmModule;

    private final SchoolComponentImpl self = this;

    private final AppComponent appComponent;

    private final ComponentActivity activity;

    private SchoolComponentImpl(SchoolVmModule schoolVmModuleParam,
        AnalyticsModule analyticsModuleParam, AppComponent appComponentParam,
        ComponentActivity activityParam, Context contextParam) {
      this.analyticsModule = analyticsModuleParam;
      this.context = contextParam;
      this.schoolVmModule = schoolVmModuleParam;
      this.appComponent = appComponentParam;
      this.activity = activityParam;


    }

    /**
     * Each public inject overload only forwards to the matching private injector, which sets that
     * class's fields in a fixed order.
     */
    @Override
    public void inject(SchoolFragmentV2 fragment) {
      injectSchoolFragmentV2(fragment);
    }

    @Override
    public void inject(SchoolSubCoursesActivity activity) {
      injectSchoolSubCoursesActivity(activity);
    }

    @Override
    public void inject(TemplatesActivity activity) {
      injectTemplatesActivity(activity);
    }

    @Override
    public void inject(FavouriteThemesSelectionFragment fragment) {
      injectFavouriteThemesSelectionFragment(fragment);
    }

    /**
     * This view model is exposed on the component and is also used by three injectors, so outside
     * callers get one built by the same chain as the injected ones.
     */
    @Override
    public SchoolViewModel provideViewModel() {
      // Each call builds a new SchoolViewModelFactory and passes it, together with the activity,
      // to the module, which decides how the view model is obtained.
      return SchoolVmModule_ProvideViewModelFactory.provideViewModel(schoolVmModule, getSchoolViewModelFactory(), activity);
    }

    private AnalyticsHelper getAnalyticsHelper() {
      // Uses the Context input, not the activity. The Application and database lookups use the
      // activity instead.
      return AnalyticsModule_ProvideAnalyticsHelperFactory.provideAnalyticsHelper(analyticsModule, context);
    }

    private Application getApplication() {
      // The Application is derived by the module from the activity input, not from the Context
      // input.
      return SchoolVmModule_ProvideApplicationFactory.provideApplication(schoolVmModule, activity);
    }

    private FavouriteThemesSelectionFragment injectFavouriteThemesSelectionFragment(
        FavouriteThemesSelectionFragment instance) {
      // Sets the themes view model first, then the suggested-lesson helper. The themes factory
      // behind the view model needs the Application and the database, and both are fetched again
      // for this call.
      FavouriteThemesSelectionFragment_MembersInjector.injectViewModel(instance, getThemesViewModel());
      FavouriteThemesSelectionFragment_MembersInjector.injectSuggestedLessonHelper(instance, getSuggestedLessonHelper());
      return instance;
    }

    private SchoolFragmentV2 injectSchoolFragmentV2(SchoolFragmentV2 instance) {
      // One call reaches getSketchARApiKotlin twice: once inside the view-model factory chain and
      // once for the Kotlin API field two lines below. Each is a separate module call.
      SchoolFragmentV2_MembersInjector.injectViewModel(instance, provideViewModel());
      SchoolFragmentV2_MembersInjector.injectAnalyticsHelper(instance, getAnalyticsHelper());
      SchoolFragmentV2_MembersInjector.injectSketchARApiKotlin(instance, getSketchARApiKotlin());
      return instance;
    }

    private SchoolSubCoursesActivity injectSchoolSubCoursesActivity(SchoolSubCoursesActivity instance) {
      // The base-class API field is filled before the subclass's view model, the same order used
      // for TemplatesActivity below.
      BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, getSketchARApiKotlin());
      SchoolSubCoursesActivity_MembersInjector.injectViewModel(instance, provideViewModel());
      return instance;
    }

    private TemplatesActivity injectTemplatesActivity(TemplatesActivity instance) {
      BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, getSketchARApiKotlin());
      TemplatesActivity_MembersInjector.injectViewModel(instance, provideViewModel());
      return instance;
    }

    private SchoolViewModelFactory getSchoolViewModelFactory() {
      // The argument order must match SchoolVmModule.provideFactory: application, API, Kotlin API,
      // analytics, database, suggested-lesson helper. Each one is produced anew for this call.
      return SchoolVmModule_ProvideFactoryFactory.provideFactory(schoolVmModule, getApplication(), getSketchARApi(), getSketchARApiKotlin(), getAnalyticsHelper(), getSketchARDatabaseHelper(), getSuggestedLessonHelper());
    }

    private SketchARApi getSketchARApi() {
      return SchoolVmModule_ProvideSketchARApiFactory.provideSketchARApi(schoolVmModule, appComponent);
    }

    private SketchARApiKotlin getSketchARApiKotlin() {
      return SchoolVmModule_ProvideSketchARApiKotlinFactory.provideSketchARApiKotlin(schoolVmModule, appComponent);
    }

    private SketchARDatabaseHelper getSketchARDatabaseHelper() {
      // The database helper is derived from the activity input, so it is tied to the activity the
      // component was built with.
      return SchoolVmModule_ProvideDBFactory.provideDB(schoolVmModule, activity);
    }

    private SuggestedLessonHelper getSuggestedLessonHelper() {
      return SchoolVmModule_ProvideSuggestedHelperFactory.provideSuggestedHelper(schoolVmModule, appComponent);
    }

    private ThemesViewModel getThemesViewModel() {
      return SchoolVmModule_ProvideViewModel2Factory.provideViewModel2(schoolVmModule, getThemesViewModelFactory(), activity);
    }

    private ThemesViewModelFactory getThemesViewModelFactory() {
      // Needs only the Application and the database, fewer inputs than SchoolViewModelFactory
      // takes.
      return SchoolVmModule_ProvideFactory2Factory.provideFactory2(schoolVmModule, getApplication(), getSketchARDatabaseHelper());
    }
  }
}
