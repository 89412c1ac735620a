/*
 * Renders a profile's About section as a vertically scrollable column with up to three labeled
 * blocks: biography, website and wallet address. Each block appears only when its value is
 * non-null and not blank, so a profile with none of them gives an empty padded column. Each block
 * is an uppercase gray caption from string resources, then the value in padded text.
 */
package gartevo.sketchar.profile.about.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.gray12
import gartevo.sketchar.shared.ui.grayExtraLite
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun AboutTab(
    bio: String?,
    website: String?,
    walletAddress: String?,
    modifier: Modifier = Modifier) {
    // Padding is applied before verticalScroll, so the 30dp inset stays outside the scrolling
    // content rather than scrolling with it.
    Column(modifier = Modifier
        .background(grayExtraLite)
        .padding(30.dp)
        .fillMaxHeight()
        .verticalScroll(rememberScrollState())) {
        // isNullOrBlank treats null, empty and whitespace-only text alike and hides the caption
        // too; inside the branch Kotlin smart-casts bio to String.
        if (!bio.isNullOrBlank()) {
            Text(text = stringResource(R.string.profile_bio_title).uppercase(),
                style = textP4medium.copy(color = gray12))
            // The first positional argument is horizontal padding, giving 20dp left and right and
            // 10dp top and bottom.
            Text(text = bio,
                modifier = Modifier.padding(20.dp, vertical = 10.dp))
        }

        if (!website.isNullOrBlank()) {
            Text(text = stringResource(R.string.profile_website_title).uppercase(),
                style = textP4medium.copy(color = gray12))
            // Both children start at the same top-left origin, so the icon starts 6dp in while the
            // text starts 20dp in.
            Box (contentAlignment = Alignment.TopStart) {
                ImageLoader(
                    R.drawable.profile_link_icon,
                    modifier = Modifier.padding(start = 6.dp, top = 12.dp)
                )
                Text(text = website,
                    modifier = Modifier.padding(20.dp, vertical = 10.dp))
            }
        }

        if (!walletAddress.isNullOrBlank()) {
            Text(text = stringResource(R.string.profile_wallet_address_title).uppercase(),
                style = textP4medium.copy(color = gray12))
            Text(text = walletAddress,
                modifier = Modifier.padding(20.dp, vertical = 10.dp))
        }
    }
}

/**
 * Calls AboutTab with all three values set so every block is shown; the long biography tests line
 * wrapping.
 */
@Composable
fun AboutTabPreview() {
    AboutTab(
        bio = "Very long biography Very long biographyVery long biographyVery long biographyVery long biographyVery long biographyVery long",
        website = "www.google.com",
        walletAddress = "0x3746237846278627347823",
    )
}
