/*
 * Stores brushes as unpacked directories under filesDir/unpacked_brushes/<id>, each holding
 * settings.json plus optional shape/stamp, grain and preview PNGs. Loading parses the JSON with
 * Gson, decodes the images and maps both into BrushSettings through brushSettings, which fills
 * defaults for absent values. Saving goes the other way through saveImages and BrushFileData.
 * Bundled brushes are zip archives in assets under brushesv2, unpacked on demand; exportBrush zips
 * a directory back into filesDir/brushes. Both extraction loops pass each entry name through
 * zipEntryFile so nothing lands outside the brush directory, and the single shared instance keeps
 * no state of its own.
 */
package gartevo.sketchar.brush.brushesv2.zip

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import gartevo.sketchar.view.DebugLog

class BrushFileService private constructor() {

    companion object {
        /**
         * The constructor is private, so this is the only instance callers can reach.
         */
        val shared = BrushFileService()
    }

    /**
     * Reads a brush that must already be unpacked; a missing settings.json surfaces as
     * FileNotFoundException from readBytes, with no fallback to assets as in importBrush.
     */
    @Throws(FileNotFoundException::class)
    fun loadBrush(
        filesDir: File,
        brushID: String,
    ): BrushSettings {
        val brushData = loadUnpackedBrush(
            filesDir = filesDir,
            localBrushID = brushID
        )
        return brushSettings(
            brushData.data,
            brushData.stampImage,
            brushData.previewImage,
            brushData.grainImage,
        )
    }

    /**
     * Writes brushes/<localId.toSketcharBrush()> as a flat zip of the brush directory's top-level
     * files, throwing INVALID_FILE_FORMAT when the directory is absent and COMPRESSION_ERROR on
     * any failure while zipping.
     */
    fun exportBrush(
        context: Context,
        localId: String,
    ): File {
        val brushDirectory = File(context.filesDir, "unpacked_brushes/$localId")
        if (!brushDirectory.exists()){
            throw RuntimeException("INVALID_FILE_FORMAT")
        }


        val outputDir = File(context.filesDir, "brushes")
        outputDir.mkdirs()
        val outFile = File(outputDir, localId.toSketcharBrush())

        if (outFile.exists()) {
            outFile.delete()
        }

        try {
            ZipOutputStream(FileOutputStream(outFile)).use { zipOut ->

                for (file in brushDirectory.listFiles() ?: emptyArray()) {
                    // Subdirectories are skipped, so entry names are bare file names, matching the
                    // flat layout loadUnpackedBrush reads.
                    if (file.isDirectory) continue
                    val entry = ZipEntry(file.name)
                    zipOut.putNextEntry(entry)
                    FileInputStream(file).use { input ->
                        input.copyTo(zipOut)
                    }
                    zipOut.closeEntry()
                }
            }
        } catch (e: Exception) {
            // The original exception is not attached, so the cause is lost to callers.
            throw RuntimeException("COMPRESSION_ERROR")
        }

        return outFile
    }

    /**
     * Unpacks the bundled asset when no directory exists, then loads it. If loading throws
     * FileNotFoundException, for example a directory without settings.json, the asset is unpacked
     * again over it and the whole import retried. unpackBrushFromRaw throws RuntimeException when
     * the asset cannot be read, which ends that retry.
     */
    fun importBrush(
        filesDir: File,
        assets: AssetManager,
        brushname: String,
    ): BrushSettings {
        val brushDir = File(filesDir, "unpacked_brushes/$brushname")
        if (!brushDir.exists()) {
            unpackBrushFromRaw(
                filesDir = filesDir,
                assets = assets,
                brushname = brushname,
            )
        }

        return try {
            val brushData = loadUnpackedBrush(
                filesDir = filesDir,
                localBrushID = brushname
            )
            val b = brushSettings(
                brushData.data,
                brushData.stampImage,
                brushData.previewImage,
                brushData.grainImage,
            )
            DebugLog.d("importBrush", "${b.name}:${b.grainControl.blendMode.name}")
            return b
        } catch (e: FileNotFoundException) {
            // Extraction overwrites files of the same name but leaves any other files already in
            // the directory.
            unpackBrushFromRaw(
                filesDir = filesDir,
                assets = assets,
                brushname = brushname,
            )
            importBrush(
                filesDir = filesDir,
                assets = assets,
                brushname = brushname,
            )
        }
    }

