package gartevo.sketchar.base.zip

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.InputStream
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import gartevo.sketchar.base.TimberLogger

/** File-based brush library: bundled assets + user-created brushes individually on disk. */
class BrushLibraryRepository(context: Context) {

    companion object {
        private const val TAG = "BrushLibrary"
        const val INDEX_FILE = "brush_library.json"

        /** Reserved id of the default set auto-created for imported brushes. */
        const val IMPORTED_SET_ID = "imported"

        @Volatile private var instance: BrushLibraryRepository? = null

        fun get(context: Context): BrushLibraryRepository =
            instance ?: synchronized(this) {
                instance ?: BrushLibraryRepository(context.applicationContext).also {
                    instance = it
                }
            }
    }

    private val appContext = context.applicationContext
    private val service: BrushFileService = BrushFileService.shared
    /** Guards every index read-modify-write cycle, so mutations can't lose each other. */
    private val mutex = Mutex()
    private var cachedIndex: BrushLibraryIndex? = null

    /** Ids of the bundled brushes, derived from the assets/brushesv2 content. */
    private val bundledIds: Set<String> by lazy {
        // If the asset list fails, the set is empty and no brush counts as bundled, so delete and
        // save treat every id as a user brush.
        try {
            appContext.assets.list("brushesv2")
                ?.filter { it.endsWith(".sketcharbrush") }
                ?.map { it.removeSuffix(".sketcharbrush") }
                ?.toSet()
                ?: emptySet()
        } catch (e: Exception) {
            TimberLogger.logDebug(TAG, "Failed to list bundled brushes: " + e.message)
            emptySet()
        }
    }

    private val filesDir get() = appContext.filesDir
    private val indexFile get() = File(filesDir, INDEX_FILE)

    // --- Queries ---

    /** User-created sets, each as a BrushSet whose brushes follow the index order. */
    suspend fun userSets(): List<BrushSet> = withContext(Dispatchers.IO) {
        mutex.withLock {
            val index = readIndex()
            index.sets.sortedBy { it.sortPosition }.map { it.toBrushSet(index) }
        }
    }

    /** User-created brushes in set order, syntheticSetId = -1. */
    suspend fun userBrushes(): List<BrushV2> = withContext(Dispatchers.IO) {
        // Only the index read holds the lock. Brush files are loaded after it is released, and a
        // brush that fails to load is logged and left out instead of failing the whole list.
        val index = mutex.withLock { readIndex().brushes }
        // Brushes are grouped by set id compared as strings, then ordered by position within each
        // set.
        index.sortedWith(compareBy({ it.setId }, { it.sortPosition })).mapNotNull { entry ->
            try {
                BrushV2(entry.setId, -1L, service.loadBrush(filesDir, entry.localId), entry.localId)
            } catch (e: Exception) {
                TimberLogger.logDebug(TAG, "Failed to load user brush " + entry.localId + ": " + e.message)
                null
            }
        }
    }

    /** Forgets the cached index, so the next query reads brush_library.json from disk again. */
    suspend fun reload() = mutex.withLock { cachedIndex = null }

    /** True for brushes shipped in the assets. */
    fun isBundled(localId: String): Boolean = localId in bundledIds

    // --- Mutations (index operations are serialized under mutex) ---

    suspend fun createSet(title: String): BrushSet = withContext(Dispatchers.IO) {
        mutex.withLock { createSetLocked(UUID.randomUUID().toString(), title) }
    }

    suspend fun renameSet(setId: String, title: String): Boolean = withContext(Dispatchers.IO) {
        mutex.withLock {
            val index = readIndex()
            // An unknown set id returns false without writing the index.
            if (index.sets.none { it.id == setId }) return@withLock false
            writeIndex(index.copy(sets = index.sets.map {
                if (it.id == setId) it.copy(title = title) else it
            }))
            true
        }
    }

