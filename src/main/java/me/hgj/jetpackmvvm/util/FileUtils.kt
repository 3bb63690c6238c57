/*
 * Gathers static helpers for files: recursive delete and size, readable size text, reading and
 * writing text, finding or creating app-specific external directories, copying assets, copying a
 * stream into a file, and telling the media store about an image. Deletion and size walk
 * directories recursively through listFiles, and deleteSubFile reuses deleteFile for each child.
 * The directory getters share one pattern: ask the Context for a base directory, which may be
 * null, then return it or a child only if it exists or mkdirs succeeds, otherwise null. Most
 * readers and writers swallow failures and report null or false, but saveFileContent and
 * copyFromAssets let IOException reach the caller.
 */
package me.hgj.jetpackmvvm.util

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.IOException
import java.io.OutputStream
import java.text.DecimalFormat

object FileUtils {

    /**
     * 递归删除文件[file]及子文件，[excludeFile]为排除删除的文件
     */
    @JvmStatic
    @JvmOverloads
    fun deleteFile(file: File?, excludeFile: File? = null) {
        // Returning here when file equals excludeFile keeps the excluded entry and everything
        // beneath it.
        if(null == file || !file.exists() || file == excludeFile) return
        // 文件
        if(file.isFile && (excludeFile == null || file != excludeFile)) {
            file.delete()
            return
        }
        // 文件夹
        if(file.isDirectory) {
            val files = file.listFiles()
            // With an empty directory, or a null listing, the else branch deletes the directory
            // directly.
            if (files?.isNotEmpty() == true || excludeFile != null && file == excludeFile) {
                files?.forEach {
                    // Children are removed first, so the directory is already empty when its own
                    // delete runs.
                    deleteFile(it, excludeFile)
                }
                // When excludeFile lies below this directory, delete is still tried, but
                // java.io.File.delete fails on a non-empty directory, so every ancestor of the
                // excluded entry survives.
                if(excludeFile == null || file != excludeFile) {
                    file.delete()
                }
            }else {
                file.delete()
            }
        }
    }

    /**
     * 删除[file]下的子文件（不包含[file]本身），[excludeFile]为排除删除的文件
     */
    @JvmStatic
    @JvmOverloads
    fun deleteSubFile(file: File?, excludeFile: File? = null) {
        // The root directory is kept and only its children go through deleteFile, but a plain file
        // passed in is deleted itself.
        if(null == file || !file.exists() || file == excludeFile) return

        // 文件夹
        if(file.isDirectory) {
            val files = file.listFiles()
            files?.forEach {
                deleteFile(it, excludeFile)
            }
        }else {
            file.delete()
        }
    }

    /**
     * 获取文件的大小（单位byte）
     */
    @JvmStatic
    fun getFileSize(file: File?): Long {
        var fileSize = 0L
        if(null == file || !file.exists()) return fileSize
        // 文件
        if(file.isFile) {
            fileSize += file.length()
            return fileSize
        }
        // 文件夹
        val files = file.listFiles()
        if (files?.isNotEmpty() == true) {
            files.forEach {
                fileSize += if (it.isFile) {
                    it.length()
                }else {
                    getFileSize(it)
                }
            }
            // The directory's own length() is added too; its value for a directory is
            // platform-defined, so the total can exceed the sum of the file contents.
            fileSize += file.length()
        }else {
            fileSize = file.length()
        }
        return fileSize
    }

    /**
     * Binary units: K is 1024, M is 1048576 and G is 1073741824 bytes.
     */
    private const val K = 1024L
    private const val M = K * K
    private const val G = M * K
    /**
     * 格式化文件[fileSize]大小
     * @return B/KB/MB/GB
     */
    @JvmStatic
    fun formatFileSize(fileSize: Long): String {
        // b
        if(fileSize < K) {
            return "${fileSize}B"
        }
        // Uses the default locale's symbols and always two decimals, e.g. 1536 bytes gives 1536 /
        // 1024f = 1.5, shown as "1.50KB"; 1023 bytes stays "1023B".
        val df = DecimalFormat("#.00")
        // k
        if(fileSize < M) {
            return df.format(fileSize / K.toFloat()) + "KB"
        }
        // M
        if(fileSize < G) {
            // Only the last division is in floating point, so earlier ones truncate: 1049088 bytes
            // becomes 1024 after the first long division, then 1.0, shown as "1.00MB".
            return df.format(fileSize / K / K.toFloat()) + "MB"
        }
        // G
        return df.format(fileSize / K / K / K.toFloat()) + "GB"
    }

