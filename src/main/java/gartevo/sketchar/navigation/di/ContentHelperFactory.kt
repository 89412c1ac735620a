/*
 * Provider that builds a new InitializationHelper on each get() by resolving the context, API
 * client, media file manager and navigation handler from their providers and handing them to a
 * static factory.
 */
package gartevo.sketchar.navigation.di

import android.content.Context
import javax.inject.Provider
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.navigation.NavigationEventHandler
import gartevo.sketchar.navigation.helpers.InitializationHelper
import gartevo.sketchar.server.service.SketchARApiKotlin

class ContentHelperFactory(
    private val contextProvider: Provider<Context>,
    private val sketchARApiKotlinProvider: Provider<SketchARApiKotlin>,
    private val sketchaARFileManagerProvider: Provider<MediaFileManager>,
    private val contentResolverProvider: Provider<NavigationEventHandler>
) : Provider<InitializationHelper> {

    /**
     * Nothing is cached here, so each call resolves all four providers and constructs a fresh
     * helper.
     */
    override fun get(): InitializationHelper {
        return provideInitializationHelper(
            contextProvider.get(),
            sketchARApiKotlinProvider.get(),
            sketchaARFileManagerProvider.get(),
            contentResolverProvider.get()
        )
    }

    companion object {
        @JvmStatic
        fun provideInitializationHelper(
            context: Context,
            sketchARApiKotlin: SketchARApiKotlin,
            sketchaARFileManager: MediaFileManager,
            contentResolver: NavigationEventHandler
        ): InitializationHelper {
            return InitializationHelper(context, sketchARApiKotlin, sketchaARFileManager, contentResolver)
        }
    }
}
