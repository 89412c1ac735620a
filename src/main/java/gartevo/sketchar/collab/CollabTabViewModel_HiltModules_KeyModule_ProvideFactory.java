/*
 * Supplies the CollabTabViewModel key string for the view-model key set; the factory holds no
 * state, so one shared instance serves all callers.
 */
package gartevo.sketchar.collab;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata({"dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"})
@DaggerGenerated
public final class CollabTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CollabTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // A null from the module would throw here; the module returns a constant, so this check passes.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CollabTabViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class delays creating the shared instance until create() first touches it, relying
  // on the JVM's lazy class initialization.
  private abstract static class InstanceHolder {
    private static final CollabTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CollabTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
