/*
 * Renders the artwork chooser's selection area: a square placeholder card when nothing is
 * selected, and otherwise a square horizontal pager of thumbnails with a segmented page indicator
 * above it. selectedPager owns the pager state and keeps it in step with the caller's
 * selectedIndex in both directions: swipes are reported through onPageChanged, and changes to the
 * index or list size scroll the pager back. Each page's artworkThumbnail shows an embedded video
 * view, a flat preview box or an image, and overlays a remove button. The remove and video-error
 * callbacks get the page index bound in before they are passed down, so the thumbnail itself never
 * sees an index.
 */
package gartevo.sketchar.choose.compose

import android.content.ContentUris
import android.provider.MediaStore
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import gartevo.sketchar.R
import gartevo.sketchar.base.choose.ArtworkInfo
import gartevo.sketchar.choose.ChosenArtworkFragment
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.textP5mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Square rounded card shown in place of the pager when the selection is empty. Padding comes
 * before aspectRatio, so the square is measured inside the 24dp side insets and lines up with the
 * pager's page size.
 */
@Composable
fun showPlaceholder() {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .aspectRatio(1f)
                .clip(RoundedCornerShape(16.dp))
                .background(colorResource(R.color.chooseartwork_placeholder_bg)),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            ResourceImage(R.drawable.sygma_image_grey, Modifier.size(48.dp))
            Text(
                text = stringResource(id = R.string.publish_artworks_choose_placeholder),
                modifier = Modifier.padding(top = 11.dp).width(158.dp),
                style = textP5mediumThemed.copy(
                    color = colorResource(R.color.chooseartwork_placeholder_text),
                    textAlign = TextAlign.Center,
                ),
            )
        }
    }
}

@Composable
fun pageIndicator(count: Int, selectedIndex: Int, visible: Boolean) {
    Row(
        modifier =
            Modifier
                .padding(horizontal = 20.dp, vertical = 12.dp)
                .fillMaxWidth()
                .height(4.dp),
    ) {
        // Only the segments are hidden here; the row keeps its padding and 4dp height, so the
        // content below does not shift when the indicator is toggled. Each segment has weight 1,
        // so with 4 items each takes a quarter of the width. A selectedIndex outside 0 until count
        // highlights no segment.
        if (visible) {
            repeat(count) { index ->
                Box(
                    modifier =
                        Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .padding(horizontal = 1.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(
                                if (index == selectedIndex) {
                                    colorResource(R.color.sketchar_blue)
                                } else {
                                    colorResource(R.color.chooseartwork_indicator_idle)
                                },
                            ),
                )
            }
        }
    }
}

@Composable
fun selectedPager(
    selected: List<ArtworkInfo>,
    selectedIndex: Int,
    visible: Boolean,
    onPageChanged: (Int) -> Unit,
    onRemove: (Int) -> Unit,
    onVideoError: (Int) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // The indicator appears only when the visible flag is false and there are at least two
        // items; for example, 3 items with visible false give three segments, and a single item
        // gives none.
        pageIndicator(selected.size, selectedIndex, !visible && selected.size > 1)
        if (selected.isEmpty()) {
            showPlaceholder()
        } else {
            // The page-count lambda reads selected.size, so the pager follows a growing or
            // shrinking list without new state; initialPage is used only on the first composition.
            val pagerState =
                rememberPagerState(initialPage = selectedIndex) { selected.size }
            // Keyed on pagerState, so one collector runs for the pager's lifetime. snapshotFlow
            // emits the starting page and then each distinct page change.
            LaunchedEffect(pagerState) {
                snapshotFlow { pagerState.currentPage }.collect { onPageChanged(it) }
            }
            // Runs again whenever the caller's index or the list size changes, and jumps to the
            // page without animation. After a swipe, the caller echoes the reported page back, and
            // scrolling to the page already shown changes nothing.
            LaunchedEffect(selectedIndex, selected.size) {
                pagerState.scrollToPage(selectedIndex)
            }
            HorizontalPager(
                state = pagerState,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .aspectRatio(1f),
            ) { page ->
                artworkThumbnail(
                    info = selected[page],
                    onRemove = { onRemove(page) },
                    onVideoError = { onVideoError(page) },
                )
            }
        }
    }
}

/**
 * The card fills its parent. The video check comes before the inspection-mode check, so a video
 * source takes the AndroidView branch even in a preview. The remove button is declared last in the
 * Box, so it draws above whichever content was chosen.
 */
@Composable
fun artworkThumbnail(info: ArtworkInfo, onRemove: () -> Unit, onVideoError: () -> Unit) {
    val context = LocalContext.current
    val source = info.artworkUrl
    val isVideo = ChosenArtworkFragment.isVideoSource(context, source)
    val isPreview = LocalInspectionMode.current
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(16.dp))
                .background(colorResource(R.color.chooseartwork_placeholder_bg)),
    ) {
        when {
            isVideo -> {
                // This gives a stable State holder, so the factory remembered below is not rebuilt
                // when the caller passes a new lambda on each recomposition, while it still
                // reaches the latest callback.
                val currentOnVideoError = rememberUpdatedState(onVideoError)
                // Tying the view's identity to source means a different video gets a new
                // AndroidView, built by a new factory, instead of reusing the old view.
                key(source) {
                    val factory = remember(source, currentOnVideoError) {
                        VideoPlayerFactory(source, currentOnVideoError)
                    }
                    AndroidView(
                        modifier = Modifier.fillMaxSize(),
                        factory = factory,
                        onRelease = PlayerViewReleaser,
                    )
                }
            }
            isPreview -> Box(
                Modifier.fillMaxSize().background(colorResource(R.color.chooseartwork_indicator_idle)),
            )
            else -> {
                // a bare media store id is turned into a content uri
                val imageUrl =
                    if (ChosenArtworkFragment.isMediaStoreId(source)) {
                        // For example, source "42" becomes EXTERNAL_CONTENT_URI with "/42"
                        // appended. toLong depends on isMediaStoreId having accepted the string.
                        ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            source.toLong(),
                        ).toString()
                    } else {
                        source
                    }
                UrlImage(
                    imageUrl,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        // The outer padding places the 32dp tap target 8dp from the corner. The inner padding then
        // leaves a 16dp icon (32 - 12 - 4) in the top-right of that target.
        ResourceImage(
            resId = R.drawable.close_button_pale_grey,
            modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 8.dp, end = 8.dp)
                    .size(32.dp)
                    .throttledClickable { onRemove() }
                    .padding(top = 4.dp, end = 4.dp, bottom = 12.dp, start = 12.dp), // increase clickable area
        )
    }
}
