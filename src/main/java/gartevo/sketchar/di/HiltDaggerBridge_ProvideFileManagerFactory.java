/*
 * Adapts HiltDaggerBridge.provideFileManager into a Factory of SketchaARFileManager. Both get()
 * and the static provideFileManager end at the bridge's INSTANCE, and a null return becomes a
 * NullPointerException.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.file.SketchaARFileManager;

/**
 * The Singleton scope is only recorded as metadata here; get() itself keeps no instance and calls
 * the bridge every time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltDaggerBridge_ProvideFileManagerFactory implements Factory<SketchaARFileManager> {
  @Override
  public SketchaARFileManager get() {
    return provideFileManager();
  }

  public static HiltDaggerBridge_ProvideFileManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SketchaARFileManager provideFileManager() {
    return Preconditions.checkNotNullFromProvides(HiltDaggerBridge.INSTANCE.provideFileManager());
  }

  private static final class InstanceHolder {
    private static final HiltDaggerBridge_ProvideFileManagerFactory INSTANCE = new HiltDaggerBridge_ProvideFileManagerFactory();
  }
}