    /**
     * Removes the set together with all of its user brushes: the brush files
     * are deleted first, then the index is rewritten.
     */
    suspend fun deleteSet(setId: String): Boolean = withContext(Dispatchers.IO) {
        mutex.withLock {
            val index = readIndex()
            if (index.sets.none { it.id == setId }) return@withLock false
            val (doomed, kept) = index.brushes.partition { it.setId == setId }
            doomed.forEach { deleteBrushFiles(it.localId) }
            writeIndex(index.copy(sets = index.sets.filter { it.id != setId }, brushes = kept))
            true
        }
    }

    /**
     * Writes [settings] (with optional preview) into a fresh directory and
     * registers it at the end of the set. Deep-copies the settings first.
     * Name/copy-suffix handling is the caller's job.
     */
    suspend fun createBrush(
        setId: String,
        settings: BrushSettings,
        preview: Bitmap?,
    ): Result<BrushV2> = withContext(Dispatchers.IO) {
        runCatching {
            // The copy keeps the preview, the timestamp and the images filled in by resolveImages
            // off the caller's settings object.
            val data = settings.deepCopy()
            if (preview != null) data.previewImage = preview
            data.createdAt = Date()
            mutex.withLock { createBrushLocked(setId, data) }
        }.onFailure { TimberLogger.logDebug(TAG, "createBrush failed: " + it.message) }
    }

    /** Deep-copies an existing brush into its own set with a new local id. */
    suspend fun duplicate(source: BrushV2, copySuffix: String): Result<BrushV2> =
        withContext(Dispatchers.IO) {
            runCatching {
                val data = source.settings.deepCopy()
                data.name += " $copySuffix"
                // A null localizedName stays null; otherwise each localized value gets the same
                // suffix as the name.
                data.localizedName = data.localizedName?.mapValues { "${it.value} $copySuffix" }?.toMutableMap()
                data.createdAt = Date()
                mutex.withLock { createBrushLocked(source.setId, data) }
            }.onFailure {
                TimberLogger.logDebug(TAG, "duplicate " + source.localId + " failed: " + it.message)
            }
        }

    suspend fun delete(localId: String): Boolean = withContext(Dispatchers.IO) {
        // Bundled brushes are never deleted; false is returned without taking the lock.
        if (isBundled(localId)) return@withContext false
        mutex.withLock {
            deleteBrushFiles(localId)
            val index = readIndex()
            writeIndex(index.copy(brushes = index.brushes.filter { it.localId != localId }))
            // True is returned even when no index entry had this id.
            true
        }
    }

    /**
     * Saves edits into [source]: a bundled source diverges into a new brush
     * (new id, at the end of the set, with [copySuffix] when the name is
     * unchanged) and the original stays untouched; a user brush is
     * overwritten in place.
     */
    suspend fun save(
        source: BrushV2,
        settings: BrushSettings,
        preview: Bitmap?,
        copySuffix: String,
    ): Result<BrushV2> = withContext(Dispatchers.IO) {
        runCatching {
            // The name is compared before copying, against the name stored in the source brush.
            val nameUnchanged = settings.name == source.settings.name
            val data = settings.deepCopy()
            if (preview != null) data.previewImage = preview
            // Clearing localized names on a rename means the suffix below is applied only when
            // they are still the originals.
            if (!nameUnchanged) {
                // A rename drops the localized names inherited by the deep copy.
                data.localizedName = null
            }
            if (isBundled(source.localId)) {
                if (nameUnchanged) {
                    // Without a rename the copy gets the suffix; a rename keeps the new name.
                    data.name += " $copySuffix"
                    data.localizedName = data.localizedName?.mapValues { "${it.value} $copySuffix" }?.toMutableMap()
                }
                data.createdAt = Date()
                mutex.withLock { createBrushLocked(source.setId, data) }
            } else {
                mutex.withLock {
                    resolveImages(data)
                    // Overwrite the existing directory in place (same local id).
                    service.saveBrush(filesDir, source.localId, data)
                    // Registers the brush if the index has no entry for it;
                    // the index is written after the files.
                    val index = readIndex()
                    // An existing entry keeps its own set and position; source.setId is used only
                    // when the brush is registered here for the first time.
                    val entry = index.brushes.firstOrNull { it.localId == source.localId }
                        ?: UserBrushEntry(
                            localId = source.localId,
                            setId = source.setId,
                            sortPosition = nextBrushPosition(index, source.setId),
                        ).also { writeIndex(index.copy(brushes = index.brushes + it)) }
                    BrushV2(entry.setId, -1L, data, source.localId)
                }
            }
        }.onFailure { TimberLogger.logDebug(TAG, "save " + source.localId + " failed: " + it.message) }
    }

