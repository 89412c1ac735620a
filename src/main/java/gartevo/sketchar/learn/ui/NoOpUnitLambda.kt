package gartevo.sketchar.learn.ui

/** Пустой обработчик () -> Unit. */
private object NoOpUnitLambda : () -> Unit {
    /**
     * A single shared instance serves every caller, and calling it has no effect.
     */
    override fun invoke() = Unit
}
