/*
 * Draws a fixed-height white card with rounded corners. The left half stacks a title, a subtitle
 * and a button, all using text from string resources. The right half holds a cropped drawable. The
 * same onClick callback is attached to both the whole card and the button, so a tap on either one
 * runs it. The preview renders the card inside a LocalDeviceInfo provider.
 */
package gartevo.sketchar.explorev3.ui.challenge_archive

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.DeviceInfo
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.ui.textYaHudozhnik
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

@Composable
fun ChallengeArchivePaywallBanner(onClick: () -> Unit) {
    // Setting the same min and max in heightIn pins the card at 168dp. Clip comes before
    // background so the white fill is drawn with the 24dp rounded corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 168.dp, max = 168.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(Color.White)
            .noGlitchClickable(onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This weight(1f), together with the one on the image, splits the row width evenly between
        // the two halves. For example, a 336dp row gives each half 168dp.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.challenge_ended_participate_banner_title),
                modifier = Modifier.padding(top = 18.dp, start = 18.dp),
                style = textYaHudozhnik
            )
            Text(
                text = stringResource(R.string.challenge_ended_participate_banner_subtitle),
                modifier = Modifier.padding(top = 8.dp, start = 18.dp),
                style = textP6medium.copy(color = grayMedium5)
            )
            // This weighted Box takes up whatever vertical space the texts leave, which pushes the
            // button to the bottom edge. It only works because the column fills the row's height.
            Box(Modifier.weight(1f))
            // The transparent container and zero content padding make the label start at the same
            // 18dp inset as the texts above it.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .padding(start = 18.dp, bottom = 18.dp)
                    .height(32.dp)
                    .align(Alignment.Start),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = Color.White,
                    disabledContainerColor = Color.LightGray,
                    disabledContentColor = Color.DarkGray,
                ),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
            ) {
                Text(
                    text = stringResource(R.string.challenge_ended_participate_banner_button),
                )
            }
        }

        // Crop scales the image to cover its half and trims whatever overflows.
        ResourceImage(
            resId = R.drawable.challenge_ended_participate_banner_image,
            modifier = Modifier.weight(1f),
            contentScale = ContentScale.Crop,
        )
    }
}

@Preview
@Composable
private fun ChallengeArchivePaywallBannerPreview() {
    // Supplies a DeviceInfo so anything in the banner's tree that reads LocalDeviceInfo gets a
    // value in the preview.
    CompositionLocalProvider(LocalDeviceInfo provides DeviceInfo(false)) {
        // The empty callback means clicks do nothing in the preview.
        ChallengeArchivePaywallBanner {

        }
    }
}
