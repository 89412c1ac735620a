/*
 * A shared function object that does nothing, usable wherever a non-null () -> Unit is required.
 */
package gartevo.sketchar.browser

internal object NoOpAction : () -> Unit {
    override fun invoke() { /* No Operation */ }
}
