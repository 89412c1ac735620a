/*
 * Builds the navigation helpers as app-wide singletons for Hilt. ContentResolver is the shared
 * hub: it is built from NavigationActions and PopupHelper. BroadcastHelper, InitializationHelper,
 * PopupManagerHelper, SessionHelper and UploadHelper each receive that one instance, so they all
 * see the same navigation state. The main-thread Handler is likewise created once and handed to
 * PopupManagerHelper.
 */
package gartevo.sketchar.navigation.di

import android.content.Context
import android.os.Handler
import android.os.Looper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.file.SketchaARFileManager
import gartevo.sketchar.hints.streak.StreakHelper
import gartevo.sketchar.navigation.ContentResolver
import gartevo.sketchar.navigation.NavigationActions
import gartevo.sketchar.navigation.helpers.BroadcastHelper
import gartevo.sketchar.navigation.helpers.InitializationHelper
import gartevo.sketchar.navigation.helpers.PopupHelper
import gartevo.sketchar.navigation.helpers.PopupManagerHelper
import gartevo.sketchar.navigation.helpers.SessionHelper
import gartevo.sketchar.navigation.helpers.UploadHelper
import gartevo.sketchar.server.service.SketchARApiKotlin

@Module
@InstallIn(SingletonComponent::class)
object HelpersModule {

    @Provides
    @Singleton
    fun provideBroadcastHelper(
        @ApplicationContext context: Context,
        contentResolver: ContentResolver
    ): BroadcastHelper = BroadcastHelper(context, contentResolver)

    /**
     * PopupHelper here is the single instance from providePopupHelper, so ContentResolver and any
     * other holder of PopupHelper share it; the second constructor argument is passed as null.
     */
    @Provides
    @Singleton
    fun provideContentResolver(
        navigationActions: NavigationActions,
        popupHelper: PopupHelper,
    ): ContentResolver = ContentResolver(navigationActions, null, popupHelper)

    @Provides
    @Singleton
    fun provideInitializationHelper(
        @ApplicationContext context: Context,
        sketchARApiKotlin: SketchARApiKotlin,
        sketchaARFileManager: SketchaARFileManager,
        contentResolver: ContentResolver
    ): InitializationHelper = InitializationHelper(
        context, sketchARApiKotlin, sketchaARFileManager, contentResolver
    )

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread; as a
     * singleton, every injectee shares this one Handler.
     */
    @Provides
    @Singleton
    fun provideMainHandler(): Handler =
        Handler(Looper.getMainLooper())

    @Provides
    @Singleton
    fun providePopupHelper(): PopupHelper =
        PopupHelper()

    /**
     * Receives the same mainHandler and ContentResolver singletons as the other helpers, so popups
     * it schedules run on the main thread.
     */
    @Provides
    @Singleton
    fun providePopupManagerHelper(
        @ApplicationContext context: Context,
        analyticsHelper: AnalyticsHelper,
        streakHelper: StreakHelper,
        mainHandler: Handler,
        contentResolver: ContentResolver
    ): PopupManagerHelper = PopupManagerHelper(
        context, analyticsHelper, mainHandler, contentResolver
    )


    @Provides
    @Singleton
    fun provideSessionHelper(
        @ApplicationContext context: Context,
        mainHandler: Handler,
        contentResolver: ContentResolver
    ): SessionHelper = SessionHelper(contentResolver)

    @Provides
    @Singleton
    fun provideUploadHelper(
        @ApplicationContext context: Context,
        sketchARApiKotlin: SketchARApiKotlin,
        contentResolver: ContentResolver
    ): UploadHelper = UploadHelper(context, contentResolver)
}
