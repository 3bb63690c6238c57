/*
 * Runs an embedded Jetty web server inside an Android Service, deploying web apps from a folder
 * under the external download directory and listening on port 8080. onCreate starts a background
 * HandlerThread and builds the server, DeploymentManager and WebAppProvider, but does not start
 * the server. Bound clients get a JettyBinder whose startServer and stopServer post Jetty's
 * blocking start and stop calls onto that worker thread, so they run off the main thread.
 * MyHandler routes requests to the deployed contexts and reports a request for "/wifi/" on the
 * EventBus default bus. AndroidLogger adapts Jetty's Logger interface to LogUtils.
 */
package com.vellazo.ui.activity.wifi

import android.app.Service
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import com.vellazo.app.event.UploadBookEvent
import java.io.File
import java.io.IOException
import javax.servlet.ServletException
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse
import me.hgj.jetpackmvvm.util.FileUtils
import me.hgj.jetpackmvvm.util.LogUtils
import org.eclipse.jetty.deploy.DeploymentManager
import org.eclipse.jetty.deploy.providers.WebAppProvider
import org.eclipse.jetty.server.Request
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.server.handler.ContextHandlerCollection
import org.eclipse.jetty.util.log.Logger
import org.eclipse.jetty.webapp.FragmentConfiguration
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration
import org.eclipse.jetty.webapp.MetaInfConfiguration
import org.eclipse.jetty.webapp.TagLibConfiguration
import org.eclipse.jetty.webapp.WebXmlConfiguration
import org.greenrobot.eventbus.EventBus

class IJettyService:Service() {
    val JETTY = "jetty"
    /**
     * Paths are relative and joined with the platform separator, so on Android this gives
     * "jetty/webApps" and "jetty/tmp" under the download directory.
     */
    val WEB_APPS = JETTY + File.separator + "webApps"
    val JETTY_TMP = JETTY + File.separator + "tmp"
    val WEB_DEFAULT = "webdefault.xml"
    internal val TAG = "zzIJettyService"

    private var mHandlerThread: HandlerThread? = null//在线程中创建 handler
    private var mWorkHandler: Handler? = null
    internal var server: Server? = null
    /**
     * An AndroidWebInfConfiguration is built here only so its class name can be read. The provider
     * gets the names in this order.
     */
    private val _configurationClasses = arrayOf(AndroidWebInfConfiguration(this).javaClass.name, WebXmlConfiguration::class.java.name, JettyWebXmlConfiguration::class.java.name, TagLibConfiguration::class.java.name, FragmentConfiguration::class.java.name,
    MetaInfConfiguration::class.java.name
    )

    override fun onCreate() {
        super.onCreate()
        // start() must come before reading looper, because an unstarted HandlerThread has no
        // looper.
        mHandlerThread = HandlerThread("jetty_service").apply {
            start()
        }
        mHandlerThread?.let { mWorkHandler = Handler(it.looper) }

        val dir =
            FileUtils.getOrCreateExternalDownloadFileDir(this, JETTY)
        // If either directory cannot be obtained, onCreate returns early and server stays null.
        // startServer and stopServer then only log, because they check for null.
        if (dir == null || !dir.exists()) {
            return
        }

        val webApps =
            FileUtils.getOrCreateExternalDownloadFileDir(this, WEB_APPS)
        if (webApps == null || !webApps.exists()) {
            return
        }
        server = Server(8080)
        val handlerCollection = MyHandler()
        val manager = DeploymentManager()
        val webappprovider =
            WebAppProvider()
        // The provider deploys the web apps it finds in this folder.
        webappprovider.monitoredDirName = webApps.path
        server?.isDumpBeforeStop = true
        manager.setContexts(handlerCollection)
        webappprovider.deploymentManager = manager
        val defaultDescriptorFile = File(
            FileUtils.getOrCreateExternalDownloadFileDir(
                this,
                JETTY
            ),
            WEB_DEFAULT
        )
        // Jetty applies webdefault.xml from the jetty folder before each app's own web.xml.
        webappprovider.defaultsDescriptor = defaultDescriptorFile.path
        webappprovider.setConfigurationClasses(_configurationClasses)
        webappprovider.tempDir =
            FileUtils.getOrCreateExternalDownloadFileDir(applicationContext, JETTY_TMP)
        server?.addBean(manager)
        server?.handler = handlerCollection
        server?.addBean(webappprovider)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The quit is posted rather than called directly, so any start or stop tasks already
        // queued on the worker thread run first.
        mWorkHandler?.post(object : Runnable {
            override fun run() {
               mHandlerThread?.quit()
            }

        })

    }
    /**
     * Every bind returns a new binder. Because it is an inner class, it shares this service's
     * server and worker handler.
     */
    override fun onBind(intent: Intent): IBinder {
        return JettyBinder()
    }

