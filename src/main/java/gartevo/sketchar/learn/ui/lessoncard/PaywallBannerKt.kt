/*
 * Hosts a PaywallBanner Android view in Compose and calls loadPaywall once, when the factory
 * creates the view. On each update pass, the banner's updateVisibility result is written into the
 * caller's isItVisible state. Because composition reads that state, the write can trigger
 * recomposition, which re-runs update.
 */
package gartevo.sketchar.learn.ui.lessoncard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import gartevo.sketchar.purchase.PaywallBanner

@Composable
fun PaywallBannerView(modifier_: Modifier, isItVisible: MutableState<Boolean>) {
    Box {
        // The caller's modifier applies only while visible. Otherwise the banner gets just full
        // width and a 24 dp clip.
        val m = if (isItVisible.value) modifier_ else Modifier
        AndroidView(
            factory = { context ->
                // Создаем баннер
                PaywallBanner(context).apply {
                    loadPaywall()
                }
            },
            modifier = m
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp)),
            update = { banner ->
                // Используем метод из PaywallBanner для обновления видимости
                val visible = banner.updateVisibility()
                isItVisible.value = visible
            }
        )
    }
}
