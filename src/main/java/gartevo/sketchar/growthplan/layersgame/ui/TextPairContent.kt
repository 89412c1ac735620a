/*
 * Builds an AnimatedVisibilityScope content lambda that stacks one or two white, shadowed, rounded
 * text cards of a fixed dp width, 6dp apart, in a centred column. Each card writes its measured
 * height in pixels into the MutableIntState passed in for it. This lets the caller read card
 * heights after layout, for example to position other content. The second card, and its height
 * report, exist only when text2 is non-null.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.getTextP5mediumThemed

// Content of one or two text cards; each card reports its measured height
internal fun TextPairContent(
    width: Int,
    text2: Int?,
    firstTextHeight: MutableIntState,
    @StringRes text: Int,
    secondTextHeight: MutableIntState
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier
            .requiredWidth(width.dp)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // requiredWidth forces exactly width dp whatever the column allows. shadowRoundRect sits
        // before the white 12dp-rounded background in the chain. onSizeChanged comes last and
        // reports the card's height in pixels, for example 100 for a card 40dp tall at density
        // 2.5.
        val packShadowBg = Modifier
            .requiredWidth(width.dp)
            .wrapContentHeight()
            .shadowRoundRect(Color(0x4D000000), offsetY = 5.dp, cornerRadius = 12.dp, blurRadius = 10.dp)
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .onSizeChanged { firstTextHeight.intValue = it.height }
        Box(
            contentAlignment = Alignment.TopStart, modifier = packShadowBg
        ) {
            // The 12dp padding sits inside the card, so the reported height is the text's height
            // plus 24dp.
            Text(
                text = stringResource(id = text),
                style = getTextP5mediumThemed(),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(12.dp)
            )
        }
        // When text2 is null, nothing here writes secondTextHeight, so it keeps whatever value it
        // last held.
        if (text2 != null) {
            // This card has the same styling as the first, but its size changes go to
            // secondTextHeight.
            val packShadowBg =
                Modifier
                    .requiredWidth(width.dp)
                    .wrapContentHeight()
                    .shadowRoundRect(Color(0x4D000000), offsetY = 5.dp, cornerRadius = 12.dp, blurRadius = 10.dp)
                    .background(
                        color = Color.White, shape = RoundedCornerShape(12.dp)
                    )
                    .onSizeChanged { secondTextHeight.intValue = it.height }
            Box(
                contentAlignment = Alignment.TopStart, modifier = packShadowBg
            ) {
                Text(
                    text = stringResource(id = text2),
                    style = getTextP5mediumThemed(),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(12.dp)
                )
            }
        }
    }
}
