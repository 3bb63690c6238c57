/*
 * Runs the screen for uploading books over Wi‑Fi: it binds to IJettyService, has the view model
 * start the server in onStart and stop it in onStop, and shows the device address as an http URL
 * on port 8080. Wi‑Fi checks from onResume, connectivity broadcasts and onNetworkStateChanged set
 * uploadType to 0 or 1, while EventBus upload events move it to 2 or 3. createObserver maps each
 * uploadType to a set of visible views. Each received Uri is imported, saved to the book database
 * and added to the shelf table. Every registration made in initView is undone in onDestroy.
 */
package com.vellazo.ui.activity.wifi

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.vellazo.R
import com.vellazo.app.base.BaseActivity
import com.vellazo.app.event.UploadBookEvent
import com.vellazo.app.ext.OnR2
import com.vellazo.app.ext.getIpAddress
import com.vellazo.app.ext.importBook
import com.vellazo.app.ext.initClose
import com.vellazo.app.util.SettingUtil
import com.vellazo.app.util.StatusBarUtil
import com.vellazo.data.model.GreenDaoManager
import com.vellazo.data.model.bean.ShelfBook
import com.vellazo.databinding.ActivityWifiBinding
import com.vellazo.ui.activity.MainActivity
import com.vellazo.viewmodel.state.WifiViewModel
import com.mcxiaoke.koi.ext.getClipboardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.network.manager.NetState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.readium.r2.testapp.db.Book
import org.readium.r2.testapp.db.books
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions
import kotlin.coroutines.CoroutineContext

@RuntimePermissions
class WifiActivity : BaseActivity<WifiViewModel, ActivityWifiBinding>(), CoroutineScope {

    // Tied to the activity's lifecycle, so an import still running is cancelled when it is destroyed.
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext + Dispatchers.Main

    /**
     * Re-checks Wi‑Fi on every connectivity broadcast, going through the permission check rather
     * than calling refreshUI directly.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@WifiActivity.refreshUIWithPermissionCheck()
        }
    }

    override fun layoutId() = R.layout.activity_wifi

    /**
     * The views are looked up lazily on first use, which only happens after the layout has been
     * set.
     */
    private val tv_ip_address by lazy { findViewById<TextView>(R.id.tv_ip_address) }
    private val ll_loading by lazy { findViewById<View>(R.id.ll_loading) }
    private val progress_read by lazy { findViewById<ProgressBar>(R.id.progress_read) }
    private val tv_progress by lazy { findViewById<TextView>(R.id.tv_progress) }
    private val tv_content by lazy { findViewById<TextView>(R.id.tv_content) }
    private val ll_web by lazy { findViewById<View>(R.id.ll_web) }
    private val tv_error by lazy { findViewById<TextView>(R.id.tv_error) }
    private val iv_wifi by lazy { findViewById<ImageView>(R.id.iv_wifi) }
    private val tv_wifi_status by lazy { findViewById<TextView>(R.id.tv_wifi_status) }
    private val tv_wifi_status_str by lazy { findViewById<TextView>(R.id.tv_wifi_status_str) }

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        findViewById<Toolbar>(R.id.toolbar).initClose("WIFI上传") {
            finish()
        }
        mDatabind.click = ProxyClick()
        supportActionBar?.setBackgroundDrawable(ColorDrawable(SettingUtil.getColor(this)))
        StatusBarUtil.setColor(this, SettingUtil.getColor(this), 0)
        // Registered here and unregistered in onDestroy; both calls must stay paired or the
        // receiver leaks or unregistering throws.
        registerReceiver(broadcastReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        // BIND_AUTO_CREATE creates the service if it is not running; the same serviceConnection is
        // passed to unbindService in onDestroy.
        bindService(Intent(this, IJettyService::class.java), mViewModel.serviceConnection, Context.BIND_AUTO_CREATE)
        mViewModel.unzipAndSaveFile()
    }

