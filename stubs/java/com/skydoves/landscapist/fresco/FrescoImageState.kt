// Stand-in for landscapist-fresco (com.github.skydoves:landscapist-fresco), which no registry
// serves: the states of a Fresco image load.
package com.skydoves.landscapist.fresco

import androidx.compose.ui.graphics.ImageBitmap
import com.skydoves.landscapist.DataSource
import com.skydoves.landscapist.ImageLoadState
import com.skydoves.landscapist.ImageState

sealed class FrescoImageState : ImageState {
    data object None : FrescoImageState()

    data object Loading : FrescoImageState()

    data class Success(val imageBitmap: ImageBitmap?, val dataSource: DataSource) : FrescoImageState()

    data class Failure(val reason: Throwable?) : FrescoImageState()
}

fun ImageLoadState.toFrescoImageState(): FrescoImageState = when (this) {
    is ImageLoadState.None -> FrescoImageState.None
    is ImageLoadState.Loading -> FrescoImageState.Loading
    is ImageLoadState.Success -> FrescoImageState.Success(data as? ImageBitmap, dataSource)
    is ImageLoadState.Failure -> FrescoImageState.Failure(reason)
}
