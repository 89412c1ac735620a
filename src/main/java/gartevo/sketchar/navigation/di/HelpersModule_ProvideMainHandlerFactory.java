/*
 * Supplies an android Handler obtained from HelpersModule.INSTANCE, taking no inputs and rejecting
 * null with a NullPointerException. The PopupManagerHelper and SessionHelper factories here each
 * accept a Handler under the name mainHandler.
 */
package gartevo.sketchar.navigation.di;

import android.os.Handler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HelpersModule_ProvideMainHandlerFactory implements Factory<Handler> {
  @Override
  public Handler get() {
    return provideMainHandler();
  }

  public static HelpersModule_ProvideMainHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Handler provideMainHandler() {
    return Preconditions.checkNotNullFromProvides(HelpersModule.INSTANCE.provideMainHandler());
  }

  // Loaded only when create() first reads INSTANCE, so the single shared factory is built lazily,
  // and class initialization makes sure this happens once even across threads.
  private static final class InstanceHolder {
    private static final HelpersModule_ProvideMainHandlerFactory INSTANCE = new HelpersModule_ProvideMainHandlerFactory();
  }
}
