package gartevo.sketchar.contestlist

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.profile.ui.scroll_animation.AppBarScrollState

// Resets the app bar offset and then triggers the refresh callback.
class PullRefreshAction(
    private val scope: CoroutineScope,
    private val onRefresh: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        // launch does not wait, so onRefresh runs at once while the app bar is still animating
        // back to 0.
        scope.launch { AppBarScrollState.appBarOffset.animateTo(0) }
        onRefresh.invoke()
    }
}
