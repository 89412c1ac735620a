/*
 * Creates BrushResultViewModel for ViewModelProvider, holding the API, thumbnail, file, analytics
 * and database dependencies and passing them to its constructor in that order.
 */
package gartevo.sketchar.brushresult

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.base.ThumbnailGenerator
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.service.SketchARApi

/**
 * Factory for creating BrushResultViewModel with required dependencies.
 * 
 * Implements Android's ViewModelProvider.Factory interface to enable
 * ViewModel creation with constructor dependencies.
 */
class BrushResultViewModelFactory(
    private val sketchARApi: SketchARApi,
    private val videoThumbnailHelper: ThumbnailGenerator,
    private val sketchaARFileManager: MediaFileManager,
    private val analyticsHelper: AnalyticsTracker,
    private val sketchARDatabaseHelper: DatabaseHelper
) : ViewModelProvider.Factory {

    /**
     * modelClass is never read: every request yields a BrushResultViewModel, and the unchecked
     * cast to T is what the suppression covers.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A fresh instance per call; ViewModelProvider keeps the one it gets for its owner's
        // store.
        return BrushResultViewModel(
            sketchARApi,
            videoThumbnailHelper,
            sketchaARFileManager,
            analyticsHelper,
            sketchARDatabaseHelper
        ) as T
    }
}
