/*
 * Builds a multipart upload of up to four sketch results, with an optional shared original image,
 * and posts it through the api service. The meta strings are joined into one array part. Each file
 * becomes a part whose media type comes from FileContentReader. The sketch count picks which
 * uploadPortraits overload is called.
 */
package gartevo.sketchar.server.service

import java.io.File

import gartevo.sketchar.base.response.BaseResponse

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun uploadPortraitsBlock(api:SketchARApi, meta:ArrayList<String>, originalMeta:String?, original: File?, preprocessed: ArrayList<File>, sketches:ArrayList<File>):BaseResponse {
    val numberOfSketches = meta.size
    // With no meta entries nothing is sent, and an empty response is returned.
    if (numberOfSketches==0) return BaseResponse()

    //meta
    val originalMetaHeader = if(originalMeta!=null) MultipartBody.Part.createFormData(
        "meta_common", originalMeta) else null
    // Each entry is wrapped in braces and joined with commas, so meta ["x", "y"] gives
    // "[{x},{y}]".
    var meta2 = "["
    for(i in 0 until numberOfSketches){
        meta2 += "{${meta[i]}}"
        if(i!=numberOfSketches-1)
            meta2+=","
    }
    meta2+="]"
    val metaHeader = MultipartBody.Part.createFormData("meta", meta2)

    //original
    val originalRequestBody = if(original!=null) original.asRequestBody(FileContentReader.read(original).toMediaTypeOrNull()) else null
    val originalMpb = if(original!=null) MultipartBody.Part.createFormData("cropped_extended", "cropped_extended",  (originalRequestBody as RequestBody))
    else null

    //pre-processed; part names carry the index
    val processedReqBody = Array(numberOfSketches){preprocessed[it]?.let{it.asRequestBody(FileContentReader.read(it).toMediaTypeOrNull())}}
    val processedHeaders = Array(numberOfSketches){processedReqBody[it]?.let{ _ -> MultipartBody.Part.createFormData("processed", "processed${it}",  (processedReqBody[it] as RequestBody))}}

    //sketches
    val sketchReqBody = Array(numberOfSketches){sketches[it]?.let{it.asRequestBody(FileContentReader.read(it).toMediaTypeOrNull())}}
    val sketchesHeaders = Array(numberOfSketches){sketchReqBody[it]?.let{ _ -> MultipartBody.Part.createFormData("sketched", "sketched${it}",(sketchReqBody[it] as RequestBody) )}}

    // A count above four matches no branch, so no request is made, yet an empty response is still
    // returned.
    when(numberOfSketches){
        1 -> {
            api.service.uploadPortraits(api.lang, originalMetaHeader, metaHeader, originalMpb,
                processedHeaders[0], sketchesHeaders[0])
        }
        2-> {
            api.service.uploadPortraits(api.lang, originalMetaHeader, metaHeader, originalMpb,
                processedHeaders[0], processedHeaders[1], sketchesHeaders[0], sketchesHeaders[1])
        }
        3->{
            api.service.uploadPortraits(api.lang, originalMetaHeader, metaHeader, originalMpb,
                processedHeaders[0], processedHeaders[1], processedHeaders[2], sketchesHeaders[0], sketchesHeaders[1], sketchesHeaders[2])
        }
        4->{
            api.service.uploadPortraits(api.lang, originalMetaHeader, metaHeader, originalMpb,
                processedHeaders[0], processedHeaders[1], processedHeaders[2], processedHeaders[3], sketchesHeaders[0], sketchesHeaders[1], sketchesHeaders[2], sketchesHeaders[3])
        }
    }
    return BaseResponse()
}
