/*
 * Item data that holds the list of images for a sketch entry.
 */
package gartevo.sketchar.learn.ui

data class SketchForSchoolPager(
    val images: List<SketchImageData>
) : ItemData
