/*
 * Immutable value for a larger limited-offer banner: two under-texts and two features, each paired
 * with its own colour field.
 */
package gartevo.sketchar.main.banner.state

/**
 * Image fields take Any?; all defaults are null.
 */
data class LimitedOfferBigBannerState(
    val backgroundImageUrl: Any? = null,
    val buttonColor: Int? = null,
    val buttonTextColor: Int? = null,
    val buttonText: String? = null,
    val underText1: String? = null,
    val underText1Color: Int? = null,
    val underText2: String? = null,
    val underText2Color: Int? = null,
    val feature1: String? = null,
    val feature1color: Int? = null,
    val feature2: String? = null,
    val feature2color: Int? = null,
    val title: String? = null,
    val titleColor: Int? = null,
    val foregroundIconUrl: Any? = null,
    val frameColor: Int? = null
)
