/*
 * Supplies a StreakHelper by taking the AppComponent from its provider and passing it to the
 * CollabsModule method that creates the helper. The factory holds only the module and the
 * provider.
 */
package gartevo.sketchar.collab.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.hints.streak.StreakHelper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CollabsModule_ProvideStreakHelperFactory implements Factory<StreakHelper> {
  private final CollabsModule module;

  private final Provider<AppComponent> appComponentProvider;

  public CollabsModule_ProvideStreakHelperFactory(CollabsModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  /**
   * Nothing is stored, so each call reads the provider and invokes the module again.
   */
  @Override
  public StreakHelper get() {
    return provideStreakHelper(module, appComponentProvider.get());
  }

  public static CollabsModule_ProvideStreakHelperFactory create(CollabsModule module,
      Provider<AppComponent> appComponentProvider) {
    return new CollabsModule_ProvideStreakHelperFactory(module, appComponentProvider);
  }

  /**
   * If the module returns null, checkNotNullFromProvides throws a NullPointerException.
   */
  public static StreakHelper provideStreakHelper(CollabsModule instance,
      AppComponent appComponent) {
    return Preconditions.checkNotNullFromProvides(instance.provideStreakHelper(appComponent));
  }
}
