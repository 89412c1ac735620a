/*
 * What the current touch on the crop screen is acting on, or None.
 */
package gartevo.sketchar.pictureedit.crop

enum class TouchTarget {
    None,
    Image,
    Handle,
    Dial,
}
