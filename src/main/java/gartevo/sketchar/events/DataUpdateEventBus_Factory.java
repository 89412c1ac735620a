/*
 * Creates DataUpdateEventBus objects, which need no dependencies. create hands out one shared
 * factory held in a lazily loaded holder class, while get and newInstance build a new bus on every
 * call.
 */
package gartevo.sketchar.events;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is recorded here but not enforced by this class, whose get always constructs
 * a new bus.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DataUpdateEventBus_Factory implements Factory<DataUpdateEventBus> {
  @Override
  public DataUpdateEventBus get() {
    return newInstance();
  }

  public static DataUpdateEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DataUpdateEventBus newInstance() {
    return new DataUpdateEventBus();
  }

  // The holder class delays creating INSTANCE until create first runs. JVM class initialization
  // makes that creation happen once, even across threads.
  private static final class InstanceHolder {
    private static final DataUpdateEventBus_Factory INSTANCE = new DataUpdateEventBus_Factory();
  }
}
