/*
 * Browses one storage folder at a time for importable books and publishes the result as list state
 * for the UI. inflateListView lists the folder after two permission callbacks succeed. It builds a
 * LocationFile for each visible subfolder and each PDF or EPUB file of acceptable size, then sorts
 * them and posts them to resultData. oldTitle holds the folder names walked into, and oldTitlePath
 * turns them into a display path. selectBookItems persists across calls, so earlier picks stay
 * ticked when the user revisits a folder.
 */
package com.vellazo.viewmodel.request

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.vellazo.R
import com.vellazo.app.network.stateCallback.ListDataUiState
import com.vellazo.app.util.getExtensionName
import com.vellazo.app.util.getFileNameNoEx
import com.vellazo.data.model.bean.LocationFile
import com.vellazo.ui.activity.MainActivity
import java.io.File
import java.io.FileFilter
import java.util.ArrayList
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.util.FileUtils.formatFileSize
import me.hgj.jetpackmvvm.util.FileUtils.getFileSize

class LocationViewModel : BaseViewModel() {
    var resultData: MutableLiveData<ListDataUiState<LocationFile>> = MutableLiveData()

    /**
     * Callers push a folder name when entering it and remove it when going back, so the list
     * mirrors the current depth.
     */
    val oldTitle = ArrayList<String>()//文件返回层级的路径名
    var isActive = true
    var bookItems: List<LocationFile> = ArrayList() //扫描得到的书籍
    val scanPath = MutableLiveData<String>()
    val scanBookNum = MutableLiveData<Int>() //扫描到的书籍数量
    val selectBookItems = ArrayList<LocationFile>() //勾选的书籍列表

    /**
     * This joins the localized storage label with each stacked name. For example, with oldTitle =
     * ["Books", "New"], the result is the label followed by "/Books/New".
     */
    fun oldTitlePath(): String {
        var path: String = appContext.getString(R.string.sdcard)
        for (title in oldTitle) path += "/$title"
        return path
    }

    /**
     * The listing runs only inside both permission callbacks, so nothing is posted until both
     * grants succeed.
     */
    fun inflateListView(pathName: String) {
        MainActivity.permissionHelper.storagePermission {
            MainActivity.permissionHelper.readPhonePermission {
                val sectionFiles = File(pathName).listFiles(FilterHiddenFile())
                // listFiles returns null when the path is not a readable directory, and an error
                // state with an empty list is posted instead.
                if (sectionFiles == null) {
                    val state = ListDataUiState<LocationFile>(false, "文件异常", true, listData = ArrayList())
                    resultData.value = state
                } else {
                    val sectionItems = ArrayList<LocationFile>()
                    for (subFile in sectionFiles) {
                        val section = LocationFile()
                        section.path = subFile.absolutePath
                        if (subFile.isDirectory()) {
                            section.setFolder(1)
                            section.bookCover = R.drawable.cloud_folder
                            section.bookName = subFile.name
                            //文件夹描述为其中子目录与可导入书籍的数量
                            var importableCount = 0
                            val files = File(subFile.path).listFiles()
                            if (files != null) for (f in files) {
                                if (f.isDirectory) {
                                    importableCount++
                                    continue
                                }
                                var extFile = getExtensionName(f.name)
                                extFile = extFile?.lowercase() ?: ""
                                val fileSize: Long = getFileSize(f)
                                if (extFile == "pdf" || extFile == "epub") {
                                    // Integer division makes the bounds coarse. A 20480-byte file
                                    // gives 20 and passes. A 53,000,000-byte file gives 51757 /
                                    // 1024 = 50 and still passes, because the fraction is
                                    // truncated.
                                    if (fileSize / 1024 >= 20 && fileSize / 1024 / 1024 <= 50) importableCount++
                                }
                            }
                            section.describe = appContext.getString(R.string.how_many_files, importableCount)
                            sectionItems.add(section)
                        } else {
                            section.setFolder(0)
                            section.bookName = getFileNameNoEx(subFile.name) ?: ""
                            section.uri = Uri.fromFile(subFile)
                            var extFile = getExtensionName(subFile.name)
                            extFile = extFile?.lowercase() ?: ""
                            section.extension = extFile
                            section.size = getFileSize(subFile)
                            section.describe = section.extension + " | " + formatFileSize(section.size)
                            when (extFile) {
                                "pdf" -> section.bookCover = R.drawable.cloud_pdf
                                "epub" -> section.bookCover = R.drawable.cloud_epub
                            }
                            val fileSize: Long = getFileSize(subFile)
                            if (section.extension == "pdf" || section.extension == "epub") {
                                if (fileSize / 1024 >= 20 && fileSize / 1024 / 1024 <= 50) {

                                    //用户已勾选的书，默认选中
                                    for(item in selectBookItems) {
                                        if(item.path == section.path) section.select = true
                                    }


                                    sectionItems.add(section)
                                }
                            }
                        }
                    }
                    // 排序
                    sectionItems.sortWith(Comparator { p1, p2 ->
                        if (p1.isFolder() != p2.isFolder()) //判断是否同为文件
                            p1.isFolder() - p2.isFolder()
                        else
                            p1.bookName.compareTo(p2.bookName)
                    })

                    // The list is replaced in full on each call, since it is marked as a refresh
                    // with no further pages.
                    val state = ListDataUiState<LocationFile>(true, isRefresh = true, isEmpty = sectionItems.isEmpty(), hasMore = false, isFirstEmpty = false, listData = sectionItems)
                    resultData.value = state
                }
            }
        }


    }

    inner class FilterHiddenFile : FileFilter {
        override fun accept(pathname: File): Boolean {
            return !pathname.isHidden //过滤隐藏文件
        }
    }


}
