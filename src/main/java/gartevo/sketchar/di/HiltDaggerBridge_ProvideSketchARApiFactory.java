/*
 * Wraps HiltDaggerBridge.provideSketchARApi as a Factory of SketchARApi. The factory has no
 * dependencies, so create() returns a shared instance and get() simply calls the static
 * provideSketchARApi.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.server.service.SketchARApi;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltDaggerBridge_ProvideSketchARApiFactory implements Factory<SketchARApi> {
  @Override
  public SketchARApi get() {
    return provideSketchARApi();
  }

  public static HiltDaggerBridge_ProvideSketchARApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SketchARApi provideSketchARApi() {
    // A null from the bridge raises NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(HiltDaggerBridge.INSTANCE.provideSketchARApi());
  }

  private static final class InstanceHolder {
    private static final HiltDaggerBridge_ProvideSketchARApiFactory INSTANCE = new HiltDaggerBridge_ProvideSketchARApiFactory();
  }
}
