/*
 * Dagger factory that assembles the CollabTabViewModelFactory from which CollabTabViewModel is
 * built. It gathers a database helper, the SketchARApiKotlin service, the ComponentActivity and a
 * StreakHelper, and passes them to CollabsModule.provideCollabTabViewModelFactory. get() resolves
 * every provider on each call and forwards the values to the static method. There,
 * checkNotNullFromProvides rejects a null module result with a NullPointerException.
 */
package gartevo.sketchar.collab.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.collab.CollabTabViewModelFactory;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.hints.streak.StreakHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CollabsModule_ProvideCollabTabViewModelFactoryFactory implements Factory<CollabTabViewModelFactory> {
  private final CollabsModule module;

  private final Provider<SketchARDatabaseHelper> dbProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<ComponentActivity> activityProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  public CollabsModule_ProvideCollabTabViewModelFactoryFactory(CollabsModule module,
      Provider<SketchARDatabaseHelper> dbProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<ComponentActivity> activityProvider,
      Provider<StreakHelper> streakHelperProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.activityProvider = activityProvider;
    this.streakHelperProvider = streakHelperProvider;
  }

  @Override
  public CollabTabViewModelFactory get() {
    // Providers are resolved in argument order: db, api, activity, then streak helper. A provider
    // that throws stops resolution before the later ones are asked.
    return provideCollabTabViewModelFactory(module, dbProvider.get(), sketchARApiKotlinProvider.get(), activityProvider.get(), streakHelperProvider.get());
  }

  // The static entry for wiring this factory only stores the providers, so nothing is resolved
  // until get() runs.
  public static CollabsModule_ProvideCollabTabViewModelFactoryFactory create(CollabsModule module,
      Provider<SketchARDatabaseHelper> dbProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<ComponentActivity> activityProvider,
      Provider<StreakHelper> streakHelperProvider) {
    return new CollabsModule_ProvideCollabTabViewModelFactoryFactory(module, dbProvider, sketchARApiKotlinProvider, activityProvider, streakHelperProvider);
  }

  // It can be called directly with already-resolved values. The module instance does the actual
  // construction, and this method adds only the null check.
  public static CollabTabViewModelFactory provideCollabTabViewModelFactory(CollabsModule instance,
      SketchARDatabaseHelper db, SketchARApiKotlin sketchARApiKotlin, ComponentActivity activity,
      StreakHelper streakHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideCollabTabViewModelFactory(db, sketchARApiKotlin, activity, streakHelper));
  }
}
