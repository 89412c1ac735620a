package gartevo.sketchar.base

/**
 * Blend modes of a drawing layer, in the order the layer menu lists them. code is the mode number
 * the tile compositor's shader takes (0 is normal); key is the name a project file stores.
 */
enum class BlendMode(val code: Int) {
    NORMAL(0),
    MULTIPLY(1),
    DARKEN(2),
    COLOR_BURN(3),
    LINEAR_BURN(4),
    DARKER_COLOR(5),
    LIGHTEN(6),
    SCREEN(7),
    COLOR_DODGE(8),
    ADD(9),
    LIGHTER_COLOR(10),
    OVERLAY(11),
    SOFT_LIGHT(12),
    HARD_LIGHT(13),
    VIVID_LIGHT(14),
    LINEAR_LIGHT(15),
    PIN_LIGHT(16),
    HARD_MIX(17),
    DIFFERENCE(18),
    EXCLUSION(19),
    SUBTRACT(20),
    DIVIDE(21),
    HUE(22),
    SATURATION(23),
    COLOR(24),
    LUMINOSITY(25);

    val key: String
        get() = name.lowercase()

    companion object {
        fun getAll(): List<BlendMode> = entries
    }
}
