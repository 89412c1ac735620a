/*
 * Draws a full-width, 50.dp tall rounded button with its icon at the left edge and its label
 * centred across the whole width. All visual inputs are resource ids resolved during composition,
 * with the colors defaulting to black text on white, and taps go through throttledClickable to
 * onButtonClick.
 */
package gartevo.sketchar.account.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.buttonTextStyle
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Parameters:
 * @param img - Button icon res id.
 * @param string - Button text res id.
 * @param textColor - Button text color res id.
 * @param buttonColor - Button background color res id.
 */
@Composable
internal fun showIconTextButton(
    img: Int,
    string: Int,
    textColor: Int = R.color.black,
    buttonColor: Int = R.color.white,
    onButtonClick: () -> Unit
) {
    // The background comes before the click handler and the size modifiers, so both the rounded
    // 12.dp fill and the tappable area cover the full 50.dp box.
    Box(
        modifier = Modifier
            .background(colorResource(buttonColor), RoundedCornerShape(12.dp))
            .throttledClickable { onButtonClick() }
            .height(50.dp)
            .fillMaxWidth(1f),
        contentAlignment = Alignment.Center
    ) {
        // Aligning the icon to CenterStart with 18.dp start padding lets it overlap the box rather
        // than push the label aside.
        Image(
            painter = painterResource(img),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 18.dp)
                .align(Alignment.CenterStart)
        )
        // The label is centred on its own, so it stays mid-button whatever the icon width.
        Text(
            text = stringResource(string),
            modifier = Modifier.align(Alignment.Center),
            color = colorResource(textColor),
            textAlign = TextAlign.Center,
            style = buttonTextStyle()
        )
    }
}
