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

    fun addHistoryBookD(shelfBook: ShelfBook, onFail: () -> Unit, onSuccess: () -> Unit){
        val historyBook = HistoryBook()
        historyBook.book = shelfBook.book
        historyBook.bookId = shelfBook.book.id
        historyBook.bookPath = shelfBook.book.href
        historyBook.bookName = shelfBook.book.fileName
        // Creation and modify times come from two separate clock reads, so they can differ by a
        // few milliseconds.
        historyBook.creationTime = TimeUtils.getNowDate().time
        historyBook.modifyTime = TimeUtils.getNowDate().time
        if(GreenDaoManager.getInstance().addHistoryBook(historyBook)) onSuccess() else onFail()
    }

    /**
     * 更新书籍时间
     */
    fun updateHistoryBook(historyBook: HistoryBook) {
        // creationTime is also reset here, so it holds the latest open, not the first.
        historyBook.creationTime = TimeUtils.getNowDate().time
        historyBook.modifyTime = TimeUtils.getNowDate().time
        GreenDaoManager.getInstance().updateHistoryBook(historyBook)
    }

    fun getHistoryBookData_2(){
        // The query runs in the launch block; the result is posted in the success callback. The
        // error callback is empty, so a failed query leaves the current list unchanged.
        launch(
            {
                val history = GreenDaoManager.getInstance().findAllHistoryBook(MainActivity.database)
                history
            }, {
                val shelfBookState =
                    ListDataUiState<HistoryBook>(true, isRefresh = true, isEmpty = it.isEmpty(), hasMore = false, isFirstEmpty = it.isEmpty(), listData = it)
                historyBookData.value = shelfBookState
            }, {
            }
        )
    }


    fun delHistory(historyBook: HistoryBook){
        launch(
            {
                val success = GreenDaoManager.getInstance().delHistory(historyBook)
                success
            }, {
                if (it) {
                    // On success the whole list is reloaded rather than removing one item locally.
                    getHistoryBookData_2() //成功后刷新
                }
                else {
                    ToastUtils.showShort("移除书架失败。")
                }
            })
    }

    fun delAllHistory(){
        launch(
            {
                val success = GreenDaoManager.getInstance().delAllHistory()
                success
            }, {
                if (it) {
                    getHistoryBookData_2() //成功后刷新
                }
                else {
                    ToastUtils.showShort("移除书架失败。")
                }
            })
    }

}
