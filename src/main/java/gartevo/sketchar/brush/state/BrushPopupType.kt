/*
 * Names eight popup kinds as constants carrying no data.
 */
package gartevo.sketchar.brush.state

enum class BrushPopupType {
    DISCARD_SKETCH,
    HIDDEN_LAYER,
    DELETE_LAYER,
    HEADS_UP,
    ALMOST_DONE,
    TOO_MANY_LAYERS,

    PREV_LAYER_IS_HIDDEN,
    MOVE_LAYER_IS_EMPTY
}
