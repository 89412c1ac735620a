/*
 * A shared Boolean callback that accepts any value and does nothing.
 */
package gartevo.sketchar.draw.compose

internal object OnBooleanIgnored : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
