/*
 * Ignores every Fresco image state; passed to FrescoImage by the URL overload.
 */
package gartevo.sketchar.ui.sharedcomposables

import com.skydoves.landscapist.fresco.FrescoImageState

internal object NoOpImageStateListener : (FrescoImageState) -> Unit {
    override fun invoke(state: FrescoImageState) {}
}
