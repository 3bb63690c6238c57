/*
 * Application subclass that sets up process-wide services at startup: key-value storage, the
 * global AppViewModel, LoadSir state pages, the Kovenant promise runtime, crash reporting and
 * capture, screen-size adaptation and, once the user has agreed, third-party SDKs. onCreate runs
 * these steps in a fixed order and publishes the instance and the view model into companion fields
 * that other code reads statically. It also picks the r2Directory root from a bundled properties
 * file.
 */
package com.vellazo

import android.app.Activity

import androidx.multidex.MultiDex

import cat.ereza.customactivityoncrash.config.CaocConfig

import com.vellazo.app.ext.getProcessName
import com.vellazo.app.ext.initThirdSdk
import com.vellazo.app.util.CacheUtil
import com.vellazo.app.weight.loadCallBack.EmptyCallback
import com.vellazo.app.weight.loadCallBack.EmptyHistoryCallback
import com.vellazo.app.weight.loadCallBack.EmptyShelfCallback
import com.vellazo.app.weight.loadCallBack.ErrorCallback
import com.vellazo.app.weight.loadCallBack.LoadingCallback
import com.vellazo.ui.activity.ErrorActivity
import com.vellazo.ui.activity.WelcomeActivity
import com.vellazo.viewmodel.AppViewModel
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV

import java.util.Locale
import java.util.Properties

import me.hgj.jetpackmvvm.base.BaseApp
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import me.jessyan.autosize.utils.AutoSizeLog

import nl.komponents.kovenant.android.startKovenant
import nl.komponents.kovenant.android.stopKovenant

class DogeApp : BaseApp() {

    /**
     * Root directory path ending in a slash; it stays null until onCreate chooses between external
     * and internal storage.
     */
    var r2Directory: String? = null

    companion object {
        /**
         * Set in onCreate, so reading it before that throws UninitializedPropertyAccessException.
         */
        lateinit var instance: DogeApp

        /**
         * Filled from the app's ViewModel provider in onCreate and read lazily by the top-level
         * appViewModel property.
         */
        lateinit var appViewModelInstance: AppViewModel
    }

    override fun onCreate() {
        super.onCreate()
        // MMKV is initialized first, with a custom root under filesDir, before any other step in
        // onCreate runs.
        MMKV.initialize(filesDir.absolutePath+"/vellazo/jingxi")
        instance = this
        //AppViewModel实例化,全局的ViewModel
        appViewModelInstance = getAppViewModelProvider().get(AppViewModel::class.java);
        //解决4.x运行崩溃的问题
        MultiDex.install(this)
        //初始化loadSir
        LoadSir.beginBuilder()
                .addCallback(LoadingCallback())//加载
                .addCallback(ErrorCallback())//错误
                .addCallback(EmptyCallback())//在这里添加默认的缺省页面
                .addCallback(EmptyHistoryCallback())
                .addCallback(EmptyShelfCallback())
                .setDefaultCallback(SuccessCallback::class.java)//设置默认加载状态页
                .commit()
        //启动 Kovenant
        startKovenant()

        val context = applicationContext
//获取当前包名
        val packageName = context.packageName
//获取当前进程名
        val processName = getProcessName(android.os.Process.myPid())
//设置是否为上报进程
        val strategy = CrashReport.UserStrategy(context)
        // Only the main process reports: a null name or one equal to the package name counts, so a
        // process named like the package plus ":push" does not report.
        strategy.setUploadProcess(processName == null || processName == packageName)

        val properties = Properties()
        val inputStream = assets.open("configs/config.properties")
        // 加载属性列表
        properties.load(inputStream)
        inputStream.close()
        // A missing key defaults to "false", and toBoolean is true only for "true" in any letter
        // case, so "yes" selects internal storage.
        var useExternalFileDir = properties.getProperty(
            "useExternalFileDir", "false"
        )
        // getExternalFilesDir can return null when external storage is unavailable, so it falls
        // back to filesDir; for example, a path ending in /files becomes one ending in /files/.
        r2Directory = if (useExternalFileDir.toBoolean()) {
            "${(getExternalFilesDir(null) ?: filesDir).path}/"
        } else {
            "${this.filesDir.path}/"
        }
        // Global crash capture: background crashes are handled silently, the user sees
        // ErrorActivity with no details or restart button, and a restart opens WelcomeActivity.
        CaocConfig
            .Builder
            .create()
            .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT) //背景模式
            .enabled(true) //是否启动全局异常捕获
            .showErrorDetails(false) //是否显示错误详细信息
            .showRestartButton(false) //是否显示重启按钮
            .logErrorOnRestart(false) //是否重启后显示报错日志
            .trackActivities(true) //是否跟踪Activity
            .minTimeBetweenCrashesMs(2000) //崩溃的间隔时间(毫秒)
            .restartActivity(WelcomeActivity::class.java) //重新启动后的activity
            .errorActivity(ErrorActivity::class.java) //崩溃后的错误activity
            .apply()
        initAutoSize()
        // Third-party SDKs start only after the user has accepted the rules; otherwise they are
        // skipped for this launch.
        if (CacheUtil.isAgreeRule()) {
            initThirdSdk(this)
        }
    }

    private fun initAutoSize() {
        // 初始化并配置
        AutoSize.initCompatMultiProcess(this)
        // Adaptation also applies to fragments, and the listener only logs the target class name
        // before and after each adaptation.
        AutoSizeConfig.getInstance().setCustomFragment(true)
            .setOnAdaptListener(object : onAdaptListener {
                override fun onAdaptBefore(target: Any, activity: Activity) {
                    AutoSizeLog.d(java.lang.String.format(Locale.ENGLISH, "%s onAdaptBefore!", target.javaClass.name))
                }

                override fun onAdaptAfter(target: Any, activity: Activity) {
                    AutoSizeLog.d(java.lang.String.format(Locale.ENGLISH, "%s onAdaptAfter!", target.javaClass.name))
                }
            })
    }

    override fun onTerminate() {
        super.onTerminate()
        // Pairs with startKovenant in onCreate, but Android calls onTerminate only in emulated
        // processes, so this may not run on real devices.
        stopKovenant()
    }

}
