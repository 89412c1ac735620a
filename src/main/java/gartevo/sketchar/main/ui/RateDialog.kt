/*
 * Shows a modal rating prompt only while visible is true: a centred card with the app icon, a
 * title, a subtitle naming the store, and No and Yes buttons. The composable keeps no state, and
 * every action reaches the caller through onDismiss, onNoClick or onRateClick, so the caller must
 * set visible to false to close it. Colours come from NavContentLocals.currentNavLocal, except the
 * fixed green on the confirm label.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals

@Composable
fun RateDialog(
    visible: Boolean,
    onDismiss: () -> Unit,
    onRateClick: () -> Unit,
    onNoClick: () -> Unit
) {
    // When this is false nothing is composed, so the dialog leaves the composition on the next
    // recomposition.
    if (visible) {
        // The dialog window does not handle outside taps itself; the Box below catches them and
        // calls onDismiss. Back presses still reach onDismissRequest, since DialogProperties keeps
        // dismissOnBackPress at its default of true.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(dismissOnClickOutside = false)
        ) {
            // Takes all the space the dialog gives it, so taps anywhere around the card land here.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { onDismiss() }
            ) {
                // Fixed at 300 dp wide, with height following its content. Order matters: clip
                // before background gives the fill the 8 dp rounded corners even though background
                // is given RectangleShape, and padding last keeps the 30 dp inset inside the
                // tinted, click-consuming area.
                Column(
                    modifier = Modifier
                        .width(300.dp)
                        .wrapContentHeight()
                        .align(Alignment.Center)
                        .clip(RoundedCornerShape(8.dp))
                        .background(color = NavContentLocals.currentNavLocal.popupCardBackground, shape = RectangleShape)
                        // Consumes clicks so they don't reach the dismissing background
                        .clickable { }
                        .padding(30.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Padding is applied inside the 24 dp size, so the icon is drawn into a 24 by
                    // 18 dp area; the null contentDescription marks it as decorative.
                    Image(
                        painter = painterResource(R.mipmap.ic_launcher_sketchar),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .padding(bottom = 6.dp)
                    )
                    Text(
                        text = stringResource(R.string.rateus_title),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        color = NavContentLocals.currentNavLocal.labelPrimary,
                    )
                    // The %1$s token is filled by plain string replacement with the store title,
                    // not by format arguments; if the resource lacks that exact token, the
                    // subtitle shows unchanged.
                    Text(
                        text = stringResource(R.string.rateus_subtitle)
                            .replace("%1\$s", stringResource(R.string.storeTitle)),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 3.dp),
                        textAlign = TextAlign.Center,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        color = NavContentLocals.currentNavLocal.labelSecondary
                    )
                    // SpaceEvenly puts equal gaps before, between and after the two buttons, with
                    // No on the left and Yes on the right.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        horizontalArrangement = Arrangement.SpaceEvenly
                    ) {
                        // Clipping before background and clickable makes the tint and ripple
                        // follow the 4 dp rounded shape, and placing clickable before padding
                        // makes the whole padded area the tap target.
                        Text(
                            text = stringResource(R.string.cameracpp_message_no),
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(color = NavContentLocals.currentNavLocal.buttonNeutralBackground, shape = RectangleShape)
                                .clickable { onNoClick() }
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = NavContentLocals.currentNavLocal.labelSecondary,
                        )
                        // Styled like No, except for a fixed green label that does not change with
                        // currentNavLocal.
                        Text(
                            text = stringResource(R.string.cameracpp_message_yes),
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(color = NavContentLocals.currentNavLocal.buttonNeutralBackground, shape = RectangleShape)
                                .clickable { onRateClick() }
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xFF4CAF50),
                        )
                    }
                }
            }
        }
    }
}
