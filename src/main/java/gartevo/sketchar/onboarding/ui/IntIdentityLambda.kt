/*
 * Returns its argument unchanged, which makes it the slide-in offset from the full width.
 */
package gartevo.sketchar.onboarding.ui

internal object IntIdentityLambda : (Int) -> Int{
    override fun invoke(value: Int) = value
}
