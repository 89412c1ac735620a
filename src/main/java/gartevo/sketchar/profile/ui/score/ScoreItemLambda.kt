package gartevo.sketchar.profile.ui.score

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Item content for the score list: shows the entry at the given index of scoreDataList.
internal val scoreItemLambda: @Composable LazyItemScope.(Int) -> Unit = { index ->
    ScoreElement(
        scoreDataList[index]
    )
}
