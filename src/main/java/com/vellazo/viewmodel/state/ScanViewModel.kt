/*
 * Scans directory trees for epub and pdf files within a size range and turns each match into a
 * LocationFile for a local book list. scanFiles builds a file flow that walks directories
 * recursively through scanFile, filters by size and extension on the IO dispatcher and runs onEnd
 * when the flow completes. Collecting that flow in viewModelScope appends each new book to
 * bookItems and posts the latest path and the running count to LiveData.
 */
package com.vellazo.viewmodel.state

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.vellazo.R
import com.vellazo.app.network.stateCallback.ListDataUiState
import com.vellazo.data.model.bean.LocationFile
import java.io.File
import java.io.FilenameFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.util.FileUtils

class ScanViewModel : BaseViewModel() {
    var job: Job? = null
    var fileFlow: Flow<File>? = null
    val uploadNum = MutableLiveData(0)
    var resultData: MutableLiveData<ListDataUiState<LocationFile>> = MutableLiveData()
    val selectBookItems = arrayListOf<LocationFile>()
    val loadBook = MutableLiveData(true)
    var bookItems: MutableList<LocationFile> = arrayListOf()
    val scanPath = MutableLiveData("")
    val scanBookNum = MutableLiveData(0)
    var isActive = true

    fun scanFiles(fileNames: Array<String>, onEnd: () -> Unit) {

        // The flow is built only on the first call and then cached, so later calls reuse the first
        // call's fileNames and onEnd.
        if (fileFlow == null) {
            fileFlow = fileNames
                .asFlow()
                .flatMapMerge { scanFile(File(it)) }
                .filter { file ->
                    // keep files between 20 KB and 50 MB
                    val length = file.length()
                    // Integer division truncates, so 20,479 bytes gives 19 and is dropped, while
                    // 53,477,375 bytes gives 50 and is kept.
                    length / 1024 >= 20 && length / 1024 / 1024 <= 50
                }
                .filter { pathSuffix.contains(it.extension.lowercase()) }
                .flowOn(Dispatchers.IO)
                .onCompletion { onEnd() }
        }

        // Each call launches a new collection and replaces the stored job reference.
        job = viewModelScope.launch {
            fileFlow?.collect {
                val localBook = LocationFile()
                localBook.path = it.absolutePath
                localBook.setFolder(0)
                localBook.bookName = it.nameWithoutExtension
                localBook.uri = Uri.fromFile(it)
                localBook.extension = it.extension.lowercase()
                localBook.size = FileUtils.getFileSize(it)
                localBook.describe = localBook.extension + " | " + FileUtils.formatFileSize(localBook.size)
                // Only epub and pdf get a cover drawable, and any other suffix added to pathSuffix
                // leaves bookCover unset.
                when (localBook.extension) {
                    "epub" -> {
                        localBook.bookCover = R.drawable.cloud_epub
                    }

                    "pdf" -> {
                        localBook.bookCover = R.drawable.cloud_pdf
                    }
                }
                // The duplicate check depends on LocationFile equality, and a match skips both the
                // add and the LiveData updates.
                if (bookItems.contains(localBook)) {
                    return@collect
                }
                bookItems.add(localBook)
                // Every percent sign is doubled, so scanPath stores and compares the escaped form.
                val path = it.absolutePath.replace("%", "%%")
                if (path != scanPath.value) {
                    scanPath.postValue(path)
                }
                scanBookNum.postValue(bookItems.size)
            }

        }
    }

    //过滤的文件
    val fileFilter = FilenameFilter { _, filename ->
        (!filename.startsWith('.'))
    }


    //扫描文件
    private fun scanFile(file: File): Flow<File> {
        var flow: Flow<File>
        if (file.isDirectory) {
            // listFiles returns null on an I/O error, and names starting with a dot are skipped by
            // fileFilter.
            val files = file.listFiles(fileFilter)
            if (files != null) {
                // Subdirectory flows are merged concurrently, so files may arrive in any order.
                flow = files
                    .asFlow()
                    .flatMapMerge { scanFile(it) }
            } else {
                flow = flowOf()
            }
        } else {
            flow = flowOf(file)
        }
        return flow
    }

    /**
     * Entries are compared with the lowercased extension, so they must be lowercase to match.
     */
    var pathSuffix: MutableList<String> = mutableListOf<String>("epub", "pdf")

}
