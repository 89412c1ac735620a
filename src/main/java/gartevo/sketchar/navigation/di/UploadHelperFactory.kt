/*
 * Provider that creates a new ArtworkUploadHelper on every get() by resolving four dependencies
 * from their providers and passing them to a static factory.
 */
package gartevo.sketchar.navigation.di

import android.content.Context
import javax.inject.Provider
import gartevo.sketchar.navigation.NavigationEventHandler
import gartevo.sketchar.navigation.helpers.ArtworkUploadHelper
import gartevo.sketchar.navigation.helpers.PopupState
import gartevo.sketchar.server.service.SketchARApiKotlin

class UploadHelperFactory(
    private val contextProvider: Provider<Context>,
    private val sketchARApiKotlinProvider: Provider<SketchARApiKotlin>,
    private val contentResolverProvider: Provider<NavigationEventHandler>,
    private val popupHelperProvider: Provider<PopupState>
) : Provider<ArtworkUploadHelper> {

    /**
     * No instance is kept, so each call constructs a separate ArtworkUploadHelper from freshly
     * resolved dependencies.
     */
    override fun get(): ArtworkUploadHelper {
        return provideUploadHelper(
            contextProvider.get(),
            sketchARApiKotlinProvider.get(),
            contentResolverProvider.get(),
            popupHelperProvider.get()
        )
    }

    companion object {
        @JvmStatic
        fun provideUploadHelper(
            context: Context,
            sketchARApiKotlin: SketchARApiKotlin,
            contentResolver: NavigationEventHandler,
            popupHelper: PopupState
        ): ArtworkUploadHelper {
            return ArtworkUploadHelper(context, contentResolver, popupHelper)
        }
    }
}
