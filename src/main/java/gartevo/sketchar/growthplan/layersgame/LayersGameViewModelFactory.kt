/*
 * Creates LayersGameViewModel from dependencies fixed at construction whenever a ViewModelProvider
 * requests one.
 */
package gartevo.sketchar.growthplan.layersgame

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.brush.helper.LayerStack
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.growthplan.layersgame.helper.BitmapLoader
import gartevo.sketchar.streak.StreakHelper

internal class LayersGameViewModelFactory(
    private val analyticsHelper: AnalyticsTracker,
    private val screenSize: Pair<Int, Int>,
    private val layersHelper: LayerStack,
    private val getBitmapHelper: BitmapLoader,
    private val streakHelper: StreakHelper,
    private val density: Float
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never consulted, so every request yields a LayersGameViewModel; the cast
        // to T is unchecked and does not catch a mismatched class here.
        return LayersGameViewModel(
            analyticsHelper, layersHelper, getBitmapHelper, screenSize, streakHelper,
            density
        ) as T
    }

}
