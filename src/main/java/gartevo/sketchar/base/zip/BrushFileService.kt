/*
 * Manages brush folders under filesDir/unpacked_brushes: it installs bundled brushes from the
 * app's assets, imports external zip archives, saves edited settings and images, loads folders
 * back into BrushSettings, and packs folders into archives for export. Every folder path is built
 * by unpackedDir. Every archive, bundled or external, goes through extractBrushArchive, which
 * writes only whitelisted file names into the folder. Every read goes through readSettings for
 * settings.json, plus optional shape, grain and preview PNGs, with shape.png preferred over
 * stamp.png. Bundled imports are serialized per brush name and re-unpack when the bundled settings
 * carry a higher version or the installed copy fails to load.
 */
package gartevo.sketchar.base.zip

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.gson.JsonParseException
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.logError
import gartevo.sketchar.base.logInfo
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * The private constructor makes the companion's shared instance the only one, so every caller uses
 * the same importLocks map.
 */
class BrushFileService private constructor() {

    /**
     * Holds one lock object per bundled brush name, created on first import. Entries are never
     * removed, so each distinct name keeps its lock for the life of the instance.
     */
    private val importLocks = ConcurrentHashMap<String, Any>()

    /**
     * Removes both the unpacked folder and the exported archive for a brush. Each removal has its
     * own try, so a failure in the first is logged and the second still runs.
     */
    fun deleteBrush(context: Context, localId: String) {
        try {
            // deleteRecursively is a no-op when the folder is absent, so deleting a brush that was
            // never unpacked is harmless.
            unpackedDir(context.filesDir, localId).deleteRecursively()
        } catch (e: Exception) {
            "Failed to delete unpacked brush $localId: ${e.message}".logError("BrushFileService")
        }
        try {
            // The archive name is derived from localId here, so an archive exported under a
            // different archiveName is not removed by this call.
            File(context.filesDir, "$EXPORT_DIR/${localId.toSketcharBrush()}").delete()
        } catch (e: Exception) {
            "Failed to delete brush file $localId: ${e.message}".logError("BrushFileService")
        }
    }

    /**
     * Packs an already-unpacked brush (settings.json + images) into a
     * .sketcharbrush zip at filesDir/brushes/<archiveName>.sketcharbrush.
     * [localId] names the source directory (unpacked_brushes/<localId>/);
     * [archiveName] names the output file and defaults to [localId].
     * Returns the produced file. The shape/grain/preview images are read from
     * the unpacked files; the shape falls back to stamp.png and then to the
     * bundled asset, the grain falls back to the bundled asset. Packing is
     * synchronous on the calling thread.
     */
    fun exportBrush(context: Context, localId: String, archiveName: String = localId): File {
        // A brush without settings.json cannot be packed, so it is rejected before any output file
        // is created or touched.
        val dir = unpackedDir(context.filesDir, localId)
        if (!File(dir, SETTINGS_FILE).exists()) {
            throw BrushFileException(BrushFileError.INVALID_FILE_FORMAT, localId)
        }
        // mkdirs is a no-op when the export directory already exists.
        val outDir = File(context.filesDir, EXPORT_DIR).apply { mkdirs() }
        val outFile = File(outDir, archiveName.toSketcharBrush())
        // Any stale archive with the same name is removed first, so a failed export never leaves
        // an older archive in its place.
        if (outFile.exists()) {
            outFile.delete()
        }
        try {
            // The settings are parsed only to learn the fallback asset names. The raw
            // settings.json bytes are what get archived.
            val data = readSettings(dir)
            // settings.json is written as the first entry. The shape and grain entries always use
            // their canonical names, whichever source file supplied them.
            ZipOutputStream(FileOutputStream(outFile)).use { zip ->
                putFile(zip, SETTINGS_FILE, File(dir, SETTINGS_FILE))
                // Prefer the unpacked files; fall back to the bundled asset.
                val udShape = File(dir, SHAPE_FILE)
                // The shape source is chosen in this order: shape.png, then stamp.png renamed to
                // shape.png, then the bundled asset named by shapeAsset. This matches the order
                // loadUnpackedBrush reads them in.
                val udStamp = File(dir, STAMP_FILE)
                if (udShape.isFile) {
                    putFile(zip, SHAPE_FILE, udShape)
                } else if (udStamp.isFile) {
                    putFile(zip, SHAPE_FILE, udStamp)
                } else {
                    putAsset(context, zip, SHAPE_FILE, data.shapeAsset)
                }
                // ditto
                val udGrain = File(dir, GRAIN_FILE)
                // Grain has no stamp-style alternative, so it goes straight from the unpacked file
                // to the bundled asset.
                if (udGrain.isFile) {
                    putFile(zip, GRAIN_FILE, udGrain)
                } else {
                    putAsset(context, zip, GRAIN_FILE, data.grainAsset)
                }

                // The preview is optional and is simply left out of the archive when it is not on
                // disk.
                File(dir, PREVIEW_FILE).takeIf { it.isFile }?.let { putFile(zip, PREVIEW_FILE, it) }
            }
        } catch (e: Exception) {
            // Any failure while writing, including a settings parse error, removes the partial
            // archive and is rethrown as COMPRESSION_ERROR with the original cause.
            outFile.delete()
            throw BrushFileException(BrushFileError.COMPRESSION_ERROR, localId, e)
        }
        return outFile
    }

