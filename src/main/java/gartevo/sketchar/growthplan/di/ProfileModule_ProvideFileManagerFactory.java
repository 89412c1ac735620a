/*
 * Supplies a MediaFileManager for ProfileScope by passing an AppComponent, fetched on every get(),
 * to ProfileModule.provideFileManager. No instance is kept here, so repeated get() calls rerun the
 * module method each time.
 */
package gartevo.sketchar.growthplan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.base.file.MediaFileManager;

@ScopeMetadata("gartevo.sketchar.growthplan.di.ProfileScope")
@QualifierMetadata
@DaggerGenerated
public final class ProfileModule_ProvideFileManagerFactory implements Factory<MediaFileManager> {
  private final ProfileModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ProfileModule_ProvideFileManagerFactory(ProfileModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public MediaFileManager get() {
    return provideFileManager(module, appComponentProvider.get());
  }

  public static ProfileModule_ProvideFileManagerFactory create(ProfileModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ProfileModule_ProvideFileManagerFactory(module, appComponentProvider);
  }

  /**
   * Static build step usable without provider objects; a null from the module method triggers a
   * NullPointerException in checkNotNullFromProvides.
   */
  public static MediaFileManager provideFileManager(ProfileModule instance,
      AppComponent appComponent) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileManager(appComponent));
  }
}
