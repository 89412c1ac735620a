/*
 * Defines the two UI actions the sketch section screen sends to its view model.
 */
package gartevo.sketchar.sketches

sealed class SketchEvent {
    data class OnSketchClick(val file: SketchFile) : SketchEvent()
    object DismissEvent : SketchEvent()
}
