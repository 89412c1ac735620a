/*
 * Draws the balance card shown inside the popup: a title, the flying star next to the current
 * balance, and, only when a result name is set, a congratulation title and subtitle. Every value
 * is read from starState.value during composition, so a new StarState recomposes the card. The
 * finished-animation callback is not used here and goes straight to FlyingStar. The lower column
 * animates its size, so the card grows and shrinks smoothly as the congratulation block comes and
 * goes.
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.extension.coloredShadow
import gartevo.sketchar.shared.ui.textP4mediumThemed

/**
 * As an AnimatedVisibilityScope extension it can only be called from AnimatedVisibility content,
 * which is how StarAnimation uses it.
 */
@Composable
internal fun AnimatedVisibilityScope.StarAnimationContent(
    align: Modifier,
    starState: State<StarState>,
    onAnimationEnded: (Int) -> Unit
) {
    // Modifier order matters. Width is capped before fillMaxWidth, and the padding comes before the
    // shadow and background, so both are inset. For example, the 351dp cap minus 12dp on each side
    // leaves a 327dp card.
    Column(
        modifier = align
            .widthIn(max = 351.dp)
            .fillMaxWidth()
            .heightIn(min = 81.dp)
            .padding(top = 4.dp)
            .padding(horizontal = 12.dp)
            .coloredShadow(SketcharColors.gray, blurRadius = 20.dp)
            .background(NavContentLocals.currentNavLocal.background, RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The spacers at top and bottom give the 12dp inner margin, since the card's own padding
        // sits outside its background.
        Spacer(Modifier.size(12.dp))
        Text(stringResource(R.string.stars_screen_balance), style = textP4mediumThemed)
        Box {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box {
                    // onAnimationEnded is passed to FlyingStar unchanged, so callers get back
                    // whatever Int FlyingStar reports.
                    FlyingStar(starState, onAnimationEnded = onAnimationEnded)
                }
                Spacer(Modifier.size(6.dp))
                // The balance is shown as a plain toString, with no grouping, so 1500 appears as
                // 1500.
                Text(
                    text = starState.value.balanceCount.toString(),
                    modifier = Modifier.padding(top = 2.dp),
                    style = textP4mediumThemed
                )
            }
        }
        Spacer(Modifier.size(12.dp))
        // animateContentSize eases the height change when the congratulation block below is added
        // or removed.
        Column(
            modifier = Modifier.animateContentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val resultMessageName = starState.value.resultMessageName
            // A null name leaves this column empty, so the card keeps only its balance row.
            if (resultMessageName != null) {
                // The bracketed part of the title is replaced by the result name
                val title = stringResource(R.string.stars_screen_congrats_title)
                    .replace("\\[(.*?)\\]".toRegex(), resultMessageName)
                // The lazy pattern stops at the first closing bracket, so every bracketed pair is
                // swapped separately: a title 'Got [a] or [b]' with name Gold becomes 'Got Gold or
                // Gold'.
                Text(
                    title,
                    modifier = Modifier.padding(horizontal = 12.dp),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = textP4mediumThemed
                )
                Spacer(Modifier.size(6.dp))
                Text(
                    stringResource(R.string.stars_screen_congrats_subtitle),
                    modifier = Modifier.padding(horizontal = 12.dp),
                    textAlign = TextAlign.Center,
                    style = textP4mediumThemed
                )
                Spacer(Modifier.size(12.dp))
            }
        }
    }
}
