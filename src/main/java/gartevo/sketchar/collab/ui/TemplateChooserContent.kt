/*
 * Returns a composable lambda for the template dialog body. The function itself is not composable.
 * The body shows a header row with a title and a close icon above two equal-width template cards,
 * and each of the three callbacks is wired to one click target. The outer box is clipped to 33
 * percent rounded corners before its light gray fill is drawn, so the fill is rounded too. Its
 * padding comes after the fill, so the padding sits inside the coloured area.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.textP4semiboldThemed

// Dialog body: a header with the title and a close button, then the two template cards side by side.
internal fun TemplateChooserContent(
    onDismiss: () -> Unit,
    onPhotoAsRefClick: () -> Unit,
    onProjectBasedClick: () -> Unit
): @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(33))
            .background(gartevo.sketchar.navigation.content.NavContentColors.lightGray, RectangleShape)
            .padding(horizontal = 12.dp)
    ) {
        // Stacks the header, the card row and a bottom spacer in that order.
        Column {
            // The header has a fixed height of 60dp, and SpaceBetween pins the title to the left
            // edge and the close icon to the right.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(horizontal = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 32dp end padding keeps a long title from running up against the close icon.
                Text(
                    text = stringResource(R.string.collab_choose_template_title),
                    modifier = Modifier.padding(end = 32.dp),
                    style = textP4semiboldThemed
                )
                // Modifier order matters here. The 28dp box is clipped to a circle before
                // clickable, so the ripple stays round. The 4dp padding comes last, so the glyph
                // draws at 20dp while the whole 28dp circle stays tappable.
                Icon(
                    painter = painterResource(R.drawable.close_button_figma_small_black),
                    contentDescription = "Close",
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                        .clickable { onDismiss() }
                        .padding(4.dp),
                    tint = NavContentLocals.currentNavLocal.labelPrimary
                )
            }
            // Both cards take weight 1f, so after the 12dp gap they split the remaining width
            // equally.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // This is the photo-as-reference card, and its click calls onPhotoAsRefClick. The
                // arguments are positional, so their order must match OptionCard's parameters.
                OptionCard(
                    Modifier.weight(1f),
                    stringResource(R.string.collab_template_photo_as_ref),
                    stringResource(R.string.collab_template_upload_from_library),
                    R.drawable.collab_template_photo_ref,
                    Color(0xFFC0E5ED),
                    onPhotoAsRefClick,
                    Color(0x73FFFFFF)
                )
                // This is the project-based card, which differs from the first only in its
                // strings, image and two colours. Its click calls onProjectBasedClick.
                OptionCard(
                    Modifier.weight(1f),
                    stringResource(R.string.collab_template_project_based),
                    stringResource(R.string.collab_template_choose_project),
                    R.drawable.collab_template_project_based,
                    NavContentColors.white,
                    onProjectBasedClick,
                    Color(0x29787880)
                )
            }
            // Adds a gap below the cards, because the outer Box pads only horizontally.
            Spacer(Modifier.size(13.dp))
        }
    }
}
