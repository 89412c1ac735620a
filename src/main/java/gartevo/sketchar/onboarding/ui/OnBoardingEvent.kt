/*
 * Closed set of four singleton onboarding events, so when-expressions over OnBoardingEvent can be
 * exhaustive.
 */
package gartevo.sketchar.onboarding.ui

sealed class OnBoardingEvent {
    object GoToHub : OnBoardingEvent()
    object GoToOfferPaywall : OnBoardingEvent()
    object GoToPaywall : OnBoardingEvent()
    object OpenLogin : OnBoardingEvent()
}
