package gartevo.sketchar.explorev3

/** A step of refreshAll: reloads the featured artist. */
internal class RefreshFeedStep(
    private val model: ExploreViewModel,
) {
    suspend operator fun invoke() {
        // refreshAll reuses the same reload the event handlers call.
        model.reloadArtist()
    }
}
