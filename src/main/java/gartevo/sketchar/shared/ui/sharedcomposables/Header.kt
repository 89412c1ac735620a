/*
 * Top app bars for screens built from composables. Both `Header` overloads draw a 56dp bar with an
 * optional back arrow, an action cluster on the right and a centered title, which `BackButton` and
 * the bar's own icons feed. The shorter overload fills in a light gray background and black tint.
 * `HeaderWithTitle` stacks that bar above a pull-to-refresh list that starts with a large title.
 * As the list scrolls, it drives the bar title's alpha from the list's scroll position.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.shared.ui.sharedcomposables

import gartevo.sketchar.ui.sharedcomposables.HeaderSpacer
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
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.textP2Gray
import gartevo.sketchar.shared.ui.textP4mediumGray

/**
 * Draws nothing when `onClick` is null, so callers hide the arrow by passing no handler. The
 * icon's alpha follows the alpha of `color`, so a translucent tint fades the whole icon.
 */
@Composable
fun BackButton(
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    onClick: (() -> Unit)?,
) {
    if (onClick != null) Icon(
        painter = painterResource(R.drawable.back_black_arrow),
        contentDescription = "",
        modifier = modifier
            .padding(15.dp)
            .padding(start = 7.dp, end = 7.dp)
            .noGlitchClickable(onClick)
            .alpha(color.alpha),
        tint = color
    )
}

/**
 * Defaults `transparency` to a remembered state of 1f, so the title shows fully unless a caller
 * drives it.
 */
@Composable
fun Header(
    title: String, transparency: State<Float> = remember { mutableStateOf(1f) },
    onBack: (() -> Unit)? = null,
    onShare: (() -> Unit)? = null,
    shareIcon: Int? = null,
    onMore: (() -> Unit)? = null,
) {
    Header(
        title,
        transparency,
        onBack,
        onShare,
        shareIcon,
        onMore,
        grayExtraLite4,
        Color.Black
    )
}

/**
 * The title is a sibling of the `Row` inside the centered `Box`, so it is overlaid in the middle
 * of the bar rather than laid out between the icons.
 */
@Composable
fun Header(
    title: String,
    transparency: State<Float>,
    onBack: (() -> Unit)? = null,
    onShare: (() -> Unit)? = null,
    shareIcon: Int? = null,
    onMore: (() -> Unit)? = null,
    background: Color,
    tint: Color,
    content: (@Composable () -> Unit)? = null
) {
    Box(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
            .background(background),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BackButton(
                onClick = onBack,
                color = tint
            )
            // Right-hand cluster, in order: share icon, the optional `content` slot, then the
            // three-dots icon.
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Shown whenever `shareIcon` is set, even with a null `onShare`. In that case a
                // tap does nothing.
                if (shareIcon != null) Icon(
                    painter = painterResource(shareIcon),
                    contentDescription = "",
                    modifier = Modifier
                        .noGlitchClickable { onShare?.invoke() }
                        .padding(end = 16.dp),
                    tint = tint

                )

                content?.invoke()

                // Here `padding` comes before `noGlitchClickable`, so the padding lies outside the
                // tap area. The share icon uses the opposite order, which keeps its end padding
                // inside the tap area.
                if (onMore != null) Icon(
                    painter = painterResource(R.drawable.figma_three_dots_black),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 9.dp, end = 16.dp, bottom = 9.dp)
                        .noGlitchClickable(onMore)
                        .alpha(tint.alpha),
                    tint = tint
                )
            }
        }
        // The 85dp side padding keeps the text clear of the icons on both sides.
        // `transparency.value` is read here, so each change to it recomposes the title with the
        // new alpha.
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 85.dp)
                .alpha(transparency.value),
            style = textP4mediumGray.copy(color = tint),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Item `it` passed to `content` runs from 0 to `itemCount - 1`, while the title occupies list
 * index 0. The caller owns `isRefreshing` and must set it back to false when a refresh ends.
 */
@Composable
fun HeaderWithTitle(
    title: String,
    itemCount: Int,
    onBack: (() -> Unit)? = null,
    onShare: (() -> Unit)? = null,
    onMore: (() -> Unit)? = null,
    isRefreshing: MutableState<Boolean>,
    onRefresh: (() -> Unit)? = null,
    content: @Composable ((Int) -> Unit)
) {
    val headerTransparency = remember { mutableStateOf(0f) }
    // A no-op lambda stands in when `onRefresh` is null because the state needs a non-null
    // callback.
    val pullRefreshState = rememberPullRefreshState(isRefreshing.value, onRefresh ?: {})
    val listState = rememberLazyListState()
    // Holds the measured height of the large title in pixels. It stays 0 until the first layout
    // pass.
    val titleHeight = remember { mutableStateOf(0f) }
    val scrollOffset = remember {
        derivedStateOf {
            listState.firstVisibleItemScrollOffset
        }
    }
    val firstVisibleIndex = remember {
        derivedStateOf {
            listState.firstVisibleItemIndex
        }
    }
    // The header title fades in while the large title item scrolls out of view
    headerTransparency.value = if (firstVisibleIndex.value == 0) (if (titleHeight.value > 0f) scrollOffset.value / titleHeight.value else 0f) else 1f

    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        HeaderSpacer()
        Header(title, headerTransparency,
            onBack, onShare, R.drawable.share_button_black, onMore)
        // `weight(1f)` gives the list all the column height left below the bar.
        Box(
            modifier = Modifier
                .background(grayExtraLite4)
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                modifier = Modifier.pullRefresh(pullRefreshState),
                state = listState
            ) {
                item {
                    Text(
                        text = title, modifier = Modifier
                            .padding(start = 24.dp, top = 6.dp, end = 24.dp, bottom = 9.dp)
                            .onGloballyPositioned { titleHeight.value = it.size.height.toFloat() },
                        style = textP2Gray
                    )
                }
                items(itemCount) {
                    content(it)
                }
            }
            PullRefreshIndicator(isRefreshing.value,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter).padding(top = with(LocalDensity.current) {
                    // Converts the title's pixel height to dp so the indicator appears just below
                    // the large title.
                    titleHeight.value.toDp()
                }))
        }
    }
}
