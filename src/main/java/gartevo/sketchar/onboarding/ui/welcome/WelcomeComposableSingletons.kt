package gartevo.sketchar.onboarding.ui.welcome

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

// Shows a random background without repeats until the pool runs out, then refills the pool
internal val carouselItemContent: @Composable LazyItemScope.(Int) -> Unit = { _ ->
    if (WelcomeBackgroundImages.images.isEmpty()) WelcomeBackgroundImages.images.addAll(
        WelcomeBackgroundImages.imagesDefault
    )
    val img = WelcomeBackgroundImages.images.random()
    WelcomeBackgroundImages.images.remove(img)
    ResourceImage(
        img, modifier = Modifier
            .height(150.dp)
            .clip(RoundedCornerShape(24.dp))
            .padding(horizontal = 3.dp),
        contentScale = ContentScale.FillWidth
    )
}
