/*
 * Snapshot of the active step; currentStep -1 with empty text and image means no step.
 */
package gartevo.sketchar.engine.brush.helper

data class SchoolState(
    val visibility: Boolean = false,
    val hide: Boolean = false,
    val currentStep: Int = -1,
    val maxStep: Int = -1,
    val text: String? = "",
    val image: String? = "",
    val instrument: Int? = 0
)
