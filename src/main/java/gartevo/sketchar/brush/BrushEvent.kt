/*
 * Two singleton brush events: selecting an image and opening the paywall.
 */
package gartevo.sketchar.brush

interface BrushEvent {
    object SelectImage : BrushEvent
    object OpenPaywall : BrushEvent
}
