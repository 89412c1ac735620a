package gartevo.sketchar.contests

internal class StarAnimationEndedAction constructor(private val activity: ContestEntryActivity) : (Int) -> Unit {
    override fun invoke(starsFlown: Int) {
        // Reads authorId and username when the animation ends, not at construction.
        activity.starsHelper.onStarAnimationToSpendEnded(
                starsFlown,
                activity.username,
                activity.authorId
        )
    }
}
