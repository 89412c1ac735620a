/*
 * Exposes EventBusModule.provideDataUpdateEventBus as a Dagger factory of AnalyticsEventBus. get()
 * forwards to the static method with the stored module instance, and that method rejects a null
 * result.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.events.AnalyticsEventBus;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventBusModule_ProvideDataUpdateEventBusFactory implements Factory<AnalyticsEventBus> {
  // The module instance is supplied at construction, and its provide method is called on every
  // get().
  private final EventBusModule module;

  public EventBusModule_ProvideDataUpdateEventBusFactory(EventBusModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsEventBus get() {
    return provideDataUpdateEventBus(module);
  }

  public static EventBusModule_ProvideDataUpdateEventBusFactory create(EventBusModule module) {
    return new EventBusModule_ProvideDataUpdateEventBusFactory(module);
  }

  public static AnalyticsEventBus provideDataUpdateEventBus(EventBusModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, instead of
    // letting a null bus reach dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideDataUpdateEventBus());
  }
}