    /**
     * Streams a file from disk into one archive entry. It must be called between entries, because
     * it opens and closes its own entry.
     */
    private fun putFile(zip: ZipOutputStream, entryName: String, file: File) {
        zip.putNextEntry(ZipEntry(entryName))
        file.inputStream().use { it.copyTo(zip) }
        zip.closeEntry()
    }

    /**
     * Adds a bundled asset image to the archive under [entryName]. An asset
     * that cannot be read is only logged and skipped.
     */
    private fun putAsset(context: Context, zip: ZipOutputStream, entryName: String, assetName: String?) {
        // A null or empty asset name means the brush has no bundled fallback, so nothing is added
        // and the archive simply lacks that entry.
        if (assetName.isNullOrEmpty()) return
        val bytes = try {
            // The whole asset is read before the entry is opened, so a missing asset never leaves
            // an empty entry in the archive. For an asset named pencil, the path is
            // brushesv2/stamp/pencil.imageset/pencil.png.
            context.assets.open(assetImagePath(assetName)).use { it.readBytes() }
        } catch (e: Exception) {
            "BrushExport" logInfo "asset $assetName not found: ${e.message}"
            return
        }
        zip.putNextEntry(ZipEntry(entryName))
        zip.write(bytes)
        zip.closeEntry()
    }

    /** Reads an already-unpacked brush's settings.json from the unpacked dir. */
    fun readBrushData(filesDir: File, localId: String): BrushFileData {
        // Reads only the parsed settings and decodes no images. A missing folder or settings.json
        // surfaces as the exception from readSettings.
        val dir = unpackedDir(filesDir, localId)
        return readSettings(dir)
    }

    // Imports `brushname` onto device and return BrushSettings
    @Throws
    fun importBrush(filesDir: File, assets: AssetManager, brushname: String): BrushSettings {
        // All imports of the same brush are serialized: the first installs it,
        // concurrent callers wait and then load the installed copy.
        val lock = importLocks.getOrPut(brushname) { Any() }
        // Kotlin's getOrPut on a ConcurrentMap goes through putIfAbsent, so concurrent callers
        // with the same name end up sharing one lock object. Different names never block each
        // other.
        return synchronized(lock) { importBrushLocked(filesDir, assets, brushname, true) }
    }

