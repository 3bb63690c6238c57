/*
 * Writes all of a stream's bytes to the file at path on the IO dispatcher, closing both streams
 * even when copying throws.
 */
package com.vellazo.app.util

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun InputStream.toFile(path:String){
    withContext(Dispatchers.IO){
        use { inputStream ->
            FileOutputStream(File(path)).use {outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
    }
}
