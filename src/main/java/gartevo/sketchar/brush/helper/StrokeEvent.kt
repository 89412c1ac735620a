package gartevo.sketchar.brush.helper

/**
 * A finished stroke as the room sends it and the renderers replay it: the same event as
 * [TouchFromInternetEvent], under the name most callers use.
 */
typealias StrokeEvent = TouchFromInternetEvent
