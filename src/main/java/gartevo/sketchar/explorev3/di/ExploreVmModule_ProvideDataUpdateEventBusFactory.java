/*
 * Supplies a DataUpdateEventBus by giving an AppComponent to
 * ExploreVmModule.provideDataUpdateEventBus and rejecting a null result. DaggerExploreComponent
 * calls the static method when it assembles the view model factory. The instance form holds a
 * Provider so the AppComponent is read only when get() runs.
 */
package gartevo.sketchar.explorev3.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.DataUpdateEventBus;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ExploreVmModule_ProvideDataUpdateEventBusFactory implements Factory<DataUpdateEventBus> {
  private final ExploreVmModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ExploreVmModule_ProvideDataUpdateEventBusFactory(ExploreVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public DataUpdateEventBus get() {
    // No caching happens here: each get() reads the provider and calls the module again.
    return provideDataUpdateEventBus(module, appComponentProvider.get());
  }

  public static ExploreVmModule_ProvideDataUpdateEventBusFactory create(ExploreVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ExploreVmModule_ProvideDataUpdateEventBusFactory(module, appComponentProvider);
  }

  public static DataUpdateEventBus provideDataUpdateEventBus(ExploreVmModule instance,
      AppComponent appComponent) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException at this
    // boundary.
    return Preconditions.checkNotNullFromProvides(instance.provideDataUpdateEventBus(appComponent));
  }
}
