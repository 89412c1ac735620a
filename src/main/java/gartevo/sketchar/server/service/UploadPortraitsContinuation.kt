/*
 * Builds a multipart upload from portrait metadata and image files, then sends it through one of
 * four service overloads chosen by the number of entries. Parts are built in this order: the
 * shared metadata, an array of per-entry metadata, the optional extended crop, then processed and
 * sketched files indexed by entry.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * Uploads one processed and one sketched file for each entry of [meta], for one to four entries.
 * The server response is not used; an empty [BaseResponse] is returned.
 */
suspend fun SketchARApi.uploadPortraitsContinuation(
    meta: List<String>,
    original_meta: String?,
    original: File?,
    preprocessed: List<File?>,
    sketches: List<File?>
): BaseResponse {
    // With no entries, no parts are built and no request is made.
    if (meta.isEmpty()) {
        return BaseResponse()
    }
    val metaCommonPart = original_meta?.let { MultipartBody.Part
            .createFormData("meta_common", null, it.toRequestBody()) }
    // Each entry is wrapped in braces and the results are joined. For example, "\"a\":1" and
    // "\"b\":2" become [{"a":1},{"b":2}], so entries are expected to be object bodies without
    // their own braces.
    val metaPart = MultipartBody.Part
            .createFormData("meta", null, meta.joinToString(",", "[", "]") { "{$it}" }.toRequestBody())
    val extendedPart: MultipartBody.Part? =
        if (original != null) {
            // FileContentReader supplies the content type string; if that string cannot be parsed,
            // the part is sent without a media type.
            val reqFile = original.asRequestBody(FileContentReader.read(original).toMediaTypeOrNull())
            MultipartBody.Part.createFormData("cropped_extended", "cropped_extended", reqFile)
        }
        else {
            null
        }
    // preprocessed and sketches must be at least as long as meta, or indexing throws
    // IndexOutOfBoundsException. A null file gives a null part for its slot. File names carry the
    // index, such as "processed0" and "processed1".
    val preprocessedParts = List(meta.size) { i ->
        preprocessed[i]?.let { file ->
            val reqFile = file.asRequestBody(FileContentReader.read(file).toMediaTypeOrNull())
            MultipartBody.Part.createFormData("processed", "processed$i", reqFile)
        }
    }
    val sketchesParts = List(meta.size) { i ->
        sketches[i]?.let { file ->
            val reqFile = file.asRequestBody(FileContentReader.read(file).toMediaTypeOrNull())
            MultipartBody.Part.createFormData("sketched", "sketched$i", reqFile)
        }
    }
    // Only one to four entries reach the server. With five or more, the parts are built but no
    // call is made, and an empty response is still returned.
    when (meta.size) {
        1 -> service.uploadPortraits(getLang(), metaCommonPart, metaPart, extendedPart,
            preprocessedParts[0], sketchesParts[0]
        )
        2 -> service.uploadPortraits(getLang(), metaCommonPart, metaPart, extendedPart,
            preprocessedParts[0], preprocessedParts[1], sketchesParts[0], sketchesParts[1]
        )
        3 -> service.uploadPortraits(getLang(), metaCommonPart, metaPart, extendedPart,
            preprocessedParts[0], preprocessedParts[1], preprocessedParts[2],
            sketchesParts[0], sketchesParts[1], sketchesParts[2]
        )
        4 -> service.uploadPortraits(getLang(), metaCommonPart, metaPart, extendedPart,
            preprocessedParts[0], preprocessedParts[1], preprocessedParts[2], preprocessedParts[3],
            sketchesParts[0], sketchesParts[1], sketchesParts[2], sketchesParts[3]
        )
    }
    return BaseResponse()
}
