/*
 * Renders a profile's About panel as one scrolling column holding up to three labelled sections:
 * bio, website and wallet address. Each section is drawn only when its value is non-null and not
 * blank, so an all-empty profile shows just the tinted, padded background. Headings use an
 * uppercased string resource with the themed secondary text colour, and the values sit indented
 * beneath them.
 */
package gartevo.sketchar.profile.about.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themedNeutralBackground
import gartevo.sketchar.account.compose.secondaryTextColor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

@Composable
fun ProfileAboutSection(
    bio: String?,
    website: String?,
    walletAddress: String?,
    modifier: Modifier = Modifier
) {
    // Background comes before padding, so the tint covers the 20dp and 30dp inset area too;
    // verticalScroll is last, so the whole column scrolls when the content overflows.
    Column(modifier = Modifier
        .background(
            color = NavContentLocals.themedNeutralBackground(),
            shape = RectangleShape
        )
        .padding(
            horizontal = 20.dp,
            vertical = 30.dp
        )
        .fillMaxWidth(1f)
        .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // Null and blank both skip the heading along with the text, so no section appears without
        // its value.
        bio?.let {
            if (it.isNotBlank()) {
                // Uppercasing happens here at render time, not in the string resource.
                Text(
                    text = stringResource(id = R.string.profile_bio_title).uppercase(),
                    style = getTextP4mediumThemed().copy(color = NavContentLocals.secondaryTextColor())
                )
                Text(
                    text = it,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp)
                )
            }
        }
        website?.let {
            if (it.isNotBlank()) {
                Text(
                    text = stringResource(id = R.string.profile_website_title).uppercase(),
                    style = getTextP4mediumThemed().copy(color = NavContentLocals.secondaryTextColor())
                )
                // The Box stacks the icon and the text; the text's 20dp start padding leaves room
                // for the icon at 6dp, which drops 12dp to line up with the text's 10dp top.
                Box {
                    ResourceImage(
                        resId = R.drawable.profile_link_icon,
                        modifier = Modifier
                            .padding(start = 6.dp, top = 12.dp)
                    )
                    Text(
                        text = it,
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp)
                    )
                }
            }
        }
        // Follows the same null-or-blank rule as the bio section, with no icon.
        walletAddress?.let {
            if (it.isNotBlank()) {
                Text(
                    text = stringResource(id = R.string.profile_wallet_address_title).uppercase(),
                    style = getTextP4mediumThemed().copy(color = NavContentLocals.secondaryTextColor())
                )
                Text(
                    text = it,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp)
                )
            }
        }
    }
}
