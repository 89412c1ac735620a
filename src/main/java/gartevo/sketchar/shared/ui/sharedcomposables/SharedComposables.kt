/*
 * Shared Compose building blocks for screen headers: a back arrow, a 56dp top bar with a centered
 * title and optional trailing icons, and a screen scaffold that puts a pull-to-refresh list under
 * that bar. RefreshableContent turns the list's scroll position into an alpha value held in a
 * State and passes it through TopBar into ToolbarWithTitle, where it sets the opacity of the title
 * Text. TopBar only fixes the colors from AppTheme. ToolbarWithTitle layers a row of icons and a
 * centered title inside one Box.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.primaryBackground
import gartevo.sketchar.navigation.content.AppTheme
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.titleTextStyle

/**
 * Draws nothing when onClick is null, so callers hide the arrow by leaving out the handler. The
 * padding comes before clickable, so the 22dp of horizontal and 15dp of vertical padding around
 * the arrow do not take taps.
 */
@Composable
fun BackButton(
    modifier: Modifier = Modifier,
    tint: Color = Color.Black,
    contentDescription: String = "",
    onClick: (() -> Unit)? = null
) {
    // The non-null handler is passed to clickable as `it`. The icon's alpha is taken from the
    // tint's alpha, so a translucent tint fades the whole arrow.
    onClick?.let {
        Icon(
            painter = painterResource(R.drawable.back_black_arrow),
            contentDescription = "",
            modifier = modifier
                .padding(15.dp)
                .padding(
                    start = 7.dp,
                    end = 7.dp,
                ).clickable(onClick = it)
                .alpha(tint.alpha)
                .semantics { this.contentDescription = contentDescription },
            tint = tint
        )
    }
}

/**
 * The default transparency is a remembered state of 1f, so the title is fully visible unless a
 * caller supplies a changing State.
 */
@Composable
fun TopBar(
    title: String,
    transparency: State<Float> = remember { mutableStateOf(1f) },
    onBack: (() -> Unit)? = null,
    onAction: (() -> Unit)? = null,
    iconRes: Int? = null,
    onIconClick: (() -> Unit)? = null,
    syncDescription: String = "",
    moreDescription: String = "",
    titleDescription: String = ""
) {
    ToolbarWithTitle(
        title = title,
        transparency = transparency,
        onBack = onBack,
        onAction = onAction,
        iconRes = iconRes,
        onIconClick = onIconClick,
        titleColor = AppTheme.colors.backgroundPrimary,
        secondaryColor = AppTheme.colors.labelPrimary,
        syncDescription = syncDescription,
        moreDescription = moreDescription,
        titleDescription = titleDescription
    )
}

/**
 * The title Text is drawn after the Row in the same Box, so it sits on top of the icons. Its 85dp
 * horizontal padding keeps the centered text clear of both ends.
 */
@Composable
fun ToolbarWithTitle(
    title: String,
    transparency: State<Float>,
    onBack: (() -> Unit)? = null,
    onAction: (() -> Unit)? = null,
    @DrawableRes iconRes: Int? = null,
    onIconClick: (() -> Unit)? = null,
    titleColor: Color,
    secondaryColor: Color,
    syncDescription: String = "",
    moreDescription: String = "",
    titleDescription: String = "",
    content: (@Composable () -> Unit)? = null
) {
    Box(
        Modifier
            .height(56.dp)
            .fillMaxWidth(1f)
            .background(titleColor),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The back button takes syncDescription as its content description. With SpaceBetween,
            // if onBack is null the trailing group is the Row's only child and moves to the start.
            BackButton(
                contentDescription = syncDescription,
                onClick = onBack,
                tint = secondaryColor
            )
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null iconRes leaves out the action slot. The icon clicks call onAction, not
                // onIconClick.
                if (iconRes != null) {
                    // R.drawable.loader is not drawn as an image. Passing it makes the slot show a
                    // 16dp spinner in secondaryColor, and the spinner still calls onAction when
                    // tapped.
                    if (iconRes == R.drawable.loader) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .size(16.dp)
                                .clickable { onAction?.invoke() },
                            color = secondaryColor
                        )
                    } else {
                        // Here clickable comes before padding, so the 16dp end padding is part of
                        // the touch area, unlike the back arrow.
                        Icon(
                            painter = painterResource(iconRes),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable { onAction?.invoke() }
                                .padding(end = 16.dp)
                                .semantics {
                                    // The action icon is announced with titleDescription.
                                    contentDescription = titleDescription
                                },
                            tint = secondaryColor
                        )
                    }
                }

                // The optional content slot sits between the action icon and the three-dots icon.
                content?.invoke()

                // The three-dots icon appears only when onIconClick is non-null. Its alpha follows
                // secondaryColor's alpha.
                onIconClick?.let {
                    Icon(
                        painter = painterResource(R.drawable.figma_three_dots_black),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(
                                top = 9.dp,
                                end = 16.dp,
                                bottom = 9.dp
                            )
                            .clickable(onClick = it)
                            .alpha(secondaryColor.alpha)
                            .semantics {
                                contentDescription = moreDescription
                            },
                        tint = secondaryColor
                    )
                }
            }
        }
        // transparency.value is read during composition, so each new alpha recomposes the title.
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 85.dp)
                .alpha(transparency.value),
            textAlign = TextAlign.Center,
            style = titleTextStyle().copy(color = secondaryColor)
        )
    }
}

