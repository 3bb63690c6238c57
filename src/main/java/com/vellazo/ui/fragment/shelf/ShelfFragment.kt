/*
 * Shows the user's shelf of books in a three-column grid and lets them search, import and open
 * books. The view model supplies the shelf list through shelfData, and a LoadService shows
 * loading, error or empty states around the list. Tapping a book copies it to a temporary file
 * when its href parses as a URL, then opens it with MainActivity's streamer and launches the
 * navigator; the tap also records the book in history. EventBus messages bring in imported book
 * URIs, which are added to the database and shown at the top of the grid, and trigger shelf
 * reloads.
 */
package com.vellazo.ui.fragment.shelf

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.vellazo.R
import com.vellazo.app.base.BaseFragment
import com.vellazo.app.event.BookEvent
import com.vellazo.app.event.MainEvent
import com.vellazo.app.ext.OnR2
import com.vellazo.app.ext.copyToTempFile
import com.vellazo.app.ext.hideSoftKeyboard
import com.vellazo.app.ext.importBook
import com.vellazo.app.ext.init
import com.vellazo.app.ext.loadListData
import com.vellazo.app.ext.loadServiceInit
import com.vellazo.app.ext.prepareToServe
import com.vellazo.app.ext.showError
import com.vellazo.app.ext.showLoading
import com.vellazo.app.ext.showMessage
import com.vellazo.app.weight.loadCallBack.EmptyShelfCallback
import com.vellazo.data.model.GreenDaoManager
import com.vellazo.data.model.bean.ShelfBook
import com.vellazo.databinding.FragmentShelfBinding
import com.vellazo.ui.activity.MainActivity
import com.vellazo.ui.activity.wifi.WifiActivity
import com.vellazo.ui.adapter.ShelfAdapter
import com.vellazo.viewmodel.request.RequestHistoryViewModel
import com.vellazo.viewmodel.state.ShelfViewModel
import com.kingja.loadsir.core.LoadService
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import java.io.File
import java.net.URL

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.shared.publication.services.isRestricted
import org.readium.r2.shared.publication.services.protectionError
import org.readium.r2.testapp.db.Book
import org.readium.r2.testapp.utils.NavigatorContract

/**
 * Acting as its own CoroutineScope lets openBook and onGetMessage call launch directly, on the
 * main thread.
 */
