/*
 * Builds a 42.dp tall, full-width clickable text button from the auth_continue_passkey string
 * resource. The word "Passkey" inside that text is drawn semibold at weight 600, and the rest is
 * drawn at weight 500. Both styles are white and 16.sp. A modifier passed by the caller is chained
 * after the built-in ones.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.ui.atyp_text as mediumFontFamily
import gartevo.sketchar.ui.atyp_text_semibold as semiBoldFontFamily
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Parameters:
 * @param modifier - Modifier for button.
 * @param onClick - Button onClick lambda.
 */
@Composable
internal fun showPasskeyButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val buttonTextHelper = stringResource(R.string.auth_continue_passkey)
    // Splitting around "Passkey" expects the resource text to contain that exact word. For a
    // 21-character text with it at index 14, the first part is characters 0 to 13.
    val helperStartIndex = buttonTextHelper.indexOf("Passkey")
    val firstPartHelperText = buttonTextHelper.subSequence(0, helperStartIndex)
    val highlightedHelperText = "Passkey"
    // 7 is the length of "Passkey". In the 21-character example, 14 + 7 = 21 is not below the
    // length, so the trailing part is the empty string.
    val secondPartHelperText = if (helperStartIndex + 7 < buttonTextHelper.length)
        buttonTextHelper.subSequence(helperStartIndex + 7, buttonTextHelper.length) else String()

    val defaultStyle = SpanStyle(
        color = Color.White, fontSize = 16.sp,
        fontWeight = FontWeight(500), fontFamily = mediumFontFamily
    )
    val highlightedStyle = SpanStyle(
        color = Color.White, fontSize = 16.sp,
        fontWeight = FontWeight(600), fontFamily = semiBoldFontFamily
    )

    // Appending the three parts in order rebuilds the original sentence, with only the middle span
    // styled differently.
    val updatedText = buildAnnotatedString {
        withStyle(defaultStyle) { append(firstPartHelperText) }
        withStyle(highlightedStyle) { append(highlightedHelperText) }
        withStyle(defaultStyle) { append(secondPartHelperText) }
    }

    // The caller's modifier is applied after the fixed width, the height and the click handler, so
    // it acts inside that box.
    Box(
        modifier = Modifier
            .fillMaxWidth(1F)
            .height(42.dp)
            .throttledClickable { onClick() }
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = updatedText,
            modifier = Modifier.align(Alignment.Center),
            textAlign = TextAlign.Center
        )
    }
}
