/*
 * Copies the receiver stream into a new MediaStore image entry and returns where it was saved. The
 * file name comes from the current time, and the extension and MIME type are chosen as gif, png or
 * jpeg. On Android Q and later, the entry goes under DCIM plus the app name and stays pending
 * while bytes are written. After the copy, the entry is either updated and published or deleted.
 * The result is the relative path plus the name on success, or null otherwise.
 */
package me.hgj.jetpackmvvm.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.R
import java.io.File
import java.io.InputStream
import java.io.OutputStream

private const val TAG = "StreamUtils"

/**
 * 保存到相册
 * isGif 是否为Gif 默认为否 否则按format分为Png 和 jpg
 * @receiver InputStream
 * @param context Context
 * @param format Bitmap.CompressFormat
 * @param isGif Boolean
 * @return String?
 */
suspend fun InputStream.saveToGallery(
    context: Context,
    format: Bitmap.CompressFormat,
    isGif: Boolean = false
): String? {
    val contentResolver = context.contentResolver
    //文件的名称 例如:2022-04-16 11-33-11.png
    val displayName =
        if (isGif) DateTimeUtil.getNowDate("yyyy-MM-dd HH-mm-ss") + ".gif" //Gif图
        else if (format == Bitmap.CompressFormat.PNG) DateTimeUtil.getNowDate("yyyy-MM-dd HH-mm-ss") + ".png" //png
        else DateTimeUtil.getNowDate("yyyy-MM-dd HH-mm-ss") + ".jpg"  // jpg

    // 文件的夹存放地址 随便设置 可以按需求实现 如:Environment.DIRECTORY_DCIM + "/Test/"
    val relativePath =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Environment.DIRECTORY_DCIM + File.separator + context.getString(
            R.string.app_name
        ) else Environment.DIRECTORY_PICTURES

    // The same values serve both for the insert and for the final update, so the columns set here
    // are written twice on success.
    val contentValues = ContentValues().apply {
        // 文件名称
        put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        // 文件时间
        val now = System.currentTimeMillis()
        //图片是Gif图
        if (isGif) {
            //Gif图片的Media为image/gif
            put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/gif")
        } else if (format == Bitmap.CompressFormat.PNG) { //是png图片
            put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
        } else {//jpg图片
            put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //只有Android10以上才有文件保存的路径
            put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            // Marks the row as pending so other apps do not see a half-written image; the success
            // branch below clears it to 0.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
            put(MediaStore.MediaColumns.DATE_TAKEN, now)
        }
        // MediaStore date columns use seconds, so a time of 1650000000123 ms is stored as
        // 1650000000.
        put(MediaStore.MediaColumns.DATE_ADDED, now / 1000)
        put(MediaStore.MediaColumns.DATE_MODIFIED, now / 1000)
    }
    //Uri定位
    var uri: Uri? = null
    var outputStream: OutputStream? = null
    // 文件是否保存成功
    var saveSuccess = false
    // Each resolver call runs on the IO dispatcher because it does disk and provider work.
    try {
        //在媒体数据库创建该文件的记录
        uri = withContext(Dispatchers.IO) {
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        }
        // A null uri means no row was created, so there is nothing to clean up.
        if (uri == null) {
            LogUtils.debugInfo(TAG, "uri is null ")
            return null
        } else {
            outputStream = withContext(Dispatchers.IO) {
                contentResolver.openOutputStream(uri)
            }
            if (outputStream == null) {
                LogUtils.debugInfo(TAG, "outputStream is null")
                return null
            } else {
                withContext(Dispatchers.IO) {
                    // 将输入流的内容写入输出流
                    val buffer = ByteArray(1024)
                    var len: Int
                    // read returns -1 at end of stream, and the last chunk may hold fewer than
                    // 1024 bytes, so only len bytes are written each time.
                    while (read(buffer).also { len = it } != -1) {
                        outputStream?.write(buffer, 0, len)
                    }
                }

                //标识文件已保存成功
                saveSuccess = true
            }
        }
    } catch (e: Exception) {
        // Any failure in the insert, open or copy lands here, and the row is removed at once.
        LogUtils.debugInfo(TAG, e.toString())
        // 防止出异常在数据库留下垃圾数据，先删除数据库数据
        if (uri != null) {
            contentResolver.delete(uri, null, null)
        }
    } finally {
        StreamUtils.close(outputStream)
    }
    // Runs after the stream is closed, since publishing a pending row whose writer is still open
    // could expose partial data. Errors from update or delete here are ignored.
    if (uri != null) {
        try {
            if (saveSuccess) { // 成功, 更新相册数据库记录
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // 取消待定状态
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                }
                contentResolver.update(uri, contentValues, null, null)
            } else { // 失败, 删除相册数据库记录
                contentResolver.delete(uri, null, null)
            }
        } catch (e: Exception) {

        }
    }
    //保存成功 返回文件保存路径
    return if (saveSuccess) relativePath + File.separator + displayName else null
}

/**
 * The helper lets the finally block release the output stream on success, early return and
 * exception alike.
 */
object StreamUtils {
    /** Closes each stream that is not null, ignoring a failure to close. */
    fun close(vararg closeables: java.io.Closeable?) = closeables.forEach { runCatching { it?.close() } }
}
