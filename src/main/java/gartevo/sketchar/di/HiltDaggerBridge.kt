/*
 * Publishes objects that are built or held elsewhere into the Hilt singleton graph, so
 * Hilt-injected classes can ask for them by type. Most providers read from
 * BaseApplication.appComponent or from static fields on BaseApplication. Those must already be set
 * when Hilt first asks for a binding, because each provider reads them only at that point.
 * @Singleton makes Hilt call each provider once and keep the result, so a later change to a
 * BaseApplication field does not reach Hilt consumers.
 */
package gartevo.sketchar.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.database.table.SketchARDatabaseHelper
import gartevo.sketchar.database.table.room.SketchARDatabase
import gartevo.sketchar.draw.gpu.video.VideoThumbnailHelper
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.events.DataUpdateEventBus
import gartevo.sketchar.file.SketchaARFileManager
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.hints.streak.StreakHelper
import gartevo.sketchar.profile.stars.StarsHelper
import gartevo.sketchar.projects.projects.SaveProjectHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

@Module
@InstallIn(SingletonComponent::class)
object HiltDaggerBridge {

    /**
     * This is the only provider here that takes the injected application context, and it goes
     * through the helper's getInstance rather than through BaseApplication.
     */
    @Provides
    @Singleton
    fun provideSketchARDatabaseHelper(
        @ApplicationContext context: Context
    ): SketchARDatabaseHelper = SketchARDatabaseHelper.getInstance(context)

    /** Video thumbnail extraction. */
    @Provides
    @Singleton
    fun provideVideoThumbnailHelper(): VideoThumbnailHelper =
        BaseApplication.appComponent.provideVideoThumbnailsHelper()

    // ── Bridged from Dagger AppComponent ───────────────────────────────────
    // Exposing the AppComponent singletons here lets any Hilt-injected
    // class request them by type.

    @Provides @Singleton
    fun provideAnalyticsHelper(): AnalyticsHelper =
        BaseApplication.appComponent.provideAnalytics()

    @Provides @Singleton
    fun provideGrowthPlanCodeHelper(): GrowthPlanCodeHelper =
        BaseApplication.appComponent.provideGrowthPlanCodeHelper()

    @Provides @Singleton
    fun provideEventBus(): DataUpdateEventBus =
        BaseApplication.appComponent.provideDataUpdateEventBus()

    @Provides @Singleton
    fun provideSyncHelper(): SyncHelper =
        BaseApplication.appComponent.provideSyncHelper()

    @Provides @Singleton
    fun provideFileManager(): SketchaARFileManager =
        BaseApplication.appComponent.provideFileManager()

    /**
     * This provider reads a static field on BaseApplication rather than appComponent, so the field
     * must be assigned before the first Hilt injection that needs SketchARApi.
     */
    @Provides @Singleton
    fun provideSketchARApi(): SketchARApi =
        BaseApplication.sketchARApi

    @Provides @Singleton
    fun provideSketchARApiKotlin(): SketchARApiKotlin =
        BaseApplication.appComponent.provideSketchARApiKotlin()

    /**
     * The same static database field is also read directly by HiltViewModelsModule to get the
     * leader DAO.
     */
    @Provides @Singleton
    fun provideSketchARDatabase(): SketchARDatabase =
        BaseApplication.roomSketcharDatabase

    @Provides @Singleton
    fun provideStarsHelper(): StarsHelper =
        BaseApplication.appComponent.provideStarsHelper()

    @Provides @Singleton
    fun provideStreakHelper(): StreakHelper =
        BaseApplication.appComponent.provideStreakHelper()

    @Provides @Singleton
    fun provideSaveProjectHelper(): SaveProjectHelper =
        BaseApplication.appComponent.provideSaveProjectHelper()
}
