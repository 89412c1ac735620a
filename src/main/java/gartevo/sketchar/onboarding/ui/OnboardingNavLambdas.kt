/*
 * Supplies the foreground content for the onboarding destinations as values whose type, a
 * composable extension on AnimatedContentScope taking a NavBackStackEntry, matches the content
 * parameter of Navigation Compose's composable() builder. Each numbered lambda except lambda39
 * draws ColoredBackground with Color.White, lambda39 plays PaperVideo, and the four named lambdas
 * at the end draw nothing. None of them reads its AnimatedContentScope receiver or its
 * NavBackStackEntry argument, so what they show never depends on route arguments or on the state
 * of a transition. Because they are vals of an object, each lambda is created once, when the
 * object is first accessed, and that same instance is handed out on every use.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.ColoredBackground
import gartevo.sketchar.onboarding.v4.paper.PaperVideo

// Content of the onboarding navigation destinations, one lambda per animated route.
object OnboardingNavLambdas {
  /**
   * The receiver and the back stack entry go unused here. The white ColoredBackground is the whole
   * content, as it is in every numbered lambda up to lambda38 and from lambda40 on. Editing this
   * body changes only the screens that were given lambda1, since each numbered value is its own
   * instance.
   */
  val lambda1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  /**
   * Its body is identical to lambda1, but it is a separate lambda object. The two therefore
   * compare unequal by reference even though they draw the same thing.
   */
  val lambda2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda4: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda5: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda6: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda7: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda8: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda9: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda10: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda11: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda12: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda13: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda14: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda15: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda16: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda17: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda18: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda19: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda20: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda21: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda22: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda23: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda24: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda25: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda26: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda27: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda28: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda29: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda30: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda31: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda32: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda33: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda34: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda35: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda36: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda37: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda38: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  /**
   * lambda39 is the only numbered lambda with different content. It calls PaperVideo with no
   * arguments instead of drawing a colored background, so a destination given lambda39 shows that
   * video rather than a plain white page.
   */
  val lambda39: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PaperVideo()
  }
  /**
   * From lambda40 through lambda53, the numbered lambdas go back to the same white
   * ColoredBackground.
   */
  val lambda40: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda41: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda42: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda43: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda44: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda45: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda46: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda47: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda48: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda49: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda50: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda51: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  val lambda52: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }
  /**
   * lambda53 is the last numbered lambda. A new destination needs another val with this same
   * function type, because that type is what lets it be passed as a destination's content.
   */
  val lambda53: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
  }

  /**
   * Foreground of the steps whose page is the background graph's (the personalizing videos) or
   * another activity's (the paywalls): nothing is drawn over it.
   */
  val personalizingLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {}
  /**
   * Like personalizingLambda, this body is empty. Whatever lies beneath the destination stays
   * visible, with nothing of its own composed on top.
   */
  val personalizingV4Lambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {}
  /**
   * The body is empty, but the value keeps the full composable type, so it fits the same slot as
   * the numbered lambdas.
   */
  val paywallLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {}
  /**
   * This one is also empty, so a destination given it composes no content of its own during or
   * after its transition.
   */
  val paywallOfferLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {}
}
