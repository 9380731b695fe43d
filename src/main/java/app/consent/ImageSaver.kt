/*
 * Saves a bitmap as a JPEG at quality 90 in the public Pictures folder, named from the current
 * time in millis and the caption. On Android 10 and later it inserts a MediaStore entry and writes
 * through its stream. On older versions it writes a file directly and asks the media scanner to
 * index it. Any exception is logged, not thrown.
 */
package app.consent

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import logging.AppLogger

object ImageSaver {
    fun saveBitmap(bitmap: Bitmap,caption:String?,context: Context?,savedImage:(String)-> Unit) {
         try {
             // For example, a time of 123 and a caption of cat give 123_cat, and a null caption is
             // appended as null.
             val dateCaption=System.currentTimeMillis().toString()+ "_" +caption
             var imageOutStream: OutputStream? = null
             var image: File? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val cv: ContentValues = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, dateCaption+ ".jpg")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                context?.contentResolver?.also { resolver ->
                    val uri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
                    // With no context, or if the insert returns null, the stream stays null and
                    // nothing is written, yet the callback still runs.
                    imageOutStream = uri?.let { it1 -> context.contentResolver.openOutputStream(it1) }
                }
            } else {
                val outPath: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
                val outDir = File(outPath)
                if (!outDir.exists()) {
                    outDir.mkdirs()
                }
                 image = File(outDir, dateCaption+ ".jpg")
                 imageOutStream = FileOutputStream(image)
            }
            imageOutStream?.apply {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, this)
                close()
            }
             // Only the pre-Q path sets image, so only files written directly are scanned.
             image?.apply {
                 path?.also {
                     if(!it.isBlank()){
                         MediaScannerConnection.scanFile(context, arrayOf<String?>(image.path), arrayOf<String?>("image/jpeg"), null)
                     }
                 }
             }
             savedImage(dateCaption)
        } catch (exception:Exception){
             AppLogger.logException(exception)
        }
    }
}
