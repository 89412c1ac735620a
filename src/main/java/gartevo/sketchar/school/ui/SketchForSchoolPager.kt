package gartevo.sketchar.school.ui

/**
 * Sketch section card of the school pager; the card shows the first five images.
 */
data class SketchForSchoolPager(
    val images: List<SketchImageData>
) : ItemForSchoolPagerData
