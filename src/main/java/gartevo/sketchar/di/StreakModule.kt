/*
 * Dagger module that creates one StreakHelper on first request and returns that same object
 * afterwards.
 */
package gartevo.sketchar.di

import dagger.Module
import dagger.Provides

import gartevo.sketchar.hints.streak.StreakHelper

@Module
class StreakModule {

    var streakHelper: StreakHelper? = null

    @Provides
    fun provideStreakHelper(
    ): StreakHelper {

        if (streakHelper == null) {
            streakHelper = StreakHelper()
        }

        return streakHelper as StreakHelper
    }
}
