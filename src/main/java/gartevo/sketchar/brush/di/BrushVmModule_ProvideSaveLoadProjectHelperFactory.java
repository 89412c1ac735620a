/*
 * Supplies a SaveLoadProjectHelper built by BrushVmModule from four inputs: the hosting
 * ComponentActivity, a GrowthPlanCodeHelper, a SketchaARFileManager and a SaveProjectHelper. Each
 * input is held as a Provider in a final field. get() resolves all four and hands them to the
 * static provideSaveLoadProjectHelper, which calls the module method and rejects a null result.
 * The constructor and create() wire the factory the same way. The static method can also be called
 * directly with objects already at hand, with no Providers involved.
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
import gartevo.sketchar.file.SketchaARFileManager;
import gartevo.sketchar.growthplan.GrowthPlanCodeHelper;
import gartevo.sketchar.projects.projects.SaveProjectHelper;

/**
 * The scope is only recorded as metadata. get() below calls the module every time, so any
 * single-instance behaviour for BrushScope has to come from the code that wraps this factory.
 */
@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BrushVmModule_ProvideSaveLoadProjectHelperFactory implements Factory<SaveLoadProjectHelper> {
  // Module instance whose provideSaveLoadProjectHelper does the actual construction; the same
  // module is reused on every get() call.
  private final BrushVmModule module;

  private final Provider<ComponentActivity> activityProvider;

  private final Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider;

  private final Provider<SketchaARFileManager> sketchaARFileManagerProvider;

  private final Provider<SaveProjectHelper> saveProjectHelperProvider;

  // Only stores the Providers and calls none of them, so no dependency is created until get()
  // runs.
  public BrushVmModule_ProvideSaveLoadProjectHelperFactory(BrushVmModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider,
      Provider<SaveProjectHelper> saveProjectHelperProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.growthPlanCodeHelperProvider = growthPlanCodeHelperProvider;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
    this.saveProjectHelperProvider = saveProjectHelperProvider;
  }

  @Override
  public SaveLoadProjectHelper get() {
    // Java evaluates arguments left to right, so the activity is resolved first and the
    // SaveProjectHelper last. If one Provider throws, the later ones are never asked.
    return provideSaveLoadProjectHelper(module, activityProvider.get(), growthPlanCodeHelperProvider.get(), sketchaARFileManagerProvider.get(), saveProjectHelperProvider.get());
  }

  public static BrushVmModule_ProvideSaveLoadProjectHelperFactory create(BrushVmModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider,
      Provider<SaveProjectHelper> saveProjectHelperProvider) {
    return new BrushVmModule_ProvideSaveLoadProjectHelperFactory(module, activityProvider, growthPlanCodeHelperProvider, sketchaARFileManagerProvider, saveProjectHelperProvider);
  }

  // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
  // helper is never handed out.
  public static SaveLoadProjectHelper provideSaveLoadProjectHelper(BrushVmModule instance,
      ComponentActivity activity, GrowthPlanCodeHelper growthPlanCodeHelper,
      SketchaARFileManager sketchaARFileManager, SaveProjectHelper saveProjectHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideSaveLoadProjectHelper(activity, growthPlanCodeHelper, sketchaARFileManager, saveProjectHelper));
  }
}
