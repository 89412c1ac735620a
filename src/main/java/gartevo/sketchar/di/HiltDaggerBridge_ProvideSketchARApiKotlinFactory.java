/*
 * Provides SketchARApiKotlin by calling HiltDaggerBridge.INSTANCE.provideSketchARApiKotlin through
 * a stateless Factory. It yields the type that SketcharIODeeplinkActivity_MembersInjector assigns
 * into the activity. get() forwards to the static method, and create() returns one shared factory.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.server.service.SketchARApiKotlin;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltDaggerBridge_ProvideSketchARApiKotlinFactory implements Factory<SketchARApiKotlin> {
  @Override
  public SketchARApiKotlin get() {
    return provideSketchARApiKotlin();
  }

  public static HiltDaggerBridge_ProvideSketchARApiKotlinFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SketchARApiKotlin provideSketchARApiKotlin() {
    // Throws NullPointerException when the bridge returns null.
    return Preconditions.checkNotNullFromProvides(HiltDaggerBridge.INSTANCE.provideSketchARApiKotlin());
  }

  private static final class InstanceHolder {
    private static final HiltDaggerBridge_ProvideSketchARApiKotlinFactory INSTANCE = new HiltDaggerBridge_ProvideSketchARApiKotlinFactory();
  }
}
