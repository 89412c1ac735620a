package gartevo.sketchar.purchase.ui.investpaywall

import androidx.compose.ui.text.b_2

// Dispatches a click at a text offset to the terms or privacy handler by annotation tag
internal class TermsAnnotationClickHandler(
    private val terms: b_2,
    private val onTermsClick: () -> Unit,
    private val onPrivacyClick: () -> Unit
) : (Int) -> Unit {
    /**
     * The two tag checks are independent, so an offset inside both annotations fires both
     * handlers, terms first.
     */
    override fun invoke(offset: Int) {
        val termsAnnotation = terms.c(offset, offset, "terms").firstOrNull()
        if (termsAnnotation != null) {
            onTermsClick()
        }
        val privacyAnnotation = terms.c(offset, offset, "privacy").firstOrNull()
        if (privacyAnnotation != null) {
            onPrivacyClick()
        }
    }
}
