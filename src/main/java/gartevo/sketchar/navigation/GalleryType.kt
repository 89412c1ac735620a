/*
 * Declares two gallery kinds, HUB and SKETCH, as plain enum constants.
 */
package gartevo.sketchar.navigation

enum class GalleryType {
    HUB, SKETCH
}