    /**
     * Makes sure the bundled brush is installed and current, then loads it. If the installed copy
     * is unreadable, it re-unpacks once and retries with retryUnpack set to false, so a bundle
     * that stays broken throws instead of looping.
     */
    @Throws
    private fun importBrushLocked(
        filesDir: File,
        assets: AssetManager,
        brushname: String,
        retryUnpack: Boolean
    ): BrushSettings {
        val dir = unpackedDir(filesDir, brushname)
        if (!dir.exists()) {
            // A first-time install extracts the bundled archive. Unpack failures are wrapped in
            // RuntimeException by unpackBrushFromRaw and propagate without the retry below.
            this.unpackBrushFromRaw(filesDir, assets, brushname)
        } else {
            // check for version
            this.checkAndUpdateBrushVersion(filesDir, assets, brushname, dir)
        }
        // Only loading is covered by the retry. For example, a corrupted settings.json throws
        // JsonParseException, the brush is unpacked again, and the second load either succeeds or
        // rethrows.
        return try {
            loadBrush(filesDir, brushname).also { brush ->
                "importBrush" logDebug "${brush.name}:${brush.grainControl.blendMode.name}"
            }
        } catch (e: Exception) {
            // Only missing-file, brush-format and JSON errors count as a broken install. Any other
            // exception, or a failure on the retry pass, is rethrown unchanged.
            if ((e is FileNotFoundException ||
                        e is BrushFileException ||
                        e is JsonParseException) && retryUnpack
            ) {
                "Brush $brushname is broken, unpacking again: ${e.message}".logError("importBrush")
                // The folder is not cleared first. Extraction overwrites each whitelisted file
                // present in the bundle, and files the bundle lacks stay as they were.
                this.unpackBrushFromRaw(filesDir, assets, brushname)
                importBrushLocked(filesDir, assets, brushname, retryUnpack = false)
            } else {
                throw e
            }
        }
    }

    /**
     * Installs a brush from an external `.sketcharbrush` archive under filesDir/
     * unpacked_brushes/<localId>/, then loads it. Hardened against hostile
     * archives: entries with `..`, absolute or drive-letter paths are rejected,
     * the rest is routed by basename into a small whitelist (extra files are
     * skipped), each entry is size-capped, and an archive without a valid
     * settings.json is rejected. Throws [BrushFileException] on a bad archive.
     */
    fun importExternalBrush(filesDir: File, input: InputStream, localId: String): BrushSettings {
        // Any existing folder for this localId is wiped, so importing over an existing brush
        // replaces it completely rather than merging files.
        val dir = unpackedDir(filesDir, localId)
        if (dir.exists()) dir.deleteRecursively()
        dir.mkdirs()

        try {
            extractBrushArchive(input, dir)
            // extractBrushArchive silently skips unknown entries, so settings.json has to be
            // checked for explicitly after extraction.
            if (!File(dir, SETTINGS_FILE).isFile) {
                throw BrushFileException(BrushFileError.MISSING_REQUIRED_FILE, SETTINGS_FILE)
            }
            // A parse failure here is converted to JSON_DECODING_ERROR before loading, so it is
            // reported as a settings problem rather than a decompression one.
            val data = try {
                readSettings(dir)
            } catch (e: Exception) {
                throw BrushFileException(BrushFileError.JSON_DECODING_ERROR, cause = e)
            }
            // A null or blank name counts as an invalid brush even when the JSON itself parsed.
            if (data.name.isNullOrBlank()) {
                throw BrushFileException(BrushFileError.INVALID_FILE_FORMAT, "empty name")
            }
            // The full load decodes the images as well. Its exceptions fall through to the cleanup
            // below.
            return loadBrush(filesDir, localId)
        } catch (e: Exception) {
            // On any failure the folder is removed, so a rejected archive never leaves a
            // half-installed brush. Errors other than BrushFileException are wrapped as
            // DECOMPRESSION_ERROR.
            dir.deleteRecursively()
            throw e as? BrushFileException
                ?: BrushFileException(BrushFileError.DECOMPRESSION_ERROR, cause = e)
        }
    }

