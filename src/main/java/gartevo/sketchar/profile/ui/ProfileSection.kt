/*
 * Draws a fixed-height rounded card with a centred title and, when the caller passes their ids, a
 * subtitle and a button. Card and text colours come from NavContentLocals.currentNavLocal, and
 * button colours from SketcharColors and NavContentColors. ErrorContentLambda calls it with a
 * title and a button but no subtitle.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.getTextP3mediumThemed
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.getTextP6mediumWithoutColor

/**
 * Nullable ids switch parts off: given only titleId, the card shows just the title. onClick, a
 * no-op by default, is wired up only when buttonId is set.
 */
@Composable
fun ProfileSection(
    titleId: Int,
    subtitleId: Int? = null,
    buttonId: Int? = null,
    onClick: () -> Unit = {}
) {
    val colors = NavContentLocals.currentNavLocal
    // Modifier order matters here. The first vertical padding sits outside the background, leaving
    // 20dp above and below, so the card is 320dp tall and takes 360dp of layout. The horizontal
    // padding comes after the background, so it insets the content 22dp inside the card.
    Column(
        modifier = Modifier
            .padding(vertical = 20.dp)
            .background(
                color = colors.cardBackground,
                shape = RoundedCornerShape(16.dp)
            )
            .fillMaxWidth(1f)
            .height(320.dp)
            .padding(horizontal = 22.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 90dp top padding is measured from the card's inner top edge, so the title starts
        // 90dp down inside the 320dp card.
        Text(
            text = stringResource(id = titleId),
            modifier = Modifier.padding(top = 90.dp),
            color = colors.textPrimary,
            fontWeight = FontWeight(700),
            textAlign = TextAlign.Center,
            style = getTextP3mediumThemed(),
        )

        subtitleId?.let { id ->
            Text(
                text = stringResource(id = id),
                modifier = Modifier.padding(top = 9.dp),
                color = colors.textSecondary,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
                style = getTextP4mediumThemed(),
            )
        }

        buttonId?.let { id ->
            Button(
                onClick = onClick,
                modifier = Modifier.padding(top = 16.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonColors(
                    containerColor = SketcharColors.sketcharARBlueColor,
                    contentColor = NavContentColors.white,
                    disabledContainerColor = SketcharColors.sketcharARBlueColorTr,
                    disabledContentColor = NavContentColors.lightGray
                ),
                contentPadding = PaddingValues(horizontal = 32.dp, vertical = 16.dp)
            ) {
                // The label is upper-cased in code with Kotlin's locale-independent uppercase(),
                // so the string resource itself can stay in normal case.
                Text(
                    text = stringResource(id = id).uppercase(),
                    style = getTextP6mediumWithoutColor(),
                )
            }
        }
    }
}
