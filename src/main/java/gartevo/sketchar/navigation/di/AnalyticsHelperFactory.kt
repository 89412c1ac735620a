/*
 * Provider that builds a PopupManagerHelper by pulling each dependency from its own provider on
 * every get() call and passing them to a static factory method. No instance is cached, so each
 * get() returns a newly constructed helper.
 */
package gartevo.sketchar.navigation.di

import android.content.Context
import android.os.Handler
import javax.inject.Provider
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.navigation.NavigationEventHandler
import gartevo.sketchar.navigation.helpers.PopupManagerHelper
import gartevo.sketchar.streak.StreakHelper

class AnalyticsHelperFactory(
    private val contextProvider: Provider<Context>,
    private val analyticsHelperProvider: Provider<AnalyticsTracker>,
    private val streakHelperProvider: Provider<StreakHelper>,
    private val mainHandlerProvider: Provider<Handler>,
    private val contentResolverProvider: Provider<NavigationEventHandler>
) : Provider<PopupManagerHelper> {

    /**
     * Calls get() on all five providers each time, so any lazily built dependency is resolved at
     * this point.
     */
    override fun get(): PopupManagerHelper {
        return provideEventBuilder(
            contextProvider.get(),
            analyticsHelperProvider.get(),
            streakHelperProvider.get(),
            mainHandlerProvider.get(),
            contentResolverProvider.get()
        )
    }

    companion object {
        @JvmStatic
        fun provideEventBuilder(
            context: Context,
            analyticsHelper: AnalyticsTracker,
            streakHelper: StreakHelper,
            mainHandler: Handler,
            contentResolver: NavigationEventHandler
        ): PopupManagerHelper {
            return PopupManagerHelper(context, analyticsHelper, mainHandler, contentResolver)
        }
    }
}