    /**
     * Zip-slip-safe extraction: entries with absolute, drive-letter or `..`
     * paths are rejected; only whitelisted basenames are written, each bounded
     * by [MAX_ENTRY_BYTES]. Every other entry is skipped (never written), so a
     * hostile archive can neither escape [destDir] nor plant arbitrary files.
     */
    private fun extractBrushArchive(input: InputStream, destDir: File) {
        // The canonical root is computed once and used as the prefix that every output file must
        // resolve under.
        val root = destDir.canonicalPath
        // The stream is closed by use when extraction ends, so callers cannot reuse the input
        // afterwards.
        ZipInputStream(input).use { zin ->
            var entry = zin.nextEntry
            while (entry != null) {
                // Backslashes are normalized before the checks, so an entry such as ..\x becomes
                // ../x and is caught by the traversal test.
                val name = entry.name.replace('\\', '/')
                // Three shapes are rejected outright, and they abort the whole extraction rather
                // than being skipped: a leading slash, any .. segment, and a drive prefix such as
                // C: at the start.
                if (name.startsWith("/") || name.split('/').any { it == ".." } ||
                    Regex("^[A-Za-z]:").containsMatchIn(name)
                ) {
                    throw BrushFileException(BrushFileError.INVALID_FILE_FORMAT, "bad entry $name")
                }
                // Only the last path segment is kept. For example, brush/inner/shape.png is
                // written as shape.png directly in destDir, and the path substringAfterLast
                // returns for a name with no slash is the whole name.
                val base = name.substringAfterLast('/', name)
                // macOS resource-fork entries are skipped even when their basename is whitelisted.
                val isNoise = name.contains("__MACOSX") || base.startsWith("._")
                // Directories and non-whitelisted names are skipped without reading them. If two
                // entries share a whitelisted basename, the later one overwrites the earlier file.
                if (!entry.isDirectory && !isNoise && base in ARCHIVE_FILES) {
                    val out = File(destDir, base)
                    // canonicalPath resolves symbolic links, so this prefix check also catches an
                    // output file that would resolve outside destDir.
                    if (!out.canonicalPath.startsWith(root + File.separator)) {
                        throw BrushFileException(BrushFileError.INVALID_FILE_FORMAT, "bad entry $name")
                    }
                    // outputStream truncates any existing file, which is why re-extracting over an
                    // installed folder replaces each whitelisted file it contains.
                    out.outputStream().use { os ->
                        val buf = ByteArray(16 * 1024)
                        var total = 0L
                        var n: Int
                        // ZipInputStream.read returns -1 at the end of the current entry, so this
                        // loop copies exactly one entry's bytes.
                        while (zin.read(buf).also { n = it } >= 0) {
                            total += n
                            // The running total is checked before each write, so at most
                            // MAX_ENTRY_BYTES reach disk before the limit throws. The partial file
                            // is left for the caller's cleanup.
                            if (total > MAX_ENTRY_BYTES) {
                                throw BrushFileException(
                                    BrushFileError.DECOMPRESSION_ERROR,
                                    "entry too large $name"
                                )
                            }
                            os.write(buf, 0, n)
                        }
                    }
                }
                // Moving to the next entry also closes the current one, including entries that
                // were skipped without being read.
                entry = zin.nextEntry
            }
        }
    }

    /**
     * Re-unpacks a bundled brush only when the bundled settings.json has a higher version than the
     * installed one. For example, installed 3 and bundled 5 triggers a reinstall, while installed
     * 5 and bundled 5 does nothing.
     */
    @Throws
    private fun checkAndUpdateBrushVersion(
        filesDir: File,
        assets: AssetManager,
        brushname: String,
        unpackedDir: File
    ) {
        // If the installed settings are missing or unreadable, the check is abandoned. The later
        // load and its retry path in importBrushLocked handle that case.
        val existingVersion: Int = try {
            val file = File(unpackedDir, SETTINGS_FILE)
            if (file.exists()) {
                val brushFile = readSettings(unpackedDir)
                brushFile.version
            } else {
                return
            }
        } catch (e: Exception) {
            "Failed to check version for $brushname: ${e.message}".logError("BrushUpdate")
            return
        }

        // Read bundled version from asset
        val bundledVersion: Int = try {
            // The bundled archive is scanned only for its settings.json entry. Other entries are
            // skipped without being parsed.
            ZipInputStream(assets.open("$ROOTDIR/$brushname.$SKETCHARBRUSH")).use { zipStream ->
                var zipEntry: ZipEntry?
                var version = existingVersion
                while (zipStream.getNextEntry().also { zipEntry = it } != null) {
                    if (zipEntry!!.name == SETTINGS_FILE) {
                        // readBytes stops at the end of the current entry, so it returns only
                        // settings.json's bytes.
                        val bytes = zipStream.readBytes()
                        val brushFile = BrushJson.gson.fromJson(
                            String(bytes, Charsets.UTF_8),
                            BrushFileData::class.java
                        )
                        version = brushFile.version
                        break
                    }
                }
                version
            }
        } catch (e: Exception) {
            // An unreadable bundle also falls back to the installed version, which makes the
            // comparison below a no-op.
            existingVersion
        }

        // Equal or lower bundled versions keep the installed copy, together with any local edits
        // saved through saveBrush.
        if (bundledVersion <= existingVersion) {
            return
        }

        try {
            "BrushUpdate" logDebug "$brushname: cached v$existingVersion < bundled v$bundledVersion, re-unpacking"
            // The folder is cleared before re-unpacking, so files from the older install that the
            // new bundle lacks do not survive. A failure here is logged and not thrown, and the
            // load that follows decides the outcome.
            unpackedDir.deleteRecursively()
            unpackBrushFromRaw(filesDir, assets, brushname)
        } catch (e: Exception) {
            "Failed to check version for $brushname: ${e.message}".logError("BrushUpdate")
        }

    }

