/*
 * Holds one testimonial card's picture, quote, author and text placement.
 */
package gartevo.sketchar.onboarding.v4.muralists

data class Testimonial(
    val imageRes: Int,
    val quoteRes: Int,
    val authorRes: Int,
    val textOnTop: Boolean = false,
)