    /**
     * Copies the temp file to filesDir/works under the toSketcharBrush name, replacing any
     * existing file of that name.
     */
    @Throws(IOException::class)
    private fun importExternalBrushFile(
        context: Context,
        tempFile: File,
        localId: String
    ): File {

        val dir = File(context.filesDir, "works")
        dir.mkdirs()

        val target = File(dir, localId.toSketcharBrush())

        tempFile.copyTo(target, overwrite = true)

        return target
    }

    /**
     * Prefers an existing unpacked directory; if reading it fails for any reason, the archive is
     * extracted over it and the load is repeated.
     */
    @Throws(FileNotFoundException::class)
    private fun loadBrushFiles(
        filesDir: File,
        brush: File,
        localBrushID: String,
    ): LoadedBrush {
        val brushDir = File(filesDir, "unpacked_brushes/$localBrushID")
        if (brushDir.exists()) {
            try {
                return loadUnpackedBrush(filesDir, localBrushID)
            } catch (e: Exception) {
                // Fall back to unpacking the archive again
            }
        }

        try {
            brushDir.mkdirs()
            ZipInputStream(brush.inputStream()).use { zis ->
                var entry = zis.nextEntry
                while (entry != null) {
                    val outFile = zipEntryFile(brushDir, entry.name)

                    if (entry.isDirectory) {
                        outFile.mkdirs()
                    } else {
                        FileOutputStream(outFile).use { output ->
                            zis.copyTo(output)
                        }
                    }

                    entry = zis.nextEntry
                }
            }
        } catch (e: Exception) {
            // Any extraction failure, including the IOException from zipEntryFile for an escaping
            // entry name, is reported only as DECOMPRESSION_ERROR.
            throw RuntimeException("DECOMPRESSION_ERROR")
        }

        val brushData = loadUnpackedBrush(
            filesDir = filesDir,
            localBrushID = localBrushID
        )
        return brushData
    }

    /**
     * settings.json is required and its bytes are read as UTF-8, while all three images are
     * optional and come back null when absent. BitmapFactory.decodeFile also yields null for a
     * file it cannot decode.
     */
    @Throws(FileNotFoundException::class)
    private fun loadUnpackedBrush(
        filesDir: File,
        localBrushID: String,
    ): LoadedBrush {
        val brushDir = File(filesDir, "unpacked_brushes/$localBrushID")

        val settingsJson = File(brushDir, "settings.json").readBytes()
        // The date pattern must stay identical to the one in saveBrush so saved createdAt values
        // parse back.
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create()
        val brushFileData = gson.fromJson(
            String(settingsJson, Charsets.UTF_8),
            BrushFileData::class.java
        )

        val stampFile = File(brushDir, "shape.png")
        val stampFile2 = File(brushDir, "stamp.png")
        // shape.png wins over stamp.png; saveImages always deletes stamp.png, so after one save
        // only shape.png can remain.
        val stamp = if (stampFile.exists()) {
            BitmapFactory.decodeFile(stampFile.absolutePath)
        } else if (stampFile2.exists()) {
            BitmapFactory.decodeFile(stampFile2.absolutePath)
        } else {
            null
        }

        val previewFile = File(brushDir, "preview.png")
        val preview = if (previewFile.exists()) {
            BitmapFactory.decodeFile(previewFile.absolutePath)
        } else null

        val grainFile = File(brushDir, "grain.png")
        val grain = if (grainFile.exists()) {
            BitmapFactory.decodeFile(grainFile.absolutePath)
        } else null


        // Gson yields null for empty JSON text, and the !! then throws NullPointerException, which
        // importBrush's FileNotFoundException fallback does not catch.
        return LoadedBrush(
            data = brushFileData!!,
            stampImage = stamp,
            grainImage = grain,
            previewImage = preview,
        )
    }