    // unpackBrushFromRaw unpacks default brush onto device
    @Throws
    private fun unpackBrushFromRaw(filesDir: File, assets: AssetManager, brushname: String) {
        "unpackBrushFromRaw" logDebug "NOW!"
        // Bundled archives live in assets at brushesv2/<brushname>.sketcharbrush.
        val path = "$ROOTDIR/$brushname.$SKETCHARBRUSH"
        try {

            val dir = unpackedDir(filesDir = filesDir, brushname)
            dir.mkdirs()
            // The same whitelist and size checks used for external archives are applied to bundled
            // ones.
            assets.open(path).use { extractBrushArchive(it, dir) }

        } catch (e: Exception) {
            // Every failure, including a BrushFileException from extraction, is wrapped in
            // RuntimeException. importBrushLocked does not retry this type.
            throw RuntimeException("Failed to unpack brush from assets: $brushname", e)
        }
    }

    /**
     * A convenience overload that resolves filesDir from the context.
     */
    @Throws
    fun saveBrush(context: Context, localId: String, settings: BrushSettings) {
        saveBrush(context.filesDir, localId, settings)
    }

    /**
     * Writes the images first and settings.json last into the brush folder, creating the folder
     * when needed. Either step can throw BrushFileException, and nothing already written is rolled
     * back.
     */
    @Throws
    fun saveBrush(filesDir: File, localId: String, settings: BrushSettings) {
        val unpackedDir = unpackedDir(filesDir = filesDir, localId)
        unpackedDir.mkdirs()

        saveImages(settings, unpackedDir)

        // The arguments are positional, so their order must match the BrushFileData constructor
        // exactly. A missing createdAt is filled with the current time, and the blend mode is
        // stored as its numeric value.
        val brushBasics = BrushFileData(
            settings.version,
            settings.name,
            settings.localizedName,
            settings.author,
            settings.description,
            settings.createdAt ?: Date(),
            settings.shapeAsset,
            settings.grainAsset,
            settings.previewWeight,
            settings.spacing,
            settings.positionalScatter,
            settings.angle,
            settings.angleDynamics,
            settings.rotationalScatter,
            settings.antialiasing,
            settings.weightPressureDynamics,
            settings.intensityPressureDynamics,
            settings.weightTiltDynamics,
            settings.intensityTiltDynamics,
            settings.weightSpeedDynamics,
            settings.intensitySpeedDynamics,
            settings.weightJitter,
            settings.intensityJitter,
            settings.minimumBrushWeight,
            settings.maximumBrushWeight,
            settings.defaultBrushWeight,
            settings.defaultBrushIntensity,
            settings.grainControl.brightness,
            settings.grainControl.contrast,
            settings.grainControl.depth,
            settings.grainControl.scale,
            settings.grainControl.movement,
            settings.grainControl.rotation,
            settings.grainControl.blendMode.value,
            settings.grainControl.offsetJitter,
            settings.grainControl.zoom,
            settings.grainControl.overlap,
            settings.minimumWeightRatio,
        )
        // settings.json is rewritten whole. Any failure while serializing or writing becomes
        // JSON_ENCODING_ERROR with localId as its message.
        val settingsFile = File(unpackedDir, SETTINGS_FILE)
        try {
            settingsFile.writeText(BrushJson.gson.toJson(brushBasics))
        } catch (e: Exception) {
            throw BrushFileException(
                error = BrushFileError.JSON_ENCODING_ERROR,
                message = localId,
                cause = e
            )
        }
    }

