/*
 * Wraps a no-argument lambda in a callable class that simply runs it when invoked.
 */
package gartevo.sketchar.navigation.content

class AuthorisedCallback(
    private val onAuthorised: () -> Unit
) : () -> Unit {
    override fun invoke() = onAuthorised()
}
