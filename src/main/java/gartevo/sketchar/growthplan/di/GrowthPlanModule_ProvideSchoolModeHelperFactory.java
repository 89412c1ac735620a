/*
 * Creates a SchoolModeHelper from an activity and a SaveLoadProjectHelperInterface by calling
 * GrowthPlanModule.provideSchoolModeHelper. The second dependency has the type that
 * GrowthPlanModule_ProvideSaveLoadProjectHelperFactory produces, so building a school mode helper
 * may also build a save/load helper through its provider. Both providers stay unresolved until
 * get(), which reads each one once per call and passes the activity first, then the loader.
 */
package gartevo.sketchar.growthplan.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.SaveLoadProjectHelperInterface;
import gartevo.sketchar.brush.helper.SchoolModeHelper;

@ScopeMetadata("gartevo.sketchar.growthplan.di.GrowthPlanScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings(
    value = {
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava",
      "cast",
      "deprecation",
      "nullness:initialization.field.uninitialized"
    }
)
public final class GrowthPlanModule_ProvideSchoolModeHelperFactory implements Factory<SchoolModeHelper> {
  private final GrowthPlanModule module;

  private final Provider<ComponentActivity> activityProvider;

  // The name speaks of loading, but the type is the full save/load interface; the module receives
  // it as loadProjectHelper.
  private final Provider<SaveLoadProjectHelperInterface> loadProjectHelperProvider;

  public GrowthPlanModule_ProvideSchoolModeHelperFactory(GrowthPlanModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<SaveLoadProjectHelperInterface> loadProjectHelperProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.loadProjectHelperProvider = loadProjectHelperProvider;
  }

  // The activity is fetched before the loader helper, so if activityProvider fails,
  // loadProjectHelperProvider is never touched.
  @Override
  public SchoolModeHelper get() {
    return provideSchoolModeHelper(module, activityProvider.get(), loadProjectHelperProvider.get());
  }

  public static GrowthPlanModule_ProvideSchoolModeHelperFactory create(GrowthPlanModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<SaveLoadProjectHelperInterface> loadProjectHelperProvider) {
    return new GrowthPlanModule_ProvideSchoolModeHelperFactory(module, activityProvider, loadProjectHelperProvider);
  }

  // Rejects a null result from the module with a NullPointerException.
  public static SchoolModeHelper provideSchoolModeHelper(GrowthPlanModule instance,
      ComponentActivity activity, SaveLoadProjectHelperInterface loadProjectHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideSchoolModeHelper(activity, loadProjectHelper));
  }
}
