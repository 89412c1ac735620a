/*
 * Builds a Step2Task2ViewModel from the seven dependencies held by this factory, whatever class is
 * requested.
 */
package gartevo.sketchar.growthplan.step2.task2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Singleton

import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.brush.helper.TextureManager
import gartevo.sketchar.brush.helper.CanvasTouchHandler
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.streak.StreakHelper

@Singleton
class Step2Task2ViewModelFactory(
    val analyticsHelper: AnalyticsTracker,
    val brushesHelper: BrushesHelper,
    val surfaceViewHelper: SurfaceViewHelper,
    val onTouchCanvasHelper: CanvasTouchHandler,
    val streakHelper: StreakHelper,
    val screenSize: Pair<Int, Int>,
    val textureManager: TextureManager
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked, so a request for an unrelated class only fails with a
     * ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call makes a new view model that shares the same helper instances.
        return Step2Task2ViewModel(
            analyticsHelper,
            brushesHelper,
            surfaceViewHelper,
            onTouchCanvasHelper,
            streakHelper,
            screenSize,
            textureManager
        ) as T
    }
}
