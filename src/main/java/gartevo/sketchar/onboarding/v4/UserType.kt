package gartevo.sketchar.onboarding.v4

/** The user type picked in onboarding: the same four paths as [OnboardingArtPath]. */
typealias UserType = OnboardingArtPath
