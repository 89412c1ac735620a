/*
 * Declares three callbacks: two receive a points list, one takes a display string and a result
 * callback.
 */
package gartevo.sketchar.engine.brush.helper

import java.util.ArrayList

interface DrawingCallbacks {
    fun onPointsUpdated(points: ArrayList<Any>)

    fun onPointsSaved(points: ArrayList<Any>)

    fun onStringRequested(displayString: String, callback: (result: Any) -> Unit)
}