    /**
     * The destructured order is settings, shape, grain, preview. brushSettings takes shape,
     * preview, grain, so the arguments are reordered here on purpose.
     */
    @Throws
    fun loadBrush(filesDir: File, brushID: String): BrushSettings {
        val (brushFile, shapeImage, grainImage, previewImage) = loadUnpackedBrush(filesDir, brushID)
        return brushSettings(brushFile, shapeImage, previewImage, grainImage)
    }

    /**
     * Builds the folder path only and creates nothing. For example, localId abc maps to
     * filesDir/unpacked_brushes/abc.
     */
    fun unpackedDir(filesDir: File, localId: String): File {
        return File(filesDir, "$UNPACKED_DIR/$localId")
    }

    /**
     * For example, an asset named pencil maps to brushesv2/stamp/pencil.imageset/pencil.png.
     */
    private fun assetImagePath(assetName: String): String {
        return "$ROOTDIR/stamp/$assetName.imageset/$assetName.png"
    }

    /**
     * Converts parsed settings into BrushSettings, filling optional JSON fields with defaults.
     * Some defaults are literals and others come from a default BrushSettings instance.
     */
    private fun brushSettings(
        brushData: BrushFileData,
        stampImage: Bitmap?,
        previewImage: Bitmap?,
        grainImage: Bitmap?,
    ): BrushSettings {
        // This default instance exists only to supply fallbacks for minimumWeightRatio, grain
        // overlap and zoom.
        val defaultBrush = BrushSettings()

        val name = brushData.name
        val localizedName = brushData.nameLocalized
        val author = brushData.author
        val description = brushData.description
        val createdAt = brushData.createdAt
        val version = brushData.version
        val shapeAsset = brushData.shapeAsset
        val grainAsset = brushData.grainAsset
        // Missing optional fields fall back to fixed defaults: previewWeight 0.3, antialiasing
        // true, tilt dynamics and jitter 0.
        val previewWeight = brushData.previewWeight ?: 0.3f
        val spacing = brushData.spacing
        val positionalScatter = brushData.positionalScatter
        val angle = brushData.angle
        val angleDynamics = brushData.angleDynamics
        val rotationalScatter = brushData.rotationalScatter
        val antialiasing = brushData.antialiasing ?: true
        val weightPressureDynamics = brushData.weightPressureDynamics
        val intensityPressureDynamics = brushData.intensityPressureDynamics
        val weightTiltDynamics = brushData.weightTiltDynamics ?: 0f
        val intensityTiltDynamics = brushData.intensityTiltDynamics ?: 0f
        val weightSpeedDynamics = brushData.weightSpeedDynamics
        val intensitySpeedDynamics = brushData.intensitySpeedDynamics
        val weightJitter = brushData.weightJitter ?: 0f
        val intensityJitter = brushData.intensityJitter ?: 0f
        val minimumBrushWeight = brushData.minimumBrushWeight
        val maximumBrushWeight = brushData.maximumBrushWeight
        // The default weight is clamped to the stored range. For example, min 0.1, max 0.5 and
        // default 0.8 give 0.5. coerceIn throws IllegalArgumentException when min is greater than
        // max.
        val defaultBrushWeight = brushData.defaultBrushWeight
            .coerceIn(brushData.minimumBrushWeight, brushData.maximumBrushWeight)
        val defaultBrushIntensity = brushData.defaultBrushIntensity
        val minimumWeightRatio =
            brushData.minimumWeightRatio ?: defaultBrush.minimumWeightRatio

        val grainOverlap = brushData.grainOverlap ?: defaultBrush.grainControl.overlap
        // Missing grain values become neutral values: depth 1, scale 1, and brightness, contrast,
        // rotation and movement 0.
        val grainDepth = brushData.grainDepth ?: 1f
        val grainBrightness = brushData.grainBrightness ?: 0f
        val grainContrast = brushData.grainContrast ?: 0f
        val grainScale = brushData.grainScale ?: 1f
        val grainZoom = brushData.grainZoom ?: defaultBrush.grainControl.zoom
        val grainRotation = brushData.grainRotation ?: 0f
        val grainMovement = brushData.grainMovement ?: 0f

        // The stored number is matched against each BlendMode value. A missing or unrecognized
        // number gives MULTIPLY.
        val grainBlendMode = brushData.grainbBlendMode
            ?.let { jsonValue ->
                BrushSettings.GrainControl.BlendMode.values().find { it.value == jsonValue.toInt() }
            } ?: BrushSettings.GrainControl.BlendMode.MULTIPLY

        // Offset jitter is on unless the JSON explicitly disables it.
        val grainOffsetJitter = brushData.grainOffsetJitter ?: true

        val grainControl = BrushSettings.GrainControl(
            overlap = grainOverlap,
            depth = grainDepth,
            brightness = grainBrightness,
            contrast = grainContrast,
            scale = grainScale,
            zoom = grainZoom,
            rotation = grainRotation,
            movement = grainMovement,
            offsetJitter = grainOffsetJitter,
            blendMode = grainBlendMode
        )

        return BrushSettings(
            name = name,
            localizedName = localizedName?.toMutableMap(),
            author = author,
            description = description,
            createdAt = createdAt,
            version = version,
            shapeAsset = shapeAsset,
            grainAsset = grainAsset,
            previewWeight = previewWeight,
            stampImage = stampImage,
            grainImage = grainImage,
            previewImage = previewImage,
            spacing = spacing,
            positionalScatter = positionalScatter,
            angle = angle,
            angleDynamics = angleDynamics,
            rotationalScatter = rotationalScatter,
            antialiasing = antialiasing,
            weightPressureDynamics = weightPressureDynamics,
            intensityPressureDynamics = intensityPressureDynamics,
            weightTiltDynamics = weightTiltDynamics,
            intensityTiltDynamics = intensityTiltDynamics,
            weightSpeedDynamics = weightSpeedDynamics,
            intensitySpeedDynamics = intensitySpeedDynamics,
            weightJitter = weightJitter,
            intensityJitter = intensityJitter,
            minimumBrushWeight = minimumBrushWeight,
            maximumBrushWeight = maximumBrushWeight,
            defaultBrushWeight = defaultBrushWeight,
            defaultBrushIntensity = defaultBrushIntensity,
            minimumWeightRatio = minimumWeightRatio,
            grainControl = grainControl
        )
    }

