/*
 * Renders a success bottom sheet: an uploaded image or placeholder beside a glasses picture with a
 * check badge over them, a title, a subtitle and one button. VrSuccessBottomSheet hands
 * VRSuccessContent to the shared BottomSheet as its content, and VRSuccessContent stacks VrImage
 * above the texts and button. The show/hide flag is passed straight through to BottomSheet. A tap
 * on the button calls the dismiss callback first and the projects callback second.
 */
package gartevo.sketchar.navigation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.BottomSheet
import gartevo.sketchar.shared.ui.PaywallHelper
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage

/**
 * Image + glasses, with the success badge drawn over them.
 */
@Composable
fun VrImage(imagePath: String?) {
    // The Box draws its children in order, so the badge is drawn last and sits on top, centred
    // over the row. The row is 80 + 48 + 80 = 208dp wide, so its centre at 104dp falls inside the
    // 48dp gap (80 to 128dp). The 28dp badge then spans 90 to 118dp and sits between the two
    // pictures.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(48.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Show actual image if URL provided, otherwise show placeholder
            if (!imagePath.isNullOrBlank()) {
                UrlImage(
                    url = imagePath,
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(30.dp)),
                    contentScale = ContentScale.Crop
                )
            } else {
                // The placeholder uses the same size, clip and scale as the URL image, so the
                // row's width and the badge position stay the same in both branches.
                Image(
                    painter = painterResource(R.drawable.hub_vr_upload_placeholder),
                    contentDescription = null,
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(30.dp)),
                    contentScale = ContentScale.Crop
                )
            }

            Image(
                painter = painterResource(R.drawable.hub_vr_glasses),
                contentDescription = null,
                modifier = Modifier
                    .size(80.dp)
            )
        }

        Image(
            painter = painterResource(R.drawable.ic_vr_success_check),
            contentDescription = null,
            modifier = Modifier
                .size(28.dp)
        )
    }
}

/**
 * Bottom sheet content for VR success.
 */
@Composable
fun VrSuccessBottomSheet(
    showBottomSheet: MutableState<Boolean>,
    imagePath: String?,
    onDismiss: () -> Unit,
    onGoToProjects: () -> Unit
) {
    // The header slot is deliberately empty, and hide is wired to the caller's onDismiss.
    BottomSheet(
        showBottomSheet = showBottomSheet,
        color = ComposeHelpers.themeOnSurfaceColor(NavContentLocals),
        hide = onDismiss,
        header = {},
        content = {
            VRSuccessContent(
                imagePath = imagePath,
                onGoToProjects = {
                    onDismiss()
                    onGoToProjects()
                }
            )
        }
    )
}

/**
 * The ColumnScope receiver is required by the align(Alignment.CenterHorizontally) modifier below,
 * so this can only be called from a column scope such as the BottomSheet content lambda.
 */
@Composable
fun ColumnScope.VRSuccessContent(
    imagePath: String?,
    onGoToProjects: () -> Unit
) {
    // The 16dp spacing is applied between each pair of neighbours: image, title, subtitle and
    // button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.CenterHorizontally)
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VrImage(imagePath)

        Text(
            text = stringResource(R.string.hub_element_vr_success_title),
            style = PaywallHelper.getTextP2mediumThemed(),
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(R.string.hub_element_vr_success_subtitle),
            style = PaywallHelper.getTextP4mediumThemed().copy(
                color = ComposeHelpers.themeSurfaceColor(NavContentLocals)
            ),
            textAlign = TextAlign.Center
        )

        // Modifier order matters here. fillMaxWidth comes before padding, so the button is 24dp
        // narrower than the column. Padding also comes before height, so the button takes 12 + 66
        // + 12 = 90dp of vertical space.
        Button(
            onClick = onGoToProjects,
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
                .height(66.dp),
            shape = RoundedCornerShape(28.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = sketcharARBlueColor,
                contentColor = Color.White
            )
        ) {
            Text(
                text = stringResource(R.string.hub_element_vr_success_button),
                style = PaywallHelper.getTextP4mediumWhite(),
            )
        }
    }
}
