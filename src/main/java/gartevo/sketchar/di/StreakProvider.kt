/*
 * Lazily creates one argument-free StreakHelper and returns the same instance on each later call.
 */
package gartevo.sketchar.di

import gartevo.sketchar.streak.StreakHelper

class StreakProvider {

    private var streakHelper: StreakHelper? = null

    fun getStreakHelper(): StreakHelper {
        if (streakHelper == null) {
            streakHelper = StreakHelper()
        }
        return streakHelper!!
    }
}
