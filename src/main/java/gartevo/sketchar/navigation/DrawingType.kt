/*
 * Declares four drawing kinds as enum constants, with no attached data.
 */
package gartevo.sketchar.navigation

enum class DrawingType {
    AR, PIXEL, ZEN, CANVAS
}
