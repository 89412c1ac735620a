/*
 * Enumerates the collage effects, each with a private string code.
 */
package gartevo.sketchar.collab.result

/**
 * Codes run from "0" to "18" in declaration order, matching each constant's ordinal.
 */
enum class EffectType(private val value: String) {
    VERTICAL_STRIPES("0"),
    HORIZONTAL_STRIPES("1"),
    MOSAIC("2"),
    BLENDED_OVERLAY("3"),
    PIXEL_SHUFFLE("4"),
    GRID_OVERLAY("5"),
    POLAROID_STACK("6"),
    COLOR_SPLASH("7"),
    PUZZLE("8"),
    PHOTO_BOOTH("9"),
    POLAROID_COLLAGE("10"),
    COLOR_ZONES("11"),
    SPLASH("12"),
    WATERCOLOR("13"),
    STAINED_GLASS("14"),
    PAPER_CUT("15"),
    ART_DECO("16"),
    IMPRESSIONIST("17"),
    GEOMETRIC("18");
}
