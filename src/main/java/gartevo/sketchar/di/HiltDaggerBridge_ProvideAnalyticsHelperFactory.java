/*
 * Exposes HiltDaggerBridge.provideAnalyticsHelper as a Dagger factory. get() calls the static
 * provideAnalyticsHelper, which asks the bridge's INSTANCE and throws NullPointerException on a
 * null result. The factory has no fields, so the one shared object from InstanceHolder serves all
 * callers.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.events.AnalyticsHelper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltDaggerBridge_ProvideAnalyticsHelperFactory implements Factory<AnalyticsHelper> {
  // Caches nothing; each call goes back to the bridge.
  @Override
  public AnalyticsHelper get() {
    return provideAnalyticsHelper();
  }

  public static HiltDaggerBridge_ProvideAnalyticsHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsHelper provideAnalyticsHelper() {
    return Preconditions.checkNotNullFromProvides(HiltDaggerBridge.INSTANCE.provideAnalyticsHelper());
  }

  private static final class InstanceHolder {
    private static final HiltDaggerBridge_ProvideAnalyticsHelperFactory INSTANCE = new HiltDaggerBridge_ProvideAnalyticsHelperFactory();
  }
}
