/*
 * Overrides the ProjectState default pair with the first screen dimension unchanged and the second
 * halved.
 */
package gartevo.sketchar.growthplan.step2.task2.helpers

import gartevo.sketchar.brush.helper.ProjectState

class ScreenSizeValues(private val screenSize: Pair<Int, Int>) : ProjectState() {
    override val defaultPair: ArrayList<Int>
        get() = arrayListOf(screenSize.first, screenSize.second / 2)
}
