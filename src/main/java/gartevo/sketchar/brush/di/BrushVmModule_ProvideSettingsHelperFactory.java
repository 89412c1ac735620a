/*
 * Supplies a SettingsHelper that BrushVmModule assembles from three other brush helpers:
 * SaveLoadProjectHelper, SurfaceViewHelper and SchoolModeHelper. It sits high in the dependency
 * chain, because SurfaceViewHelper itself needs SaveLoadProjectHelper and SchoolModeHelper. With
 * Providers that do not reuse values, one get() here can therefore build several separate
 * SaveLoadProjectHelper instances. The factory holds only the module and the three Providers and
 * does no work until get() is called.
 */
package gartevo.sketchar.brush.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.SaveLoadProjectHelper;
import gartevo.sketchar.brush.helper.SchoolModeHelper;
import gartevo.sketchar.brush.helper.SettingsHelper;
import gartevo.sketchar.brush.helper.SurfaceViewHelper;

@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BrushVmModule_ProvideSettingsHelperFactory implements Factory<SettingsHelper> {
  private final BrushVmModule module;

  private final Provider<SaveLoadProjectHelper> saveLoadProjectHelperProvider;

  private final Provider<SurfaceViewHelper> surfaceViewHelperProvider;

  private final Provider<SchoolModeHelper> schoolModeHelperProvider;

  public BrushVmModule_ProvideSettingsHelperFactory(BrushVmModule module,
      Provider<SaveLoadProjectHelper> saveLoadProjectHelperProvider,
      Provider<SurfaceViewHelper> surfaceViewHelperProvider,
      Provider<SchoolModeHelper> schoolModeHelperProvider) {
    this.module = module;
    this.saveLoadProjectHelperProvider = saveLoadProjectHelperProvider;
    this.surfaceViewHelperProvider = surfaceViewHelperProvider;
    this.schoolModeHelperProvider = schoolModeHelperProvider;
  }

  @Override
  public SettingsHelper get() {
    // Resolves SaveLoadProjectHelper, then SurfaceViewHelper, then SchoolModeHelper, and passes
    // all three to the static method.
    return provideSettingsHelper(module, saveLoadProjectHelperProvider.get(), surfaceViewHelperProvider.get(), schoolModeHelperProvider.get());
  }

  public static BrushVmModule_ProvideSettingsHelperFactory create(BrushVmModule module,
      Provider<SaveLoadProjectHelper> saveLoadProjectHelperProvider,
      Provider<SurfaceViewHelper> surfaceViewHelperProvider,
      Provider<SchoolModeHelper> schoolModeHelperProvider) {
    return new BrushVmModule_ProvideSettingsHelperFactory(module, saveLoadProjectHelperProvider, surfaceViewHelperProvider, schoolModeHelperProvider);
  }

  // Can be called directly when the three helpers are already at hand, and still insists on a
  // non-null result from the module.
  public static SettingsHelper provideSettingsHelper(BrushVmModule instance,
      SaveLoadProjectHelper saveLoadProjectHelper, SurfaceViewHelper surfaceViewHelper,
      SchoolModeHelper schoolModeHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsHelper(saveLoadProjectHelper, surfaceViewHelper, schoolModeHelper));
  }
}
