/*
 * Labels the kind of edit an undo action records; UndoAction uses DEFAULT when none is given.
 */
package gartevo.sketchar.brush.helper

enum class UndoActionType {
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
    BUCKET,
    SMUDGE,
    DEFAULT
}