    /**
     * 读取[file]的文件内容
     */
    @JvmStatic
    fun getFileContent(file: File?): String? {
        if(null == file || file.isDirectory || !file.exists()) return null
        try {
            // InputStreamReader here uses the platform default charset.
            BufferedReader(InputStreamReader(FileInputStream(file))).use { reader ->
                val result = StringBuilder()
                var line: String?
                var lines = 0
                while (reader.readLine().also { line = it } != null) {
                    // readLine drops line terminators, so a newline goes back between the lines.
                    if (lines++ > 0) result.append('\n')
                    result.append(line)
                }
                // A final line terminator is not restored, so text "a\nb\n" comes back as "a\nb".
                return result.toString()
            }
        } catch (ignored: Exception) {
        }
        // An empty file yields "", while null means the file was missing, a directory, or reading
        // failed.
        return null
    }

    /**
     * 保存[content]内容到文件[file]
     */
    @Throws(IOException::class)
    @JvmStatic
    fun saveFileContent(file: File?, content: String) {
        // A null or directory target is ignored silently; otherwise the file is truncated and the
        // content written as UTF-8, and a missing parent directory surfaces as
        // FileNotFoundException.
        if(null == file || file.isDirectory) return
        FileOutputStream(file).use {
            it.write(content.toByteArray())
        }
    }

