package gartevo.sketchar.onboarding.ui

import androidx.navigation.PopUpToBuilder

// Pops the back stack up to and including the target destination.
internal object PopUpToInclusiveLambda : Function1<PopUpToBuilder, Unit> {
  override fun invoke(builder: PopUpToBuilder) {
    // Also removes the target destination itself, so Back cannot return to it.
    builder.inclusive = true
  }
}
