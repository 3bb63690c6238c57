/*
 * Splits file names at their last dot, and moves files by rename or else by copy then delete.
 */
package com.vellazo.app.util

import java.io.File

/**
 * 文件名的扩展名（不含点），没有扩展名时为 null
 */
fun getExtensionName(filename: String?): String? {
    val dot = filename?.lastIndexOf('.') ?: -1
    // A trailing dot gives null: in "a." the dot sits at the last index.
    return if (dot >= 0 && dot < filename!!.length - 1) filename.substring(dot + 1) else null
}

/**
 * 去掉扩展名的文件名
 */
fun getFileNameNoEx(filename: String?): String? {
    val dot = filename?.lastIndexOf('.') ?: -1
    return if (dot > 0) filename!!.substring(0, dot) else filename
}

/**
 * 移动文件到 target，不能直接改名时（例如跨分区）先复制再删除
 */
fun File.moveTo(target: File) {
    if (!renameTo(target)) {
        copyTo(target, true)
        delete()
    }
}
