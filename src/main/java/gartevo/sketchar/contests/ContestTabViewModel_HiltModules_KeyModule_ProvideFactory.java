/*
 * Supplies the ContestTabViewModel key string as a Dagger Factory backed by one shared instance.
 * create() returns the instance from InstanceHolder, which the JVM builds on first use. get() and
 * provide() both delegate to KeyModule.provide(), and checkNotNullFromProvides rejects a null
 * result.
 */
package gartevo.sketchar.contests;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContestTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ContestTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ContestTabViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ContestTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContestTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
