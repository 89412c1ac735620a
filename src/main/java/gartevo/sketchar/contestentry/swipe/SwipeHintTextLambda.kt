/*
 * A composable with no parameters that reads the local density to turn a static pixel margin into
 * dp, then fills a box with a gradient and places one string resource as text. The
 * AnimatedVisibility receiver is not used in the body.
 */
package gartevo.sketchar.contestentry.swipe

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity

/**
 * Текст подсказки о свайпе на градиентном фоне, показывается внутри AnimatedVisibility.
 * Нижний отступ учитывает системную панель.
 */
@Composable
private fun AnimatedVisibilityScope.SwipeHintTextLambda() {
    val density: Density = LocalDensity.current
    // bottomMargin is read as pixels and converted with toDp, so 96 px at density 2 gives 48 dp.
    val navigationBarHeight: Dp =
        with(density) { TransparentSystemBarsBaseActivity.bottomMargin.toDp() }
    // Padding comes after the background, so the gradient also covers the padded area; with a 48
    // dp margin the bottom padding is 60 dp.
    Box(
        modifier = Modifier.e(1.0f)
            .background(
                brush = Brush.g(
                    Pair(first = 0f, second = Color.k),
                    Pair(first = 1f, second = Color.c.copy(alpha = 0.8f))
                )
            ).padding(top = 48.dp, bottom = navigationBarHeight + 12.dp),
        contentAlignment = Alignment.f
    ) {
        Text(
            text = stringResource(id = R.string.artwork_pager_scroll_hint),
            color = Color.g,
            style = MaterialTheme.typography.k
        )
    }
}
