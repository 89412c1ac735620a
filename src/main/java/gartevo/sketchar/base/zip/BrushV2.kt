package gartevo.sketchar.base.zip

data class BrushV2(
    val setId: String,
    val server_id: Long,
    val settings: BrushSettings,
    val localId: String
) {
    companion object {
        /**
         * A sentinel server_id value that marks a user brush.
         */
        const val USER_BRUSH_SERVER_ID = -1L
    }
}
