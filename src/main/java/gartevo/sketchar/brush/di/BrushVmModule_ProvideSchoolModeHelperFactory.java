/*
 * Supplies a SchoolModeHelper built by BrushVmModule from the hosting activity and a
 * SaveLoadProjectHelper. Because it depends on SaveLoadProjectHelper, each get() can also set off
 * that helper's own chain (activity, GrowthPlanCodeHelper, file manager, SaveProjectHelper),
 * unless the Provider passed in reuses a value.
 */
package gartevo.sketchar.brush.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.SaveLoadProjectHelper;
import gartevo.sketchar.brush.helper.SchoolModeHelper;

@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BrushVmModule_ProvideSchoolModeHelperFactory implements Factory<SchoolModeHelper> {
  private final BrushVmModule module;

  private final Provider<ComponentActivity> activityProvider;

  // Named loadProjectHelper but typed SaveLoadProjectHelper, the same type the other factories
  // here call saveLoadProjectHelper.
  private final Provider<SaveLoadProjectHelper> loadProjectHelperProvider;

  public BrushVmModule_ProvideSchoolModeHelperFactory(BrushVmModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<SaveLoadProjectHelper> loadProjectHelperProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.loadProjectHelperProvider = loadProjectHelperProvider;
  }

  @Override
  public SchoolModeHelper get() {
    // The activity is resolved before the SaveLoadProjectHelper because Java evaluates arguments
    // left to right.
    return provideSchoolModeHelper(module, activityProvider.get(), loadProjectHelperProvider.get());
  }

  public static BrushVmModule_ProvideSchoolModeHelperFactory create(BrushVmModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<SaveLoadProjectHelper> loadProjectHelperProvider) {
    return new BrushVmModule_ProvideSchoolModeHelperFactory(module, activityProvider, loadProjectHelperProvider);
  }

  public static SchoolModeHelper provideSchoolModeHelper(BrushVmModule instance,
      ComponentActivity activity, SaveLoadProjectHelper loadProjectHelper) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSchoolModeHelper(activity, loadProjectHelper));
  }
}