    // Loads already unpacked brush folder
    @Throws
    private fun loadUnpackedBrush(filesDir: File, unpackedBrushName: String): BrushFiles {
        // A missing folder or settings.json throws from readSettings before any image is decoded.
        val unpackedDir = unpackedDir(filesDir = filesDir, unpackedBrushName)
        val brushFile = readSettings(unpackedDir)

        val shapeFile = File(unpackedDir, SHAPE_FILE)
        val stampFile = File(unpackedDir, STAMP_FILE)
        // shape.png wins over stamp.png, matching exportBrush. BitmapFactory.decodeFile returns
        // null for a file it cannot decode, so a corrupt image loads as no image rather than
        // throwing.
        val shapeImage = when {
            shapeFile.exists() -> BitmapFactory.decodeFile(shapeFile.absolutePath)
            stampFile.exists() -> BitmapFactory.decodeFile(stampFile.absolutePath)
            else -> null
        }

        // The preview and grain images are optional, and a missing file yields null.
        val previewFile = File(unpackedDir, PREVIEW_FILE)
        val previewImage =
            if (previewFile.exists()) BitmapFactory.decodeFile(previewFile.absolutePath) else null


        val grainFile = File(unpackedDir, GRAIN_FILE)
        val grainImage =
            if (grainFile.exists()) BitmapFactory.decodeFile(grainFile.absolutePath) else null
        return BrushFiles(brushFile, shapeImage, grainImage, previewImage)
    }

