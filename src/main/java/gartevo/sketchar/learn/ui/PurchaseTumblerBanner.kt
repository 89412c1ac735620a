/*
 * Draws a tappable purchase banner with a small animated switch on its right. A remote config
 * string picks the background and the title. One remembered boolean drives the switch colors and
 * the animated thumb offset. The first tap sets it to true and starts a coroutine in the
 * composition scope that waits before calling onClick. A lifecycle observer sets the boolean back
 * to false on each ON_RESUME, so the banner reacts to a tap again after the user returns to the
 * screen.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.shared.ui.SketcharColors

/**
 * Баннер покупки с декоративным тумблером. Фон и заголовок зависят от варианта
 * из remote config; тап включает тумблер и через 200 мс вызывает [onClick].
 */
@Composable
fun PurchaseTumblerBanner(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // 3 варианта по contest_purchase_banner_type, с дефолтом = вариант 1.
    val bannerType = FBConfig.contestPurchaseBannerType
    // Any value other than "2" or "3" falls to the else branch, so "4" gets the variant 1
    // background and title.
    val (bannerRes, titleRes) = when (bannerType) {
        "2" -> R.drawable.contest_purchase_banner_2_background to R.string.banner_purchase_title_2
        "3" -> R.drawable.contest_purchase_banner_3_background to R.string.banner_purchase_title_3
        else -> R.drawable.contest_purchase_banner_1_background to R.string.banner_purchase_title_1
    }
    // checked == «тумблер включён».
    val checked = remember { mutableStateOf(false) }
    // The scope belongs to this composition, so if the banner leaves composition during the delay,
    // the pending onClick is cancelled.
    val scope = rememberCoroutineScope()
    // With the 36 dp track, 2 dp padding and 16 dp thumb, the thumb spans 2 to 18 dp at offset 0
    // and 18 to 34 dp at offset 16. That leaves a 2 dp gap at each end in both positions.
    val thumbOffset by animateDpAsState(
        targetValue = if (checked.value) 16.dp else 0.dp,
        label = "tumbler",
    )
    // Сброс тумблера при возврате на экран.
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect is keyed on the lifecycle owner. When the owner changes, onDispose removes the
    // observer from the old lifecycle before a new observer is added to the new one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Adding an observer to an already resumed lifecycle delivers ON_RESUME at once,
                // and that first reset leaves the initial false unchanged.
                checked.value = false
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // The clip comes before clickable, so both the background image and the click indication
    // follow the 24 dp corners of the 72 dp banner.
    Box(
        modifier = modifier.fillMaxWidth().height(72.dp).clip(RoundedCornerShape(24.dp))
            .clickable {
                // Повторный тап по включённому тумблеру игнорируется; задержка даёт увидеть переключение.
                if (!checked.value) {
                    checked.value = true
                    // checked stays true after onClick runs, so further taps do nothing until the
                    // next ON_RESUME clears it.
                    scope.launch { delay(200); onClick() }
                }
            },
    ) {
        // Фон варианта.
        Image(
            painter = painterResource(bannerRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Текст слева, с запасом справа под тумблер.
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 24.dp, end = 80.dp),
        ) {
            // The column's 80 dp end padding covers the switch's 36 dp track plus its 15 dp end
            // padding, which leaves a 29 dp gap between the text and the switch.
            Text(
                text = stringResource(titleRes),
                color = NavContentColors.Palette.foreground,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 18.sp,
            )
            Spacer(Modifier.height(2.dp))
            // The subtitle string is the same for all three variants and uses the foreground color
            // at 70% alpha.
            Text(
                text = stringResource(R.string.banner_purchase_subtitle),
                color = NavContentColors.Palette.foreground.copy(alpha = 0.7f),
                fontSize = 12.sp,
                lineHeight = 16.sp,
            )
        }
        // Декоративный тумблер: трек 36x20dp, бегунок 16dp сдвигается вправо при включении.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 15.dp)
                .width(36.dp)
                .height(20.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(
                    if (checked.value) NavContentColors.Palette.foreground
                    else NavContentColors.Palette.foreground.copy(alpha = 0.4f)
                ),
        ) {
            // The thumb color changes together with the track: when checked, a primary-colored
            // thumb sits on a fully opaque track, and when unchecked, a foreground thumb sits on a
            // 40% alpha track.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(2.dp)
                    .offset(x = thumbOffset)
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(if (checked.value) SketcharColors.primarySystem else NavContentColors.Palette.foreground),
            )
        }
    }
}
