/*
 * Builds a ThemesViewModelFactory from a SketchARDatabaseHelper. get() fetches the database helper
 * from its provider and passes it to ThemesModule.provideFactory2. The bare ScopeMetadata marks
 * the binding as unscoped, and every get() calls the module method again.
 */
package gartevo.sketchar.themes.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.themes.ThemesViewModelFactory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ThemesModule_ProvideFactory2Factory implements Factory<ThemesViewModelFactory> {
  private final ThemesModule module;

  private final Provider<SketchARDatabaseHelper> dbProvider;

  public ThemesModule_ProvideFactory2Factory(ThemesModule module,
      Provider<SketchARDatabaseHelper> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ThemesViewModelFactory get() {
    return provideFactory2(module, dbProvider.get());
  }

  public static ThemesModule_ProvideFactory2Factory create(ThemesModule module,
      Provider<SketchARDatabaseHelper> dbProvider) {
    return new ThemesModule_ProvideFactory2Factory(module, dbProvider);
  }

  public static ThemesViewModelFactory provideFactory2(ThemesModule instance,
      SketchARDatabaseHelper db) {
    // A null factory from the module is rejected with an exception here, before it can reach
    // ThemesModule_ProvideViewModel2Factory, which takes a ThemesViewModelFactory as input.
    return Preconditions.checkNotNullFromProvides(instance.provideFactory2(db));
  }
}
