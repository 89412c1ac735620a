/*
 * Renders the card shown when a plan is finished: a small uptitle, a title, a square remote image
 * and a continue button that passes taps to the caller's onClick. The isFree flag only chooses
 * between two sets of string resources, one for the title and one for the button label, and
 * changes nothing else in the layout. The preview shows the default case, where isFree is false.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.ContinueButton
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP2medium
import gartevo.sketchar.ui.textP6mediumGray5Semibold

@Composable
fun UnitsCompleted(onClick: () -> Unit, isFree: Boolean = false) {
    // Padding is applied before background, so the 12dp side and 24dp vertical padding act as
    // outer margin and the white rounded fill starts inside it.
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .padding(top = 24.dp, bottom = 24.dp)
            .background(Color.White, RoundedCornerShape(CornerSize(24.dp))),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(R.string.plan_finished_uptitle),
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .padding(top = 18.dp),
            style = textP6mediumGray5Semibold
        )
        // With isFree true this shows plan_finished_title_free, otherwise plan_finished_title.
        Text(
            stringResource(if (isFree) R.string.plan_finished_title_free else R.string.plan_finished_title),
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .padding(top = 6.dp),
            style = textP2medium
        )
        // The 18dp side padding comes first, then fillMaxWidth and aspectRatio(1f), so the image
        // is a square whose side is the card width minus 36dp.
        ImageLoader(
            url = "https://static.example/2023/December/7/65723f613313b0ece18b2a45.png",
            modifier = Modifier
                .padding(horizontal = 18.dp, vertical = 12.dp)
                .fillMaxWidth()
                .aspectRatio(1f)
        )

        // With 12dp padding on every side, the Box gives the button a 66dp tall area and pins it
        // to the top-start corner.
        Box(modifier = Modifier.padding(12.dp)
            .height(66.dp), contentAlignment = Alignment.TopStart){
            // The label resource follows isFree in the same way as the title, so both switch
            // together.
            ContinueButton(
                if (isFree)  R.string.plan_finished_subtitle_free else R.string.plan_finished_subtitle,
                Modifier,
                textColor = Color.White,
                backgroundColor = sketcharARBlueColor,
                onClick = onClick
            )
        }

    }

}

@Preview
@Composable
fun UnitsCompletedPreview(){
    // isFree keeps its default of false, so the preview renders only the non-free strings.
    UnitsCompleted(onClick = {})
}
