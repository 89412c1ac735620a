/*
 * Supplies StarsHelper through HiltDaggerBridge.INSTANCE.provideStarsHelper behind a Factory with
 * no state. get() delegates to the static method, which throws NullPointerException if the bridge
 * returns null.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.profile.stars.StarsHelper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltDaggerBridge_ProvideStarsHelperFactory implements Factory<StarsHelper> {
  @Override
  public StarsHelper get() {
    return provideStarsHelper();
  }

  // Always returns the same InstanceHolder object, built on first use.
  public static HiltDaggerBridge_ProvideStarsHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StarsHelper provideStarsHelper() {
    return Preconditions.checkNotNullFromProvides(HiltDaggerBridge.INSTANCE.provideStarsHelper());
  }

  private static final class InstanceHolder {
    private static final HiltDaggerBridge_ProvideStarsHelperFactory INSTANCE = new HiltDaggerBridge_ProvideStarsHelperFactory();
  }
}
