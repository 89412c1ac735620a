/*
 * Draws a full-screen onboarding page shown before a paywall, driven by a StateFlow of
 * OnBoardingHelper.PredPaywallState. BeforePaywallPage collects the flow, so each new state
 * recomposes the page. The header (back row, title, subtitle) and the bottom continue button take
 * their text, colours and visibility flags from the current state. BeforePaywallCenterBlock fills
 * the middle region with one of three layouts chosen by state.variant, and Version3Element draws
 * one card of the third layout. Back and continue taps go straight to the caller's lambdas, and
 * the previews render the page with fixed states.
 */
package gartevo.sketchar.onboarding.ui.before_paywall

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.OnBoardingHelper
import gartevo.sketchar.onboarding.ui.shared.ContinueButton
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.onBoardingCyan
import gartevo.sketchar.ui.textP1mediumSemibold
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

/**
 * The caller owns the flow and both callbacks; this composable only reads state and never writes
 * back to the flow.
 */
@Composable
fun BeforePaywallPage(variant: StateFlow<OnBoardingHelper.PredPaywallState>,
                      onBackClick: () -> Unit,
                      onContinueClick: () -> Unit) {

    // Shadows the flow parameter with its collected State. Every later variant.value read happens
    // during composition, so each emission recomposes the whole page. After this line the
    // StateFlow itself can no longer be reached by name.
    val variant = variant.collectAsState()

  Box(modifier = Modifier
      .fillMaxSize()
      , contentAlignment = Alignment.TopStart) {
      // The column stacks the header, a weighted centre area and the button area top to bottom.
      // Only the centre takes leftover height, so the button stays at the bottom edge.
      Column(Modifier.fillMaxSize()
          , verticalArrangement = Arrangement.Top
          , horizontalAlignment = Alignment.Start) {

          Box(contentAlignment = Alignment.TopStart) {
              Column(
                  verticalArrangement = Arrangement.Top
                  , horizontalAlignment = Alignment.Start
              ) {
                  // Padding comes before noGlitchClickable, so the 52dp top inset is not part of
                  // the tap target. Only the 42dp-high row below it responds to onBackClick.
                  Row(
                      Modifier
                          .padding(top = 52.dp)
                          .height(42.dp)
                          .noGlitchClickable(onBackClick),
                      Arrangement.Start,
                      Alignment.CenterVertically
                  ) {
                      Image(
                          painter = painterResource(R.drawable.back_button_gray5),
                          contentDescription = "",
                          modifier = Modifier.padding(start = 12.dp)
                      )

                  }

                  // The title animates in and out whenever titleVisibility changes between
                  // emissions. TextAlign.Center centres the lines within the text's own width,
                  // inside 35dp side margins.
                  AnimatedVisibility(variant.value.titleVisibility,  modifier = Modifier.fillMaxWidth()) {
                      Text(
                          variant.value.title, style = textP1mediumSemibold, textAlign = TextAlign.Center,
                          modifier = Modifier.padding(top = 12.dp, start = 35.dp, end = 35.dp)
                      )
                  }
                  // Works the same way as the title, but uses subtitleVisibility and the smaller
                  // textP3medium style.
                  AnimatedVisibility(variant.value.subtitleVisibility,  modifier = Modifier.fillMaxWidth()) {
                      Text(
                          variant.value.subtitle, style = textP3medium, textAlign = TextAlign.Center,
                          modifier = Modifier.padding(top = 12.dp, start = 35.dp, end = 35.dp)
                      )
                  }

              }
          }
          // weight(1f) gives the centre block all height left after the header and button. For
          // example, on an 800dp screen with a 200dp header and an 84dp button area, it gets
          // 516dp. The block scrolls inside that space when its content is taller.
          Box(Modifier.weight(1f)){
              BeforePaywallCenterBlock(
                  variant.value, Modifier
                      .fillMaxWidth()
                      .align(Alignment.TopCenter)
                      .padding(top = 50.dp)
              )
          }

          // The continue button's appearance is animated by buttonsVisibility, just like the
          // header texts.
          AnimatedVisibility(variant.value.buttonsVisibility,  modifier = Modifier.heightIn(min = 64.dp)) {
              Box(modifier = Modifier.padding(top = 0.dp, start = 12.dp, end = 20.dp, bottom = 20.dp), contentAlignment = Alignment.BottomCenter){
                  // Each colour field is optional. When set, its toInt() value is read as a packed
                  // ARGB int, so 0xFF000000 gives opaque black. When null, the button falls back
                  // to a white background with black text.
                  ContinueButton(variant.value.buttonText, Modifier.height(64.dp),
                      backgroundColor = variant.value.buttonColor?.let { Color(it.toInt()) } ?: Color.White,
                      textColor = variant.value.buttonTextColor?.let { Color(it.toInt()) } ?: Color.Black
                  ) { onContinueClick() }
              }
          }

      }
  }

}