    /**
     * Resolves both paths canonically, which removes .. segments and follows symlinks, then
     * requires the entry to be the base itself or to sit under base plus a separator. With base
     * /f/unpacked_brushes/x, the name ../y/a.png resolves to /f/unpacked_brushes/y/a.png, fails
     * the prefix test and throws. The separator suffix stops a sibling such as x2 from passing as
     * a match for x.
     */
    @Throws(IOException::class)
    private fun zipEntryFile(dir: File, name: String): File {
        val base = dir.canonicalFile
        val file = File(base, name).canonicalFile
        if (file != base && !file.path.startsWith(base.path + File.separator)) {
            throw IOException("Zip entry outside target directory: $name")
        }
        return file
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect; any failure becomes
     * IMAGE_ENCODING_ERROR without its cause.
     */
    private fun saveImage(image: Bitmap, name: String, dir: File) {
        try {
            val imageFile = File(dir, name)
            FileOutputStream(imageFile).use { output ->
                image.compress(Bitmap.CompressFormat.PNG, 100, output)
            }
        } catch (e: Exception) {
            throw RuntimeException("IMAGE_ENCODING_ERROR")
        }
    }

    /**
     * A null image deletes the matching file, so the directory mirrors the settings rather than
     * keeping a stale image that the next load would pick up.
     */
    private fun saveImages(
        brush: BrushSettings,
        dir: File,
    ) {
        val stampImage = brush.stampImage
        if (stampImage != null) {
            saveImage(stampImage, "shape.png", dir)
        } else {
            val file = File(dir, "shape.png")
            file.delete()
        }

        val grainImage = brush.grainImage
        if (grainImage != null) {
            saveImage(grainImage, "grain.png", dir)
        } else {
            val file = File(dir, "grain.png")
            file.delete()
        }

        val previewImage = brush.previewImage
        if (previewImage != null) {
            saveImage(previewImage, "preview.png", dir)
        } else {
            val file = File(dir, "preview.png")
            file.delete()
        }

        val file = File(dir, "stamp.png")
        // stamp.png is deleted unconditionally because the stamp is always written as shape.png
        // here.
        file.delete()
    }

    /**
     * Extracts brushesv2/<brushname>.sketcharbrush from assets into the brush directory, creating
     * parent directories for nested entries, and wraps any failure in a RuntimeException that
     * keeps the cause.
     */
    private fun unpackBrushFromRaw(
        filesDir: File,
        assets: AssetManager,
        brushname: String,
    ) {
        DebugLog.d("unpackBrushFromRaw", "NOW!")
        val path = "brushesv2/$brushname.sketcharbrush"

        try {
            val brushDir = File(filesDir, "unpacked_brushes/$brushname")
            brushDir.mkdirs()

            assets.open(path).use { inputStream ->
                ZipInputStream(inputStream).use { zipIn ->
                var entry = zipIn.nextEntry
                while (entry != null) {
                    val outFile = zipEntryFile(brushDir, entry.name)

                    if (entry.isDirectory) {
                        outFile.mkdirs()
                    } else {
                        outFile.parentFile?.mkdirs()
                        FileOutputStream(outFile).use { output ->
                            zipIn.copyTo(output)
                        }
                    }

                    entry = zipIn.nextEntry
                }
                }
            }
        } catch (e: Exception) {
            throw RuntimeException("Failed to unpack brush from assets: $brushname", e)
        }
    }

    /**
     * Writes the images first, then settings.json, which is the file loadUnpackedBrush requires. A
     * null name is stored as an empty string, and a null createdAt as the current time.
     */
    @Throws(IOException::class)
    fun saveBrush(
        context: Context,
        localId: String,
        settings: BrushSettings
    ) {
        val brushDir = File(context.filesDir, "unpacked_brushes/$localId")
        brushDir.mkdirs()
        saveImages(
            brush = settings,
            dir = brushDir,
        )

        // The blend mode is stored as its enum ordinal, so reordering BlendMode changes the
        // meaning of existing files; brushSettings maps an unknown ordinal back to MULTIPLY.
        val brushFileData = BrushFileData(
            version = settings.version,
            name = settings.name ?: "",
            nameLocalized = settings.localizedName,
            author = settings.author,
            description = settings.description,
            createdAt = settings.createdAt ?: Date(),
            shapeAsset = settings.shapeAsset,
            grainAsset = settings.grainAsset,
            previewWeight = settings.previewWeight,
            spacing = settings.spacing,
            positionalScatter = settings.positionalScatter,
            angle = settings.angle,
            angleDynamics = settings.angleDynamics,
            rotationalScatter = settings.rotationalScatter,
            weightPressureDynamics = settings.weightPressureDynamics,
            intensityPressureDynamics = settings.intensityPressureDynamics,
            weightSpeedDynamics = settings.weightSpeedDynamics,
            intensitySpeedDynamics = settings.intensitySpeedDynamics,
            weightJitter = settings.weightJitter,
            intensityJitter = settings.intensityJitter,
            minimumBrushWeight = settings.minimumBrushWeight,
            maximumBrushWeight = settings.maximumBrushWeight,
            defaultBrushWeight = settings.defaultBrushWeight,
            defaultBrushIntensity = settings.defaultBrushIntensity,
            grainBrightness = settings.grainControl.brightness,
            grainContrast = settings.grainControl.contrast,
            grainDepth = settings.grainControl.depth,
            grainScale = settings.grainControl.scale,
            grainMovement = settings.grainControl.movement,
            grainRotation = settings.grainControl.rotation,
            grainbBlendMode = settings.grainControl.blendMode.ordinal,
            grainOffsetJitter = settings.grainControl.offsetJitter,
        )

        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create()

        val jsonFile = File(brushDir, "settings.json")
        val jsonString = gson.toJson(brushFileData)

        // writeText defaults to UTF-8, matching the UTF-8 decoding done on load.
        jsonFile.writeText(jsonString)
    }

    /**
     * Removes both the unpacked directory and the exported archive. File.delete reports a missing
     * file by returning false, so deleting an absent brush does nothing, and any thrown exception
     * is ignored.
     */
    fun deleteBrush(
        context: Context,
        localId: String,
    ) {
        try {
            File(context.filesDir, "unpacked_brushes/$localId").deleteRecursively()
        } catch (_: Exception) {}

        try {
            File(context.filesDir, "brushes/${localId.toSketcharBrush()}").delete()
        } catch (_: Exception) {}

    }

    /**
     * Fills defaults for absent optional values: previewWeight 0.3, both jitters 0, grain depth
     * and scale 1, the other grain values 0, offsetJitter false, and blend mode MULTIPLY.
     * defaultBrushWeight is clamped into the min–max range, so min 2, max 10, default 15 gives 10.
     * coerceIn throws IllegalArgumentException when the stored minimum exceeds the maximum.
     */
    private fun brushSettings(
        data: BrushFileData,
        stampImage: Bitmap?,
        previewImage: Bitmap?,
        grainImage: Bitmap?,
    ): BrushSettings = BrushSettings(
        name = data.name,
        localizedName = data.nameLocalized,
        author = data.author,
        description = data.description,

        shapeAsset = data.shapeAsset,
        grainAsset = data.grainAsset,

        previewWeight = data.previewWeight ?: 0.3f,

        stampImage = stampImage,
        previewImage = previewImage,

        grainImage = grainImage,

        spacing = data.spacing,
        positionalScatter = data.positionalScatter,

        angle = data.angle,
        angleDynamics = data.angleDynamics,
        rotationalScatter = data.rotationalScatter,

        weightPressureDynamics = data.weightPressureDynamics,
        intensityPressureDynamics = data.intensityPressureDynamics,

        weightSpeedDynamics = data.weightSpeedDynamics,
        intensitySpeedDynamics = data.intensitySpeedDynamics,

        weightJitter = data.weightJitter?:0.0f,
        intensityJitter =  data.intensityJitter?: 0.0f,

        minimumBrushWeight = data.minimumBrushWeight,
        maximumBrushWeight = data.maximumBrushWeight,
        defaultBrushWeight = data.defaultBrushWeight.coerceIn(data.minimumBrushWeight, data.maximumBrushWeight),

        defaultBrushIntensity = data.defaultBrushIntensity,

        grainControl = BrushSettings.GrainControl(
            depth = data.grainDepth?:1f,
            brightness = data.grainBrightness?:0f,
            contrast = data.grainContrast?:0f,
            scale =  data.grainScale?:1f,
            rotation = data.grainRotation?: 0f,
            movement = data.grainMovement?: 0f,
            blendMode =  data.grainbBlendMode?.let {
                // getOrNull returns null for a negative or too-large ordinal, for example 99, and
                // the elvis then selects MULTIPLY.
                BrushSettings.GrainControl.BlendMode.values().getOrNull(
                    it.toInt()
                )
            } ?: BrushSettings.GrainControl.BlendMode.MULTIPLY,
            offsetJitter = data.grainOffsetJitter?: false
        ),
    )
}
