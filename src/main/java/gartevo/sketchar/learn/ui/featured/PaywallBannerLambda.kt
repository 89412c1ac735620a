/*
 * Stores the banner's three arguments so that PaywallBanner can be passed around as a no-argument
 * composable, which renders with them each time it is invoked.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.airbnb.lottie.LottieComposition

private class PaywallBannerLambda(
    private val modifier: Modifier,
    private val lottieComposition: LottieComposition?,
    private val onButtonClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PaywallBanner(modifier, lottieComposition, onButtonClick)
    }
}
