/*
 * Renders a modal prompt asking the user to rate the app, shown only while showDialog is true. The
 * caller owns that flag: nothing here changes it, so the dialog disappears only when the caller
 * recomposes with false. A full-size backdrop and the back key both route to onDismiss, while the
 * two text buttons route to onNoClick and onRateClick.
 */
package gartevo.sketchar.main.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import gartevo.sketchar.R

@Composable
fun RateUsDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onRateClick: () -> Unit,
    onNoClick: () -> Unit,
) {
    // Show the dialog
    if (showDialog) {
        // Tapping outside the window is turned off here; the full-size Box below takes over
        // outside taps and sends them to onDismiss instead.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false
            )
        ) {
            // Every tap on this backdrop outside the card reaches onDismiss; the card is centred
            // by its own align, so contentAlignment does not place it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable (onClick = onDismiss),
                contentAlignment = Alignment.TopStart,
            ) {
                // The empty clickable swallows taps on the card so they do not fall through to the
                // backdrop and dismiss. clip runs before background so the grey fill gets the 8dp
                // rounded corners.
                Column (
                    modifier = Modifier
                        .size(300.dp, 230.dp)
                        .align(Alignment.Center)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0xFFF5F5F5))
                        .clickable {  }
                        .padding(30.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Padding applied after size eats into the 24dp box, leaving an image area of
                    // 24 by 18dp with a 6dp gap below.
                    Image(painter = painterResource(id = R.mipmap.ic_launcher_sketchar), contentDescription = null, modifier = Modifier
                        .size(24.dp)
                        .padding(bottom = 6.dp))
                    Text(text = stringResource(id = R.string.rateus_title),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFF1A1A1A),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center)
                    // Fills the string's literal %1$s placeholder with the store name by text
                    // replacement; weight(1f) lets this text take the column height left over,
                    // pushing the button row to the card's bottom.
                    Text(text = stringResource(id = R.string.rateus_subtitle).replace("%1\$s", stringResource(id = R.string.storeTitle)),
                        modifier = Modifier.fillMaxWidth().padding(top = 3.dp).weight(1f),
                        color = Color(0xFF9B9B9B),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center)
                    // Row containing buttons
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top
                    ) {
                        // clickable comes before padding, so the 16 by 8dp padding is part of the
                        // tap target.
                        Text(text = stringResource(id = R.string.cameracpp_message_no),
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(Color(0xFFF0F0F0))
                                .clickable (onClick = onNoClick)
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            color = Color(0xFF666666),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium)
                        // Positive choice; like the other button, it does not hide the dialog
                        // itself.
                        Text(text = stringResource(id = R.string.cameracpp_message_yes),
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(Color(0xFFF0F0F0))
                                .clickable (onClick = onRateClick)
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            color = Color(0xFF4CAF50),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium)
                    }
                }
            }
        }
    }
}
