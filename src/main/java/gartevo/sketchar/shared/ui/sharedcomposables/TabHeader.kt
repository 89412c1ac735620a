/*
 * Builds a 64dp header bar from left to right: a screen title, a streak button, an upgrade-to-pro
 * pill shown only while the product is locked, and the logged-in user's picture. One remembered
 * flag links the pieces. When the pro label cannot fit on one line, its layout callback sets the
 * flag, and the next recomposition swaps the plain title for the adaptive one and drops the streak
 * button to free width. Nothing in this code sets the flag back to false.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.learn.ui.ClickArea
import gartevo.sketchar.profile.ui.header.UserPicture
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.shared.ui.AdaptiveVertText
import gartevo.sketchar.shared.ui.atyp_text_semibold
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP1Display
import gartevo.sketchar.shared.ui.textP6mediumWhite
import gartevo.sketchar.shared.ui.extension.proButtonBg

@Composable
fun TabHeader(header: Int, onProCLicked: () -> Unit, state: State<StreakState>, onStreakClick:() -> Unit, onProfileClick: () -> Unit) {
    // Set once the pro label does not fit; switches to the adaptive title and hides the streak button
    var overflow = remember {
        mutableStateOf(false)
    }
    // The inner weighted row takes all width left after the fixed 3dp spacer, the 45dp picture and
    // the 16dp end spacer, so the picture always stays pinned at the right.
    Row(Modifier.padding(top = 2.dp).height(64.dp).fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Row(Modifier.weight(1f), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {


            // In overflow mode the adaptive title carries the weight itself and absorbs the
            // squeeze. Otherwise the title keeps its natural width and the weighted spacer pushes
            // the streak and pro controls to the end.
            if (overflow.value)
                AdaptiveVertText(stringResource(id = header), Modifier.padding(start = 20.dp).weight(1f), null, 1, 1, textP1Display, false)
            else {
                Text(stringResource(id = header), Modifier.padding(start = 20.dp), style = textP1Display)
                Spacer(modifier = Modifier.weight(1f))
            }

            if (!overflow.value) {
                StreakButton(onStreakClick, state)
                Spacer(modifier = Modifier.size(3.dp))
            }
            if (!Products.PRODUCTS.isUnlocked()) {
                // The 32dp outer Box is sized by the label row; matchParentSize makes the rounded
                // background copy that size without affecting it.
                Box(modifier = Modifier.height(32.dp)) {
                    Box(
                        Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .matchParentSize()
                            .align(Alignment.Center)
                            .proButtonBg()
                    )
                    {

                    }
                    Row(
                        Modifier.padding(start = 5.dp, end = 10.dp)
                            .align(Alignment.Center),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ImageLoader(drawable = R.drawable.pro_button_rocket, modifier = Modifier.size(19.dp, 24.dp))
                        Spacer(Modifier.size(0.dp))
                        // With maxLines = 1, didOverflowHeight turns true when the uppercase label
                        // would need a second line. For example, a long translation in a narrow
                        // row sets the flag, hides the streak button and gives the label more
                        // room.
                        Text(
                            stringResource(R.string.challenge_upgrae_to_pro).uppercase(),
                            Modifier.padding(top = 2.dp),
                            maxLines = 1,
                            onTextLayout = {
                                if (it.didOverflowHeight)
                                    overflow.value = true
                            },
                            style = textP6mediumWhite.copy(
                                fontSize = 11.sp,
                                fontFamily = atyp_text_semibold,
                                letterSpacing = 1.sp,
                                lineHeight = 20.sp
                            )
                        )
                    }
                    // Added last in the Box, so it is layered above the background and the label.
                    ClickArea { onProCLicked() }
                }
            }


        }
        Spacer(modifier = Modifier.size(3.dp))
        // The picture and verified flag are read from the collected state, so the header
        // recomposes whenever the logged-in user changes.
        val livedata = AuthorisationHelper.currentLoggedInUser.collectAsState()
        val user_logo = livedata.value.picture
        val user_logo_verified = livedata.value.is_verified
        UserPicture(user_logo,user_logo_verified, Modifier.noGlitchClickable() { onProfileClick()}.size(45.dp))
        Spacer(modifier = Modifier.size(16.dp))
    }
}
