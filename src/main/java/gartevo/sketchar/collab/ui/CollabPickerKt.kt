/*
 * Shows the two ways to start a collab. CollabPicker opens a full-width dialog whose body comes
 * from TemplateChooserContent, and it passes the photo-as-reference, project-based and dismiss
 * callbacks straight through. OptionCard is a tappable rounded card that stacks a centered title,
 * a fixed-height icon and a pill-shaped label, with all of its text drawn in the theme's black
 * content color.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.getTextP5mediumThemed
import gartevo.sketchar.shared.ui.text

@Composable
fun CollabPicker(
    onPhotoAsRefClick: () -> Unit,
    onProjectBasedClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // Turning off the platform default width lets the content size itself instead of being held to
    // the system dialog width, and a tap outside or a back press calls onDismiss.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // TemplateChooserContent is built with the callbacks, and the trailing parentheses then
        // invoke the built object as the dialog's content.
        TemplateChooserContent(
            onDismiss = onDismiss,
            onPhotoAsRefClick = onPhotoAsRefClick,
            onProjectBasedClick = onProjectBasedClick
        )()
    }

}

@Composable
fun OptionCard(
    modifier: Modifier = Modifier,
    title: String,
    label: String,
    icon: Int,
    color: Color,
    onClick: () -> Unit,
    labelColor: Color
) {
    val contentColor = NavContentColors.black
    // The clip comes before background and clickable, so the fill and the touch ripple both follow
    // the 24dp corners, and the padding placed after them keeps the inset inside the tappable
    // area.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(24.dp))
            .background(color = color)
            .clickable(onClick = { onClick() })
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title
        Text(
            text = title,
            textAlign = TextAlign.Center,
            style = getTextP5mediumThemed().copy(
                color = contentColor,
            ),
        )

        Spacer(Modifier.height(8.dp))

        val iconPainter = painterResource(icon)
        // The icon is drawn 100dp tall across the card's width and scaled to fit without cropping,
        // and the title doubles as its content description.
        Image(
            painter = iconPainter,
            contentDescription = title,
            modifier = Modifier.height(100.dp).fillMaxWidth(),
            contentScale = ContentScale.Fit
        )

        Spacer(Modifier.height(8.dp))

        // Description
        text(
            text = label,
            modifier = Modifier
                .height(31.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(color = labelColor)
                .padding(horizontal = 12.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = getTextP5mediumThemed().copy(
                color = contentColor,
                fontSize = 11.sp,
                lineHeight = 16.sp
            )
        )
    }

}
