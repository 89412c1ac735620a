/*
 * Enumerates three kinds of selection: a layer, an image, or a lasso.
 */
package gartevo.sketchar.brush.state

/** Вид выделения. */
enum class SelectionKind {
    LAYER,
    IMAGE,
    LASSO,
}
