/*
 * Draws a white card with rounded corners and a fixed 320 dp height. The card stacks a bold
 * centred title, an optional lighter message and an uppercase button, and all of their text comes
 * from string resource ids. The caller chooses the text and supplies the click handler, so the
 * card keeps no state of its own. A preview renders it with sample resources and a click that does
 * nothing.
 */
package gartevo.sketchar.profile.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.gray18
import gartevo.sketchar.ui.gray19
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.sketcharARBlueColorTr
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP6mediumWithoutColor

@Composable
fun NoContentMessage(
    @StringRes title: Int, @StringRes message: Int?, @StringRes buttonText: Int,
    onClick: () -> Unit
) {
    // Modifier order matters here. The vertical padding comes before the background, so its 20 dp
    // falls outside the white card. The horizontal padding comes after the height, so its 22 dp
    // insets the content inside the card.
    Column(
        modifier = Modifier
            .padding(vertical = 20.dp)
            .background(color = Color.White, shape = RoundedCornerShape(16.dp))
            .fillMaxWidth()
            .height(320.dp)
            .padding(horizontal = 22.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title
        Text(
            text = stringResource(title),
            modifier = Modifier.padding(top = 90.dp),
            color = gray18,
            fontWeight = FontWeight(700),
            textAlign = TextAlign.Center,
            style = textP3medium
        )
        // Message
        message?.let {
            // Shown only when a message id is given. With null, the button follows the title
            // directly, still 16 dp below it.
            Text(
                text = stringResource(message),
                modifier = Modifier.padding(top = 9.dp),
                color = gray19,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
                style = textP4medium
            )
        }

        // ButtonColors takes, in order, the enabled container and content colours, then the
        // disabled container and content colours.
        Button(
            onClick = onClick, modifier = Modifier.padding(top = 16.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonColors(
                sketcharARBlueColor,
                Color.White,
                sketcharARBlueColorTr,
                Color.LightGray
            ),
            contentPadding = PaddingValues(horizontal = 32.dp, vertical = 16.dp)
        ) {
            // Kotlin's uppercase() uses locale-invariant rules, so the label is capitalised the
            // same way whatever the device locale.
            Text(
                text = stringResource(buttonText).uppercase(),
                style = textP6mediumWithoutColor
            )
        }
    }
}

@Composable
@Preview
fun NoContentMessagePreview() {
    NoContentMessage(R.string.error_empty_public_set_entries_title,
        R.string.error_empty_public_collections_message,
        R.string.create_set_button_title, {})
}
