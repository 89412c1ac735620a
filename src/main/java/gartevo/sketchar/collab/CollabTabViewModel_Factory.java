/*
 * Builds CollabTabViewModel from the API client, the database helper and the streak helper. get()
 * resolves all three providers on every call and passes them to newInstance, so each call yields a
 * new view model. newInstance lets callers build one directly from values they already hold.
 */
package gartevo.sketchar.collab;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.hints.streak.StreakHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

/**
 * Empty scope metadata marks the binding as unscoped, so this factory reuses no instance between
 * get() calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CollabTabViewModel_Factory implements Factory<CollabTabViewModel> {
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<SketchARDatabaseHelper> dbProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  public CollabTabViewModel_Factory(Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARDatabaseHelper> dbProvider,
      Provider<StreakHelper> streakHelperProvider) {
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.dbProvider = dbProvider;
    this.streakHelperProvider = streakHelperProvider;
  }

  @Override
  public CollabTabViewModel get() {
    // Java evaluates arguments left to right, so the API client is requested before the database
    // helper and the streak helper.
    return newInstance(sketchARApiKotlinProvider.get(), dbProvider.get(), streakHelperProvider.get());
  }

  public static CollabTabViewModel_Factory create(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARDatabaseHelper> dbProvider,
      Provider<StreakHelper> streakHelperProvider) {
    return new CollabTabViewModel_Factory(sketchARApiKotlinProvider, dbProvider, streakHelperProvider);
  }

  public static CollabTabViewModel newInstance(SketchARApiKotlin sketchARApiKotlin,
      SketchARDatabaseHelper db, StreakHelper streakHelper) {
    return new CollabTabViewModel(sketchARApiKotlin, db, streakHelper);
  }
}
