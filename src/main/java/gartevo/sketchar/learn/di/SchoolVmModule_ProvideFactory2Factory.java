/*
 * Supplies the ThemesViewModelFactory, which SchoolVmModule builds from an Application and a
 * database helper. The instance form pulls both from Providers at get() time.
 * DaggerSchoolComponent uses the static provideFactory2 and passes values it has just fetched.
 */
package gartevo.sketchar.learn.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.themes.ThemesViewModelFactory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SchoolVmModule_ProvideFactory2Factory implements Factory<ThemesViewModelFactory> {
  private final SchoolVmModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SketchARDatabaseHelper> dbProvider;

  public SchoolVmModule_ProvideFactory2Factory(SchoolVmModule module,
      Provider<Application> applicationProvider, Provider<SketchARDatabaseHelper> dbProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public ThemesViewModelFactory get() {
    // Application is resolved before the database helper. Both Providers are queried on every
    // call, so nothing is reused between calls.
    return provideFactory2(module, applicationProvider.get(), dbProvider.get());
  }

  public static SchoolVmModule_ProvideFactory2Factory create(SchoolVmModule module,
      Provider<Application> applicationProvider, Provider<SketchARDatabaseHelper> dbProvider) {
    return new SchoolVmModule_ProvideFactory2Factory(module, applicationProvider, dbProvider);
  }

  public static ThemesViewModelFactory provideFactory2(SchoolVmModule module,
      Application application, SketchARDatabaseHelper db) {
    // Rejects a null factory with a NullPointerException before the themes view model is requested
    // with it.
    return Preconditions.checkNotNullFromProvides(module.provideFactory2(application, db));
  }
}
