/*
 * Supplies a PopupHelper from HelpersModule.INSTANCE with no inputs, turning a null result into a
 * NullPointerException; the ContentResolver factory consumes it. create() always returns the
 * single factory in InstanceHolder, while get() asks the module again on each call.
 */
package gartevo.sketchar.navigation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.navigation.helpers.PopupHelper;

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
public final class HelpersModule_ProvidePopupHelperFactory implements Factory<PopupHelper> {
  @Override
  public PopupHelper get() {
    return providePopupHelper();
  }

  public static HelpersModule_ProvidePopupHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PopupHelper providePopupHelper() {
    return Preconditions.checkNotNullFromProvides(HelpersModule.INSTANCE.providePopupHelper());
  }

  // The JVM initializes INSTANCE on first use, exactly once and without explicit locks.
  private static final class InstanceHolder {
    private static final HelpersModule_ProvidePopupHelperFactory INSTANCE = new HelpersModule_ProvidePopupHelperFactory();
  }
}
