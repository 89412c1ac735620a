/*
 * Wraps the go-to-school content in ContentContainer, which adds the themed background and the
 * tablet width cap.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.GoToSchoolItem2(
    onGoToSchoolClick: () -> Unit
) {
    ContentContainer {
        GoToSchoolContent2(onGoToSchoolClick)
    }
}
