/*
 * Supplies the brush result view model factory. get() resolves each of its five service providers
 * once per call and passes the results to the companion function. That function builds a new
 * factory from them, so each call to get() yields a separate factory instance. The companion
 * function can also be called directly without any providers, as the component does.
 */
package gartevo.sketchar.brushresult.di

import javax.inject.Provider
import gartevo.sketchar.base.ThumbnailGenerator
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.brushresult.BrushResultViewModelFactory
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.service.SketchARApi

class BrushResultFactoryProvider(
    private val module: BrushResultVmModule,
    private val sketchARApiProvider: Provider<SketchARApi>,
    private val videoThumbnailHelperProvider: Provider<ThumbnailGenerator>,
    private val sketchaARFileManagerProvider: Provider<MediaFileManager>,
    private val analyticsHelperProvider: Provider<AnalyticsTracker>,
    private val dbProvider: Provider<DatabaseHelper>
) :
    Provider<BrushResultViewModelFactory> {
    /**
     * Each call asks every provider again, so fresh or shared dependencies depend on how each
     * provider is bound.
     */
    override fun get(): BrushResultViewModelFactory {
        return provideBrushResultViewModelFactory(
            module,
            sketchARApiProvider.get(),
            videoThumbnailHelperProvider.get(),
            sketchaARFileManagerProvider.get(),
            analyticsHelperProvider.get(),
            dbProvider.get()
        )
    }

    companion object {
        /**
         * The module argument is accepted for the provider signature; only the five services reach
         * the factory constructor.
         */
        fun provideBrushResultViewModelFactory(
            module: BrushResultVmModule,
            brushResultRepository: SketchARApi,
            videoThumbnailHelper: ThumbnailGenerator,
            sketchARFileManager: MediaFileManager,
            analyticsHelper: AnalyticsTracker,
            db: DatabaseHelper
        ): BrushResultViewModelFactory {
            return BrushResultViewModelFactory(
                brushResultRepository, videoThumbnailHelper, sketchARFileManager, analyticsHelper, db
            )
        }
    }
}
