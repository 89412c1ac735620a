/*
 * Renders a promotional card whose background image and title are chosen from
 * PurchaseBannerState.bannerType, with text and a small animated toggle drawn over the image.
 * Nothing is drawn while the state is not visible. The toggle's on/off flag lives only in this
 * composable's remembered state. One shared click handler flips that flag and calls the caller's
 * callback only when the toggle goes from off to on. An animated float moves the knob between its
 * two positions.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.shared.ui.getSketcharARBlueColor
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.getTextP5mediumThemed
import gartevo.sketchar.shared.ui.getTextP6mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Баннер покупки PRO с визуальным переключателем.
 *
 * Анимация переключателя управляется внутренним локальным состоянием.
 * При включении переключателя вызывается [onBannerClick].
 */
@Composable
fun PurchaseBanner(
    state: PurchaseBannerState,
    onBannerClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Because this return comes before the remember call, the toggle state leaves composition
    // while the banner is hidden, so the toggle starts unchecked when the banner reappears.
    if (!state.isVisible) return

    // The flag is kept locally rather than in PurchaseBannerState, so the caller never learns
    // whether the toggle is on.
    var isChecked by remember { mutableStateOf(false) }

    // Замыкание для клика: если переключатель ещё выключен — вызываем onBannerClick,
    // затем переключаем состояние.
    val handleClick = remember(onBannerClick) {
        {
            // Example: the first click sees false, calls onBannerClick and sets true. A second
            // click only sets false, and a third click calls onBannerClick again.
            if (!isChecked) {
                onBannerClick()
            }
            // The flip comes after the callback, so isChecked still reads false while
            // onBannerClick runs.
            isChecked = !isChecked
        }
    }

    // Фоновая картинка и заголовок зависят от типа баннера.
    val bgRes = when (state.bannerType) {
        "1" -> R.drawable.contest_purchase_banner_1_background
        "2" -> R.drawable.contest_purchase_banner_2_background
        "3" -> R.drawable.contest_purchase_banner_3_background
        else -> R.drawable.contest_purchase_banner_1_background
    }
    // Any bannerType other than "1" to "3", such as "4", falls back to the type 1 title, matching
    // the background fallback.
    val titleRes = when (state.bannerType) {
        "1" -> R.string.banner_purchase_title_1
        "2" -> R.string.banner_purchase_title_2
        "3" -> R.string.banner_purchase_title_3
        else -> R.string.banner_purchase_title_1
    }

    // The knob's x position in dp is 3 when off, so the 18dp knob spans 3 to 21 of the 40dp track,
    // and 18 when on, spanning 18 to 36. Changes to isChecked animate between the two instead of
    // jumping.
    val switchOffset by animateFloatAsState(
        targetValue = if (isChecked) 18f else 3f,
        label = "switch_offset",
    )

    // With enabled = false, the card's own onClick is not delivered, so handleClick is reached
    // through the toggle's throttledClickable.
    Card(
        onClick = handleClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        enabled = false,
        shape = RoundedCornerShape(24.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        // Stacks the Row on top of the full-width background image.
        Box(modifier = Modifier.fillMaxWidth()) {
            Image(
                painter = painterResource(bgRes),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f gives the text column all the width left beside the fixed 40dp toggle,
                // so long titles wrap instead of pushing the toggle aside.
                Column(modifier = Modifier.weight(1f)) {
                    // Заголовок — белый, 20sp
                    Text(
                        text = stringResource(titleRes),
                        style = getTextP5mediumThemed().copy(color = Color.White, fontSize = 20.sp),
                    )

                    Spacer(modifier = Modifier.size(6.dp))

                    // Подзаголовок — белый с прозрачностью 70%
                    Text(
                        text = stringResource(R.string.banner_purchase_subtitle),
                        style = getTextP6mediumThemed()
                            .copy(color = Color.White.copy(alpha = 0.7f)),
                    )
                }

                // Переключатель
                Box(
                    modifier = Modifier
                        .size(width = 40.dp, height = 24.dp)
                        .border(1.dp, Color.White.copy(alpha = 0.3f), RoundedCornerShape(12.dp))
                        .background(
                            if (isChecked) getSketcharARBlueColor() else Color(0x4DFFFFFF),
                            RoundedCornerShape(12.dp),
                        )
                        .throttledClickable(handleClick),
                ) {
                    // Точка-переключатель
                    Box(
                        modifier = Modifier
                            .size(18.dp)
                            .offset(x = switchOffset.dp, y = 3.dp)
                            .background(Color.White, RoundedCornerShape(10.dp)),
                    )
                }
            }
        }
    }
}
