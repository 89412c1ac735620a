/*
 * Supplies the SchoolViewModelFactory by passing five dependencies to
 * SchoolVmModule.provideFactory: the application, two API clients, an analytics helper and a
 * database helper. The component uses the static provideFactory with values it has already
 * obtained. The instance form instead holds one provider per dependency and resolves all five on
 * each get. This factory's output feeds the view model step, so it is rebuilt whenever the view
 * model is requested.
 */
package gartevo.sketchar.school.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.school.SchoolViewModelFactory;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SchoolVmModule_ProvideFactoryFactory implements Factory<SchoolViewModelFactory> {
  private final SchoolVmModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARDatabaseHelper> dbProvider;

  /**
   * Only references are stored here; none of the five providers is called until get.
   */
  public SchoolVmModule_ProvideFactoryFactory(SchoolVmModule module,
      Provider<Application> applicationProvider, Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> dbProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.dbProvider = dbProvider;
  }

  /**
   * Gives the same result as calling the constructor with the same six arguments in the same
   * order.
   */
  public static SchoolVmModule_ProvideFactoryFactory create(SchoolVmModule module,
      Provider<Application> applicationProvider, Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> dbProvider) {
    return new SchoolVmModule_ProvideFactoryFactory(module, applicationProvider, sketchARApiProvider, sketchARApiKotlinProvider, analyticsHelperProvider, dbProvider);
  }

  /**
   * The arguments are forwarded to the module method in the same order they are received.
   */
  public static SchoolViewModelFactory provideFactory(SchoolVmModule instance,
      Application application, SketchARApi sketchARApi, SketchARApiKotlin sketchARApiKotlin,
      AnalyticsHelper analyticsHelper, SketchARDatabaseHelper db) {
    // If the module returns null, a NullPointerException is thrown here, so a caller never
    // receives a null factory.
    return Preconditions.checkNotNullFromProvides(instance.provideFactory(application, sketchARApi, sketchARApiKotlin, analyticsHelper, db));
  }

  @Override
  public SchoolViewModelFactory get() {
    // The providers are read left to right on every call: application, SketchARApi,
    // SketchARApiKotlin, analytics, then db. The new factory is returned without being stored, so
    // two calls give two results from the module.
    return provideFactory(module, applicationProvider.get(), sketchARApiProvider.get(), sketchARApiKotlinProvider.get(), analyticsHelperProvider.get(), dbProvider.get());
  }
}
