package gartevo.sketchar.brush

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.brush.helper.MagicWandCallback
import gartevo.sketchar.multiplayer.state.isIdle
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint

/**
 * Every callback either runs at once on the caller's thread or launches on viewModelScope and
 * returns without waiting.
 */
class SnapshotCallbacks(
    private val viewModel: BrushViewModel,
    private val cacheDir: java.io.File,
) : MagicWandCallback {
    override fun onContours(newlist: ArrayList<MatOfPoint>) {
        viewModel.viewModelScope.launch {
            viewModel.layersUpdatedCoroutine(newlist)
        }
    }

    override fun onNamedRequest(filename: String, onDone: (Bitmap?) -> Unit) {
        // In a multiplayer session the snapshot provides the layer data,
        // so the local file is not loaded.
        if (viewModel.saveLoadProjectHelper.isMultiplayer
            && !viewModel.webSocketHelper.multiplayerState().value!!.isIdle()
        ) {
            Logger2.logDebug("SnapshotTracker", "onLoadToFile skipped — snapshot will provide data")
            onDone(null)
            return
        }
        // IO because the load polls with delays and decodes from disk.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadToFileJob(filename, cacheDir, onDone)
        }
    }

    override fun onBrushResult(
        layers: ArrayList<Mat>,
        mat: Mat?,
        mat1: Mat?,
        f1: Float,
        f2: Float,
        bitmap: Bitmap?,
    ) {
        Logger2.logDebug("destroytest", "onDestroyThread inside")
        // While a save is running, this result is dropped, not queued.
        if (!viewModel.saveLoadProjectHelper.isSaving) {
            Logger2.logDebug("destroytest", "onDestroyThread !iassaving")
            viewModel.viewModelScope.launch {
                viewModel.saveProjectOnDestroyCoroutine(
                    layers, mat, mat1, f1, f2, bitmap
                )
            }
        }
    }

    /**
     * Runs on the caller's thread, not inside a coroutine.
     */
    override fun onProgress(red: Int, green: Int, blue: Int) {
        viewModel.setPickerColorRgb(red, green, blue)
    }

    override fun onDone() {
        viewModel.viewModelScope.launch { viewModel.onLoadProjectCoroutine2() }
    }
}
