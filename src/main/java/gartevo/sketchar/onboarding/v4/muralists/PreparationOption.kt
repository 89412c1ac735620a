/*
 * Holds one preparation choice: its label string, its analytics value and its drawable.
 */
package gartevo.sketchar.onboarding.v4.muralists

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class PreparationOption(
    @StringRes val labelRes: Int,
    val analyticsValue: String,
    @DrawableRes val drawableRes: Int
)
