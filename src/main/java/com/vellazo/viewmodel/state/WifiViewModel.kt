/*
 * Prepares the files for an embedded Jetty web server and starts the server through a binder from
 * a bound service. unzipAndSaveFile runs on an IO thread: it clears the old directories, copies
 * webdefault.xml from a raw resource, and unpacks assets/wifi.zip into jetty/webApps when
 * wifi/index.html is missing. It then sets initDone and calls startServer on the main thread.
 * serviceConnection stores the binder and also calls startServer. startServer acts only when
 * initDone and isStart are both true and a binder is present, so whichever of unpacking and
 * connection finishes last triggers the start.
 */
package com.vellazo.viewmodel.state

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.vellazo.R
import com.vellazo.ui.activity.wifi.IJettyService
import com.braravik.bugly.postThrowable
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData
import me.hgj.jetpackmvvm.util.FileUtils
import me.hgj.jetpackmvvm.util.StreamUtils
import org.eclipse.jetty.util.IO
import org.eclipse.jetty.util.log.Log

class WifiViewModel : BaseViewModel() {
    /**
     * These paths are relative to the external download directory: WEB_APPS is jetty/webApps and
     * JETTY_TMP is jetty/tmp, built with the platform separator.
     */
    val JETTY = "jetty"
    val WEB_APPS = JETTY + File.separator + "webApps"
    val JETTY_TMP = JETTY + File.separator + "tmp"
    val WEB_DEFAULT = "webdefault.xml"
    val ip = EventLiveData<String>()

    //上传类型
    val uploadType = EventLiveData<Int>()

    //总进度
    var totalProgress = EventLiveData<Int>()

    //完成个数
    var completedNum = EventLiveData<Int>()

    //失败个数
    var failedNum = EventLiveData<Int>()

    //上传完成
    var completeBookStr = EventLiveData<String>()

    //是否文件上传
    var isUpload = true

    /**
     * This is a gate for startServer. Nothing in this class sets it, so a caller must set it to
     * true before the server can start.
     */
    var isStart = false

    private var jettyBinder: IJettyService.JettyBinder? = null

    var subscribe: Disposable? = null

    /**
     * Only the unzip subscriber sets this: true after a finished unpack and false after an error.
     */
    var initDone = false
    var isOpenCloudBookActivity = false

    fun startServer() {
        // Before the service connects, jettyBinder is null and the call does nothing. Exceptions
        // are logged and reported instead of being thrown.
        if (initDone && isStart) {
            try {
                jettyBinder?.startServer()
            } catch (e: Exception) {
                LogUtils.d("zz", e.toString(), e)
                postThrowable(e)
            }

        }
    }

    fun stopServer() {
        try {
            jettyBinder?.stopServer()
        } catch (e: Exception) {
            LogUtils.d("zz", e.toString(), e)
            postThrowable(e)
        }
    }

    /**
     * 将加压的文件放到一个指定的目录
     * assets  目录下文件copy 到SD卡
     */
    fun unzipAndSaveFile() {
        // Routes Jetty's static logging through IJettyService.AndroidLogger before the unpack
        // starts.
        Log.setLog(IJettyService.AndroidLogger())
        subscribe = Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            FileUtils.deleteFile(
                FileUtils.getOrCreateExternalDownloadFileDir(appContext, "wifi")
            )
            FileUtils.deleteFile(
                FileUtils.getOrCreateExternalDownloadFileDir(
                    appContext,
                    WEB_APPS
                )
            )
            //外部存储jettyWebAppsFile目录
            val jettyWebAppsFile =
                FileUtils.getOrCreateExternalDownloadFileDir(appContext, WEB_APPS)
            //获取原始的webdefault文件
            val webDefaultInput = appContext.getResources().openRawResource(R.raw.webdefault)
            //外部存储webdefault.xml
            val webDefaultFile = File(
                FileUtils.getOrCreateExternalDownloadFileDir(appContext, JETTY),
                WEB_DEFAULT
            )
            // The finally block closes both streams even when the copy throws, and the exception
            // still reaches the error subscriber.
            var webDefaultOut: OutputStream? = null
            try {
                webDefaultOut = FileOutputStream(webDefaultFile)
                IO.copy(webDefaultInput, webDefaultOut)
            } finally {
                StreamUtils.close(webDefaultInput)
                StreamUtils.close(webDefaultOut)
            }
            //zip 输入流
            var zipInputStream: ZipInputStream? = null
            //文件输出流
            var out: OutputStream? = null
            // Unpacking is skipped when webApps/wifi/index.html already exists.
            if (!File(jettyWebAppsFile, "/wifi/index.html").exists()) {
                try {
                    //assets assets/wifi.zip
                    val inputStream = appContext.assets.open("wifi.zip")
                    zipInputStream = ZipInputStream(inputStream)
                    //文件
                    var zipEntry: ZipEntry?
                    var count = 0
                    val buffer = ByteArray(1024)
                    //循环读取文件
                    while (zipInputStream.nextEntry.also { zipEntry = it } != null) {
                        val nextEntry = zipEntry
                        if (null == nextEntry) {
                            break
                        }
                        // Directory entries are created through the helper under WEB_APPS. File
                        // entries are written relative to jettyWebAppsFile in chunks of up to 1024
                        // bytes.
                        if (nextEntry.isDirectory) {
                            FileUtils.getOrCreateExternalDownloadFileDir(
                                appContext,
                                WEB_APPS + File.separator + zipEntry!!.name
                            )
                        } else {
                            //指定解压后的文件
                            val file =
                                File(jettyWebAppsFile, zipEntry!!.name)
                            out = FileOutputStream(file)
                            //获取文件内容
                            while (zipInputStream.read(buffer).also { count = it } != -1) {
                                //写入到外部存储的文件
                                out.write(buffer, 0, count)
                                out.flush()
                            }
                            // Closing and clearing out for each entry means the finally block only
                            // closes a stream left open by an exception during a copy.
                            out.close()
                            out = null
                        }
                    }
                } finally {
                    StreamUtils.close(out)
                    StreamUtils.close(zipInputStream)
                }
            }
            emitter.onNext(true)
        }).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            // The source only emits true, so a completed unpack sets initDone. startServer then
            // proceeds if isStart is set and the binder exists.
            initDone = it == true
            startServer()
        }, {
            postThrowable(it)
            LogUtils.d("zz", it.message.toString())
            ToastUtils.showShort("文件解压失败")
            // With initDone false, the following startServer call returns without starting.
            initDone = false
            startServer()
        })
    }

    val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
            // Keeps the binder for startServer and stopServer, then tries to start in case
            // unpacking has already finished.
            jettyBinder = iBinder as IJettyService.JettyBinder
            startServer()
        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }
}

//wifi状态枚举
const val WIFI_STATUS_NO_ENABLED = 0    //无网络配置
const val WIFI_STATUS_WAIT_CONNECT = 1  //无网络
const val WIFI_STATUS_CONNECTED = 2     //已联网
const val WIFI_STATUS_IN_BOOK = 3       //阅读中
