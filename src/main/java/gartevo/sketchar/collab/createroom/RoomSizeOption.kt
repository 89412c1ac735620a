/*
 * Bundles an orientation, category and size into one room-size choice.
 */
package gartevo.sketchar.collab.createroom

import gartevo.sketchar.server.service.WebSocketGenerator

data class RoomSizeOption(val category: Orientation, val label: SizeCategory, val size: WebSocketGenerator.Size) {
    /**
     * Width before height, e.g. 800×600.
     */
    val formatDimensions: String
        get() = "${size.width}×${size.height}"

}
