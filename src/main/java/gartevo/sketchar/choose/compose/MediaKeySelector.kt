/*
 * Gives each PickedMedia its key field as its lazy-grid item key.
 */
package gartevo.sketchar.choose.compose

internal object MediaKeySelector : (PickedMedia) -> Any {
    override fun invoke(it: PickedMedia): Any = it.key
}
