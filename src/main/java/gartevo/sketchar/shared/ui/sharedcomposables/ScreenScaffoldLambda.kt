/*
 * Bundles every argument of RefreshableContent into an object that is itself a composable
 * function. A screen can then be passed around as a plain @Composable () -> Unit and drawn later
 * by invoking it.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ScreenScaffoldLambda(
    private val title: String,
    private val sizeOfContent: Int,
    private val onBackClicked: () -> Unit,
    private val onShareClicked: () -> Unit,
    private val onThreeDotsClicked: () -> Unit,
    private val isRefreshing: MutableState<Boolean>,
    private val onRefresh: () -> Unit,
    private val content: @Composable (Int) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each stored field is forwarded unchanged. isRefreshing is kept as a MutableState, so
        // later writes to it are not frozen into this object.
        RefreshableContent(
            title = title,
            sizeOfContent = sizeOfContent,
            onBackClicked = onBackClicked,
            onShareClicked = onShareClicked,
            onThreeDotsClicked = onThreeDotsClicked,
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            content = content
        )
    }
}