    override fun unbindService(conn: ServiceConnection) {
        super.unbindService(conn)
    }
    inner class JettyBinder :Binder(){
        @Throws(Exception::class)
        fun startServer(){
            // The call returns before the server has started. Despite @Throws, a start failure is
            // only logged inside the posted task and never reaches the caller.
            mWorkHandler?.post(object : Runnable{
                override fun run() {
                    LogUtils.debugInfo(TAG,"startServer before");
                    if(server != null){
                        try {
                            server?.start()
                        }catch (exception:Exception){
                            LogUtils.debugInfo(TAG,"startServer $exception");
                        }
                    }
                    LogUtils.debugInfo(TAG,"startServer after");
                }
            })
        }
        @Throws(Exception::class)
        fun stopServer(){
            // This mirrors startServer. stop runs later on the worker thread, and failures are
            // only logged.
            mWorkHandler?.post(object : Runnable{
                override fun run() {
                    LogUtils.debugInfo(TAG,"stopServer before");
                    if(server != null){
                        try {
                            server?.stop()
                        }catch (exception:Exception){
                            LogUtils.debugInfo(TAG,"stopServer $exception");
                        }
                    }
                    LogUtils.debugInfo(TAG,"stopServer after");
                }
            })
        }
    }

    class MyHandler : ContextHandlerCollection() {
        @Throws(IOException::class, ServletException::class)
        override fun handle(
            s: String,
            req: Request,
            httpServletRequest: HttpServletRequest,
            httpServletResponse: HttpServletResponse
        ) {
            // The request is dispatched to the contexts first. For a target of exactly "/wifi/",
            // the event is then posted. "/wifi" without the trailing slash does not match.
            super.handle(s, req, httpServletRequest, httpServletResponse)
            if(s == "/wifi/"){
                EventBus.getDefault().post(UploadBookEvent(type = UploadBookEvent.WEB_IS_CONNECT))
            }
        }

    }

    /**
     * Every level goes to LogUtils.debugInfo under one tag. Format args are never substituted into
     * msg. The warn and info overloads that take a message and a Throwable log only the
     * Throwable's message.
     */
    class AndroidLogger() : Logger {
        private val TAG = "zzIJettyService"
        override fun warn(msg: String, vararg args: Any?) {
            LogUtils.debugInfo(getTAG(),msg)
        }

        override fun warn(thrown: Throwable) {
            LogUtils.debugInfo(getTAG(),thrown.message.toString())
        }

        override fun warn(msg: String, thrown: Throwable) {
            LogUtils.debugInfo(getTAG(),thrown.message.toString())
        }

        override fun info(msg: String, vararg args: Any?) {
            LogUtils.debugInfo(getTAG(),msg)
        }

        override fun info(thrown: Throwable) {
            LogUtils.debugInfo(getTAG(),thrown.message.toString())
        }

        override fun info(msg: String, thrown: Throwable) {
            LogUtils.debugInfo(getTAG(),thrown.message.toString())
        }

        /**
         * Debug is always reported as disabled, and setDebugEnabled ignores its argument.
         */
        override fun isDebugEnabled(): Boolean {
            return false
        }

        override fun setDebugEnabled(enabled: Boolean) {

        }

        override fun debug(msg: String, vararg args: Any?) {
            LogUtils.debugInfo(getTAG(),msg)
        }

        override fun debug(thrown: Throwable) {
            LogUtils.debugInfo(getTAG(),thrown.message.toString())
        }

        override fun debug(msg: String, thrown: Throwable) {
            LogUtils.debugInfo(getTAG(),msg + thrown.toString())
        }

        /**
         * Every named logger request returns this same instance.
         */
        override fun getLogger(name: String): Logger {
            return this
        }

        override fun ignore(ignored: Throwable) {
            LogUtils.debugInfo(getTAG(),ignored.message + ignored.toString())
        }

        override fun getName(): String {
            return "AndroidLogger"
        }

        fun getTAG(): String {
            return TAG
        }
    }
}