    // Reads and parses settings.json of an unpacked brush folder
    private fun readSettings(brushDir: File): BrushFileData {

        // readBytes throws FileNotFoundException when settings.json is absent. importBrushLocked
        // treats that exception as a broken install.
        val settingsFile = File(brushDir, SETTINGS_FILE)
        val jsonBytes = settingsFile.readBytes()
        val jsonString = String(jsonBytes, Charsets.UTF_8)

        // A null parse result is turned into JSON_DECODING_ERROR carrying the folder name.
        // Malformed JSON throws from Gson itself.
        return BrushJson.gson.fromJson(
            jsonString,
            BrushFileData::class.java
        ) ?: throw BrushFileException(
            error = BrushFileError.JSON_DECODING_ERROR,
            message = brushDir.name
        )
    }

    @Throws
    private fun saveImages(brush: BrushSettings, brushDir: File) {
        // Each image present is written as PNG. Each image that is null has its file deleted, so a
        // removed image does not reappear on the next load.
        brush.stampImage?.let {
            saveImage(it, SHAPE_FILE, brushDir)
        } ?: File(brushDir, SHAPE_FILE).delete()
        brush.grainImage?.let {
            saveImage(it, GRAIN_FILE, brushDir)
        } ?: File(brushDir, GRAIN_FILE).delete()
        brush.previewImage?.let {
            saveImage(it, PREVIEW_FILE, brushDir)
        } ?: File(brushDir, PREVIEW_FILE).delete()
        // stamp.png is always removed, because the shape is now stored only as shape.png. Without
        // this, a cleared shape would fall back to a stale stamp.png when loaded.
        File(brushDir, STAMP_FILE).delete()
    }

    @Throws
    private fun saveImage(image: Bitmap, imageFileName: String, brushDir: File) {
        // The file is overwritten whole. Any failure becomes IMAGE_ENCODING_ERROR named after the
        // file.
        try {
            val imageFile = File(brushDir, imageFileName)
            FileOutputStream(imageFile).use {
                // Quality 100 is passed to compress.
                image.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        } catch (e: Exception) {
            throw BrushFileException(
                error = BrushFileError.IMAGE_ENCODING_ERROR,
                message = imageFileName,
                cause = e
            )
        }

    }

    companion object {
        /**
         * The asset root for bundled archives and their fallback stamp images.
         */
        private const val ROOTDIR = "brushesv2"
        private const val SKETCHARBRUSH = "sketcharbrush"
        /**
         * The filesDir-relative root for every unpacked brush folder.
         */
        const val UNPACKED_DIR = "unpacked_brushes"
        // Export packs each unpacked brush folder into a .sketcharbrush archive
        // under this filesDir-relative directory.
        const val EXPORT_DIR = "brushes"
        /**
         * The single instance, since the constructor is private.
         */
        val shared = BrushFileService()

        /**
         * Canonical file names inside a brush folder and inside archives. STAMP_FILE is only ever
         * read as an alternative source for the shape.
         */
        private const val SETTINGS_FILE = "settings.json"
        private const val STAMP_FILE = "stamp.png"
        private const val SHAPE_FILE = "shape.png"
        private const val GRAIN_FILE = "grain.png"
        private const val PREVIEW_FILE = "preview.png"

        // Whitelist of files a .sketcharbrush archive may contain. Routing is by
        // basename only, so nested paths and `../` traversal never reach the FS.
        private val ARCHIVE_FILES = listOf(SETTINGS_FILE, SHAPE_FILE, GRAIN_FILE, PREVIEW_FILE, STAMP_FILE)

        // Max size of a single archive entry - protects against zip-bomb (a tiny
        // archive that decompresses into an enormous file).
        private const val MAX_ENTRY_BYTES = 64L * 1024 * 1024
    }

}
