/*
 * Immutable state holding visibility flags, current and maximum step (both -1 by default), text,
 * image and instrument.
 */
package gartevo.sketchar.brush.helper

data class SchoolState(
    val visibility: Boolean = false,
    val hide: Boolean = false,
    val currentStep: Int = -1,
    val maxStep: Int = -1,
    val text: String? = "",
    val image: String? = "",
    val instrument: Int? = 0,
)