    /**
     * 安全保存[content]内容到文件[file]
     */
    @JvmStatic
    fun saveFileContentSafety(file: File?, content: String) {
        // Same write as saveFileContent, but any failure is swallowed, so the caller gets no
        // signal.
        if(null == file || file.isDirectory) return
        try {
            FileOutputStream(file).use {
                it.write(content.toByteArray())
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * With no subPath the base external files directory is returned without any creation; with a
     * subPath, null comes back when the base is missing or mkdirs fails.
     */
    @JvmStatic
    @JvmOverloads
    fun getOrCreateExternalFileDir(context: Context, subPath: String? = null) : File? {
        val externalFileDir = context.getExternalFilesDir(null)
        // 优先 内部存储SD卡
        if(null != externalFileDir && subPath != null) {
            val file = File(externalFileDir, subPath)
            if(file.exists() || file.mkdirs()) {
                return file
            }
            // 创建文件夹失败，返回null
            return null
        }
        // 无SD卡或未指定子目录，返回外部存储文件目录
        return externalFileDir
    }

    /**
     * Returns a child of the app's external Downloads directory, creating it as needed.
     */
    @JvmStatic
    fun getOrCreateExternalDownloadFileDir(context: Context, dir: String) : File? {
        val externalFileDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // 优先 内部存储SD卡
        if(null != externalFileDir) {
            val file = File(externalFileDir, dir)
            if(file.exists() || file.mkdirs()) {
                return file
            }
        }
        // 无SD卡或创建文件夹失败，返回null
        return null
    }



    fun getOrCreateExternalPictureFileDir(context: Context, dir: String) : File? {
        val externalFileDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // 优先 内部存储SD卡
        if(null != externalFileDir) {
            val file = File(externalFileDir, dir)
            if(file.exists() || file.mkdirs()) {
                return file
            }
        }
        // 无SD卡或创建文件夹失败，返回null
        return null
    }

    /**
     * Pictures 文件夹
     */
    fun getOrCreateExternalPictureFileDir(context: Context) : File? {
        // Unlike the overload with a child name, this creates and returns the Pictures base
        // directory itself.
        val externalFileDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // 优先 内部存储SD卡
        return if(null != externalFileDir) {
            if (externalFileDir.exists() || externalFileDir.mkdirs()) {
                externalFileDir
            }else {
                null
            }
        }else {
            null
        }
    }

    /**
     * 返回内部存储SD卡的缓存目录下的 [dir] 路径
     */
    @JvmStatic
    fun getOrCreateExternalCacheDir(context: Context, dir: String): File? {
        // The root is created first by the one-argument overload, then the child beneath it.
        val root = getOrCreateExternalCacheDir(context)
        if(root != null) {
            val realDir = File(root, dir)
            if(realDir.exists() || realDir.mkdirs()) {
                return realDir
            }
        }
        return null
    }


    /**
     * 返回内部存储SD卡的缓存目录下的 [fileName] 文件
     */
    @JvmStatic
    fun getExternalCacheFile(context: Context, fileName: String): File? {
        val root = context.externalCacheDir

        if (root != null && (root.exists() || root.mkdirs())) {
            // Only the cache root is ensured; the returned file itself is not created.
            return File(root, fileName)
        }

        return null
    }

    /**
     * 返回内部存储SD卡的缓存目录路径
     */
    @JvmStatic
    fun getOrCreateExternalCacheDir(context: Context): File? {
        val externalCacheDir = context.externalCacheDir
        // 优先 内部存储SD卡
        return if(null != externalCacheDir) {
            if(externalCacheDir.exists() || externalCacheDir.mkdirs()) {
                externalCacheDir
            }
            else {
                null
            }
        }else {
            null
        }
    }

    /**
     * 返回内部存储SD卡的缓存目录路径
     */
    @JvmStatic
    fun getExternalCacheDir(context: Context): File? {
        // No existence check or creation, so the result may be null or not yet on disk.
        return context.externalCacheDir
    }

    /**
     * 拷贝assets的文件到指定目录
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyFromAssets(
        assetManager: AssetManager,
        source: String,
        dest: String,
        isCover: Boolean
    ) {
        val file = File(dest)
        // dest must contain a parent directory: for a bare name such as "a.txt", parentFile is
        // null and the !! throws.
        if (!file.parentFile!!.exists()) file.parentFile!!.mkdirs()
        // Equivalent to isCover || !file.exists(): without isCover an existing destination is left
        // untouched.
        if (isCover || !isCover && !file.exists()) {
            assetManager.open(source).use { inputStream ->
                FileOutputStream(File(dest)).use { fos ->
                    val buffer = ByteArray(1024)
                    var size = 0
                    // read returns -1 only at end of stream; a read of 0 bytes just writes nothing
                    // and loops again.
                    while (inputStream.read(buffer, 0, 1024).also { size = it } >= 0) {
                        fos.write(buffer, 0, size)
                    }
                }
            }
        }
    }



    /**
     * 保存流数据到指定文件
     *
     * @param file         文件路径及名字
     * @param inputStream 文件输入流
     */
    @JvmStatic
    fun saveFile(file: File?, inputStream: InputStream): Boolean {
        if (null != file && !file.isDirectory) {
            var outputStream: OutputStream? = null
            try {
                outputStream = FileOutputStream(file)
                val buffer = ByteArray(1024)

                var readLength = 0
                while (inputStream.read(buffer, 0, 1024).also {
                        readLength = it
                    } >= 0) {

                    outputStream.write(buffer, 0, readLength)
                }
                // The finally block still runs before this true is returned.
                return true
            } catch (e: Throwable) {
            } finally {

                // Both streams go to StreamUtils.close whether the copy succeeded or not,
                // including the caller's inputStream, which must not be reused afterwards.
                StreamUtils.close(outputStream)
                StreamUtils.close(inputStream)
            }
        }
        // false covers a null or directory target and any Throwable during the copy.
        return false
    }

    /**
     * 通知系统重新加载图片到相册
     */
    @JvmStatic
    fun notifySystemLoadBitmap(context: Context, file: File) {
        try {
            // insertImage copies the image file into the media store.
            MediaStore.Images.Media.insertImage(
                context.contentResolver,
                file.absolutePath, file.name, ""
            )
        } catch (e: FileNotFoundException) {
            // A missing file only prints the stack trace; the broadcast below is still sent.
            e.printStackTrace()
        }

        context.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + file.absolutePath)
            )
        )
    }
}
