/*
 * Hosts the app's navigation graph and ties reading support, theme colour, back handling and
 * agreement prompts to the activity lifecycle. initView calls initRead, registers the back
 * callback, applies the current app colour and registers navigatorLauncher for reader results.
 * createObserver keeps the toolbar and status bar in step with later colour changes. onStart
 * starts the file server and shows the rule dialog until CacheUtil reports agreement, and
 * onDestroy stops the server. The companion holds lateinit objects shared through MainActivity;
 * reading one before it is assigned throws UninitializedPropertyAccessException.
 */
package com.vellazo.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import androidx.navigation.Navigation

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.vellazo.R
import com.vellazo.app.base.BaseActivity
import com.vellazo.app.ext.initRead
import com.vellazo.app.ext.showRule
import com.vellazo.app.ext.startServer
import com.vellazo.app.ext.stopServer
import com.vellazo.app.util.CacheUtil
import com.vellazo.app.util.StatusBarUtil
import com.vellazo.data.model.bean.WebResponse
import com.vellazo.databinding.ActivityMainBinding
import com.vellazo.viewmodel.state.MainViewModel
import com.tencent.bugly.beta.Beta
import com.umeng.socialize.UMShareAPI

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.readium.r2.lcp.LcpService
import org.readium.r2.shared.util.Try
import org.readium.r2.streamer.Streamer
import org.readium.r2.streamer.server.Server
import org.readium.r2.testapp.db.BooksDatabase
import org.readium.r2.testapp.permissions.PermissionHelper
import org.readium.r2.testapp.permissions.Permissions
import org.readium.r2.testapp.utils.NavigatorContract

class MainActivity : BaseActivity<MainViewModel, ActivityMainBinding>(), CoroutineScope {
    /**
     * Because the context is Dispatchers.Main, coroutines launched from this activity as a scope
     * run on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Time in milliseconds of the last back press on the home screen. Its starting value of 0
     * makes the first press always show the toast.
     */
    var exitTime: Long = 0
    companion object{
        @SuppressLint("StaticFieldLeak")
        lateinit var streamer: Streamer
        lateinit var server: Server


        lateinit var r2Preferences: SharedPreferences
        lateinit var lcpService: Try<LcpService, Exception>
        var localPort: Int = 0
        lateinit var permissionHelper: PermissionHelper


        lateinit var database: BooksDatabase

        /**
         * Assigned in initView. Launching the reader before that assignment throws because the
         * property is lateinit.
         */
        lateinit var  navigatorLauncher:ActivityResultLauncher<NavigatorContract.Input>

        lateinit var permissions: Permissions
    }



    override fun initView(savedInstanceState: Bundle?) {
        initRead(this)
        //检查更新
        Beta.checkUpgrade(false,true)
        //非首页时返回上一级，首页时连按两次返回键退出程序
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navController =
                    Navigation.findNavController(this@MainActivity, R.id.host_fragment)
                val destId = navController.currentDestination?.id
                when (destId) {
                    // A null current destination is treated like the home fragment, so back there
                    // also needs a double press.
                    R.id.mainfragment, null ->{
                        // Example: with exitTime 0, a press at 10000 ms shows the toast and stores
                        // 10000. A second press at 11500 ms gives a gap of 1500, which is not
                        // above 2000, so the activity finishes. A gap of exactly 2000 also
                        // finishes it.
                        if (System.currentTimeMillis() - exitTime > 2000) {
                            ToastUtils.showShort("再按一次退出程序")
                            exitTime = System.currentTimeMillis()
                        } else {
                            finish()
                        }
                    }
                    else -> {
                        // Any other destination pops one level of the nav stack instead of
                        // leaving.
                        navController.navigateUp()
                    }
                }
            }
        })

        //应用全局的主题颜色
        appViewModel.appColor.value?.let { color ->
            //软键盘弹出时平移页面
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            //修改ToolBar颜色
            supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
            //修改状态栏颜色
            StatusBarUtil.setColor(this, color, 0)
        }


        mViewModel.getParams()
        // A null output returns at once, so nothing is closed or deleted.
        navigatorLauncher = registerForActivityResult(NavigatorContract()) { output ->
            val result = output ?: return@registerForActivityResult

            // An exception from close is swallowed, so the log line and the optional file deletion
            // still run.
            try {
                result.publication.close()
            } catch (e: Exception) {
            }
            LogUtils.e("Publication closed")
            // The file is removed only when the result asks for it, and any error from delete is
            // ignored.
            if (result.deleteOnResult) {
                // 按需删除已打开的文件
                try {
                    result.file.delete()

                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * umeng onActivityResult
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is also passed to the share SDK so that its callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun createObserver() {
        //监听全局的主题颜色改变
        appViewModel.appColor.observeInActivity(this, Observer { color ->
            //修改ToolBar颜色
            supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
            //修改状态栏颜色
            StatusBarUtil.setColor(this, color, 0)
        })
    }

    override fun layoutId(): Int {
        return R.layout.activity_main
    }


    override fun onStart() {
        super.onStart()
        // Runs on every onStart. The matching stopServer call is in onDestroy.
        startServer(this)
        val isAgree = CacheUtil.isAgreeRule()
        if (!isAgree) {
            // The first lambda opens the privacy page and the trailing lambda opens the user
            // agreement. Both pass a WebResponse under the "webData" key. The dialog comes back on
            // each onStart while agreement is still missing.
            showRule(this,
                { //隐私协议
                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("webData",
                        WebResponse(url = getString(R.string.private_url), title = "隐私协议"))
                    startActivity(intent)
                }) {//用户协议
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("webData",
                    WebResponse(url = getString(R.string.user_url), title = "用户协议"))
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        /**
         * 停止文件服务
         */
        stopServer()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The prefix MainActivity. is needed because the parameter named permissions shadows the
        // companion property of the same name.
        MainActivity.permissions.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
