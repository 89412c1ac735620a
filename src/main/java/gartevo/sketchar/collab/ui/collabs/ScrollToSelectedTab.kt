package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.u1
import androidx.compose.runtime.C0
import androidx.compose.runtime.d2

private suspend fun ScrollToSelectedTab(
    isSelected: d2<Boolean>,
    tabScrollState: u1,
    xOfElement: C0
) {
    // Does nothing unless isSelected is true; the stored x is truncated to Int before it is passed
    // on.
    if (isSelected.value) {
        u1.f(tabScrollState, xOfElement.a().toInt())
    }
}
