/*
 * Draws a 56dp top bar with optional back, image and more buttons around a centred title, plus a
 * pull-to-refresh list whose first item repeats that title. HeaderWithTitle owns the shared state:
 * the list's scroll position and the title height measured by the list's title item produce a
 * transparency value that Header applies to its bar title. As the in-list title scrolls away the
 * bar title fades in, and past the first list item it stays fully opaque.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.grayExtraLite4
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP4mediumGray

/**
 * The title alpha is read from transparency on each recomposition, so the caller drives the fade
 * by writing that state; a null callback hides its back or more button, while only image decides
 * whether the image is shown.
 */
@Composable
fun Header(
    titleRes: Int,
    transparency: MutableState<Float>,
    onBackClick: (() -> Unit)? = null,
    onImageClick: (() -> Unit)? = null,
    image: Any? = null,
    onMoreClick: (() -> Unit)? = null,
) {
    Box(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
            .background(grayExtraLite4),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (onBackClick != null) {
                Image( //BACK
                    modifier = Modifier
                        .padding(15.dp)
                        .padding(start = 7.dp, end = 7.dp)
                        .noGlitchClickable(onBackClick),
                    painter = painterResource(id = R.drawable.back_black_arrow),
                    contentDescription = ""
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (image != null) {
                    ImageLoader(
                        image,
                        Modifier
                            .size(42.dp)
                            .padding(9.dp),
                        { onImageClick?.invoke() },
                    )
                }
                if (onMoreClick != null) {
                    Image( //MORE
                        modifier = Modifier
                            .padding(top = 9.dp, end = 16.dp, bottom = 9.dp)
                            .noGlitchClickable(onMoreClick),
                        painter = painterResource(id = R.drawable.figma_three_dots_black),
                        contentDescription = ""
                    )
                }

            }
        }
        // As the Box's second child it is drawn centred over the Row, and the 85dp side padding
        // keeps it clear of the buttons.
        Text( //TITLE
            modifier = Modifier
                .padding(horizontal = 85.dp)
                .alpha(transparency.value),
            text = stringResource(id = titleRes),
            style = textP4mediumGray,
            textAlign = TextAlign.Center
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HeaderWithTitle(
    titleRes: Int,
    itemCount: Int,
    onBackClick: (() -> Unit)? = null,
    onImageClick: (() -> Unit)? = null,
    onMoreClick: (() -> Unit)? = null,
    isRefreshing: MutableState<Boolean>,
    onRefresh: (() -> Unit)? = null,
    content: @Composable (index: Int) -> Unit,
) {
    // Reassigned below on every recomposition; it starts at 0, so the bar title is hidden at
    // first.
    val transparency = remember { mutableStateOf(0.0F) }
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing.value,
        onRefresh = onRefresh ?: {},
    )
    val listState = rememberLazyListState()
    // Height in pixels of the in-list title text, written by TitleHeightListener after layout; it
    // stays 0 until the title has been positioned.
    val titleHeight = remember { mutableStateOf(0.0F) }

    // Reading these derived values below subscribes this composable, so it recomposes as the list
    // scrolls and the alpha is recomputed.
    val scrollOffset = remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
    val firstVisibleIndex = remember { derivedStateOf { listState.firstVisibleItemIndex } }
    // The header title fades in while the in-list title scrolls out of view
    transparency.value = if (firstVisibleIndex.value == 0) {
        // Example: a title measured at 120 px and scrolled by 60 px gives 60 / 120 = 0.5; before
        // the title is measured the height is 0 and the guard returns 0 instead of dividing by
        // zero.
        if (titleHeight.value > 0f) scrollOffset.value.toFloat() / titleHeight.value else 0f
    } else {
        1f
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Always passes the share drawable as image, so the image button is shown whether or not
        // onImageClick is set.
        Header(
            titleRes,
            transparency,
            onBackClick,
            onImageClick,
            R.drawable.share_button_black,
            onMoreClick,
        )

        Box(
            modifier = Modifier
                .background(grayExtraLite4)
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            val titleListBuilder =
                remember(titleRes, itemCount, content) { // Use remember to prevent unnecessary recreation
                    TitleListBuilder(titleRes, titleHeight, itemCount, content)
                }
            LazyColumn(
                modifier = Modifier
                    .pullRefresh(pullRefreshState),
                state = listState,
            ) {
                // Adds the title as list item 0 and the content after it, which the index-0 check
                // above relies on.
                titleListBuilder.buildContent(this)
            }
            PullRefreshIndicator(
                refreshing = isRefreshing.value,
                state = pullRefreshState,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = with(LocalDensity.current) { titleHeight.value.toDp() }),
            )
        }
    }
}
