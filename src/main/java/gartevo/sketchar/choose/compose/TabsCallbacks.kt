package gartevo.sketchar.choose.compose

import gartevo.sketchar.choose.ArtworkSources.ArtworkSource as Tab

/** Switches to the tab only if the model offers it. */
internal class TabsCallbacks(private val receiver: ChooseArtworkViewModel) : (Tab) -> Unit {

    override fun invoke(source: Tab) {
        // A tab not in receiver.tabs is ignored and never reaches setTab.
        if (source in receiver.tabs)
            receiver.setTab(source)
    }
}
