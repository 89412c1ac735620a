/*
 * Two Compose screen headers. The first is a fixed 56dp bar with optional back, share and more
 * icons around a centered title, and the title's alpha comes from state the caller owns. The
 * second stacks that bar above a pull-to-refresh list whose first item repeats the title. As that
 * item scrolls away, the ratio of scroll offset to the item's measured height becomes the bar
 * title's alpha. The same measured height also pushes the refresh indicator down below the list
 * title.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.grayExtraLite4
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP2Gray
import gartevo.sketchar.ui.textP4mediumGray

/**
 * The title Text is a later child of the Box than the icon Row, so it draws over the row,
 * centered. Its 85dp horizontal padding keeps it clear of the icons on either side.
 */
@Composable
fun Header(
    @StringRes titleRes: Int,
    transparency: MutableState<Float>,
    onBack: (() -> Unit)? = null,
    onShare: (() -> Unit)? = null,
    onMore: (() -> Unit)? = null
) {
    Box(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
            .background(grayExtraLite4),
        contentAlignment = Alignment.Center
    ) {
        // Each icon is composed only when its callback is non-null. SpaceBetween separates the
        // back arrow from the share and more group.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            if (onBack != null)
                Image(painterResource(R.drawable.back_black_arrow), "", modifier = Modifier
                    .padding(15.dp)
                    .padding(end = 7.dp, start = 7.dp)
                    .noGlitchClickable(onBack))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                if (onShare != null)
                    Image(
                        painterResource(R.drawable.share_button_black), "", modifier = Modifier
                            .padding(16.dp)
                            .noGlitchClickable(onShare)
                    )
                if (onMore != null)
                    Image(
                        painterResource(R.drawable.figma_three_dots_black), "", modifier = Modifier
                            .padding(top = 9.dp, bottom = 9.dp, end = 16.dp)
                            .noGlitchClickable(onMore)
                    )
            }
        }
        // Alpha is read from transparency on every recomposition, so the caller fades the title by
        // writing that state. For example, 0 hides it and 1 shows it fully.
        Text(
            stringResource(titleRes),
            modifier = Modifier
                .padding(horizontal = 85.dp)
                .alpha(transparency.value),
            textAlign = TextAlign.Center,
            style = textP4mediumGray
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HeaderWithTitle(
    @StringRes titleRes: Int,
    itemCount: Int,
    onBack: (() -> Unit)? = null,
    onShare: (() -> Unit)? = null,
    onMore: (() -> Unit)? = null,
    isRefreshing: MutableState<Boolean>,
    onRefresh: (() -> Unit)? = null,
    content: @Composable (Int) -> Unit
) {
    // This state is handed to Header as its transparency. With the list title 60px tall and
    // scrolled up by 30px, it is 0.5; once the first visible index passes 0, it is 1.
    val pullProgress = remember { mutableStateOf(0f) }
    // A missing onRefresh is replaced by an empty lambda, so the pull gesture is still tracked but
    // starts nothing. The spinner follows isRefreshing.value.
    val pullRefreshState = rememberPullRefreshState(isRefreshing.value, onRefresh ?: {})
    val listState = rememberLazyListState()
    // Holds the list title item's height in pixels and stays 0 until that item is laid out.
    val titleHeight = remember { mutableStateOf(0f) }

    // Both scroll values are wrapped in derivedStateOf inside remember, so the fade calculation
    // reads them as state.
    val firstVisibleItemScrollOffset = remember {
        derivedStateOf { listState.firstVisibleItemScrollOffset }
    }
    val firstVisibleItemIndex = remember {
        derivedStateOf { listState.firstVisibleItemIndex }
    }
    // The header title fades in as the list title scrolls out of view
    pullProgress.value =
        if (firstVisibleItemIndex.value == 0) (if (titleHeight.value > 0f) firstVisibleItemScrollOffset.value.toFloat() / titleHeight.value else 0f)
        else 1f

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Header(titleRes, pullProgress, onBack, onShare, onMore)
        // weight(1f) gives the list area all height left below the 56dp header.
        Box(
            modifier = Modifier
                .background(grayExtraLite4)
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // pullRefresh on the list lets drags at its top feed pullRefreshState.
            LazyColumn(
                modifier = Modifier.pullRefresh(pullRefreshState),
                state = listState
            ) {
                // The title is list index 0, so caller content starts at index 1.
                item {
                    Text(
                        stringResource(titleRes),
                        modifier = Modifier
                            .padding(start = 24.dp, end = 24.dp, top = 6.dp, bottom = 9.dp)
                            .onGloballyPositioned {
                                // The modifier comes after padding, so the measured height
                                // includes the 6dp top and 9dp bottom padding. This makes it the
                                // whole item's height, and the scroll offset of index 0 stays
                                // below it.
                                titleHeight.value = it.size.height.toFloat()
                            },
                        style = textP2Gray
                    )
                }
                // content receives indices 0 through itemCount - 1, one less than their list
                // positions.
                items(itemCount) {
                    content(it)
                }
            }
            // The indicator overlays the list. Its top padding converts the title's pixel height
            // to dp so the spinner appears just under the list title.
            PullRefreshIndicator(
                isRefreshing.value, pullRefreshState,
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = with(LocalDensity.current) { titleHeight.value.toDp() })
            )
        }
    }
}
