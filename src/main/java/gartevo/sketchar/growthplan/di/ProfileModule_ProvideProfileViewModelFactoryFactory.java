/*
 * Builds a ProfileViewModelFactory for the profile scope. It takes one value from each of eight
 * providers and passes them, with the ProfileModule instance, to the module's
 * provideProfileViewModelFactory. get() resolves every provider again on each call and keeps no
 * copy of the result. The constructor and create only store references, so no provider runs until
 * get() is called.
 */
package gartevo.sketchar.growthplan.di;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.base.file.MediaFileManager;
import gartevo.sketchar.profile.ProfileViewModelFactory;
import gartevo.sketchar.profile.stars.StarsHelper;
import gartevo.sketchar.projects.projects.OpenProjectHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("gartevo.sketchar.growthplan.di.ProfileScope")
public final class ProfileModule_ProvideProfileViewModelFactoryFactory implements Factory<ProfileViewModelFactory> {
  /**
   * Module whose provideProfileViewModelFactory does the real construction; it is kept so that
   * each get() call can go back to it.
   */
  private final ProfileModule module;

  private final Provider<ComponentActivity> activityProvider;

  private final Provider<Bundle> argsProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<SketchARDatabaseHelper> dbProvider;

  private final Provider<MediaFileManager> fileManagerProvider;

  private final Provider<OpenProjectHelper> openProjectHelperProvider;

  private final Provider<StarsHelper> starsHelperProvider;

  /**
   * Only stores the arguments and calls none of them. A null provider is not detected here; it
   * fails with a NullPointerException at the first get() that dereferences it.
   */
  public ProfileModule_ProvideProfileViewModelFactoryFactory(ProfileModule module,
      Provider<ComponentActivity> activityProvider, Provider<Bundle> argsProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARDatabaseHelper> dbProvider,
      Provider<MediaFileManager> fileManagerProvider,
      Provider<OpenProjectHelper> openProjectHelperProvider,
      Provider<StarsHelper> starsHelperProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.argsProvider = argsProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.dbProvider = dbProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.openProjectHelperProvider = openProjectHelperProvider;
    this.starsHelperProvider = starsHelperProvider;
  }

  @Override
  public ProfileViewModelFactory get() {
    // Providers are resolved left to right in one call: activity, args, analytics, API, database,
    // file manager, project helper, stars helper. If one throws, the later ones are never called
    // and no factory is built.
    return provideProfileViewModelFactory(module, activityProvider.get(), argsProvider.get(), analyticsHelperProvider.get(), sketchARApiKotlinProvider.get(), dbProvider.get(), fileManagerProvider.get(), openProjectHelperProvider.get(), starsHelperProvider.get());
  }

  public static ProfileModule_ProvideProfileViewModelFactoryFactory create(ProfileModule module,
      Provider<ComponentActivity> activityProvider, Provider<Bundle> argsProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARDatabaseHelper> dbProvider,
      Provider<MediaFileManager> fileManagerProvider,
      Provider<OpenProjectHelper> openProjectHelperProvider,
      Provider<StarsHelper> starsHelperProvider) {
    return new ProfileModule_ProvideProfileViewModelFactoryFactory(module, activityProvider, argsProvider, analyticsHelperProvider, sketchARApiKotlinProvider, dbProvider, fileManagerProvider, openProjectHelperProvider, starsHelperProvider);
  }

  /**
   * Static path for callers that already hold the resolved values. It skips the providers and
   * forwards every argument unchanged to the module.
   */
  public static ProfileViewModelFactory provideProfileViewModelFactory(ProfileModule instance,
      ComponentActivity activity, Bundle args, AnalyticsHelper analyticsHelper,
      SketchARApiKotlin sketchARApiKotlin, SketchARDatabaseHelper db,
      MediaFileManager fileManager, OpenProjectHelper openProjectHelper, StarsHelper starsHelper) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // get() never hands out a null factory; null arguments are passed through unchecked.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileViewModelFactory(activity, args, analyticsHelper, sketchARApiKotlin, db, fileManager, openProjectHelper, starsHelper));
  }
}
