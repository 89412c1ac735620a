package gartevo.sketchar.purchase.ui.investpaywall

import androidx.compose.ui.text.AnnotatedString

// Dispatches a click at a text offset to the terms or privacy handler by annotation tag
internal class TermsAnnotationClickHandler(
    private val terms: AnnotatedString,
    private val onTermsClick: () -> Unit,
    private val onPrivacyClick: () -> Unit
) : (Int) -> Unit {
    /**
     * The two tag checks are independent, so an offset inside both annotations fires both
     * handlers, terms first.
     */
    override fun invoke(offset: Int) {
        val termsAnnotation = terms.getStringAnnotations("terms", offset, offset).firstOrNull()
        if (termsAnnotation != null) {
            onTermsClick()
        }
        val privacyAnnotation = terms.getStringAnnotations("privacy", offset, offset).firstOrNull()
        if (privacyAnnotation != null) {
            onPrivacyClick()
        }
    }
}
