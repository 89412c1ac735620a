/*
 * Builds a new AnalyticsEventBus per call; DaggerAppComponent's cached provider turns that into
 * one bus per component.
 */
package gartevo.sketchar.di

import dagger.Module
import dagger.Provides
import gartevo.sketchar.events.AnalyticsEventBus
import javax.inject.Singleton

@Module
class EventBusModule {

    @Provides
    @Singleton
    fun provideDataUpdateEventBus(): AnalyticsEventBus {
        return AnalyticsEventBus()
    }
}
