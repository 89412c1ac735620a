package gartevo.sketchar.choose.compose

/** Forwards a page index to [ChooseArtworkViewModel.showPreview]. */
internal class ArtworkListCallbacks(private val receiver: ChooseArtworkViewModel) : (Int) -> Unit {

    /**
     * The page index is passed through unchanged, with no range check.
     */
    override fun invoke(page: Int) =
        receiver.showPreview(page)
}