/**
 * The list's first item is a header with an icon and the title. As that header scrolls away, the
 * toolbar title fades in. The toolbar's action icon is always share_button_black, and onAction
 * handles taps on it. The iconRes parameter is used only for the header.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RefreshableContent(
    title: String,
    iconRes: Int,
    onBack: (() -> Unit)? = null,
    onAction: (() -> Unit)? = null,
    onIconClick: (() -> Unit)? = null,
    isRefreshing: MutableState<Boolean>,
    onRefresh: (() -> Unit)? = null,
    content: @Composable LazyItemScope.() -> Unit
) {
    // Starts at 0f, so the toolbar title stays hidden until the list scrolls.
    val titleAlpha = remember { mutableStateOf(0f) }
    // A null onRefresh becomes a no-op lambda. The caller owns isRefreshing and must set it back
    // to false to hide the indicator.
    val pullRefreshState = rememberPullRefreshState(
        isRefreshing.value,
        onRefresh ?: {}
    )
    val listState = rememberLazyListState()
    val titleHeight = remember { mutableStateOf(0f) }
    // derivedStateOf inside remember makes the alpha calculation reread only when the offset or
    // index changes.
    val firstItemOffset = remember {
        derivedStateOf { listState.firstVisibleItemScrollOffset.toFloat() }
    }
    val firstItemIndex = remember {
        derivedStateOf { listState.firstVisibleItemIndex }
    }
    // Toolbar title opacity follows the scroll offset of the first list item
    titleAlpha.value = if (firstItemIndex.value == 0) {
        // Before the header is measured its height is 0, and the result is 0f instead of a
        // division by zero. Example: header height 200px and offset 50px give 0.25. While the
        // header is the first visible item its offset stays below its height, so the alpha reaches
        // 1 only when the index moves past 0.
        if (titleHeight.value > 0f) firstItemOffset.value / titleHeight.value else 0f
    } else 1f
    Column(
        modifier = Modifier
            .background(AppTheme.colors.backgroundPrimary)
    ) {
        // Topinset spacer pushes the toolbar below the top inset.
        Spacer(Modifier.topInsetPadding(true))
        TopBar(
            title = title,
            transparency = titleAlpha,
            onBack = onBack,
            onAction = onAction,
            iconRes = R.drawable.share_button_black,
            onIconClick = onIconClick
        )
        // weight(1f, true) gives the list all the height left under the toolbar.
        Box(
            Modifier
                .background(AppTheme.colors.backgroundPrimary)
                .weight(1f, true)
                .fillMaxWidth(1f)
        ) {
            // The second argument to pullRefresh enables the pull gesture.
            LazyColumn(
                modifier = Modifier
                    .pullRefresh(pullRefreshState, true),
                state = listState
            ) {
                // Each time the header is laid out, its pixel height is written to titleHeight.
                // The alpha division and the indicator offset both read it.
                item {
                    Column(
                        modifier = Modifier.onGloballyPositioned {
                            // Writing this state makes the composables that read titleHeight
                            // recompose.
                            titleHeight.value = it.size.height.toFloat()
                        }
                    ) {
                        Icon(
                            painter = painterResource(iconRes),
                            contentDescription = ""
                        )
                        Text(text = title)
                    }
                }
                // All of content lives in one lazy item, so it is composed as a single block
                // rather than row by row.
                item {
                    content()
                }
            }
            // The indicator is declared after the LazyColumn, so it draws above the list. Its top
            // padding is the measured header height, not the current scroll offset.
            PullRefreshIndicator(
                isRefreshing.value,
                pullRefreshState,
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(
                        top =
                        with(LocalDensity.current) {
                            // The pixel height is converted to dp with the current density, so the
                            // padding matches the header on any screen.
                            titleHeight.value.toDp()
                        }
                    )
            )
        }
    }
}
