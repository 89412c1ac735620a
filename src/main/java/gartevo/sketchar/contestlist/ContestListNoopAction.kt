package gartevo.sketchar.contestlist

/**
 * Zero-argument callback whose invoke does nothing and returns Unit.
 */
object ContestListNoopAction : () -> Unit {
    override fun invoke() = Unit
}
