package gartevo.sketchar.contests

class AuthorisedSpendAction(private val activity: ContestEntryActivity) : () -> Unit {
    /**
     * Does nothing when authorisationHelper is null; otherwise spending waits for authorisation.
     */
    override fun invoke() {
        // -1: no activity result code is needed after login
        activity.authorisationHelper?.requireLogin("", AfterAuthorisationSpendAction(activity), -1)
    }
}
