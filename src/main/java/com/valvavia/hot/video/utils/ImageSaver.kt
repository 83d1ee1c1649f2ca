/*
 * Two independent steps: saveBitmap writes the PNG and scanFile hands the path to the media
 * scanner. Call scanFile after saveBitmap has returned so that the scanner reads a finished file.
 */
package com.valvavia.hot.video.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Saves a view's picture to a file and makes it visible to the gallery.
 */
object ImageSaver {

    /**
     * Writes the bitmap as a PNG. A null bitmap or a failed write leaves the file as it was; the
     * callers go on to share or record the file either way.
     */
    fun saveBitmap(file: File, bitmap: Bitmap?) {
        if (bitmap == null) return
        try {
            // mkdirs does not throw; if the folder can't be made, the FileOutputStream constructor
            // throws an IOException, which is caught below.
            file.parentFile?.mkdirs()
            // use closes the stream even if compress throws; PNG is lossless, so quality 100 has
            // no effect.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun scanFile(context: Context, file: File) {
        // With a null MIME type the scanner infers the type from the extension, and the null
        // callback means no completion is reported.
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }
}
