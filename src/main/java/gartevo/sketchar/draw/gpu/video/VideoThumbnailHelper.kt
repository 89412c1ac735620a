/*
 * Produces a thumbnail image file for a video. It reuses one the file manager already holds, or
 * else grabs the frame nearest the video's end and saves it. Two wrappers resolve a name inside
 * the local photo folder and return the result as a Bitmap or a Uri.
 */
package gartevo.sketchar.draw.gpu.video

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.core.net.toUri
import java.io.File
import javax.inject.Inject
import gartevo.sketchar.file.EnvironmentStatics
import gartevo.sketchar.file.SketchaARFileManager
import gartevo.sketchar.view.L

class VideoThumbnailHelper  @Inject constructor (
    var sketchaARFileManager: SketchaARFileManager){

    /**
     * Returns the stored thumbnail or a newly saved one. It returns null when the duration is
     * missing, no frame comes back, or any exception is thrown, including a non-numeric duration
     * failing toLong.
     */
    fun createVideoThumbnail(videoFile: File):File?{
        try {
            L.d("createVideoThumbnail",videoFile.name)
            val vvv=sketchaARFileManager.getThumbFile(videoFile.name)
            if(vvv==null) {
                L.d("createVideoThumbnail",videoFile.name+" not found")
                val retriever = MediaMetadataRetriever()
                try {
                retriever.setDataSource(videoFile.path)
                val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                if(time==null){
                    L.d("createVideoThumbnail",videoFile.name+" time is null")
                    return null
                }
                // The duration is in milliseconds and getFrameAtTime takes microseconds, so 5000
                // ms becomes 5,000,000 µs, the clip's last moment.
                val imageInByte: Bitmap? = retriever.getFrameAtTime(
                    time.toLong() * 1000,
                    MediaMetadataRetriever.OPTION_CLOSEST
                )
                if (imageInByte!=null) {
                    L.d("createVideoThumbnail",videoFile.name+" generated")
                    return sketchaARFileManager.saveThumb(videoFile.name,imageInByte)
                }
                } finally {
                    // Runs on every exit from the inner block, including the early null return, so
                    // the retriever is always released.
                    retriever.release()
                }
            }
            L.d("createVideoThumbnail",videoFile.name+" return")
            // Here vvv is null whenever no frame was extracted.
            return vvv
        }catch (e:Exception){
            return null
        }
    }
    fun createVideoThumbnailB(filename_:String):Bitmap?{
        val file=createVideoThumbnail(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL.let { File(it+"/"+filename_) })
        return BitmapFactory.decodeFile(file?.path)
    }
    fun createVideoThumbnailU(filename_:String):Uri?{
        val file=createVideoThumbnail(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL.let { File(it+"/"+filename_) })
        return file?.toUri()
    }

}