    override fun createObserver() {
        mViewModel.ip.observeInActivity(this, Observer {
            tv_ip_address.text = Html.fromHtml(getString(R.string.wifi_ip_address, it))
        })
        mViewModel.uploadType.observeInActivity(this, Observer {
            // Four screen states: 0 Wi‑Fi off with the error view, 1 Wi‑Fi on with the web
            // address, 2 a client connected and waiting, 3 a transfer with progress bar and
            // counters. Any other value changes nothing.
            when (it) {
                0 -> {
                    ll_loading.visibility = View.GONE
                    progress_read.visibility = View.GONE
                    tv_progress.text = mViewModel.completeBookStr.value
                    tv_content.visibility = View.GONE
                    ll_web.visibility = View.GONE
                    tv_error.visibility = View.VISIBLE
                    iv_wifi.setImageResource(R.drawable.wifi_off_rounded)
                    tv_wifi_status.text = getString(R.string.wifi_is_enable)
                    tv_wifi_status_str.text = getString(R.string.please_device_is_wifi_enabled)
                }
                1 -> {
                    ll_loading.visibility = View.GONE
                    progress_read.visibility = View.GONE
                    tv_progress.text = mViewModel.completeBookStr.value
                    tv_content.visibility = View.GONE
                    ll_web.visibility = View.VISIBLE
                    tv_error.visibility = View.GONE
                    iv_wifi.setImageResource(R.drawable.wifi_open)
                    tv_wifi_status.text = getString(R.string.wifi_mode_on)
                    tv_wifi_status_str.text = getString(R.string.computer_and_mobile_same_wifi)
                }
                2 -> {
                    ll_loading.visibility = View.VISIBLE
                    progress_read.visibility = View.GONE
                    // Only state 2 replaces the progress text with a fixed string; the other
                    // states show the last completeBookStr.
                    tv_progress.text = getString(R.string.connected_please_transfer_str)
                    tv_content.visibility = View.GONE
                    ll_web.visibility = View.GONE
                    tv_error.visibility = View.GONE
                    iv_wifi.setImageResource(R.drawable.wifi_open)
                    tv_wifi_status.text = getString(R.string.wifi_mode_on)
                    tv_wifi_status_str.text = getString(R.string.computer_and_mobile_same_wifi)
                }
                3 -> {
                    ll_loading.visibility = View.VISIBLE
                    progress_read.visibility = View.VISIBLE
                    tv_progress.text = mViewModel.completeBookStr.value
                    tv_content.visibility = View.VISIBLE
                    ll_web.visibility = View.GONE
                    tv_error.visibility = View.GONE
                    iv_wifi.setImageResource(R.drawable.wifi_open)
                    tv_wifi_status.text = getString(R.string.wifi_mode_on)
                    tv_wifi_status_str.text = getString(R.string.computer_and_mobile_same_wifi)
                }
            }
        })
        mViewModel.totalProgress.observeInActivity(this, Observer {
            progress_read.progress = it
        })
        // Both counter observers rebuild the same text, each taking the other count from its
        // LiveData, so a change to either one shows both.
        mViewModel.completedNum.observeInActivity(this,{
            tv_content.text = getString(R.string.completed_and_failed,it,mViewModel.failedNum.value)
        })
        mViewModel.failedNum.observeInActivity(this,{
            tv_content.text = getString(R.string.completed_and_failed,mViewModel.completedNum.value,it)
        })
    }

    /**
     * Same outcome as refreshUI, but driven by the base class's network state without the Wi‑Fi
     * permission check.
     */
    override fun onNetworkStateChanged(netState: NetState) {
        super.onNetworkStateChanged(netState)
        if (netState.isSuccess) {
            val ipAddress = this@WifiActivity.getIpAddress()
            // The URL is the device address followed by :8080/wifi; ProxyClick copies this same
            // string.
            mViewModel.ip.value = "http://$ipAddress:8080/wifi"
            mViewModel.uploadType.value = 1
        } else {
            mViewModel.uploadType.value = 0
        }
    }

