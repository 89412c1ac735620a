package gartevo.sketchar.contests

class AuthorisedSpendAction(private val activity: ContestEntryActivity) : () -> Unit {
    /**
     * Does nothing when authorisationHelper is null; otherwise spending waits for authorisation.
     */
    override fun invoke() {
        // the second parameter keeps its default value
        activity.authorisationHelper?.doAfterAuthorisation("",
                action = AfterAuthorisationSpendAction(activity))
    }
}
