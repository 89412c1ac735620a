/*
 * Casts item.data to SketchForSchoolPager and sends the first image whose thumbUrl equals the
 * clicked URL. If nothing matches, nothing is sent.
 */
package gartevo.sketchar.learn.ui

class SketchClickHandler(
    private val item: ItemForSchoolPager,
    private val onSketchClicked: (SketchImageData) -> Unit
) : (String) -> Unit {
    override fun invoke(clickedUrl: String) {
        (item.data as SketchForSchoolPager).images.firstOrNull {
            it.thumbUrl == clickedUrl
        }?.let { sketchImage ->
            onSketchClicked.invoke(sketchImage)
        }
    }
}