    /**
     * PermissionsDispatcher's refreshUIWithPermissionCheck runs this only once ACCESS_WIFI_STATE
     * is granted.
     */
    @NeedsPermission(Manifest.permission.ACCESS_WIFI_STATE)
    fun refreshUI() {
        if (NetworkUtils.isWifiConnected()) {
            val ipAddress = this@WifiActivity.getIpAddress()
            mViewModel.ip.value = "http://$ipAddress:8080/wifi"
            mViewModel.uploadType.value = 1
        } else {
            mViewModel.uploadType.value = 0
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen stays on only while the activity is in the foreground; onPause clears the
        // flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        refreshUIWithPermissionCheck()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to PermissionsDispatcher so that a pending refreshUI can run after the
        // grant.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStart() {
        super.onStart()
        // The flag is set before the server starts and, in onStop, cleared before it stops, so the
        // view model can tell whether the screen is visible.
        mViewModel.isStart = true
        mViewModel.startServer()
    }

    override fun onStop() {
        mViewModel.isStart = false
        mViewModel.stopServer()
        super.onStop()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        unbindService(mViewModel.serviceConnection)
        unregisterReceiver(broadcastReceiver)
        // Releases the view model's subscription if it holds one; the safe call skips it when none
        // was created.
        mViewModel.subscribe?.dispose()
        super.onDestroy()
    }

    /**
     * EventBus picks between the two uploadBookEvent overloads by event type; this one receives
     * the Uri of each uploaded file on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadBookEvent(uri: Uri) {
        // The completed count goes up when the file arrives, before the import runs, so an import
        // that fails later is still counted, e.g. 2 becomes 3.
        mViewModel.completedNum.value = (mViewModel.completedNum.value ?: 0) + 1
        // The import runs in the activity's scope, so importBook calls back through OnR2:
        // OnLoading shows the dialog, OnImportPublication stores the book and OnFaile hides the
        // dialog.
        launch {
            importBook(this@WifiActivity,uri,object :OnR2{
                override fun OnLoading() {
                    showLoading("加载图书中...")
                }

                override fun OnImportPublication(book: Book): Boolean {
                    return addBookToDatabase(book)
                }

                override fun OnFaile() {
                    dismissLoading()
                }
            })
        }
    }

    //添加书到书架
    private fun addBookToDatabase(book: Book, alertDuplicates: Boolean = true): Boolean {
        // With the default argument, insert receives false, and the method returns false whatever
        // the insert gives back.
        val bookId = MainActivity.database.books.insert(book, !alertDuplicates)
        // A null id stores nothing in the shelf table, but the loading dialog is still dismissed
        // below.
        if (bookId != null) {
            book.id = bookId
            // Puts the new book at the front of the shared books list.
            books.add(0, book)
            //添加到书架表
            val shelfBook = ShelfBook().apply {
                this.bookId = bookId
                this.bookPath = book.href
                this.bookName = book.fileName
                // Creation and modification times both come from the same current time in
                // milliseconds, so a new shelf entry starts out unmodified.
                this.creationTime = TimeUtils.getNowDate().time
                this.modifyTime = TimeUtils.getNowDate().time
                this.book = book
            }
            GreenDaoManager.getInstance().addShelfBook(shelfBook)
        }
        dismissLoading()
        return !alertDuplicates
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadBookEvent(event: UploadBookEvent) {
        // Event types map to screen states: a new connection resets both counters, then progress
        // updates and failed books show the transfer. Any other type is ignored.
        when (event.type) {
            UploadBookEvent.WEB_IS_CONNECT -> {
                // A new connection shows state 2 and starts both counters at zero for this
                // session.
                mViewModel.uploadType.value = 2
                mViewModel.completedNum.value = 0
                mViewModel.failedNum.value = 0
            }
            UploadBookEvent.WEB_PROGRESS -> {
                mViewModel.uploadType.value = 3
                // The progress value goes straight to progress_read through the totalProgress
                // observer.
                mViewModel.totalProgress.value = event.progress
            }
            UploadBookEvent.WEB_FAILED -> {
                mViewModel.uploadType.value = 3
                mViewModel.failedNum.value = (mViewModel.failedNum.value ?: 0) + 1
                // A non-empty name is put into the transmission_complete string; an empty name is
                // stored as it is, so the progress text becomes empty.
                mViewModel.completeBookStr.value =
                    if (event.bookName.isNotEmpty()) {
                        String.format(getString(R.string.transmission_complete), event.bookName)
                    } else {
                        event.bookName
                    }
            }
        }
    }

    inner class ProxyClick {
        fun copyWeb(view: View) {
            // Copies the current address as plain text, or an empty string if the address has not
            // been set yet.
            view.context.getClipboardManager().setPrimaryClip(ClipData.newPlainText(null, mViewModel.ip.value.orEmpty()))
            ToastUtils.showShort("已复制至剪贴板")
        }
    }
}
