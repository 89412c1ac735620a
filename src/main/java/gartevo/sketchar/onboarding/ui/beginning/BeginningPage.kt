/*
 * Draws an onboarding page through SimplePage, picking the title, subtitle and square centred
 * illustration from the variant. Only variant 2 gets the _v2 strings and a looping Lottie
 * animation from a raw resource. Any other value, such as 0 or 3, falls back to the default
 * strings and AnimLoader. The continue callback goes to SimplePage unchanged.
 */
package gartevo.sketchar.onboarding.ui.beginning

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.SimplePage
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG
import gartevo.sketchar.ui.onBoardingPastelRose2
import gartevo.sketchar.ui.sharedcomposables.AnimLoader

@Composable
fun BeginningPage(variant:Int,onContinueClick: () -> Unit) {

    SimplePage(
        titleRes = if(variant == 2){R.string.onboarding_value_last_title_v2}else R.string.onboarding_value_last_title,
        subtitleRes = if(variant == 2){R.string.onboarding_value_last_subtitle_v2}else R.string.onboarding_value_last_subtitle,
        onContinue = onContinueClick,
    
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                if (variant == 2){
                    // The delegated composition stays null until the raw resource is parsed, and
                    // remember keeps it across recompositions.
                    val composition by rememberLottieComposition(
                        LottieCompositionSpec.RawRes((R.raw.girl_mona_lisa))
                    )
                    // aspectRatio(1f) after the horizontal padding makes a square sized from the
                    // padded width, and iterations = Int.MAX_VALUE keeps it looping.
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(horizontal = 19.dp)
                            .aspectRatio(1f),
                        iterations = Int.MAX_VALUE,
                    )
                }else {


                    // This uses the same padded square layout as the variant 2 branch, but the
                    // shared AnimLoader draws the light illustration.
                    AnimLoader(
                        rawRes = R.raw.lottie_illustration_light,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(horizontal = 19.dp)
                            .aspectRatio(1f)
                    )

                }


            }
        },

        )
}

@Preview
@Composable
fun BeginningPagePreview() {

    SimplePageBG(
        bg = onBoardingPastelRose2
    )

   // Variant 2 with an empty continue lambda previews the Lottie branch, and pressing continue
   // does nothing.
   BeginningPage(variant=2,onContinueClick={})
}
