/*
 * Exposes KeyModule.provide() as a Factory<String>, contributing the StreakViewModel key under the
 * HiltViewModelMap.KeySet qualifier.
 */
package gartevo.sketchar.hints.streak;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class StreakViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * The factory is stateless, so create() hands out one shared instance, built lazily when
   * InstanceHolder is first loaded.
   */
  public static StreakViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the key method ever returns null.
    return Preconditions.checkNotNullFromProvides(StreakViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final StreakViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StreakViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
