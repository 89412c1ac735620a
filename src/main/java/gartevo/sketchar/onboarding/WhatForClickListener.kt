/*
 * Click handler for the what-for options, which logs a whatfor_selected event for checked options
 * and then moves onboarding to the next page.
 */
package gartevo.sketchar.onboarding

import android.view.View

import gartevo.sketchar.view.CheckableTextView

class WhatForClickListener(
    private val views: Array<CheckableTextView>,
    private val fragment: OnBoardingPageFragment2
) : (View) -> Unit {
    override fun invoke(view: View) {
        onWhatForClicked(view)
    }

    fun onWhatForClicked(v: View) {
        // The clicked view is not read: every checked view is reported by its array index, so
        // several checked options send several events, and the page advances even when none is
        // checked.
        views.forEachIndexed { index, view ->
            if (view.isChecked) {
                // The index maps to an analytics label, and views beyond the label list send no
                // event.
                OnBoardingActivity2.onboardingWhatForsAnalytics.getOrNull(index)
                    ?.let { text ->
                        fragment.analyticsHelper.sendOneParamEvent(
                            "whatfor_selected",
                            "whatfor",
                            text
                        )
                    }
            }
        }
        (fragment.activity as? OnBoardingActivity2)?.nextPage()

    }


}
