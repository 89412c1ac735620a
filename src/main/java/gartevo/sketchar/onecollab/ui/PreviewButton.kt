/*
 * Draws a wide, 90dp tall bordered card button that leads to a collab preview. PreviewButton uses
 * previewUrl only to choose its label: null shows the create-preview string, and any non-null
 * value shows the show-preview string. The click goes straight through to onClick. All colours
 * come from the current navigation theme locals.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeColor
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.navigation.content.isTabletWidth
import gartevo.sketchar.shared.ui.textP6mediumBase
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

@Composable
fun PreviewButton(
    previewUrl: String? = null,
    onClick: () -> Unit
) {
    // On tablet widths the button is capped at SketcharTheme.maxBlockWidth; on narrower screens it fills the
    // width left after padding.
    val maxWidth = if (isTabletWidth()) {
        Modifier.widthIn(max = SketcharTheme.maxBlockWidth)
    } else {
        Modifier.fillMaxWidth()
    }
    // Modifier order matters here. The 20dp horizontal padding sits outside the width rule, so on
    // phones the button is the available width minus 40dp. The border comes after the height, so
    // it outlines exactly the 90dp box with the same 20dp corner radius as the button shape.
    Button(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .then(maxWidth)
            .height(90.dp)
            .border(
                width = 1.dp,
                color = NavContentLocals.currentNavLocal.cardBorder,
                shape = RoundedCornerShape(20.dp)
            ),
        onClick = onClick,
        shape = RoundedCornerShape(20.dp),
        colors = ButtonColors(
            containerColor = NavContentLocals.currentNavLocal.buttonNeutralBackground,
            contentColor = NavContentLocals.currentNavLocal.labelPrimary,
            disabledContainerColor = NavContentLocals.currentNavLocal.fillTertiary,
            disabledContentColor = NavContentColors.gray
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // With zero content padding on the button, the Row's spacers alone set the insets: 16dp
        // before the label and 10dp after the arrow.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both branches use the same layout and differ only in which string resource is shown.
            if (previewUrl == null) {
                Spacer(Modifier.width(16.dp))

                // Weight 1f lets the label take all the width the fixed spacers and icons leave
                // over, which pushes the image and arrow to the right edge.
                Text(
                    text = stringResource(R.string.collab_create_preview),
                    modifier = Modifier.weight(1f),
                    style = textP6mediumBase,
                )

            } else {
                Spacer(Modifier.width(16.dp))

                Text(
                    text = stringResource(R.string.collab_show_preview),
                    modifier = Modifier.weight(1f),
                    style = textP6mediumBase,
                )

            }

            // Fixed gaps of 20dp and 25dp separate the label, the preview image and the arrow.
            Spacer(Modifier.width(20.dp))

            ResourceImage(
                resId = R.drawable.create_collab_preview_icon,
            )

            Spacer(Modifier.width(25.dp))

            // The arrow is decorative, with no description, and follows the theme colour; the
            // label text already names the action.
            Icon(
                painter = painterResource(id = R.drawable.black_arrow),
                contentDescription = null,
                tint = NavContentLocals.themeColor(),
            )

            Spacer(Modifier.width(10.dp))
        }
    }
}
