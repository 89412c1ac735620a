/*
 * Builds a CollabComponent from an activity, an AppComponent and a Context, then uses it to fill
 * the dependencies of a ThemeSelectionActivity. The builder collects the three inputs, checks that
 * each is present and creates the modules. The component implementation then assembles each
 * dependency on demand by calling the static methods of the module factories directly. No
 * dependency is cached, so every inject call builds a new database helper, API object, view-model
 * factory and view model.
 */
package gartevo.sketchar.collab.di;

import android.content.Context;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import gartevo.sketchar.application.BaseBaseActivity_MembersInjector;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.di.AdaptyModule;
import gartevo.sketchar.di.AnalyticsModule;
import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.server.service.SketchARApiKotlin;
import gartevo.sketchar.themes.ThemeSelectionActivity;
import gartevo.sketchar.themes.ThemeSelectionActivity_MembersInjector;
import gartevo.sketchar.themes.ThemesViewModel;
import gartevo.sketchar.themes.ThemesViewModelFactory;
import gartevo.sketchar.themes.di.ThemesModule;
import gartevo.sketchar.themes.di.ThemesModule_ProvideFactory2Factory;
import gartevo.sketchar.themes.di.ThemesModule_ProvideViewModel2Factory;

@DaggerGenerated
public final class DaggerCollabComponent {
  private DaggerCollabComponent() {
  }

  /**
   * Returns a new builder on each call. The activity, appComponent and context must all be set
   * before build().
   */
  public static CollabComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each setter rejects null at once with a NullPointerException. Calling a setter twice keeps the
   * last value.
   */
  private static final class Builder implements CollabComponent.Builder {
    private ComponentActivity activity;

    private AppComponent appComponent;

    private Context context;

    @Override
    public CollabComponent.Builder activity(ComponentActivity componentActivity) {
      this.activity = Preconditions.checkNotNull(componentActivity);
      return this;
    }

    @Override
    public CollabComponent.Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public CollabComponent.Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    /**
     * Any required input left unset makes build throw an IllegalStateException naming the missing
     * type. The modules are created here with no-argument constructors, so callers never supply
     * them.
     */
    @Override
    public CollabComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(activity, ComponentActivity.class);
      Preconditions.checkBuilderRequirement(context, Context.class);
      return new CollabComponentImpl(new CollabsModule(), new AnalyticsModule(), new ThemesModule(), new AdaptyModule(), appComponent, activity, context);
    }
  }

  private static final class CollabComponentImpl implements CollabComponent {
    private final CollabComponentImpl collabComponentImpl = this;

    private final CollabsModule collabsModule;

    private final AppComponent appComponent;

    private final AnalyticsModule analyticsModule;

    private final Context context;

    private final ComponentActivity activity;

    private final AdaptyModule adaptyModule;

    private final ThemesModule themesModule;

    private CollabComponentImpl(CollabsModule collabsModuleParam,
        AnalyticsModule analyticsModuleParam, ThemesModule themesModuleParam,
        AdaptyModule adaptyModuleParam, AppComponent appComponentParam,
        ComponentActivity activityParam, Context contextParam) {
      this.collabsModule = collabsModuleParam;
      this.appComponent = appComponentParam;
      this.analyticsModule = analyticsModuleParam;
      this.context = contextParam;
      this.activity = activityParam;
      this.adaptyModule = adaptyModuleParam;
      this.themesModule = themesModuleParam;
    }

    @Override
    public void inject(ThemeSelectionActivity themeSelectionActivity) {
      injectThemeSelectionActivity(themeSelectionActivity);
    }

    /**
     * Built from the activity, not the Context field, and created again on every call.
     */
    private SketchARDatabaseHelper sketchARDatabaseHelper() {
      return CollabsModule_ProvideDBFactory.provideDB(collabsModule, activity);
    }

    private SketchARApiKotlin sketchARApiKotlin() {
      return CollabsModule_ProvideSketchARApiKotlinFactory.provideSketchARApiKotlin(collabsModule, appComponent);
    }

    /**
     * Each time the view-model factory is built, it gets a new database helper from
     * sketchARDatabaseHelper().
     */
    private ThemesViewModelFactory themesViewModelFactory() {
      return ThemesModule_ProvideFactory2Factory.provideFactory2(themesModule, sketchARDatabaseHelper());
    }

    private ThemesViewModel themesViewModel() {
      return ThemesModule_ProvideViewModel2Factory.provideViewModel2(themesModule, themesViewModelFactory(), activity);
    }

    /**
     * First sets the SketchARApiKotlin field declared on the base activity type, then the
     * activity's own view model. Each value comes from a fresh chain of calls, so one inject
     * builds one API object, one database helper, one factory and one view model.
     */
    private ThemeSelectionActivity injectThemeSelectionActivity(ThemeSelectionActivity instance) {
      BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlin());
      ThemeSelectionActivity_MembersInjector.injectViewModel(instance, themesViewModel());
      return instance;
    }
  }
}
