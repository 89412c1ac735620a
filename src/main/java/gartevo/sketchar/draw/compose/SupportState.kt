/*
 * Distinguishes unsupported from supported and switched on or off.
 */
package gartevo.sketchar.draw.compose

enum class SupportState {
  SUPPORTED_ON,
  SUPPORTED_OFF,
  NOT_SUPPORTED
}
