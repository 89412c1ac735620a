/*
 * Holds a StreakHelper provider and offers a static setter that writes a StreakHelper into a
 * PopupManager.
 */
package gartevo.sketchar.navigation.helpers;

import javax.inject.Provider;

import gartevo.sketchar.streak.StreakHelper;

public final class PopupManagerFactory
{
    private final Provider<StreakHelper> streakHelperProvider;

    public PopupManagerFactory(Provider<StreakHelper> provider) {
        streakHelperProvider = provider;
    }

    /**
     * Writes the package-visible field directly; PopupManager's streak check reads it.
     */
    public static void injectStreakHelper(PopupManager obj, StreakHelper streakHelper) {
        obj.streakHelper = streakHelper;
    }
}
