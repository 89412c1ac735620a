/*
 * Draws a rounded card that announces the plan is finished. It holds a small label, a title, a
 * square image loaded from a fixed URL and a button that calls onClick. The isFree flag only
 * switches the title and button strings between two resource pairs; the layout, colours and click
 * action stay the same. The colours and text styles come from the shared theme values and
 * NavContentLocals.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeOnSurfaceColor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.onboarding.ui.shared.ContinueButtonRes
import gartevo.sketchar.shared.ui.appFontFamily
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.textP2mediumThemed
import gartevo.sketchar.shared.ui.textP6mediumThemed

object PlanFinishedSection {
    @Composable
    fun showPlanFinished(onClick: () -> Unit, isFree : Boolean = false) {
        // Padding comes before background, so the rounded surface is drawn inside the 12dp side
        // and 24dp vertical margins instead of under them.
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .padding(top = 24.dp, bottom = 24.dp)
                .background(NavContentLocals.themeOnSurfaceColor(), RoundedCornerShape(24.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // copy keeps every other attribute of the themed style and replaces only the colour
            // and the font family.
            Text(
                text = stringResource(id = R.string.plan_finished_uptitle),
                Modifier.padding(horizontal = 18.dp).padding(top = 18.dp),
                style = textP6mediumThemed.copy(
                    color = NavContentLocals.colors.labelSecondary,
                    fontFamily = appFontFamily
                )
            )

            Text(
                text = stringResource(id = if(isFree) R.string.plan_finished_title_free else R.string.plan_finished_title),
                Modifier.padding(horizontal = 18.dp).padding(top = 6.dp),
                style = textP2mediumThemed
            )

            // Padding comes first, then fillMaxWidth and aspectRatio(1f). This makes the image a
            // square whose side equals the width left after the 18dp side padding.
            UrlImage(
                url = "https://static.cdn.example/2023/December/7/65723f613313b0ece18b2a45.png",
                modifier = Modifier
                    .padding(horizontal = 18.dp, vertical = 12.dp)
                    .fillMaxWidth()
                    .aspectRatio(1f)
            )

            // The button area is fixed at 66dp tall, with 12dp padding on each side, and the
            // button is aligned to its top.
            Box(Modifier.padding(12.dp).height(66.dp), contentAlignment = Alignment.TopCenter) {
                ContinueButtonRes(
                    titleRes = if(isFree) R.string.plan_finished_subtitle_free else R.string.plan_finished_subtitle,
                    modifier = Modifier,
                    buttonColor = sketcharARBlueColor,
                    textColor = Color.White,
                    onContinueClick = onClick,
                )
            }
        }
    }
}
