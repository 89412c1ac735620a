package gartevo.sketchar.brush.compose.layers

/**
 * State of the layer list: the id of the layer that was just added and the last-seen layer ids.
 */
internal class LayerListState {
    /**
     * Null while no layer is marked as just added.
     */
    var justAddedId: Int? = null
    var knownIds: List<Int> = emptyList()
}
