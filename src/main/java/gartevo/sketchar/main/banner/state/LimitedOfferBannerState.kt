/*
 * Immutable value bundling a limited-offer banner's texts, colours and images.
 */
package gartevo.sketchar.main.banner.state

/**
 * All properties default to null, so copy() can set them singly.
 */
data class LimitedOfferBannerState(
    val backgroundImageUrl: Any? = null,
    val foregroundImageUrl: Any? = null,
    val buttonColor: Int? = null,
    val buttonTextColor: Int? = null,
    val buttonText: String? = null,
    val title: String? = null,
    val titleColor: Int? = null,
    val timerText: String? = null,
    val frameColor: Int? = null
)
