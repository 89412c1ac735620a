package gartevo.sketchar.contests

internal class AfterAuthorisationSpendAction constructor(private val activity: ContestEntryActivity) : () -> Unit {
    override fun invoke() {
        // Runs after authorisation; PaywallStartAction is passed to startFlyingStars as its
        // callback.
        activity.starsHelper.startFlyingStars(PaywallStartAction(activity))
    }
}
