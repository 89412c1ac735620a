/*
 * Provides SyncHelper by delegating to HiltDaggerBridge.INSTANCE.provideSyncHelper. The factory
 * has no fields, so a single holder-created instance is shared by every create() call.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.account.SyncHelper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltDaggerBridge_ProvideSyncHelperFactory implements Factory<SyncHelper> {
  @Override
  public SyncHelper get() {
    return provideSyncHelper();
  }

  public static HiltDaggerBridge_ProvideSyncHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SyncHelper provideSyncHelper() {
    // A null from the bridge becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(HiltDaggerBridge.INSTANCE.provideSyncHelper());
  }

  private static final class InstanceHolder {
    private static final HiltDaggerBridge_ProvideSyncHelperFactory INSTANCE = new HiltDaggerBridge_ProvideSyncHelperFactory();
  }
}