    /** Exports the brush for sharing. Bundled brushes are materialized first. */
    suspend fun export(localId: String): Result<File> = withContext(Dispatchers.IO) {
        runCatching {
            // A bundled brush has to be unpacked into files before it can be exported. The
            // presence of settings.json shows that this has already happened.
            if (isBundled(localId) &&
                !File(service.unpackedDir(filesDir, localId), "settings.json").exists()
            ) {
                service.importBrush(filesDir, appContext.assets, localId)
            }
            val name = service.readBrushData(filesDir, localId).name
            service.exportBrush(appContext, localId, sanitizeFileName(name, localId))
        }.onFailure { TimberLogger.logDebug(TAG, "export " + localId + " failed: " + it.message) }
    }

    /**
     * Imports an external brush. With [setId] the brush is added to that set;
     * without, to the set [IMPORTED_SET_ID], created on demand with the title
     * [importedSetTitle].
     */
    suspend fun importBrush(
        input: InputStream,
        setId: String?,
        importedSetTitle: String,
    ): Result<BrushV2> = withContext(Dispatchers.IO) {
        runCatching {
            val localId = UUID.randomUUID().toString()
            // Files go into a fresh UUID directory outside the lock, since they touch no index
            // entry. If the import throws, nothing is registered.
            val data = service.importExternalBrush(filesDir, input, localId)
            mutex.withLock {
                val effectiveSetId = setId ?: IMPORTED_SET_ID
                if (setId == null && readIndex().sets.none { it.id == IMPORTED_SET_ID }) {
                    createSetLocked(IMPORTED_SET_ID, importedSetTitle)
                }
                // createSetLocked has just written the index and replaced the cache, so it is read
                // again here; the earlier snapshot lacks the new set and writing it back would
                // drop that set.
                val index = readIndex()
                writeIndex(index.copy(brushes = index.brushes + UserBrushEntry(
                    localId = localId,
                    setId = effectiveSetId,
                    sortPosition = nextBrushPosition(index, effectiveSetId),
                )))
                BrushV2(effectiveSetId, -1L, data, localId)
            }
        }.onFailure { TimberLogger.logDebug(TAG, "importBrush failed: " + it.message) }
    }

    // --- Internals (callers hold the mutex) ---

    private fun createSetLocked(id: String, title: String): BrushSet {
        // Mutex is not reentrant, so code already holding it must call these helpers and never the
        // public suspend functions.
        val index = readIndex()
        val entry = UserSetEntry(
            id = id,
            title = title,
            sortPosition = (index.sets.maxOfOrNull { it.sortPosition } ?: -1) + 1,
        )
        val updated = index.copy(sets = index.sets + entry)
        writeIndex(updated)
        return entry.toBrushSet(updated)
    }

