/*
 * Extensions that set a view gone, freeing its layout space, or visible.
 */
package gartevo.sketchar.feedback

import android.view.View

fun View.toGone() {
    visibility = View.GONE
}

fun View.toVisible() {
    visibility = View.VISIBLE
}
