/*
 * A closed set of five editor modes that carry no extra data.
 */
package gartevo.sketchar.navigation

enum class EditorMode { AR, AR_WALL, PIXEL, ZEN, CANVAS }
