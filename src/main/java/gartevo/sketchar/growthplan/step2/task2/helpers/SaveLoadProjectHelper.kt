/*
 * Gives the project canvas size as a width and height list.
 */
package gartevo.sketchar.growthplan.step2.task2.helpers

import java.util.ArrayList

import gartevo.sketchar.brush.helper.SaveLoadProjectHelperInterface

class SaveLoadProjectHelper(
    val screenSize: Pair<Int, Int>
):SaveLoadProjectHelperInterface() {

    // Full screen width, half the screen height.
    override val canvasSize: ArrayList<Int> get() {
        // Built fresh on each read: a 1080x1920 screen gives [1080, 960], and odd heights round
        // down.
        return arrayListOf(
            screenSize.first,
            screenSize.second/2
        )
    }

}
