/*
 * Turns HiltDaggerBridge.provideSaveProjectHelper into a Factory of SaveProjectHelper. get()
 * forwards to the static provider method, which reads from the bridge's INSTANCE and fails fast on
 * null.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.projects.projects.SaveProjectHelper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltDaggerBridge_ProvideSaveProjectHelperFactory implements Factory<SaveProjectHelper> {
  // No caching here: two get() calls reach the bridge twice and return whatever it returns each
  // time.
  @Override
  public SaveProjectHelper get() {
    return provideSaveProjectHelper();
  }

  public static HiltDaggerBridge_ProvideSaveProjectHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SaveProjectHelper provideSaveProjectHelper() {
    return Preconditions.checkNotNullFromProvides(HiltDaggerBridge.INSTANCE.provideSaveProjectHelper());
  }

  // Holds the single stateless factory that create() returns.
  private static final class InstanceHolder {
    private static final HiltDaggerBridge_ProvideSaveProjectHelperFactory INSTANCE = new HiltDaggerBridge_ProvideSaveProjectHelperFactory();
  }
}
