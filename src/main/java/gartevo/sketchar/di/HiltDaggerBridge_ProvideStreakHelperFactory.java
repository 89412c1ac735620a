/*
 * Adapts HiltDaggerBridge.provideStreakHelper to Dagger's Factory contract. Callers get a
 * StreakHelper either through get() or through the static provideStreakHelper, and both end in a
 * null-checked call to the bridge's INSTANCE.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.hints.streak.StreakHelper;

/**
 * The scope is recorded for the component; get() itself stores nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltDaggerBridge_ProvideStreakHelperFactory implements Factory<StreakHelper> {
  @Override
  public StreakHelper get() {
    return provideStreakHelper();
  }

  public static HiltDaggerBridge_ProvideStreakHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StreakHelper provideStreakHelper() {
    return Preconditions.checkNotNullFromProvides(HiltDaggerBridge.INSTANCE.provideStreakHelper());
  }

  private static final class InstanceHolder {
    private static final HiltDaggerBridge_ProvideStreakHelperFactory INSTANCE = new HiltDaggerBridge_ProvideStreakHelperFactory();
  }
}
