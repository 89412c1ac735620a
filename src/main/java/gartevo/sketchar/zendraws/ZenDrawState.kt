/*
 * Screen snapshot; breathZenDrawId stays -1 until a start click sets it.
 */
package gartevo.sketchar.zendraws

data class ZenDrawState(
    val unlocked: Boolean = false,
    val startPage: Int = 0,
    val showBreaths: Boolean = false,
    val breathZenDrawId: Int = -1,
)
