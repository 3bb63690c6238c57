/*
 * Reads and writes reading-history records through the GreenDaoManager singleton. Query results
 * are posted as list UI state. Add and update stamp the current time on both timestamps. Deletes,
 * when successful, re-run loadHistoryBookData so observers receive a fresh full list.
 */
package com.vellazo.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.vellazo.app.network.stateCallback.ListDataUiState
import com.vellazo.data.model.GreenDaoManager
import com.vellazo.data.model.bean.HistoryBook
import com.vellazo.data.model.bean.ShelfBook
import com.vellazo.ui.activity.MainActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.launch

/**
 * 展示书籍列表
 */
class RequestHistoryViewModel: BaseViewModel() {
    var historyBookData: MutableLiveData<ListDataUiState<HistoryBook>> = MutableLiveData()
    var delResult: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The record copies the id, path and name from shelfBook.book. The boolean result of
     * addHistoryBook selects which callback runs.
     */
    fun addHistoryBook(shelfBook: ShelfBook, onFail: () -> Unit, onSuccess: () -> Unit){
        val historyBook = HistoryBook()
        historyBook.book = shelfBook.book
        historyBook.bookId = shelfBook.book.id
        historyBook.bookPath = shelfBook.book.href
        historyBook.bookName = shelfBook.book.fileName
        historyBook.creationTime = TimeUtils.getNowDate().time
        historyBook.modifyTime = TimeUtils.getNowDate().time
        if(GreenDaoManager.getInstance().addHistoryBook(historyBook)) onSuccess() else onFail()
    }

    /**
     * 更新书籍时间
     */
    fun updateHistoryBook(historyBook: HistoryBook) {
        // Both creation and modify times are reset to the current epoch milliseconds before
        // saving, so creation time does not keep its first value.
        historyBook.creationTime = TimeUtils.getNowDate().time
        historyBook.modifyTime = TimeUtils.getNowDate().time
        GreenDaoManager.getInstance().updateHistoryBook(historyBook)
    }

    fun loadHistoryBookData(){
        // The first lambda runs the query, and the second posts its result. The empty third lambda
        // means a failed query posts nothing, so observers keep the previous list.
        launch(
            {
                GreenDaoManager.getInstance().findAllHistoryBook(MainActivity.database)
            }, {
                val historyBookState =
                    ListDataUiState<HistoryBook>(true, isRefresh = true, isEmpty = it.isEmpty(), hasMore = false, isFirstEmpty = it.isEmpty(), listData = it)
                historyBookData.value = historyBookState
            }, {
            }
        )
    }


    fun delHistory(historyBook: HistoryBook){
        launch(
            {
                GreenDaoManager.getInstance().delHistory(historyBook)
            }, {
                // Success reloads the whole list rather than removing the one row locally; on
                // false, a short toast is shown and the list is unchanged.
                if (it) {
                    loadHistoryBookData() //成功后刷新
                }
                else {
                    ToastUtils.showShort("移除书架失败。")
                }
            })
    }

    fun delAllHistory(){
        launch(
            {
                GreenDaoManager.getInstance().delAllHistory()
            }, {
                // Same flow as delHistory: reload on success, toast on failure.
                if (it) {
                    loadHistoryBookData() //成功后刷新
                }
                else {
                    ToastUtils.showShort("移除书架失败。")
                }
            })
    }

}
