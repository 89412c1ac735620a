package gartevo.sketchar.account

/**
 * A host of AccountFragment: told when the fragment closes itself and when a login should end
 * the host with its result.
 */
interface AccountActivityInterface {
    fun accountClose()

    fun finishWithResult()
}
