/*
 * Defines the onboarding testimonials: a fixed list of seven picture-and-quote entries, a page
 * shell, a dot indicator and a card that draws one entry. TestimonialCard stacks the picture, a
 * gradient scrim and the quote text. Each entry's textOnTop flag puts both the dark side of the
 * scrim and the text on the same edge. PageIndicator marks one zero-based position out of a count.
 * TestimonialsScreen builds a titled page whose continue button calls onNextClick.
 */
package gartevo.sketchar.onboarding.v4.muralists

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage
import gartevo.sketchar.shared.ui.PaywallHelper

/**
 * Alpha byte AA over black RGB; both gradient directions below share it.
 */
private val testimonialScrim = Color(0xAA000000)

/**
 * List order is display order; only the second and seventh entries set textOnTop, so their quotes
 * sit over the top of the picture.
 */
private val testimonials = listOf(
    Testimonial(
        imageRes = R.drawable.onboarding_v4_testimonial_1,
        quoteRes = R.string.onboarding_v4_testimonials_quote,
        authorRes = R.string.onboarding_v4_testimonials_author,
        textOnTop = false,
    ),
    Testimonial(
        imageRes = R.drawable.onboarding_v4_testimonial_2,
        quoteRes = R.string.onboarding_v4_testimonial_2_quote,
        authorRes = R.string.onboarding_v4_testimonial_2_author,
        textOnTop = true,
    ),
    Testimonial(
        imageRes = R.drawable.onboarding_v4_testimonial_3,
        quoteRes = R.string.onboarding_v4_testimonial_3_quote,
        authorRes = R.string.onboarding_v4_testimonial_3_author,
        textOnTop = false,
    ),
    Testimonial(
        imageRes = R.drawable.onboarding_v4_testimonial_4,
        quoteRes = R.string.onboarding_v4_testimonial_4_quote,
        authorRes = R.string.onboarding_v4_testimonial_4_author,
        textOnTop = false,
    ),
    Testimonial(
        imageRes = R.drawable.onboarding_v4_testimonial_5,
        quoteRes = R.string.onboarding_v4_testimonial_5_quote,
        authorRes = R.string.onboarding_v4_testimonial_5_author,
        textOnTop = false,
    ),
    Testimonial(
        imageRes = R.drawable.onboarding_v4_testimonial_6,
        quoteRes = R.string.onboarding_v4_testimonial_6_quote,
        authorRes = R.string.onboarding_v4_testimonial_6_author,
        textOnTop = false,
    ),
    Testimonial(
        imageRes = R.drawable.onboarding_v4_testimonial_7,
        quoteRes = R.string.onboarding_v4_testimonial_7_quote,
        authorRes = R.string.onboarding_v4_testimonial_7_author,
        textOnTop = true,
    ),
)

/**
 * Returns the same seven-entry list, in order.
 */
fun getTestimonials(): List<Testimonial> = testimonials

@Composable
fun TestimonialsScreen(onNextClick: () -> Unit) {
    // Unlike the sketch-style page, this one keeps the continue bar, and pressing it calls
    // onNextClick.
    OnboardingTextPage(
        titleRes = R.string.onboarding_v4_testimonials_title,
        continueTextRes = R.string.onboarding_v4_button_continue,
        onContinue = onNextClick,
    ) {
    }
}

@Composable
fun PageIndicator(
    currentPage: Int,
    totalPages: Int,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Draws one 8dp dot per page, 6dp apart, so seven pages take 7 × 8 + 6 × 6 = 92dp of
        // width. currentPage is zero-based: a value of 2 lights the third dot, and a value outside
        // 0 until totalPages lights none. A totalPages of zero or less draws nothing.
        repeat(totalPages) { index ->
            val isActive = index == currentPage
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(if (isActive) NavContentColors.brandBlue else NavContentColors.onboardingBorder)
            )
        }
    }
}

@Composable
fun TestimonialCard(testimonial: Testimonial) {
    // Box draws its children in order, so the picture sits at the back, the scrim over it and the
    // text on top; the 30dp clip rounds all three at once within a fixed 412dp height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(412.dp)
            .clip(RoundedCornerShape(30.dp)),
    ) {
        // A null contentDescription marks the picture as decorative for accessibility services;
        // the quote and author text carry the content.
        Image(
            painter = painterResource(testimonial.imageRes),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize(),
        )

        // Darkens the side of the image that carries the text
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = if (testimonial.textOnTop) {
                        // Gradients run top to bottom: here 67% black at the top fades to
                        // transparent at the bottom.
                        Brush.verticalGradient(listOf(testimonialScrim, Color.Transparent))
                    } else {
                        // Reverse order: transparent at the top fades to 67% black at the
                        // bottom.
                        Brush.verticalGradient(listOf(Color.Transparent, testimonialScrim))
                    }
                )
        )

        // Aligned to the same edge the scrim darkens, so the text lands on the dark part; the 24dp
        // padding keeps it clear of the rounded corners.
        Column(
            modifier = Modifier
                .align(if (testimonial.textOnTop) Alignment.TopStart else Alignment.BottomStart)
                .padding(24.dp),
        ) {
            // The quote and author share one style: the themed text style with only the size
            // (17sp) and line height (19sp) overridden, so every other attribute follows the
            // theme.
            Text(
                text = stringResource(testimonial.quoteRes),
                style = PaywallHelper.getTextP4mediumThemed().copy(
                    fontSize = 17.sp,
                    lineHeight = 19.sp,
                ),
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(testimonial.authorRes),
                style = PaywallHelper.getTextP4mediumThemed().copy(
                    fontSize = 17.sp,
                    lineHeight = 19.sp,
                ),
            )
        }
    }
}
