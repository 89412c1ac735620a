/*
 * Turns an image file into a sketch bitmap through native OpenCV code. init copies three bundled
 * JPEG assets (dark, medium, light) into the cache directory once. It then passes their paths, the
 * source image path and a temp path to CVJNINative.sketchInit. sketchify always calls init first,
 * lets the native side fill a Mat, and copies that Mat into a new ARGB_8888 bitmap.
 */
package gartevo.sketchar.brush.utils

import android.content.res.AssetManager
import android.graphics.Bitmap

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import gartevo.sketchar.draw.gpu.CVJNINative
import gartevo.sketchar.pictureedit.PictureEditActivity
import gartevo.sketchar.view.DebugLog

import org.opencv.android.Utils
import org.opencv.core.CvException
import org.opencv.core.Mat

object SketchifyUtils {
    fun init(filepath:String,cacheDir: File, assets: AssetManager){
        // Only this path is handed to the native side; nothing here creates or reads temp.png.
        val tempFile = File(cacheDir.path+ File.separator+"temp.png")
        val darkFile = File(cacheDir.path+ File.separator+"dark.jpg")
        val mediumFile = File(cacheDir.path+ File.separator+"medium.jpg")
        val lightFile = File(cacheDir.path+ File.separator+"light.jpg")
        // A copy already in the cache is reused as is. A failed copy is logged and removed, and the
        // native init still receives that path.
        if (!darkFile.exists()) {
            //copy bundled asset
            try{
                val emojiFileOS = assets.open("dark.jpg")
                PictureEditActivity.copyFile(emojiFileOS, FileOutputStream(darkFile))
            }catch (e:IOException){
                e.printStackTrace()
                darkFile.delete()
            }
        }
        if (!mediumFile.exists()) {
            //copy bundled asset
            try{
                val emojiFileOS = assets.open("medium.jpg")
                PictureEditActivity.copyFile(emojiFileOS, FileOutputStream(mediumFile))
            }catch (e:IOException){
                e.printStackTrace()
                mediumFile.delete()
            }
        }
        if (!lightFile.exists()) {
            //copy bundled asset
            try{
                val emojiFileOS = assets.open("light.jpg")
                PictureEditActivity.copyFile(emojiFileOS, FileOutputStream(lightFile))
            }catch (e:IOException){
                e.printStackTrace()
                lightFile.delete()
            }
        }
        // Runs after all three copy attempts, whether each one succeeded or not.
        CVJNINative.sketchInit(filepath,darkFile.path,mediumFile.path,lightFile.path,tempFile.path)
    }

    fun sketchify(filepath:String,cacheDir: File, assets: AssetManager):Bitmap{
        init(filepath,cacheDir, assets)
        val mat = Mat()
        // The Mat starts empty, and the size the native call gives it sets the bitmap size below.
        CVJNINative.sketchify(mat.nativeObjAddr,28.0,60.0,false,this)
        val bmp: Bitmap = Bitmap.createBitmap(mat.width(),mat.height(), Bitmap.Config.ARGB_8888)
        val tempFile = File(cacheDir.path+ File.separator+"mat.png")
        if(tempFile.exists()){
            tempFile.delete()
        }
        if (!bmp.isRecycled && mat.width()==bmp.width && mat.height() == bmp.height){
            try {
                // If conversion throws CvException, the exception is dropped and the caller gets
                // the bitmap without the Mat's pixels.
                Utils.matToBitmap(mat, bmp,true)
                bmp.setHasAlpha(true)
            } catch (e: CvException) {

            }
        }else{
            DebugLog.e("error","width height of bitmap")
        }
        // Frees the Mat's native memory; the bitmap keeps its own pixel copy, so it stays valid
        // after this.
        mat.release()
        return bmp
    }
}
