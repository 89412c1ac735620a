/*
 * Supplies four composable content slots for the brush result screen's buttons, each drawing an
 * icon, a localized label, or both in a vertically centered row. Each public lambda only delegates
 * to the Content function of a private object, so the layout lives in those objects. The lambdas
 * are RowScope extensions, so they can only be invoked inside a RowScope, though none of them uses
 * that receiver. Tint and text colors come from NavContentLocals and NavContentColors.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.getTextP3mediumThemed
import gartevo.sketchar.shared.ui.getTextP4mediumThemed

// Content slots for the buttons of the brush result screen.
object ButtonLambdas {
    /**
     * Stored as a val, so every caller gets the same lambda instance.
     */
    val makePhotoButton: @Composable RowScope.() -> Unit = {
        MakePhotoButtonContent.Content()
    }

    val retakeButton: @Composable RowScope.() -> Unit = {
        RetakeButtonContent.Content()
    }

    val improveButton: @Composable RowScope.() -> Unit = {
        ImproveButtonContent.Content()
    }

    val looksGoodButton: @Composable RowScope.() -> Unit = {
        LooksGoodButtonContent.Content()
    }
}

private object MakePhotoButtonContent {
    @Composable
    fun Content() {
        // Icon only, with no label and an empty content description, tinted with the error color
        // of the current nav local.
        Icon(
            painter = painterResource(id = R.drawable.mood_to_draw_photo),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = NavContentLocals.currentNavLocal().error
        )
    }
}

private object RetakeButtonContent {
    @Composable
    fun Content() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Size is applied before padding, so the 4dp padding sits inside the 24dp box and
            // leaves 16dp for the drawn image.
            Icon(
                painter = painterResource(id = R.drawable.refresh_black),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .padding(4.dp),
                tint = themeColor(NavContentLocals)
            )
            // Fixed 5dp gap between the icon and the label, the same as in the improve row.
            Spacer(modifier = Modifier.size(5.dp))
            // The 5dp top padding pushes the label down from the row's vertical center to line it
            // up with the icon.
            Text(
                text = stringResource(id = R.string.ar_final_retake),
                modifier = Modifier.padding(top = 5.dp),
                style = getTextP4mediumThemed()
            )
        }
    }
}

private object ImproveButtonContent {
    @Composable
    fun Content() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Uses ResourceImage instead of Icon and passes no tint.
            ResourceImage(
                resourceId = R.drawable.brushresult_stars_improve,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.size(5.dp))
            Text(
                text = stringResource(id = R.string.ar_final_improve),
                modifier = Modifier.padding(top = 5.dp),
                style = getTextP4mediumThemed()
            )
        }
    }
}

private object LooksGoodButtonContent {
    @Composable
    fun Content() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The label comes before the icon here, the reverse of the other labeled rows. The
            // copy keeps the themed style's other properties and only replaces its color with
            // white.
            Text(
                text = stringResource(id = R.string.ar_final_looks_good),
                modifier = Modifier.padding(top = 4.dp),
                style = getTextP3mediumThemed().copy(color = NavContentColors.white)
            )
            // An 11dp gap, wider than the 5dp used in the retake and improve rows.
            Spacer(modifier = Modifier.size(11.dp))
            Icon(
                painter = painterResource(id = R.drawable.black_arrow),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = NavContentColors.white
            )
        }
    }
}
