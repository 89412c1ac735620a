/*
 * Provides a StreakHelper by calling StreakModule.provideStreakHelper with no arguments. get
 * forwards to the static provideStreakHelper, where the null check lives, and create is a static
 * form of the constructor.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.hints.streak.StreakHelper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StreakModule_ProvideStreakHelperFactory implements Factory<StreakHelper> {
  // Only dependency; it is called anew on every get, with no caching in the factory.
  private final StreakModule module;

  public StreakModule_ProvideStreakHelperFactory(StreakModule module) {
    this.module = module;
  }

  @Override
  public StreakHelper get() {
    return provideStreakHelper(module);
  }

  public static StreakModule_ProvideStreakHelperFactory create(StreakModule module) {
    return new StreakModule_ProvideStreakHelperFactory(module);
  }

  // A null from the module becomes a NullPointerException.
  public static StreakHelper provideStreakHelper(StreakModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStreakHelper());
  }
}
