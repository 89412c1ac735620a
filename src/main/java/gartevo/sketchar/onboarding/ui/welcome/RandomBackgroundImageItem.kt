/*
 * Renders one lazy-list item as a random welcome background, cropped to 150 dp with 24 dp corners.
 * It draws from the shared images pool without replacement.
 */
package gartevo.sketchar.onboarding.ui.welcome

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import gartevo.sketchar.ui.sharedcomposables.ImageLoader

import kotlin.collections.random

internal object RandomBackgroundImageItem {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Refill the pool once every background has been shown
        if (images.size == 0) images.addAll(imagesDefault)
        // random() throws on an empty list, so the refill must come first. With 53 images, the
        // 54th draw triggers a refill.
        val randomImage: Int = images.random()
        // Ids are unique, so this image cannot be picked again until the pool refills.
        images.remove(randomImage)
        ImageLoader(
            image = randomImage,
            modifier = Modifier
                .size(150.dp)
                .clip(RoundedCornerShape(24.dp))
                .padding(horizontal = 3.dp),
            scale = ContentScale.Crop
        )
    }
}
