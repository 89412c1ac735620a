/*
 * Declares three conflict levels, ordered by ordinal from NONE through MODERATE to SEVERE.
 */
package gartevo.sketchar.brush.tiles

enum class ConflictLevel {
    NONE,
    MODERATE,
    SEVERE
}