    /** Saves [settings] under a new local id and registers it in [setId]. */
    private fun createBrushLocked(setId: String, settings: BrushSettings): BrushV2 {
        val localId = UUID.randomUUID().toString()
        resolveImages(settings)
        try {
            service.saveBrush(filesDir, localId, settings)
        } catch (e: Exception) {
            // A partial directory must not survive as an orphan.
            service.unpackedDir(filesDir, localId).deleteRecursively()
            throw e
        }
        val index = readIndex()
        val updated = index.copy(brushes = index.brushes + UserBrushEntry(
            localId = localId,
            setId = setId,
            sortPosition = nextBrushPosition(index, setId),
        ))
        // Index-last: only a fully written brush is ever referenced.
        writeIndex(updated)
        return BrushV2(setId, -1L, settings, localId)
    }

    private fun deleteBrushFiles(localId: String) {
        // The saved brush file is named after the brush's display name; remove it alongside the directory.
        val displayName = try {
            // The name has to be read before the directory is deleted. If it can't be read, the
            // file name falls back to the local id, the same rule export uses.
            service.readBrushData(filesDir, localId).name
        } catch (_: Exception) {
            null
        }
        service.deleteBrush(appContext, localId)
        File(
            filesDir,
            "brushes/${sanitizeFileName(displayName, localId).toSketcharBrush()}"
        ).delete()
    }

    /**
     * The index is read from disk only once (again after reload); later calls return the cache, so
     * edits made to the file by anything else are not seen until then.
     */
    private fun readIndex(): BrushLibraryIndex = cachedIndex ?: run {
        val index = if (!indexFile.exists()) {
            BrushLibraryIndex()
        } else {
            try {
                BrushJson.gson.fromJson(indexFile.readText(), BrushLibraryIndex::class.java)
                    ?.sanitized() ?: BrushLibraryIndex()
            } catch (e: Exception) {
                TimberLogger.logDebug(TAG, "Broken brush_library.json: " + e.message)
                // Keeps a copy of the broken file.
                indexFile.copyTo(File(filesDir, "$INDEX_FILE.corrupt"), overwrite = true)
                BrushLibraryIndex()
            }
        }
        cachedIndex = index
        index
    }

    /** Writes via a tmp file, then moves it in place. */
    private fun writeIndex(index: BrushLibraryIndex) {
        val tmp = File(filesDir, "$INDEX_FILE.tmp")
        tmp.writeText(BrushJson.gson.toJson(index))
        // If the rename fails, the content is copied over the index instead and the tmp file is
        // removed.
        if (!tmp.renameTo(indexFile)) {
            tmp.copyTo(indexFile, overwrite = true)
            tmp.delete()
        }
        // The cache is updated only after the write succeeds, so a failed write leaves it matching
        // the last index on disk.
        cachedIndex = index
    }

    /**
     * The next position is the largest existing position in the set plus one: positions 0, 1 and 4
     * give 5, and an empty set gives 0. Gaps left by deletes are kept.
     */
    private fun nextBrushPosition(index: BrushLibraryIndex, setId: String): Int =
        (index.brushes.filter { it.setId == setId }.maxOfOrNull { it.sortPosition } ?: -1) + 1

    /** Fills in missing stamp and grain images from the assets. */
    private fun resolveImages(settings: BrushSettings) {
        if (settings.stampImage == null) {
            settings.stampImage = settings.getStampBitmap(appContext.assets)
        }
        if (settings.grainImage == null) {
            settings.grainImage = settings.getGrainBitmap(appContext.assets)
        }
    }

    private fun UserSetEntry.toBrushSet(index: BrushLibraryIndex) = BrushSet(
        localizedTitle = 0,
        localId = id,
        icon = 0,
        title = title,
        brushIds = index.brushes
            .filter { it.setId == id }
            .sortedBy { it.sortPosition }
            .map { it.localId },
    )

    /** Replaces characters not allowed in file names, trims dots and caps the length at 100. */
    private fun sanitizeFileName(name: String?, fallback: String): String =
        (name ?: "")
            .replace(Regex("[\\\\/:*?\"<>|\\p{Cntrl}]"), "_")
            .trim()
            .trim('.')
            .take(100)
            .ifEmpty { fallback }
}