/**
 * Picks the centre layout from state.variant. Only 1, 2 and 3 are handled; any other value draws
 * nothing, which leaves the weighted area empty.
 */
@Composable
fun BeforePaywallCenterBlock(state: OnBoardingHelper.PredPaywallState, modifier: Modifier) {
    when(state.variant) {
        1 -> {
            // Variant 1 shows an image that scales to full width (its height follows its aspect
            // ratio), with four week labels underneath. verticalScroll lets the column overflow
            // the weighted box on short screens.
            Column(modifier.padding(horizontal = 28.dp).fillMaxWidth().verticalScroll(rememberScrollState()), Arrangement.Top, Alignment.Start) {

                Image(painter = painterResource(R.drawable.onboarding_before_paywall_v1),
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
              Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.Top) {
                  // Fills the "%@" placeholder by plain text replacement rather than format
                  // arguments, so a template "X %@" becomes "X 1". If the resource has no "%@",
                  // all four labels come out identical.
                  val t1 = stringResource(R.string.onboarding_before_paywall_week).replace("%@","1")
                  val t2 = stringResource(R.string.onboarding_before_paywall_week).replace("%@","2")
                  val t3 = stringResource(R.string.onboarding_before_paywall_week).replace("%@","3")
                  val t4 = stringResource(R.string.onboarding_before_paywall_week).replace("%@","4")
                  // SpaceBetween pushes the first and last labels to the edges and spreads the
                  // middle two evenly. The outer labels get an extra 8dp inset.
                  Text(t1, style = textP6medium, modifier = Modifier.padding(start = 8.dp))
                  Text(t2, style = textP6medium)
                  Text(t3, style = textP6medium)
                  Text(t4, style = textP6medium, modifier = Modifier.padding(end = 8.dp) )
              }
            }
        }
        2 -> {
            // Variant 2 is a table: an icon header row, then four course rows separated by 1dp
            // lines at 20% white. The beginner row has checks in both icon columns; the other
            // three rows have a check only under the second icon.
            Column(modifier.padding(horizontal = 36.dp).fillMaxWidth().verticalScroll(rememberScrollState()), Arrangement.Top, Alignment.Start) {
                Row(Modifier.align(Alignment.End), Arrangement.Start, Alignment.Top) {
                    // The 0.7/0.3 weights match the text and icon weights in the rows below, so
                    // the icons sit directly above the check columns. For example, a 300dp-wide
                    // row splits into 210dp and 90dp.
                    Spacer(modifier = Modifier
                        .weight(0.7f))

                    //icons
                    Row(modifier = Modifier
                        .weight(0.3f)
                        , Arrangement.SpaceAround, Alignment.Top) {

                        //free icon
                        ImageLoader(
                            R.drawable.free_icon,
                            modifier = Modifier.size(width = 45.dp, height = 43.dp),
                            scale = ContentScale.Crop
                        )
                        //pro icon
                        ImageLoader(
                            R.drawable.pro_icon_orange_shadow,
                            modifier = Modifier.size(width = 45.dp, height = 43.dp),
                            scale = ContentScale.Crop
                        )
                    }
                }
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color.White.copy(alpha = 0.2f)))
                Row(Modifier.align(Alignment.End), Arrangement.Start, Alignment.CenterVertically) {

                    // With maxLines = 1, a course name longer than the 70% column is cut at one
                    // line instead of pushing the row taller.
                    Text(
                        text = stringResource(R.string.onboarding_before_paywall_beginner_course),
                        modifier = Modifier
                            .weight(0.7f)
                            .padding(start = 10.dp, top = 13.dp, bottom = 13.dp),
                        style = textP4medium,
                        maxLines = 1
                    )
                    //icons
                    Row(modifier = Modifier
                        .weight(0.3f)
                        , Arrangement.SpaceAround, Alignment.Top) {
                        // Two checks under SpaceAround in the 30% column line up with the two
                        // header icons, which use the same arrangement.
                        ImageLoader(
                            R.drawable.green_check,
                            modifier = Modifier.size(21.dp)
                        )
                        ImageLoader(
                            R.drawable.green_check,
                            modifier = Modifier.size(21.dp)
                        )
                    }
                }
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color.White.copy(alpha = 0.2f)))
                Row(Modifier, Arrangement.Start, Alignment.CenterVertically) {

                    Text(
                        text = stringResource(R.string.onboarding_before_paywall_anatomy_course),
                        modifier = Modifier
                            .weight(0.7f)
                            .padding(start = 10.dp, top = 13.dp, bottom = 13.dp),
                        style = textP4medium,
                        maxLines = 1
                    )
                    //icons
                    Row(modifier = Modifier
                        .weight(0.3f)
                        , Arrangement.SpaceAround, Alignment.Top) {

                        // This empty 21dp slot has the same size as a check. Under SpaceAround it
                        // keeps the one check aligned in the second column, as in the beginner row
                        // above.
                        Spacer(modifier = Modifier.size(21.dp))
                        ImageLoader(
                            R.drawable.green_check,
                            modifier = Modifier.size(21.dp)
                        )
                    }
                }
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color.White.copy(alpha = 0.2f)))
                Row(Modifier, Arrangement.Start, Alignment.CenterVertically) {

                    Text(
                        text = stringResource(R.string.onboarding_before_paywall_fanart_course),
                        modifier = Modifier
                            .weight(0.7f)
                            .padding(start = 10.dp, top = 13.dp, bottom = 13.dp),
                        style = textP4medium,
                        maxLines = 1
                    )
                    //icons
                    Row(modifier = Modifier
                        .weight(0.3f)
                        , Arrangement.SpaceAround, Alignment.Top) {

                        Spacer(modifier = Modifier.size(21.dp))
                        ImageLoader(
                            R.drawable.green_check,
                            modifier = Modifier.size(21.dp)
                        )
                    }
                }
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color.White.copy(alpha = 0.2f)))
                Row(Modifier, Arrangement.Start, Alignment.CenterVertically) {

                    Text(
                        text = stringResource(R.string.onboarding_before_paywall_arch_course),
                        modifier = Modifier
                            .weight(0.7f)
                            .padding(start = 10.dp, top = 13.dp, bottom = 13.dp),
                        style = textP4medium,
                        maxLines = 1
                    )
                    //icons
                    Row(modifier = Modifier
                        .weight(0.3f)
                        , Arrangement.SpaceAround, Alignment.Top) {

                        Spacer(modifier = Modifier.size(21.dp))
                        ImageLoader(
                            R.drawable.green_check,
                            modifier = Modifier.size(21.dp)
                        )
                    }
                }
                // A closing divider under the last course row finishes the table.
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color.White.copy(alpha = 0.2f)))


            }
        }
        3 -> {
            // Variant 3 shows an optional one-line offer text, then three cards of equal width in
            // a row.
            Column(modifier.padding(horizontal = 21.dp).fillMaxWidth().verticalScroll(rememberScrollState()), Arrangement.Top, Alignment.Start) {
                // The offer text is centred in the column and animated by offerTextVisibility.
                // maxLines = 1 keeps a long offer to a single line.
                AnimatedVisibility(state.offerTextVisibility, Modifier.align(Alignment.CenterHorizontally)){
                    Text(state.offerText, style = textP3medium, textAlign = TextAlign.Center, maxLines = 1,
                        modifier = Modifier.padding(horizontal = 15.dp)
                    )
                }
                // The weights are relative, so 0.33 each gives each card one third of the width.
                // Each padding is applied before the card's own background, so the outer paddings
                // show as gaps: 2dp + 1dp leaves 3dp between the first and second cards, and 1dp +
                // 2dp leaves 3dp between the second and third.
                Row(Modifier.padding(top = 9.dp), Arrangement.Start, Alignment.Top){
                    Version3Element(R.string.onboarding_before_paywall_beginner_course, R.drawable.onboarding_predpaywall_image_1,
                        modifier = Modifier.weight(0.33f).padding(end = 2.dp)
                        )
                    Version3Element(R.string.onboarding_before_paywall_anatomy_course, R.drawable.onboarding_predpaywall_image_2,
                        modifier = Modifier.weight(0.33f).padding(horizontal = 1.dp)
                    )
                    Version3Element(R.string.onboarding_before_paywall_fanart_course, R.drawable.onboarding_predpaywall_image_3,
                        modifier = Modifier.weight(0.33f).padding(start = 2.dp)
                    )
                }
            }
        }
    }
}

