/*
 * Kinds of canvas edit an EditAction can be tagged with; EditAction uses DEFAULT when none is
 * given.
 */
package gartevo.sketchar.engine.brush.helper

enum class EditActionType {
    ADD_LAYER,
    ADD_IMAGE,
    DELETE_LAYER,
    MOVE_LAYER,
    LASSO,
    DUPLICATE_LAYER,
    CHANGE_OPACITY,
    MERGE_LAYERS,
    HIDE_LAYER,
    SHOW_LAYER,
    CHANGE_BG,
    ERASER,
    DEFAULT
}
