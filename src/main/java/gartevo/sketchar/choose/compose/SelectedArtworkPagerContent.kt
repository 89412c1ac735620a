/*
 * Composable function object that stores every argument selectedPager takes and forwards them
 * unchanged and in the same order when invoked: the list, page, single-select flag, page-change,
 * removal and video-failure callbacks, and modifier.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.choose.ArtworkInfo

private class SelectedArtworkPagerContent(
    private val selected: List<ArtworkInfo>,
    private val page: Int,
    private val singleSelect: Boolean,
    private val onPageChanged: (Int) -> Unit,
    private val onRemove: (String) -> Unit,
    private val onVideoFailed: (String) -> Unit,
    private val modifier: Modifier
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = selectedPager(
        selected, page, singleSelect, onPageChanged, onRemove, onVideoFailed, modifier
    )
}
