/*
 * Builds file locations for images and resolves MediaStore image entries. createImageFile names a
 * timestamped png inside a public Pictures subfolder when external storage is mounted, and inside
 * the app's files directory otherwise. findOrInsertImageUri returns the content Uri whose DATA
 * column matches a file's absolute path, inserting a new row when none matches and the file
 * exists.
 */
package com.valvavia.hot.video.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileUtil {

    private const val TAG = "FileUtil"

    /**
     * 获取磁盘是否挂载
     *
     * @return true or false
     */
    private val isExternalStorageMounted: Boolean
        get() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /**
     * 获取Picture的存储路径，如果不存在会创建路径
     *
     * @return 路径字符串
     */
    fun getPicturesDirectory(name: String): String {
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name)
        // An empty string signals that the folder was missing and could not be created.
        if (!file.exists() && !file.mkdirs()) {
            return ""
        }
        return file.absolutePath
    }

    /**
     * 创建图片临时文件
     */
    fun createImageFile(context: Context, folderName: String): File? {
        // The timestamp has second resolution, so two calls within the same second produce the
        // same file name.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imagePath = if (isExternalStorageMounted) {
            getPicturesDirectory(folderName) + File.separator + timeStamp + ".png"
        } else {
            val filesDir = context.filesDir
            filesDir.path + File.separator + timeStamp + ".png"
        }
        return if (TextUtils.isEmpty(imagePath)) null else File(imagePath)
    }

    /**
     * 获取FilesDir文件
     */
    fun getFileInFilesDir(context: Context, folderName: String, fileName: String): File? {
        val filesDir = context.filesDir
        val imagePath = filesDir.path + File.separator + fileName
        return if (TextUtils.isEmpty(imagePath)) null else File(imagePath)
    }

    fun findOrInsertImageUri(context: Context, videoFile: File): Uri? {
        val path = videoFile.absolutePath
        // Looks up the row whose DATA column equals the absolute path, fetching only its _ID.
        val cursor = context.contentResolver
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), MediaStore.Images.Media.DATA + "=? ", arrayOf(path), null)
        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))
            // The Uri is the external images base plus the found id.
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id)
        } else {
            // A row is inserted only for a file that exists; otherwise, or when the query gives no
            // cursor, the result is null.
            if (videoFile.exists()) {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, path)
                return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            }
        }
        return null
    }
}
