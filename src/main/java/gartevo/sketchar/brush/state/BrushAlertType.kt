/*
 * Kinds of alert a brush popup can show: sketch and layer warnings, connection problems and ARCore
 * setup.
 */
package gartevo.sketchar.brush.state

enum class BrushAlertType {
    DISCARD_SKETCH,
    HIDDEN_LAYER,
    DELETE_LAYER,
    HEADS_UP,
    ALMOST_DONE,
    TOO_MANY_LAYERS,
    PREV_LAYER_IS_HIDDEN,
    MOVE_LAYER_IS_EMPTY,
    BRUSH_IS_NOT_SUPPORTED_UPDATE_REQUIRED,
    CONNECTION_ERROR,
    KICKED,
    VERSION_TOO_OLD,
    ARCORE_INSTALL,
    ARCORE_UPDATE
}
