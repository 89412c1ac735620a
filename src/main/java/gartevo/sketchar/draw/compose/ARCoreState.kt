/*
 * The three AR modes: ARCore supported and on, supported but off, or not supported.
 */
package gartevo.sketchar.draw.compose

enum class ARCoreState {
    SUPPORTED_ON,
    SUPPORTED_OFF,
    NOT_SUPPORTED
}
