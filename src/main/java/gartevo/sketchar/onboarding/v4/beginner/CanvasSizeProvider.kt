/*
 * Reports the given pair's two values, in order, as the default canvas size list of a
 * SaveLoadProjectHelper.
 */
package gartevo.sketchar.onboarding.v4.beginner

import gartevo.sketchar.engine.brush.helper.SaveLoadProjectHelper

class CanvasSizeProvider(private val canvasSize: Pair<Int, Int>) :
    SaveLoadProjectHelper() {
    override val defaultCanvasSize: ArrayList<Int>
        get() {
            return arrayListOf(canvasSize.first, canvasSize.second)
        }
}
