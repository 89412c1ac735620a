/*
 * Provides the DataUpdateEventBus by taking an AppComponent from its provider and handing it to
 * ContestVmModule.provideDataUpdateEventBus, so the bus is whatever that module method gets from
 * the component. The lookup happens on each get call, and this class does no caching.
 */
package gartevo.sketchar.contests.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.DataUpdateEventBus;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContestVmModule_ProvideDataUpdateEventBusFactory implements Factory<DataUpdateEventBus> {
  private final ContestVmModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ContestVmModule_ProvideDataUpdateEventBusFactory(ContestVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public DataUpdateEventBus get() {
    // The AppComponent is fetched fresh on each call; if its provider throws, the module method is
    // never reached.
    return provideDataUpdateEventBus(module, appComponentProvider.get());
  }

  public static ContestVmModule_ProvideDataUpdateEventBusFactory create(ContestVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ContestVmModule_ProvideDataUpdateEventBusFactory(module, appComponentProvider);
  }

  public static DataUpdateEventBus provideDataUpdateEventBus(ContestVmModule instance,
      AppComponent appComponent) {
    // A null bus from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDataUpdateEventBus(appComponent));
  }
}
