/*
 * Dagger members injector for PopupManager. create wraps a StreakHelper provider, and
 * injectMembers takes one instance from it on each call and assigns it through injectStreakHelper.
 */
package gartevo.sketchar.hints;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.hints.streak.StreakHelper;

@QualifierMetadata
@DaggerGenerated
public final class PopupManager_MembersInjector implements MembersInjector<PopupManager> {
  private final Provider<StreakHelper> streakHelperProvider;

  public PopupManager_MembersInjector(Provider<StreakHelper> streakHelperProvider) {
    this.streakHelperProvider = streakHelperProvider;
  }

  public static MembersInjector<PopupManager> create(
      Provider<StreakHelper> streakHelperProvider) {
    return new PopupManager_MembersInjector(streakHelperProvider);
  }

  @Override
  public void injectMembers(PopupManager instance) {
    injectStreakHelper(instance, streakHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.hints.PopupManager.streakHelper")
  public static void injectStreakHelper(PopupManager instance, StreakHelper streakHelper) {
    // Writes the package-visible field directly, so this class must stay in PopupManager's
    // package.
    instance.streakHelper = streakHelper;
  }
}
