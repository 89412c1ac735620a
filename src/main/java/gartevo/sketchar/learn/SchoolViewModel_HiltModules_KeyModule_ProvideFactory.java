/*
 * Exposes the SchoolViewModel key string as a Dagger Factory. get and provide both return the
 * value of KeyModule.provide after a null check. create hands out one shared instance held in a
 * nested class, which is enough because the factory has no fields.
 */
package gartevo.sketchar.learn;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SchoolViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SchoolViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SchoolViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes INSTANCE once, on first access to this holder, without explicit locking.
   */
  private static final class InstanceHolder {
    private static final SchoolViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SchoolViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
