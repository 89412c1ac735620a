package gartevo.sketchar.choose

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.NavKey
import gartevo.sketchar.navigation.content.ContentChooseArtwork

@Composable
internal fun ChooseArtworkContent(
    activity: ChooseArtworkActivity,
    navKey: NavKey.ChooseArtwork
) {
    ContentChooseArtwork(
        key = navKey,
        onFinish = { ChooseArtworkFinishHandler(activity).invoke(it) },
        showCloseButton = activity is ChooseArtworkPopupActivity,
        onResultAction = activity::onResultRequested,
        viewModel = activity.viewModel
    )
}
