/*
 * Renders a full-width, 42 dp tall tappable row with the localized "continue with passkey" label.
 * The label is split around the word "Passkey" so that word is drawn semibold and the rest medium
 * weight, all white at 16 sp. Tapping anywhere in the row calls onClick.
 */
package gartevo.sketchar.account.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.ui.LanguagePreview
import gartevo.sketchar.ui.atyp_text
import gartevo.sketchar.ui.atyp_text_semibold
import gartevo.sketchar.ui.noGlitchClickable

@Composable
fun ContinueWithPasskey(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {

    val string = stringResource(id = R.string.auth_continue_passkey)
    // The localized label must contain this exact, case-sensitive word, because the split below
    // depends on where it is found.
    val boldWord = "Passkey"

    // Split the label around the bold word
    val beforePasskey = string.subSequence(0, string.indexOf(boldWord))
    // If the word ends the label, nothing follows it. For example, in "Continue with Passkey" the
    // word starts at 14, and 14 + 7 = 21 equals the length, so the text after it is "".
    val afterPasskey = if (string.indexOf(boldWord) + boldWord.length < string.length) {
        string.subSequence(string.indexOf(boldWord) + boldWord.length, string.length)
    } else {
        ""
    }

    val normalTextStyle = SpanStyle(
        color = Color.White,
        fontFamily = atyp_text,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
    )
    val boldTextStyle = SpanStyle(
        color = Color.White,
        fontFamily = atyp_text_semibold,
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
    )

    // The three styled runs rebuild the whole label in its original order.
    val target = buildAnnotatedString {
        withStyle(normalTextStyle) {
            append(beforePasskey)
        }
        withStyle(boldTextStyle) {
            append(boldWord)
        }
        withStyle(normalTextStyle) {
            append(afterPasskey)
        }
    }

    // The caller's modifier is chained after the fixed width, height and click handling, so it
    // adds to them rather than replacing them.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
            .noGlitchClickable(
                onClick = { onClick() }
            )
            .then(modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // The align modifier centres the text in the box, overriding the TopStart content
        // alignment.
        Text(
            text = target,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

@LanguagePreview
@Preview
@Composable
fun ContinueWithPasskeyPreview() {
    // The trailing lambda is onClick, so a tap in the preview does nothing.
    ContinueWithPasskey {}
}
