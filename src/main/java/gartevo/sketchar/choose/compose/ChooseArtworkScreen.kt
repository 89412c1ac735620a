/*
 * Builds the artwork-choosing screen: a header bar, a pager of the currently selected artworks, a
 * row of source tabs, and the active tab's content filling the remaining height.
 * ChooseArtworkScreen reads tab, tabs, selected and previewPage from the view model and writes
 * changes back through setTab and setPreviewPage. The caller renders each tab's body through
 * tabPage and handles close, action and removal through callbacks. HeaderBar enables its action
 * only while something is selected. ArtworkTabs draws equal-width tabs over a rounded background
 * and overlays thin separators placed with the same weights as the tabs.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.choose.ArtworkSources
import gartevo.sketchar.shared.ui.actionTextStyle
import gartevo.sketchar.shared.ui.extension.outerBoxMod
import gartevo.sketchar.shared.ui.extension.roundedBoundariesOfViewMod
import gartevo.sketchar.shared.ui.sharedcomposables.DrawableButton
import gartevo.sketchar.shared.ui.simpleClickable
import gartevo.sketchar.shared.ui.tabTextStyle

/**
 * Stacks header, selection pager, tabs and tab content in one Column. The waiting flag is passed
 * to the pager as its visible flag, and rounded only chooses between the two background modifier
 * chains.
 */
@Composable
fun ChooseArtworkScreen(
    model: ChooseArtworkViewModel,
    waiting: Boolean,
    titleRes: Int,
    onClose: () -> Unit,
    onAction: () -> Unit,
    onRemove: (String) -> Unit,
    onPageChanged: (ArtworkSources.ArtworkSource) -> Unit = {},
    rounded: Boolean = false,
    tabPage: @Composable (ArtworkSources.ArtworkSource) -> Unit
) {
    val isRounded = rounded
    val effectiveOnPageChanged = onPageChanged

    val tab = model.tab

    // In the rounded chain, padding comes before clip and background, so the colour fills an inset
    // area with 16dp corners. In the flat chain, the background is applied before outerBoxMod and
    // covers the full size.
    val backgroundMod = if (isRounded) {
        Modifier
            .fillMaxSize()
            .outerBoxMod(true)
            .roundedBoundariesOfViewMod(true)
            .padding(horizontal = 8.dp, vertical = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(R.color.chooseartwork_screen_bg), RectangleShape)
    } else {
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.chooseartwork_screen_bg), RectangleShape)
            .outerBoxMod(true)
    }

    Column(
        modifier = backgroundMod
    ) {
        // The action is enabled only when the selection is non-empty; with zero selected artworks
        // it is drawn at 0.4 alpha and ignores taps.
        HeaderBar(
            titleRes = titleRes,
            enabled = model.selected.isNotEmpty(),
            onClose = onClose,
            onAction = onAction
        )

        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Caps the pager at the content max width and centres it at the top of the full-width
            // box, so wide screens get a centred column.
            val pagerMod = Modifier
                .widthIn(max = dimensionResource(R.dimen.publish_content_max_width))
                .align(Alignment.TopCenter)
            // Page changes are written back to the model with setPreviewPage, and the next
            // composition reads them again as selectedIndex. In onRemove, getOrNull makes an
            // out-of-range index do nothing rather than throw.
            selectedPager(
                selected = model.selected,
                selectedIndex = model.previewPage,
                visible = waiting,
                onPageChanged = { page -> model.setPreviewPage(page) },
                // The pager reports the page index; the selection is removed by its URL.
                onRemove = { index -> model.selected.getOrNull(index)?.let { onRemove(it.artworkUrl) } },
                modifier = pagerMod
            )
        }

        // Selecting a tab stores it in the model first and then passes the same source to
        // onPageChanged, which is a no-op by default.
        ArtworkTabs(
            list = model.tabs,
            selectedTab = tab,
            onTabSelected = { model.setTab(it); effectiveOnPageChanged(it) },
            modifier = Modifier.padding(top = 16.dp)
        )

        // Tab content
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(top = 2.dp)
        ) {
            // With no current tab the content box stays empty but still takes the remaining
            // weighted height.
            if (tab != null) {
                    tabPage(tab)
            }
        }
    }
}

/**
 * A 48dp bar with the close button at the start and the title text at the end, where the title
 * text doubles as the action button.
 */
