/*
 * Builds SettingsHelper objects for Dagger from three providers held in final fields. create only
 * wraps the providers; each get() pulls one value from each and forwards them to newInstance,
 * which calls the SettingsHelper constructor. Nothing is cached here, so every get() constructs a
 * new SettingsHelper.
 */
package gartevo.sketchar.brush.helper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsHelper_Factory implements Factory<SettingsHelper> {
  private final Provider<SaveLoadProjectHelperInterface> saveLoadProjectHelperProvider;

  private final Provider<SurfaceViewHelper> surfaceViewHelperProvider;

  private final Provider<SchoolModeHelper> schoolModeHelperProvider;

  public SettingsHelper_Factory(
      Provider<SaveLoadProjectHelperInterface> saveLoadProjectHelperProvider,
      Provider<SurfaceViewHelper> surfaceViewHelperProvider,
      Provider<SchoolModeHelper> schoolModeHelperProvider) {
    this.saveLoadProjectHelperProvider = saveLoadProjectHelperProvider;
    this.surfaceViewHelperProvider = surfaceViewHelperProvider;
    this.schoolModeHelperProvider = schoolModeHelperProvider;
  }

  @Override
  public SettingsHelper get() {
    // Providers are queried in constructor order (save/load helper, surface view, school mode); a
    // provider that throws stops construction before any SettingsHelper exists.
    return newInstance(
        saveLoadProjectHelperProvider.get(),
        surfaceViewHelperProvider.get(),
        schoolModeHelperProvider.get());
  }

  public static SettingsHelper_Factory create(
      Provider<SaveLoadProjectHelperInterface> saveLoadProjectHelperProvider,
      Provider<SurfaceViewHelper> surfaceViewHelperProvider,
      Provider<SchoolModeHelper> schoolModeHelperProvider) {
    return new SettingsHelper_Factory(
        saveLoadProjectHelperProvider, surfaceViewHelperProvider, schoolModeHelperProvider);
  }

  /**
   * Builds from ready values without any provider; the argument order has to match the
   * SettingsHelper constructor exactly.
   */
  public static SettingsHelper newInstance(
      SaveLoadProjectHelperInterface saveLoadProjectHelper,
      SurfaceViewHelper surfaceViewHelper,
      SchoolModeHelper schoolModeHelper) {
    return new SettingsHelper(saveLoadProjectHelper, surfaceViewHelper, schoolModeHelper);
  }
}
