/*
 * Composes the stories part of the hub as an AnimatedLoadingSection tagged "stories". It is given
 * a header built from CanvasSectionLambda and a body built from StoriesListLambda, each passed
 * through g.b with its own fixed key. The same storiesLoaded flag goes both to the section and
 * into the body lambda.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.g
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.hub.HubEvent
import gartevo.sketchar.shared.ui.AnimatedLoadingSection

internal class StoriesSectionLambda(
    private val storiesLoaded: Boolean,
    private val isTablet: Boolean,
    private val storyBanners: List<StoryBannerWithStories>,
    private val onUIEvent: (HubEvent) -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(p0: Composer, p1: Int) {
        // Nothing changed since the last composition: skip this group
        if ((p1 and 0xb) == 2 && p0.skipping) {
            p0.skipToGroupEnd()
        } else {
            // The header depends only on isTablet.
            val header = g.b(931753416, p0, CanvasSectionLambda(isTablet))
            // storiesLoaded appears both as a section argument and inside StoriesListLambda, so
            // the section and the list always see the same loaded state.
            AnimatedLoadingSection(
                "stories",
                300L,
                132,
                header,
                storiesLoaded,
                0L,
                g.b(
                    128427703,
                    p0,
                    StoriesListLambda(storiesLoaded, storyBanners, onUIEvent)
                ),
                p0,
                1576374,
                32
            )
        }
    }
}
