/*
 * Draws a fixed hint row with no state or parameters: a flashlight icon, a 9 dp gap, then one Text
 * holding two lines. The first line uses a semibold font family and the second uses medium weight.
 * Its content comes entirely from resources, and HintSurfaceContent places it inside a rounded
 * surface.
 */
package gartevo.sketchar.draw.compose.hint

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.atyp_text_semibold
import gartevo.sketchar.shared.ui.textP5mediumWhite

/** Renders the flashlight suggestion row (low-light hint). */
internal object FlashlightHintContent {

    @Composable
    fun renderHintRow() {
        Row(
            modifier =
                Modifier.padding(6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative
            // and read only the text beside it.
            Image(
                painter = painterResource(id = R.drawable.flashlight),
                contentDescription = null
            )

            Spacer(Modifier.size(9.dp))

            // The spans change only weight and, for the first line, font family; size and colour
            // still come from textP5mediumWhite.
            Text(
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = atyp_text_semibold
                        )
                    ) {
                        append(stringResource(R.string.ar_low_lighting_detected))
                    }
                    // The newline keeps both messages in one Text, so they wrap and align as one
                    // block while keeping separate weights.
                    append('\n')
                    withStyle(
                        style = SpanStyle(fontWeight = FontWeight.Medium)
                    ) {
                        append(stringResource(R.string.ar_flashlight_is_on))
                    }
                },
                style = textP5mediumWhite
            )

            Spacer(Modifier.size(6.dp))
        }
    }
}
