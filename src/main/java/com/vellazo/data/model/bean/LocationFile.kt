/*
 * Holds one entry of a local file listing, either a file or a folder, with display fields and a
 * selection flag.
 */
package com.vellazo.data.model.bean

import android.net.Uri

class LocationFile {

    var uri: Uri? = null
    var bookName: String = ""
    var bookCover: Int = 0
    var path: String = ""
    var size: Long = 0
    var extension: String = ""
    var describe: String = ""
    /**
     * This field is read and written only through isFolder() and setFolder(), which pass the raw
     * Int through unchecked.
     */
    private var isFolder: Int = 0// 0:文件 1:是文件夹
    var type: Int = 1
    var select: Boolean = false
    fun isFolder(): Int {
        return isFolder
    }

    fun setFolder(folder: Int) {
        isFolder = folder
    }
}
