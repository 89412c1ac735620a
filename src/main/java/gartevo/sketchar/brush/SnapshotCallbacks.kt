package gartevo.sketchar.brush

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.helper.OnRenderThreadCallback
import gartevo.sketchar.brush.state.LayerStateExt
import gartevo.sketchar.multiplayer.state.isIdle
import org.opencv.core.Mat

/**
 * Every callback either runs at once on the caller's thread or launches on viewModelScope (the
 * save on the thread's end: on GlobalScope) and returns without waiting.
 */
class SnapshotCallbacks(
    private val viewModel: BrushViewModel,
    private val cacheDir: java.io.File,
) : OnRenderThreadCallback {
    override fun onLayersUpdated(newlist: ArrayList<LayerStateExt>) {
        viewModel.viewModelScope.launch {
            LayersUpdatedCoroutine(viewModel, newlist)(this)
        }
    }

    override fun onLoadToFile(filename: String, onDone: (Bitmap?) -> Unit) {
        // In a multiplayer session the snapshot provides the layer data,
        // so the local file is not loaded.
        if (viewModel.saveLoadProjectHelper.isMultiplayer
            && !viewModel.webSocketHelper.websocketStatus.value.isIdle()
        ) {
            TimberLogger.logDebug("SnapshotTracker", "onLoadToFile skipped — snapshot will provide data")
            onDone(null)
            return
        }
        // IO because the load polls with delays and decodes from disk.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadToFileJob(filename, cacheDir, onDone)
        }
    }

    override fun onDestroyThread(
        layers: List<Mat>,
        mat: Mat?,
        mat1: Mat?,
        f1: Float,
        f2: Float,
        bitmap: Bitmap?,
    ) {
        TimberLogger.logDebug("destroytest", "onDestroyThread inside")
        // While a save is running, this result is dropped, not queued. The save is not tied to the
        // view model: leaving the canvas clears it before the renderer has handed the canvas over.
        if (!viewModel.saveLoadProjectHelper.isSaving) {
            TimberLogger.logDebug("destroytest", "onDestroyThread !iassaving")
            GlobalScope.launch(Dispatchers.Main) {
                SaveProjectOnDestroyCoroutine(
                    viewModel, layers, mat, mat1, f1, f2, bitmap
                )(this)
            }
        }
    }

    /**
     * Runs on the caller's thread, not inside a coroutine.
     */
    override fun colorPickerSelected(red: Int, green: Int, blue: Int) {
        viewModel.setPickerColorRgb(red, green, blue)
    }

    override fun onLoadProject() {
        viewModel.viewModelScope.launch { viewModel.loadProjectOnIo() }
    }

    /** Writes the layer image to cacheDir/<filename>.png off the main thread. */
    override fun onSaveToFile(filename: String, image: Mat, layer: LayerStateExt?) {
        viewModel.viewModelScope.launch { saveLayer(filename, cacheDir, image) }
    }
}