/**
 * id is a string resource for the caption and id2 is a drawable for the picture.
 */
@Composable
private fun Version3Element(id: Int, id2: Int, modifier: Modifier) {
    // Each card is a fixed 189dp tall with a 12dp rounded, faintly white background (alpha 0x1A).
    // SpaceBetween pins the picture to the top and the check to the bottom, with the caption
    // between them.
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.SpaceBetween, modifier = modifier.background(Color(0x1AFFFFFF), RoundedCornerShape(12.dp)).height(189.dp)) {
        // size comes before padding, so the 10dp top padding sits inside the 90dp box. That leaves
        // a 90dp-wide by 80dp-tall area for the picture.
        ImageLoader(id2, Modifier.size(90.dp).padding(top = 10.dp))
        Text(stringResource(id), textAlign = TextAlign.Center, style = textP4medium)
        // Padding before size makes a 41dp-tall slot: a 21dp check with 20dp of space below it.
        ImageLoader(R.drawable.green_check, Modifier.padding(bottom = 20.dp).size(21.dp))
    }
}

/**
 * At 320dpi the density is 2, so this 750x1624px device previews at 375x812dp. The page sits on
 * onBoardingCyan with sample texts and layout 2.
 */
@Preview(device = "spec:width=750px,height=1624px,dpi=320")
@Composable
fun BeforePaywallPagePreviewv1() {
    Box(modifier = Modifier
        .background(onBoardingCyan)) {
        BeforePaywallPage(MutableStateFlow(OnBoardingHelper.PredPaywallState(buttonText = "Нажми", title = "Заголовок", subtitle = "Подзаголовок",
            offerText = "оффер", variant = 2)),{},{})
    }
}
/**
 * Uses the state's default texts and flags, with the variant 2 table.
 */
@Preview
@Composable
fun BeforePaywallPagePreviewv2() {
    Box(modifier = Modifier) {
        BeforePaywallPage(MutableStateFlow(OnBoardingHelper.PredPaywallState(variant = 2)),{},{})
    }
}

/**
 * Uses default values with the variant 1 image and week labels.
 */
@Preview
@Composable
fun BeforePaywallPagePreviewv3() {
    Box(modifier = Modifier) {
        BeforePaywallPage(MutableStateFlow(OnBoardingHelper.PredPaywallState(variant = 1)),{},{})
    }
}
