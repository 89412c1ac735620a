/*
 * Defines the collage result modes. Each mode carries a numeric string value, a Russian-language
 * description of the style it produces, and a flag saying whether it can be shuffled. Both the
 * description and the flag are derived per constant through exhaustive `when` expressions.
 */
package gartevo.sketchar.collab.result

/**
 * The value strings run from "0" to "18" in declaration order, so each matches its constant's
 * ordinal. The strings are fixed literals, though, so reordering or inserting constants changes
 * the ordinals but not the values. Ten constants have two-digit values, so "1" and "10" are
 * distinct values and must be compared whole.
 */
enum class CollabResultMode(val value: String) {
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
    
    /**
     * The `when` has no else branch, so adding a constant without a matching description here is a
     * compile error. The Russian text is returned exactly as written, with no localisation lookup.
     */
    fun getDescription(): String = when (this) {
        VERTICAL_STRIPES -> "Объединяет изображения, разделяя их на вертикальные полосы и накладывая их друг на друга."
        HORIZONTAL_STRIPES -> "Объединяет изображения, разделяя их на горизонтальные полосы и накладывая их друг на друга."
        MOSAIC -> "Создает мозаику, размещая маленькие версии каждого изображения в сетке."
        BLENDED_OVERLAY -> "Смешивает изображения с разной прозрачностью для создания слоистого, полупрозрачного эффекта."
        PIXEL_SHUFFLE -> "Разделяет изображения на пиксели и случайным образом перераспределяет их для создания пиксельного коллажа."
        GRID_OVERLAY -> "Располагает изображения в случайном стеке с разными размерами и поворотами."
        POLAROID_STACK -> "Создает стопку фотографий в стиле поляроид со случайными поворотами и тенями."
        COLOR_SPLASH -> "Объединяет изображения с яркими цветовыми зонами и художественным смешиванием."
        PUZZLE -> "Создает коллаж в стиле пазла с переплетающимися частями из разных изображений."
        PHOTO_BOOTH -> "Располагает изображения в классическом стиле фотобудки с рамками и эффектами."
        POLAROID_COLLAGE -> "Создает стену из фотографий в стиле поляроид с реалистичными тенями."
        COLOR_ZONES -> "Разделяет холст на цветовые зоны и заполняет их фрагментами изображений."
        SPLASH -> "Создает художественные брызги изображений без цветовых наложений."
        WATERCOLOR -> "Создает красивый эффект акварели с мягким смешиванием и художественными мазками."
        STAINED_GLASS -> "Создает эффект витража с яркими цветами и свинцовыми линиями."
        PAPER_CUT -> "Создает эффект бумажной вырезки с нежными тенями и глубиной."
        ART_DECO -> "Создает коллаж в стиле ар-деко с геометрическими узорами и элегантными рамками."
        IMPRESSIONIST -> "Создает эффект импрессионистской живописи с мягкими мазками и смешиванием цветов."
        GEOMETRIC -> "Создает современный геометрический коллаж с четкими линиями и смелыми формами."
    }

    /**
     * Recomputed on each access rather than stored. All 19 constants currently return true, so no
     * mode is excluded. Like `getDescription`, the exhaustive `when` forces an explicit choice for
     * any new constant.
     */
    val canShuffle: Boolean
        get() = when (this) {
            VERTICAL_STRIPES -> true
            HORIZONTAL_STRIPES -> true
            MOSAIC -> true
            BLENDED_OVERLAY -> true
            PIXEL_SHUFFLE -> true
            GRID_OVERLAY -> true
            POLAROID_STACK -> true
            COLOR_SPLASH -> true
            PUZZLE -> true
            PHOTO_BOOTH -> true
            POLAROID_COLLAGE -> true
            COLOR_ZONES -> true
            SPLASH -> true
            WATERCOLOR -> true
            STAINED_GLASS -> true
            PAPER_CUT -> true
            ART_DECO -> true
            IMPRESSIONIST -> true
            GEOMETRIC -> true
        }
}
