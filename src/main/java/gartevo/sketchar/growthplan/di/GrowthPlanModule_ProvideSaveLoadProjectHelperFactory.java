/*
 * Produces the SaveLoadProjectHelperInterface for the growth plan graph from a ComponentActivity,
 * and leaves the choice of implementation to GrowthPlanModule.provideSaveLoadProjectHelper. The
 * constructor stores the activity provider, and get() reads it once per call.
 * GrowthPlanModule_ProvideSchoolModeHelperFactory asks for this same interface type.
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
public final class GrowthPlanModule_ProvideSaveLoadProjectHelperFactory implements Factory<SaveLoadProjectHelperInterface> {
  private final GrowthPlanModule module;

  // Holds a provider rather than an activity, so constructing this factory does not require an
  // activity yet.
  private final Provider<ComponentActivity> activityProvider;

  public GrowthPlanModule_ProvideSaveLoadProjectHelperFactory(GrowthPlanModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  // Every get() calls the module again and this class stores no result, so repeated calls may
  // yield distinct helpers unless the module returns a shared one.
  @Override
  public SaveLoadProjectHelperInterface get() {
    return provideSaveLoadProjectHelper(module, activityProvider.get());
  }

  public static GrowthPlanModule_ProvideSaveLoadProjectHelperFactory create(
      GrowthPlanModule module, Provider<ComponentActivity> activityProvider) {
    return new GrowthPlanModule_ProvideSaveLoadProjectHelperFactory(module, activityProvider);
  }

  // Returns the interface type. The null check throws instead of handing back a missing helper.
  public static SaveLoadProjectHelperInterface provideSaveLoadProjectHelper(
      GrowthPlanModule instance, ComponentActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideSaveLoadProjectHelper(activity));
  }
}
