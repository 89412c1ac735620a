/*
 * Lays out the long paywall's footer as a full-width centered column of four tappable
 * icon-and-label rows. The rows go back to the plans, restore purchases, and open the privacy
 * policy and the terms. Each row is wired to its own callback. showBottomMenu only arranges the
 * rows and their spacing, while showMenuItem builds each row and applies the label color.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun showBottomMenu(onScrollClick: () -> Unit, onRestoreClick: () -> Unit, onPrivacyClick: () -> Unit, onTermsClick: () -> Unit) {
    // Logs the bottom navigation bar inset
    TimberLogger.logDebug("PaywallBottomMenu", WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding().value.toString())


    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 18.dp)
        .systemBarsPaddingIf(shouldAdd = true),
        horizontalAlignment = Alignment.CenterHorizontally
    ){

        // Only this back-to-plans row passes an explicit color. The other three rows fall back to
        // showMenuItem's default gray.
        showMenuItem(R.drawable.paywall_long_backtoplans, R.string.long_paywall_back_to_plans, Color(0xFF409CFF), onScrollClick)
        Spacer(modifier = Modifier.height(12.dp))
        showMenuItem(R.drawable.paywall_long_restore, R.string.settings_restore, onClick = onRestoreClick)
        Spacer(modifier = Modifier.height(12.dp))
        showMenuItem(R.drawable.paywall_long_privacy, R.string.settings_privacy_policy, onClick = onPrivacyClick)
        Spacer(modifier = Modifier.height(12.dp))
        showMenuItem(R.drawable.paywall_long_terms, R.string.terms_message_link, onClick = onTermsClick)

        // This trailing gap is shorter than the 12 dp between rows and only closes off the list.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Each row is a single click target, so tapping the icon, the gap or the label calls the same
 * onClick through throttledClickable.
 */
@Composable
fun showMenuItem(iconId: Int, textId: Int, color: Color = SketcharColors.grayMedium6_60, onClick: () -> Unit){
    Row(modifier = Modifier.throttledClickable { onClick.invoke() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(iconId), contentDescription = "", modifier = Modifier.size(24.dp))
        Spacer(modifier = Modifier.width(7.dp))
        // The themed style is copied with only its color replaced, so font and size stay
        // theme-driven while the caller picks the color. The uneven 4 dp top and 2 dp bottom
        // padding shifts the label slightly down against the 24 dp icon.
        Text(
            stringResource(textId),
            style = getTextP4mediumThemed().copy(color = color),
            modifier = Modifier.padding(top = 4.dp, bottom = 2.dp),

            )
    }
}
