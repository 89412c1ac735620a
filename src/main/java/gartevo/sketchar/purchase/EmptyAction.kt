package gartevo.sketchar.purchase

/** Пустой no-op callback, которым заменяется onRestoreClick в onDestroyView. */
internal object EmptyAction : () -> Unit {
    /**
     * Returns Unit, so a restore click after onDestroyView does nothing.
     */
    override fun invoke() = Unit
}
