package gartevo.sketchar.brushresult

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.ReturnCode
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.MemoryDiagnostics
import gartevo.sketchar.base.WatermarkUtils
import gartevo.sketchar.base.file.StorageFolders

class WatermarkShareHelper {

    private var listener: ((File) -> Unit)? = null
    private var outputVideoFileName: String? = null

    fun shareWithWatermark(
        c: Context,
        uri: String,
        withBrush: Boolean,
        onError: () -> Unit = EmptyUnitLambda,
        listener: (File) -> Unit) {
        this.listener = listener

        // Buyers get the original file unchanged, with no wait dialog and no watermark.
        if(NavigationHelper.boughtState.value) {
            listener.invoke(File(uri))
            return
        }

        val isBaseActivity = c is BaseActivity<*>

        if(isBaseActivity) {
            (c as BaseActivity<*>).showWait()
        }

        // Any path not recognised as video is decoded as an image.
        if (!WatermarkUtils.isVideoExtension(uri)) {
            //шара имаджика

            val opt = BitmapFactory.Options()
            // The bitmap must be mutable so the watermark can be drawn onto it in place.
            opt.inMutable = true
            val bm = BitmapFactory.decodeFile(uri, opt)

            // A null decode, from a missing or unreadable file, falls through to the error alert
            // and onError.
            if(bm != null) {

                //и рисуем на нем вотермарку
                WatermarkUtils.drawWatermark(c,
                    bm,
                    withBrush,
                    R.drawable.brush_timelapse_watermark,
                    R.drawable.watermark )

                try {
                    // The name is fixed, so each image share overwrites the previous share.png.
                    outputVideoFileName = "share"

                    val file = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + outputVideoFileName + ".png")

                    val fos = FileOutputStream(file)
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.close()

                    if (isBaseActivity) {
                        (c as BaseActivity<*>).changeProgress(100)
                    }

                    if (isBaseActivity) {
                        (c as BaseActivity<*>).hideWait()
                    }
                    //файл в ресульт

                    listener.invoke(file)
                    return
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            // This is reached only when decoding or writing failed, because success returns early.
            if (isBaseActivity) {
                (c as BaseActivity<*>).hideWait()
                (c as BaseActivity<*>).alertError(R.string.error)
            }

            onError()




        } else {
            //шара видеошная
            val bitmap = BitmapFactory.decodeResource(c.resources, if (withBrush) R.drawable.brush_timelapse_watermark else R.drawable.watermark
            )
            // The watermark is written to a PNG file so ffmpeg can read it as the second input.
            val watermarkFile = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + "watermark.png")
            val fos = FileOutputStream(watermarkFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()
            // The output name is fixed, and "-y" lets ffmpeg overwrite the previous shareW.mp4
            // without prompting.
            val outputVideo = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + "shareW" + ".mp4")

            //фэнсичный ффмпег наложит вотермарку
            val done = {ffmpegSession: FFmpegSession ->
                if(ReturnCode.isSuccess(ffmpegSession.returnCode)) {
                    if(c is BaseActivity<*>) {
                        (c as BaseActivity<*>).changeProgress(100)
                        (c as BaseActivity<*>).hideWait()
                    }

                    listener.invoke(outputVideo)
                } else if (ReturnCode.isCancel(ffmpegSession.returnCode)) {
                    if(c is BaseActivity<*>) {
                        (c as BaseActivity<*>).hideWait()
                    }
                } else {
                    if(c is BaseActivity<*>) {
                        (c as BaseActivity<*>).hideWait()
                        (c as BaseActivity<*>).alertError(ffmpegSession.allLogsAsString)
                    }

                    onError()
                }
            }

            FFmpegKitConfig.clearSessions()
            MemoryDiagnostics.recordKeyValue("result_watermark_src", uri)
            MemoryDiagnostics.logEventAndSnapshot(
                "result_watermark", "start brush=$withBrush")

            // With the brush, the mark sits in the bottom-right corner; without it, on the right
            // edge, vertically centred. For a 1080x1920 video and a 200x100 mark, x is 880 and y
            // is 1820 or 910.
            if(withBrush) {
                //накладываем с бр
                FFmpegKit.executeWithArgumentsAsync(FFmpegKitConfig.parseArguments("-y -i \"" + uri + "\"" + " -i \"" + watermarkFile.path + "\"" + " -filter_complex [0][1]overlay=main_w-overlay_w:main_h-overlay_h -pix_fmt yuv420p -c:v mpeg4 -q:v 2 -c:a aac -strict -2 \"" + outputVideo.path + "\""), done)
            } else {
                //без бр
                FFmpegKit.executeWithArgumentsAsync(FFmpegKitConfig.parseArguments("-y -i \"" + uri + "\"" + " -i \"" + watermarkFile.path + "\"" + " -filter_complex [0][1]overlay=main_w-overlay_w:main_h/2-overlay_h/2 -pix_fmt yuv420p -c:v mpeg4 -q:v 2 -c:a aac -strict -2 \"" + outputVideo.path + "\""), done)
            }
        }
    }
}
