/*
 * Renders a centered line of text from a localized phrase with two placeholders, putting
 * capitalized terms and privacy labels in their place as tappable spans. The code finds where the
 * placeholders sit, splits the phrase into prefix, middle and suffix, and builds an annotated
 * string with a tag around each label. A remembered click handler maps the tapped character offset
 * back to a tag and calls the matching callback.
 */
package gartevo.sketchar.purchase.ui

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.getTextP6mediumThemed

@Composable
fun TermsPrivacyButton(
    modifier: Modifier,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    textColor: Color = SketcharColors.grayMedium6_60,
    clickTextColor: Color = Color.Unspecified
) {
    val readPhrase = stringResource(R.string.purchase_probutton_read)
    // The phrase holds either positional (%1$@, %2$@) or plain (%@) placeholders
    val hasPositionalPlaceholders = "%1\$@" in readPhrase
    val firstPlaceholder = if (hasPositionalPlaceholders) "%1\$@" else "%@"
    // If the first placeholder is not in the phrase, the composable returns early and draws
    // nothing.
    val firstPlaceholderStart = readPhrase.indexOf(firstPlaceholder).takeIf { it >= 0 } ?: return
    val firstPlaceholderEnd = firstPlaceholderStart + firstPlaceholder.length
    val secondPlaceholder = if (hasPositionalPlaceholders) "%2\$@" else "%@"
    val secondPlaceholderStart = (
        if (hasPositionalPlaceholders) {
            readPhrase.indexOf(secondPlaceholder)
        } else {
            // With plain placeholders, both look the same, so the search starts after the first
            // one ends to avoid matching it again. For example, in "Read %@ and %@" the first is
            // at 5 and ends at 7, so the search from 7 finds 12.
            readPhrase.indexOf(secondPlaceholder, firstPlaceholderEnd)
        }
    ).takeIf { it >= 0 } ?: return
    val secondPlaceholderEnd = secondPlaceholderStart + secondPlaceholder.length

    val prefix = readPhrase.subSequence(0, firstPlaceholderStart)
    val between = readPhrase.subSequence(firstPlaceholderEnd, secondPlaceholderStart)
    val suffix = readPhrase.subSequence(secondPlaceholderEnd, readPhrase.length)

    val annotatedString = buildAnnotatedString {
        append(prefix)
        // The tag and the annotation share a name, and the click handler looks them up by tag
        // only.
        pushStringAnnotation(tag = "terms", annotation = "terms")
        withStyle(
            style = SpanStyle(
                color = clickTextColor
            )
        ) {
            append(stringResource(R.string.purchase_probutton_terms).replaceFirstChar { it.uppercase() })
        }
        pop()
        append(between)
        pushStringAnnotation(tag = "privacy", annotation = "privacy")
        withStyle(
            style = SpanStyle(
                color = clickTextColor
            )
        ) {
            append(stringResource(R.string.purchase_probutton_privacy).replaceFirstChar { it.uppercase() })
        }
        pop()
        append(suffix)
    }
    // The handler is keyed on the text and both callbacks, so it is rebuilt when any of them
    // changes. Each tap checks both tags at its offset, and the two spans do not overlap, so at
    // most one callback fires.
    val onClick: (Int) -> Unit = remember(annotatedString, onTermsClick, onPrivacyClick) {
        { offset: Int ->
            annotatedString.getStringAnnotations("terms", offset, offset)
                .firstOrNull()
                ?.let {
                    onTermsClick()
                }
            annotatedString.getStringAnnotations("privacy", offset, offset)
                .firstOrNull()
                ?.let { onPrivacyClick() }
        }
    }

    ClickableText(
        modifier = modifier,
        text = annotatedString,
        style = getTextP6mediumThemed().copy(
            color = textColor,
            textAlign = TextAlign.Center
        ),
        onClick = onClick
    )
}
