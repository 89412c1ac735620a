/*
 * Returns the negated argument, which makes it a leftward slide-out offset.
 */
package gartevo.sketchar.onboarding.ui

internal object IntNegationLambda : (Int) -> Int{
    override fun invoke(value: Int) = -value
}
