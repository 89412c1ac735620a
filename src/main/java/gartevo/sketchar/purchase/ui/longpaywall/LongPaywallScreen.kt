/*
 * Builds a long, scrolling paywall in Compose. LongPaywallScreen measures the available height and
 * hands it, together with the list state, a coroutine scope and the user callbacks, to
 * LongPaywallLazyColumnContent, which fills the LazyColumn. PaywallProductPager shows three price
 * cards in a horizontal pager and reports the current page index as the selected product.
 * PaywallBg cycles every 2.5 s through three background, phone image and title sets with a
 * crossfade, and PaywallHeader draws the close and restore controls. Data comes in only by reading
 * PaywallState, and user actions go out only through the lambdas passed in.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import gartevo.sketchar.R
import gartevo.sketchar.base.L
import gartevo.sketchar.shared.ui.AdaptiveVertText
import gartevo.sketchar.shared.ui.blackPaywall
import gartevo.sketchar.shared.ui.gray2
import gartevo.sketchar.shared.ui.grayMedium6_60
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP2mediumSemibold
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.shared.ui.extension.topBarPadding
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun LongPaywallScreen(
    paywallState: State<PaywallState>,
    onContinueClickListener: () -> Unit,
    onRestoreClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onProductSelected: (Int) -> Unit,
    onBackPressed: () -> Unit
) {
    // Both are remembered so they survive recomposition; the list state is bound to the LazyColumn
    // below and both are also handed to the column content builder.
    val scrollState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    BoxWithConstraints {
        // maxHeight is the incoming height constraint in Dp; its .value is passed on as a raw
        // float, so a 800.dp screen becomes 800f.
        val maxHeight = maxHeight

        LazyColumn(
            Modifier
                .fillMaxSize()
                .background(blackPaywall),
            state = scrollState
        ) {

            // The builder returns a lambda on the LazyColumn's receiver, and invoking it with this
            // adds its items to this list.
            LongPaywallLazyColumnContent(
                maxHeight.value,
                paywallState,
                onRestoreClick,
                onBackPressed,
                onContinueClickListener,
                onProductSelected,
                scope,
                scrollState,
                onPrivacyClick,
                onTermsClick
            ).invoke(this)
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PaywallProductPager(
    paywallState: State<PaywallState>,
    onContinueClickListener: () -> Unit,
    onProductSelected: (Int) -> Unit
) {
    Column(
        modifier = Modifier
    ) {
        // The page count is fixed at 3, matching the three branches of the when below; a larger
        // count would render empty rounded boxes for the extra pages.
        val pagerState = rememberPagerState(
            initialPage = 0,
            initialPageOffsetFraction = 0f
        ) {
            3
        }

        // Keyed on pagerState, so one collector runs for the pager's lifetime; snapshotFlow emits
        // the first page (0) as soon as collection starts and then every change, so
        // onProductSelected(0) fires on first composition.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }
                .collect { onProductSelected(it) }
        }

        // One state object is remembered for the whole pager and passed to every ProductBlock, so
        // all three cards share the same value.
        val blockHeight = remember {
            mutableIntStateOf(0)
        }

        HorizontalPager(
            state = pagerState,
            modifier = Modifier,
            contentPadding = PaddingValues(horizontal = 12.dp),
            key = { it }
        ) {
            L.d("paywallState", paywallState.toString())

            // Page 0 gets 6 dp at the end, page 1 on both sides, page 2 at the start, so adjacent
            // cards sit 12 dp apart while the pager's 12 dp content padding spaces the outer
            // edges.
            Box(
                Modifier
                    .padding(end = if (it < 2) 6.dp else 0.dp)
                    .padding(start = if (it > 0) 6.dp else 0.dp)
                    .background(gray2, RoundedCornerShape(24.dp))
                    .height(380.dp)
            ) {
                when (it) {
                    // Only the yearly card receives the integer price as an extra argument.
                    0 -> ProductBlock(
                        blockHeight,
                        paywallState.value.yearPrice,
                        ProductType.YEAR,
                        onContinueClickListener,
                        paywallState.value.yearPriceInt
                    )

                    // The middle card's type follows isWeekly, so the same slot shows either the
                    // weekly or the monthly product with weekOrMonthPrice.
                    1 -> ProductBlock(
                        blockHeight,
                        paywallState.value.weekOrMonthPrice,
                        if (paywallState.value.isWeekly) ProductType.WEEK else ProductType.MONTH,
                        onContinueClickListener
                    )

                    2 -> ProductBlock(
                        blockHeight,
                        paywallState.value.lifetimePrice,
                        ProductType.LIFETIME,
                        onContinueClickListener
                    )
                }
            }
        }
    }
}

@Composable
internal fun PaywallBg(title: String) {
    // Index of the visible background set, kept in the range 0 to 2 by the loop below.
    val bgState = remember { mutableIntStateOf(0) }

    // Cycle through the three backgrounds
    LaunchedEffect(Unit) {
        while (true) {
            // Wraps 2 back to 0, giving the sequence 1, 2, 0, 1 and so on; the step runs before
            // the delay, so index 1 appears right after launch and each index then holds for 2500
            // ms.
            if (bgState.intValue == 2) {
                bgState.intValue = 0
            } else {
                bgState.intValue = bgState.intValue + 1
            }

            delay(2500)
        }
    }

    // The 1000 ms fade is shorter than the 2500 ms interval, so each transition finishes before
    // the next one starts; the empty string is the animation label.
    Crossfade(
        targetState = bgState.intValue,
        modifier = Modifier.fillMaxSize(),
        animationSpec = tween(
            1000
        ), ""
    ) { ci ->
        val bg = when (ci) {
            // The else branches repeat the last set and are not reached while the index stays
            // within 0 to 2.
            0 -> R.drawable.paywall_long_bg_1
            1 -> R.drawable.paywall_long_bg_2
            2 -> R.drawable.paywall_long_bg_3
            else -> R.drawable.paywall_long_bg_3
        }

        val phone = when (ci) {
            0 -> R.drawable.paywall_long_phone_1
            1 -> R.drawable.paywall_long_phone_2
            2 -> R.drawable.paywall_long_phone_3
            else -> R.drawable.paywall_long_phone_3
        }

        Box(modifier = Modifier.fillMaxSize()) {
            ImageLoader(bg, Modifier.fillMaxSize(), scale = ContentScale.FillHeight)

            Column(
                modifier = Modifier.fillMaxSize()
            ) {

                // Weights 1, 2.3 and 0.7 add up to 4, so the title area gets 25 % of the height,
                // the phone image 57.5 % and the bottom spacer 17.5 %.
                Column(modifier = Modifier.weight(1f, true)) {
                    Spacer(Modifier.height(42.dp).statusBarsPadding())

                    val text = when (ci) {
                        // Only the first slide uses the caller's title, and an empty title falls
                        // back to the first string resource.
                        0 -> title.ifEmpty { stringResource(R.string.long_paywall_title_1) }
                        1 -> stringResource(R.string.long_paywall_title_2)
                        2 -> stringResource(R.string.long_paywall_title_3)
                        else -> stringResource(R.string.long_paywall_title_1)
                    }

                    Box(modifier = Modifier.fillMaxHeight()) {
                        // Text is limited to two lines and centred inside a box that fills the
                        // title area's height.
                        AdaptiveVertText(
                            text = text,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 42.dp)
                                .padding(top = 24.dp)
                                .align(Alignment.Center),
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            style = textP2mediumSemibold.copy(color = Color.White)
                        )
                    }
                }

                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(2.3f, true)) {
                    // FillHeight scales the phone drawable to the box height, and the box's width
                    // is matched to the screen.
                    ImageLoader(
                        drawable = phone,
                        modifier = Modifier.align(Alignment.Center),
                        scale = ContentScale.FillHeight
                    )
                }


                Spacer(Modifier.weight(0.7f, true))
            }
        }

    }
}

@Composable
fun PaywallHeader(
    onRestoreClick: () -> Unit,
    onBackPressed: () -> Unit,
    textColor: Color = grayMedium6_60,
    logoId: Int = R.drawable.logo_paywall,
) {
    // The header is a fixed 42 dp row below the top bar inset; the logo sits centred through
    // contentAlignment, while the close and restore controls are pinned to the start and end.
    Box(
        modifier = Modifier
            .topBarPadding()
            .height(42.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The icon itself has no click handler and serves only as the close glyph.
        Icon(
            painterResource(R.drawable.close_button_gray), "",
            Modifier
                .padding(start = 16.dp)
                .size(18.dp)
                .align(Alignment.CenterStart), tint = textColor
        )

        // This invisible 58 × 42 dp box covers the close icon and gives it a touch target larger
        // than the 18 dp glyph; it is drawn after the icon, so it sits on top.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(
                    width = 58.dp,
                    height = 42.dp
                )
                .noGlitchClickable({
                    onBackPressed()
                })
        )

        ImageLoader(
            drawable = logoId
        )

        // The restore text carries its own click handler on the trailing side and uses the same
        // colour as the close icon.
        Text(
            stringResource(R.string.purchases_restore_title),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp)
                .noGlitchClickable({
                    onRestoreClick()
                }),
            style = textP4medium.copy(textColor)
        )
    }
}

@Preview
@Composable
fun LongPaywallScreenPreview() {
    // Fixed sample state for the preview; every callback below is a no-op.
    val state = remember {
        mutableStateOf(PaywallState("", Color.White, 1000, "1000$", "500$", "3000$"))
    }

    LongPaywallScreen(
        state,
        {},
        {},
        {},
        {},
        {},
        {}
    )
}
