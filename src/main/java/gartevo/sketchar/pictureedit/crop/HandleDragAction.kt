/*
 * Turns each drag position of a crop handle into a new session frame. The drag distance from the
 * press point is applied to the frame captured at drag start, not added step by step, and any
 * locked ratio is kept.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

internal class HandleDragAction(
    private val session: CropSession,
    private val geometry: CropGeometry,
    private val start: CropFrame,
    private val handle: CropHandle,
    private val down: PointerInputChange,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        session.frame = (
            geometry.fitBoxInContent(
                start,
                handle,
                offset - down.position,
                session.lockedRatio
            )
        )
    }
}
