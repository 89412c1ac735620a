package gartevo.sketchar.onecollab.ui

/**
 * Состояние баннера покупки PRO.
 *
 * Плоская структура без зависимостей на Android/Firebase — только
 * те данные, которые необходимы для UI-рендеринга баннера.
 */
data class PurchaseBannerState(
    /** Показывать ли баннер вообще */
    val isVisible: Boolean = true,
    /** Тип баннера для выбора картинки и заголовка ("1".."3") */
    val bannerType: String = "1",
)
