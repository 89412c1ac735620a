/*
 * Builds a multipart upload of portrait data and sends it through api.service.uploadPortraits.
 * Each index of metas pairs with the same index of processed and sketched, so both lists need at
 * least metas.size entries. The metas are joined into one array-shaped form field. The optional
 * common meta and cropped file become their own parts, and the per-index files become numbered
 * parts. Only one to four portraits lead to a request, and the method returns a new BaseResponse
 * rather than the server's reply.
 */
package gartevo.sketchar.server.service

import java.io.File

import gartevo.sketchar.base.response.BaseResponse

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class UploadPortraitsAction(
    private val metas: ArrayList<String>,
    private val metaCommon: String?,
    private val croppedFile: File?,
    private val processed: ArrayList<File?>,
    private val sketched: ArrayList<File?>,
    private val api: SketchARApi
) {
    suspend operator fun invoke(): BaseResponse {
        val paramsNumber = metas.size
        // With no metas, nothing is built or sent.
        if (paramsNumber > 0) {
            val common = metaCommon?.let { MultipartBody.Part.createFormData("meta_common", it) }

            // wrap each meta in braces and join them into an array
            var meta = "["
            for (i in 0 until paramsNumber)
                // For metas ["a","b"] this builds "[{a},{b}]", because the comma is left off after
                // the last item.
                meta += "{" + metas[i] + "}" + if (i != paramsNumber - 1) "," else ""
            meta += "]"
            val metaFiles: MultipartBody.Part =
                MultipartBody.Part.createFormData("meta", meta)

            // The media type comes from parsing the string that FileContentReader.read returns. A
            // string that cannot be parsed gives a null type.
            val cropped =
                if (croppedFile == null) null else
                    MultipartBody.Part.createFormData(
                        "cropped_extended", "cropped_extended", croppedFile.asRequestBody(
                            FileContentReader.read(croppedFile).toMediaTypeOrNull()
                        )
                    )

            // A null entry in processed leaves a null part at that index, and that null part is
            // passed on to the call unchanged.
            val futures = Array<MultipartBody.Part?>(paramsNumber) { i ->
                processed[i]?.let {
                    MultipartBody.Part.createFormData(
                        "processed", "processed$i", it.asRequestBody(
                            FileContentReader.read(it).toMediaTypeOrNull()
                        )
                    )
                }
            }

            val files = Array<MultipartBody.Part?>(paramsNumber) { i ->
                sketched[i]?.let {
                    MultipartBody.Part.createFormData(
                        "sketched", "sketched$i", it.asRequestBody(
                            FileContentReader.read(it).toMediaTypeOrNull()
                        )
                    )
                }
            }

            // Each count matches an uploadPortraits overload with that many processed and sketched
            // parts. Any other count sends nothing.
            when (paramsNumber) {
                1 -> api.service.uploadPortraits(
                    api.lang, common,
                    metaFiles, cropped, futures[0], files[0]
                )
                2 -> api.service.uploadPortraits(
                    api.lang, common,
                    metaFiles, cropped, futures[0], futures[1],
                    files[0], files[1]
                )
                3 -> api.service.uploadPortraits(
                    api.lang, common, metaFiles, cropped,
                    futures[0], futures[1], futures[2],
                    files[0], files[1], files[2]
                )
                4 -> api.service.uploadPortraits(
                    api.lang, common, metaFiles, cropped,
                    futures[0], futures[1], futures[2], futures[3],
                    files[0], files[1], files[2], files[3]
                )
            }
        }
        return BaseResponse()
    }
}