class ShelfFragment : BaseFragment<ShelfViewModel, FragmentShelfBinding>(),
    CoroutineScope {
    /**
     * Holds the import dialog, which showImportDialog builds on first use and then shows again on
     * later calls.
     */
    private var loadingDialog: MaterialDialog? = null
    /**
     * Assigned in initView, so lazyLoadData, the retry callback and the shelfData observer must
     * not run before initView.
     */
    lateinit var loadsir: LoadService<Any>
    /**
     * Starts empty; loadListData fills it and addBookToDatabase puts new books at index 0.
     */
    private val shelfAdapter by lazy { ShelfAdapter(arrayListOf()) }


    private val requestHistoryViewModel: RequestHistoryViewModel by viewModels()

    /**
     * The fragment's lifecycle Job is attached, so coroutines started from this scope are
     * cancelled when the fragment is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext + Dispatchers.Main

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.shelf_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_shelf_wifi -> {
                startActivity(
                    Intent(
                        activity,
                        WifiActivity::class.java
                    )
                )
            }

            R.id.menu_shelf_import -> {
                nav()
                    .navigateAction(R.id.action_to_scanFragment)
            }
        }


        // Neither menu branch returns true, so the result always comes from the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun layoutId(): Int = R.layout.fragment_shelf

    override fun initView(savedInstanceState: Bundle?) {
        // Registration lets onGetMessage and onMain receive BookEvent and MainEvent posts on the
        // main thread.
        EventBus.getDefault().register(this)
        setHasOptionsMenu(true)
        // The lambda runs when the user retries from a LoadService state view: it shows loading
        // again and asks for the full shelf.
        loadsir = loadServiceInit(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)) {
            loadsir.showLoading()
            mViewModel.getShelfBookData(true)
        }
        mActivity.setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
        (requireView().findViewById<TextView>(R.id.tvTitle)).text = getString(R.string.menu_shelf)

        // A span count of 3 gives three books per row.
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).init(
            GridLayoutManager(
                context,
                3
            ), shelfAdapter
        )
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).init {
            mViewModel.getShelfBookData(true)
        }

        shelfAdapter.run {

            // The position is ignored; any long press opens the shelf controller screen, and
            // returning true consumes the event so no click follows.
            setOnItemLongClickListener { adapter, view, position ->
                nav().navigateAction(R.id.action_to_shelfControllerFragment)
                true
            }

            setOnItemClickListener { adapter, view, position ->
                var bean = getItem(position)
                // A book id of -1 marks the "import" placeholder item
                if (bean.bookId != null && bean.bookId == -1L) {
                    showImportDialog()
                    return@setOnItemClickListener
                }
                openBook(bean)
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.input_field).setOnClickListener {
            requireView().findViewById<SearchView>(R.id.tv_search)
                .isIconified = false
        }


        requireView().findViewById<SearchView>(R.id.tv_search).run {
            queryHint = "输入书名进行搜索"
            setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        // The null check is needed for the smart cast to String; with both checks,
                        // a blank or null query does not start a search.
                        if (!StringUtils.isEmpty(query) && query != null) {
                            mViewModel.selectBookListForName(query)
                        }
                        // Returning false leaves the submit event unconsumed, so the SearchView
                        // still runs its default submit handling.
                        return false
                    }

                    override fun onQueryTextChange(newText: String?): Boolean {
                        // Reload the whole shelf once the query is cleared
                        if (StringUtils.isEmpty(newText)) {
                            lazyLoadData()
                        }
                        return false
                    }

                })
            isSubmitButtonEnabled = false
            // Replace the icon of the private go button via reflection
            val goButtonField =
                javaClass.getDeclaredField("mGoButton")
            goButtonField.isAccessible = true
            (goButtonField[requireView().findViewById<SearchView>(R.id.tv_search)] as ImageView).setImageResource(
                R.drawable.icon_search
            )
        }
    }

    private fun openBook(shelfBook: ShelfBook) {

        // The coroutine is started but not awaited, so the history call below runs before the book
        // has opened.
        launch {
            // Remote books are copied to a temporary file first
            val tempAsset = try {
                // A plain path such as "/sdcard/a.epub" has no scheme, so the URL constructor
                // throws and the catch yields null. A null from copyToTempFile gives null as well,
                // and both cases fall back to a FileAsset on the local path.
                URL(shelfBook.book.href).copyToTempFile()?.let { tempFile -> FileAsset(tempFile) }
            } catch (e: Exception) {
                null
            }
            val asset = tempAsset ?: FileAsset(File(shelfBook.book.href))

            // open returns a result object: exactly one of the onFailure and onSuccess blocks runs
            // for it.
            MainActivity.streamer.open(asset, allowUserInteraction = true, sender = activity)
                .onFailure {
                LogUtils.e(it)
                // Closes any loading dialog that is showing, then reports the failure message in a
                // toast.
                dismissLoading()
                ToastUtils.showShort("错误：图书打开异常，" + it.message)
            }.onSuccess { publication ->
                dismissLoading()
                // A restricted publication is never served or opened; the protection error is
                // shown if there is one, and the coroutine returns.
                if (publication.isRestricted) {
                    publication.protectionError?.let { error ->
                        LogUtils.e(error)
                        ToastUtils.showShort("错误：$error")
                    }
                    return@launch
                }
                // The publication is prepared for serving before the navigator starts, because the
                // Input's base URL points at the local server on MainActivity.localPort.
                prepareToServe(publication, asset)
                // The Input carries a flag that is true when the asset is a temporary copy. The
                // saved reading position is looked up only when the book has a database id.
                MainActivity.navigatorLauncher.launch(
                    NavigatorContract
                        .Input(
                            asset.file,
                            asset.mediaType(),
                            publication,
                            shelfBook.book.id,
                            shelfBook.book.id?.let { bookId ->
                                MainActivity.database.books.currentLocator(
                                    bookId
                                )
                            },
                            tempAsset != null,
                            Publication.localBaseUrlOf(
                                asset.name,
                                MainActivity.localPort
                            )
                        )
                )
            }


        }
        // The first callback asks whether to remove the book from the shelf and calls delShelf
        // only on the positive button. The second posts MainEvent(HISTORY, false).
        requestHistoryViewModel.addHistoryBook(shelfBook, {
            showMessage(
                "文件异常，是否移除书架？",
                positiveButtonText = "确定",
                positiveAction = { mViewModel.delShelf(shelfBook) },
                negativeButtonText = "取消"
            )
        }, {
            EventBus.getDefault().post(MainEvent(MainEvent.HISTORY, false))
        })
    }

    override fun createObserver() {
        super.createObserver()
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        mViewModel.shelfData.observe(
            viewLifecycleOwner,
            Observer { resultState ->
                loadListData(
                    resultState,
                    shelfAdapter,
                    loadsir,
                    requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView),
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh),
                    {
                        loadsir.showError(resultState.errMessage)
                    },
                    {
                        // The empty state is shown first, and setCallBack then wires its button. A
                        // click posts MainEvent(SHELF, true), which onMain handles by reloading
                        // the shelf.
                        loadsir.showCallback(EmptyShelfCallback::class.java)
                        loadsir.setCallBack(
                            EmptyShelfCallback::class.java
                        ) { context, view ->
                            view.findViewById<TextView>(R.id.tv_to_shelf).setOnClickListener {
                                EventBus.getDefault()
                                    .post(MainEvent(MainEvent.SHELF, true))
                            }

                        }
                    })
            })
    }

    fun showImportDialog() {
        // The dialog is not built or shown when there is no activity or the activity is finishing.
        if (activity != null && !activity!!.isFinishing) {
            // The dialog and its click listeners are built once; later calls reuse the same
            // instance.
            if (loadingDialog == null) {
                loadingDialog = MaterialDialog(requireActivity()).cancelable(true)
                    .title(text = "导入图书")
                    .cancelOnTouchOutside(true)
                    .cornerRadius(12f)
                    .customView(
                        com.vellazo.R.layout.layout_import_dialog
                    ).apply {
                        // Ties the dialog to this fragment's lifecycle through the
                        // material-dialogs lifecycle extension.
                        lifecycleOwner(this@ShelfFragment)
                        getCustomView().run {
                            findViewById<TextView>(com.vellazo.R.id.tv_wifi).setOnClickListener {
                                startActivity(
                                    Intent(
                                        activity,
                                        WifiActivity::class.java
                                    )
                                )
                            }
                            findViewById<TextView>(com.vellazo.R.id.tv_location).setOnClickListener {
                                nav()
                                    .navigateAction(R.id.action_to_scanFragment)
                            }
                        }

                    }
            }
            loadingDialog?.show()
        }
    }

    /**
     * Also called when the search text is cleared and from onMain. It always requests the full
     * shelf, not the filtered list.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        loadsir.showLoading()
        mViewModel.getShelfBookData(true)
    }

    /**
     * The insert gets !alertDuplicates as its second argument. The return value depends only on
     * alertDuplicates: with the default true it returns false, whatever the insert did.
     */
    private fun addBookToDatabase(book: Book, alertDuplicates: Boolean = true): Boolean {
        val bookId = MainActivity.database.books.insert(
            book,
            !alertDuplicates
        )
        // A null id from the insert means nothing is written to the shelf table or the adapter.
        if (bookId != null) {
            book.id = bookId

            val bookShelf =
                ShelfBook()
            bookShelf.bookId = bookId
            bookShelf.bookPath = book.href
            bookShelf.bookName = book.fileName
            // Both timestamps are epoch milliseconds from separate calls, so creationTime and
            // modifyTime can differ by a few milliseconds.
            bookShelf.creationTime = TimeUtils.getNowDate().time
            bookShelf.modifyTime = TimeUtils.getNowDate().time
            bookShelf.book = book
            val rowId = GreenDaoManager.getInstance().addShelfBook(bookShelf)
            // The new book goes to the top of the grid only when addShelfBook returns a row id
            // other than -1.
            if (rowId != -1L) {
                shelfAdapter.addData(0, bookShelf)
            }
        }

        return !alertDuplicates

    }


    /**
     * Runs on the main thread, but the import work happens inside a launched coroutine.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(message: BookEvent) {
        launch {
            // Waits 100 ms before showing the loading dialog, then imports the URIs one after
            // another in list order.
            delay(100)
            showLoading("加载图书中...")
            for (uri in message.uris) {

                importBook(
                    requireActivity(),
                    uri,
                    object : OnR2 {
                        override fun OnLoading() {

                        }

                        override fun OnImportPublication(book: Book): Boolean {
                            // Uses the default alertDuplicates of true, so this always returns
                            // false.
                            return addBookToDatabase(book)
                        }

                        override fun OnFaile() {
                            // Prefixing "" turns a null lastPathSegment into the text "null", so
                            // the toast still shows a message.
                            ToastUtils.showShort(
                                "" + uri.lastPathSegment + "添加失败"
                            )
                        }
                    },
                )
            }
            // Runs once, after every URI in the message has been passed to importBook.
            dismissLoading()
        }


    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard on pause so it does not stay open after the user leaves this screen.
        hideSoftKeyboard(requireActivity())
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMain(message: MainEvent) {
        // Only position 1 with switch set triggers a reload. This is the event posted from the
        // empty-shelf view. MainEvent(MainEvent.HISTORY, false) from openBook does not reload here.
        if (message.position == MainEvent.SHELF && message.switch) {
            lazyLoadData()
        }

    }
}
