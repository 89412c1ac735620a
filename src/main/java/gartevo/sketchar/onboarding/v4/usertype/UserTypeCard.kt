/*
 * Pairs a label string resource and a picture drawable resource with the OnboardingArtPath that
 * choosing the card reports.
 */
package gartevo.sketchar.onboarding.v4.usertype

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import gartevo.sketchar.onboarding.v4.OnboardingArtPath

internal data class UserTypeCard(@StringRes val labelRes: Int,
                                        val userType: OnboardingArtPath,
                                        @DrawableRes val drawableRes: Int)
