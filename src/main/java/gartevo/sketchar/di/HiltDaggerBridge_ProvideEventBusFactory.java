/*
 * Hands out the DataUpdateEventBus that HiltDaggerBridge.INSTANCE.provideEventBus returns, behind
 * a stateless Dagger factory. get() delegates to the static provideEventBus, which throws
 * NullPointerException on null.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.events.DataUpdateEventBus;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltDaggerBridge_ProvideEventBusFactory implements Factory<DataUpdateEventBus> {
  @Override
  public DataUpdateEventBus get() {
    return provideEventBus();
  }

  // Returns the one lazily created factory held by InstanceHolder, so repeated create() calls
  // allocate nothing.
  public static HiltDaggerBridge_ProvideEventBusFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DataUpdateEventBus provideEventBus() {
    return Preconditions.checkNotNullFromProvides(HiltDaggerBridge.INSTANCE.provideEventBus());
  }

  private static final class InstanceHolder {
    private static final HiltDaggerBridge_ProvideEventBusFactory INSTANCE = new HiltDaggerBridge_ProvideEventBusFactory();
  }
}
