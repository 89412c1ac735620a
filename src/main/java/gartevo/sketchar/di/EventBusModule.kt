package gartevo.sketchar.di

import dagger.Provides
import gartevo.sketchar.events.AnalyticsEventBus

class EventBusModule {

    /**
     * Returns a new bus on each call; the component's DoubleCheck wrapper caches it.
     */
    @Provides
    fun provideDataUpdateEventBus(): AnalyticsEventBus {
        return AnalyticsEventBus()
    }
}
