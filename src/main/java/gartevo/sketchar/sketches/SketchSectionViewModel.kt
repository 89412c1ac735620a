/*
 * Reads one section's title, description and ordered sketch files from the SQLite tables
 * "sections" and "files" on the IO dispatcher, and publishes them as one SketchSectionState flow.
 * UI actions become NavAction values on a shared flow rather than state changes. processBitmap
 * first saves the bitmap as a cache PNG and emits the edit navigation only when that write
 * succeeds. loadedSectionId remembers the last requested section, so repeated load calls for it
 * are skipped once files exist.
 */
package gartevo.sketchar.sketches

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.navigation.NavAction
import java.io.File
import java.io.FileOutputStream

class SketchSectionViewModel(
    private val database: DatabaseHelper
) : ViewModel() {

    /**
     * Holds one row of the sections table as read by getSection; null text columns become empty
     * strings.
     */
    data class SectionInfo(val title: String, val description: String, val locked: Boolean)

    private val _state = MutableStateFlow(SketchSectionState())
    val state: StateFlow<SketchSectionState> = _state.asStateFlow()

    /**
     * With no replay, events emitted while nobody collects are dropped; the 16-slot buffer lets
     * emit return without waiting for slow collectors.
     */
    internal val _navigationEvents = MutableSharedFlow<NavAction>(
        extraBufferCapacity = 16
    )
    val navigationEvents: SharedFlow<NavAction> = _navigationEvents

    /**
     * Section id of the last load call, checked together with the file list to skip repeat loads.
     */
    private var loadedSectionId: Long = -1L

    private fun getSection(sectionId: Long): SectionInfo? =
        database.readableDatabase.query(
            "sections",
            null,
            "_id = ?",
            arrayOf(sectionId.toString()),
            null,
            null,
            null
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                SectionInfo(
                    cursor.getString(cursor.getColumnIndex("title")).orEmpty(),
                    cursor.getString(cursor.getColumnIndex("description")).orEmpty(),
                    false
                )
            } else null
        }

    private fun getFiles(sectionId: Long): List<SketchFile> =
        database.readableDatabase.query(
            "files",
            null,
            "section_id = ?",
            arrayOf(sectionId.toString()),
            null,
            null,
            "position"
        ).use { cursor ->
            buildList {
                // Starting before the first row, moveToNext visits every row in position order; an
                // empty result yields an empty list.
                while (cursor.moveToNext()) {
                    add(
                        SketchFile(
                            id = cursor.getLong(cursor.getColumnIndex("_id")),
                            url = cursor.getString(cursor.getColumnIndex("url")).orEmpty(),
                            thumbUrl = cursor.getString(cursor.getColumnIndex("thumb_url")).orEmpty(),
                            darkUrl = cursor.getString(cursor.getColumnIndex("dark_url")),
                            darkThumbUrl = cursor.getString(cursor.getColumnIndex("dark_thumb_url"))
                        )
                    )
                }
            }
        }

    fun load(sectionId: Long) {
        // The skip applies only when files are present, so a section with no files is queried
        // again on every call.
        if (loadedSectionId == sectionId && state.value.files.isNotEmpty()) return
        loadedSectionId = sectionId
        // Raised synchronously so the UI sees loading before the background query starts.
        _state.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            // A missing section row gives null here, leaving title and subtitle empty while files
            // are still shown.
            val section = withContext(Dispatchers.IO) { getSection(sectionId) }
            val files = withContext(Dispatchers.IO) { getFiles(sectionId) }
            _state.update {
                it.copy(
                    title = section?.title.orEmpty(),
                    subtitle = section?.description.orEmpty(),
                    files = files,
                    isLocked = section?.locked == true,
                    isLoading = false
                )
            }
        }
    }

    fun processBitmap(bitmap: Bitmap, sectionId: Long, cacheDir: File) {
        _state.update { it.copy(isProcessing = true) }
        viewModelScope.launch {
            // Writes the bitmap to a temporary PNG in the cache directory; null on failure
            val path = withContext(Dispatchers.IO) {
                try {
                    // The fixed file name means each call overwrites the previous temp.png.
                    val path = cacheDir.path + File.separator + "temp.png"
                    FileOutputStream(path).use {
                        // PNG is lossless, so the quality argument 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                    path
                } catch (e: Exception) {
                    TimberLogger.logException("processBitmap failed", e)
                    null
                }
            }
            if (path != null) {
                _navigationEvents.emit(NavAction.SketchEdit(path, sectionId))
            }
            // Cleared whether or not the write succeeded, so a failure only ends the processing
            // state and emits nothing.
            _state.update { it.copy(isProcessing = false) }
        }
    }

    /**
     * Maps each event to one NavAction: a click opens the sketch by its file id, and a dismiss
     * goes back.
     */
    fun onEvent(event: SketchEvent) {
        viewModelScope.launch {
            when (event) {
                is SketchEvent.OnSketchClick -> _navigationEvents.emit(NavAction.Sketch(event.file.id))
                SketchEvent.DismissEvent -> _navigationEvents.emit(NavAction.Back)
            }
        }
    }

    /**
     * Sets the flag directly, apart from processBitmap, which also raises and clears it.
     */
    fun setProcessing(isProcessing: Boolean) {
        _state.update { it.copy(isProcessing = isProcessing) }
    }
}
