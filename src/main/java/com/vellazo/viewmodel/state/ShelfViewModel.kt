/*
 * Loads the shelf books from the database and publishes them, or a title-filtered subset, to
 * shelfData as a ListDataUiState. Deletions go through GreenDaoManager and then either reload the
 * shelf or post a Boolean to delResult. Each method passes launch a first lambda that does the
 * database work and a second lambda that receives its result. Only getShelfBookData reports a
 * failure through shelfData.
 */
package com.vellazo.viewmodel.state

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.vellazo.app.network.stateCallback.ListDataUiState
import com.vellazo.data.model.GreenDaoManager
import com.vellazo.data.model.bean.ShelfBook
import com.vellazo.ui.activity.MainActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.launch

/**
 *Description: 我的书架 ViewModel
 */
class ShelfViewModel : BaseViewModel() {

    /**
     * Both the full load and the title search write here, so the observer sees whichever call
     * posted last.
     */
    var shelfData: MutableLiveData<ListDataUiState<ShelfBook>> = MutableLiveData()

    var items = arrayListOf<ShelfBook>()

    var delResult = MutableLiveData<Boolean>()

    /**
     * If needAddEmpty is true and no books are saved, a placeholder with bookId -1 is inserted.
     * The list then has one item and isEmpty is false. If needAddEmpty is false, an empty shelf
     * gives isEmpty true.
     */
    fun getShelfBookData(needAddEmpty: Boolean) {
        launch(
            { GreenDaoManager.getInstance().findAllShelf(MainActivity.database) },
            {
                if(needAddEmpty && it.isEmpty()){
                    //默认加一个特殊的对象，空数据的时候用来显示”添加书籍“
                    val shelfBook = ShelfBook()
                    shelfBook.bookId = -1
                    it.add(0, shelfBook)
                }
                val listDataUi = ListDataUiState(
                    isSuccess = true,
                    isRefresh = true,
                    isEmpty = it.isEmpty(),
                    hasMore = false,//没分页，暂时用不到
                    isFirstEmpty = it.isEmpty(),
                    listData = it
                )
                shelfData.value = listDataUi
            },
            {
                // On failure this posts an empty list with isSuccess false and the exception
                // message, or an empty string when the exception has no message.
                shelfData.value = ListDataUiState(isSuccess = false, errMessage = it.message ?: "", isRefresh = true, listData = arrayListOf())
            }
        )
    }

    fun delShelf(shelfBook: ShelfBook) {
        launch(
            { GreenDaoManager.getInstance().delShelf(shelfBook) },
            {
                if(it){
                    // The reload passes false, so no placeholder is added and a shelf that is now
                    // empty is reported as empty.
                    getShelfBookData(false)
                }else{
                    ToastUtils.showShort("移除书架失败。")
                }
            }
        )
    }

    fun delShelfList(items: List<ShelfBook>) {
        launch(
            {
                // This stays false when no item is selected, so nothing is deleted and false is
                // posted.
                var success = false
                for (book in items) {
                    if(book.select){
                        //找到书籍直接删除
                        MainActivity.database.books.delete(book.bookId)
                        success = GreenDaoManager.getInstance().delShelf(book)
                        // The loop stops at the first failed removal, leaves any later selected
                        // books in place and posts false.
                        if(success.not()){
                            break
                        }
                    }
                }
                success
            },
            {
                delResult.value = it
            }
        )
    }

    fun selectBookListForName(searchContent: String) {
        launch(
            { GreenDaoManager.getInstance().findAllShelf(MainActivity.database) },
            {
                val resultList = arrayListOf<ShelfBook>()
                for (shelfBook in it) {
                    // The match is case-sensitive, and an empty searchContent matches every book.
                    if (shelfBook.book.title.contains(searchContent)) {
                        resultList.add(shelfBook)
                    }
                }
                val listDataUi = ListDataUiState(
                    isSuccess = true,
                    isRefresh = true,
                    isEmpty = resultList.isEmpty(),
                    hasMore = false,
                    isFirstEmpty = resultList.isEmpty(),
                    listData = resultList
                )
                shelfData.value = listDataUi
            },
            {
                it.printStackTrace()
            }
        )
    }
}