@Composable
internal fun HeaderBar(
    titleRes: Int,
    enabled: Boolean,
    onClose: () -> Unit,
    onAction: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
    ) {
        DrawableButton(
            R.drawable.close_button_gray,
            Modifier
                .align(Alignment.CenterStart)
                .padding(start = 15.dp)
                .size(18.dp),
            onClose
        )
        // The outer end padding comes first, then alpha and the click handler, then the inner 12dp
        // padding. This order makes the touch area 12dp larger than the text on every side. Taps
        // while disabled are received but ignored.
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 12.dp)
                .alpha(if (enabled) 1f else 0.4f)
                .simpleClickable { if (enabled) onAction() }
                .padding(12.dp),
            style = actionTextStyle().copy(
                color = colorResource(R.color.chooseartwork_next_text)
            )
        )
    }
}

@Composable
internal fun ArtworkTabs(
    list: List<ArtworkSources.ArtworkSource>,
    selectedTab: ArtworkSources.ArtworkSource?,
    onTabSelected: (ArtworkSources.ArtworkSource) -> Unit,
    modifier: Modifier = Modifier
) {
    // An empty list draws nothing at all, not even the tab background.
    if (list.isEmpty()) return
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter
    ) {
        // Three layers share this capped, padded 32dp box: the rounded background, the tab row,
        // and the separator row on top.
        Box(
            modifier = Modifier
                .widthIn(max = dimensionResource(R.dimen.publish_content_max_width))
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(32.dp)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(9.dp))
                    .background(colorResource(R.color.chooseartwork_tabs_bg))
            )
            Row(
                modifier = Modifier.fillMaxSize()
            ) {
                // A tab is highlighted by equality with selectedTab, so a null selectedTab
                // highlights none.
                list.forEachIndexed { index, source ->
                    val selected = source == selectedTab
                    // Every tab has weight 1, so n tabs split the width equally after the n-1
                    // one-dp gaps.
                    Box(
                        modifier = Modifier
                            .weight(1f, fill = true)
                            .fillMaxHeight()
                            .simpleClickable { onTabSelected(source) },
                        contentAlignment = Alignment.Center
                    ) {
                        if (selected) {
                            // The highlight is inset 3dp horizontally and 5dp vertically, which
                            // gives a 22dp-tall pill inside the 32dp row.
                            Surface(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(horizontal = 3.dp, vertical = 5.dp),
                                shape = RoundedCornerShape(7.dp),
                                color = colorResource(R.color.chooseartwork_tab_selected_bg),
                                shadowElevation = 2.dp
                            ) {}
                        }
                        // The label stays on one line; its size steps down from 13sp toward 7sp in
                        // 0.25sp steps until it fits.
                        BasicText(
                            text = stringResource(
                                when (source) {
                                    // This when is used as an expression, so it must cover every
                                    // source; each source maps to its own title string.
                                    ArtworkSources.ArtworkSource.PHONE_GALLERY -> R.string.publish_artworks_phone_gallery_title
                                    ArtworkSources.ArtworkSource.GALLERY -> R.string.publish_artworks_project_title
                                    ArtworkSources.ArtworkSource.PORTFOLIO -> R.string.publish_artworks_artworks_title
                                    ArtworkSources.ArtworkSource.PROJECTS -> R.string.hub_projects_page_filter_projects
                                }
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp),
                            style = tabTextStyle().copy(
                                color = colorResource(R.color.chooseartwork_tab_text),
                                textAlign = TextAlign.Center
                            ),
                            maxLines = 1,
                            autoSize = TextAutoSize.StepBased(
                                minFontSize = 7.sp,
                                maxFontSize = 13.sp,
                                stepSize = 0.25.sp
                            )
                        )
                    }
                    // Gaps are added only between tabs, so three tabs get two gaps.
                    if (index < list.lastIndex) {
                        // 1dp gap between tabs
                        Box(modifier = Modifier.width(1.dp))
                    }
                }
            }

            // Separators between the tabs
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .align(Alignment.Center)
            ) {
                // Mirrors the tab row: a weighted spacer per tab, then a 1dp line where the tab
                // row has its gap. With three tabs this gives spacer, line, spacer, line, spacer,
                // and the lines land on the gaps. The 16dp row is centred vertically.
                list.forEachIndexed { index, source ->
                    Box(modifier = Modifier.weight(1f, fill = true))
                    // This is the same test as index < list.lastIndex in the tab row, which keeps
                    // the two rows aligned.
                    if (index < list.size - 1) {
                        Box(
                            modifier = Modifier
                                .width(1.dp)
                                .fillMaxHeight(fraction = 1f)
                                .background(colorResource(R.color.chooseartwork_separator))
                        )
                    }
                }
            }
        }
    }
}
