/*
 * Shared app helpers: message and agreement dialogs, a login gate for navigation, process-name and
 * local IP lookups, third-party SDK setup, and one loading dialog held in a file-level slot. The
 * agreement dialog's accept button stores the choice before starting the SDKs. showLoadingExt and
 * dismissLoadingExt are the only code touching the dialog slot.
 */
package com.vellazo.app.ext

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.net.wifi.WifiManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.NetworkUtils
import com.tencent.bugly.Bugly
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.vellazo.R
import com.vellazo.app.util.CacheUtil
import com.vellazo.app.util.ChannelUtil
import com.vellazo.app.util.KeyUtil
import com.vellazo.app.util.tt.TTAdManagerHolder
import java.io.File
import me.hgj.jetpackmvvm.ext.navigateAction

/**
 * 提示对话框，negativeButtonText 为空时不显示取消按钮
 */
fun Fragment.showMessage(
    message: String,
    title: String = "温馨提示",
    positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "",
    negativeAction: () -> Unit = {}
) {
    activity?.let {
        // Tied to the fragment's view lifecycle owner, so the dialog goes away with the view;
        // nothing is shown when the fragment has no activity.
        MaterialDialog(it).cancelable(true).lifecycleOwner(viewLifecycleOwner).show {
            this.title(text = title)
            this.message(text = message)
            positiveButton(text = positiveButtonText) { positiveAction() }
            if (negativeButtonText.isNotEmpty()) negativeButton(text = negativeButtonText) { negativeAction() }
        }
    }
}

/**
 * 隐私协议和用户协议对话框：同意后记住并初始化第三方SDK，不同意则退出
 */
fun showRule(activity: AppCompatActivity, privateRule: () -> Unit, userRule: () -> Unit) {
    // Not cancelable, so only a link or one of the two buttons closes it.
    MaterialDialog(activity).cancelable(false).lifecycleOwner(activity).show {
        title(text = "用户协议和隐私政策")
        message(text = "欢迎使用${activity.getString(R.string.app_name)}！请您充分阅读并理解" +
                "<a href=\"private\">《隐私协议》</a>和<a href=\"user\">《用户协议》</a>，" +
                "点击“同意”即表示您已阅读并同意全部条款。") {
            html {
                // The dialog closes while a rule page is open and comes back on the next onStart.
                dismiss()
                // The link target decides the page: "private" opens privateRule and any other href
                // opens userRule.
                if (it == "private") privateRule() else userRule()
            }
        }
        positiveButton(text = "同意") {
            CacheUtil.setAgreeRule(true)
            initThirdSdk(activity.applicationContext)
        }
        negativeButton(text = "不同意") { activity.finish() }
    }
}

/**
 * 已登录时执行 action，否则跳转登录页
 */
fun NavController.jumpByLogin(action: (NavController) -> Unit) {
    if (CacheUtil.isLogin()) action(this) else navigateAction(R.id.action_to_loginFragment)
}

/**
 * 进程号对应的进程名，读取失败时为 null
 */
fun getProcessName(pid: Int): String? = try {
    // cmdline holds the arguments separated by NUL characters, so the text up to the first NUL is
    // the process name. A missing process makes the read throw, and the result is then null.
    File("/proc/$pid/cmdline").readText().substringBefore('\u0000').trim()
} catch (e: Exception) {
    null
}

/**
 * 本机在局域网中的 IPv4 地址，优先取 WiFi 的地址
 */
fun Context.getIpAddress(): String {
    val ip = (applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo?.ipAddress ?: 0
    // An address of 0, or no connection info at all, falls back to the library's IPv4 lookup.
    if (ip == 0) return NetworkUtils.getIPAddress(true)
    // The int holds the bytes lowest first, so 0x0101A8C0 gives 192.168.1.1.
    return "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
}

/**
 * 友盟、Bugly 与穿山甲广告，在用户同意协议后初始化
 */
fun initThirdSdk(context: Context) {
    // The HUAWEI_CHANNEL id reports under a fixed key; every other channel reports its channel
    // name.
    val channel = if (ChannelUtil.getChannelId(context) == ChannelUtil.HUAWEI_CHANNEL) KeyUtil.UMENG_CHANGE_HW
    else ChannelUtil.getChannelName(context)
    UMConfigure.init(context, KeyUtil.UMENG_APP_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, "")
    PlatformConfig.setWeixin(KeyUtil.WX_ID, KeyUtil.WX_SECRET)
    Bugly.init(context, KeyUtil.BUGLY_APP_ID, false)
    TTAdManagerHolder.init(context)
}

/**
 * One dialog slot serves the whole process, not each activity; a new showLoadingExt replaces
 * whatever dialog is current.
 */
private var loadingDialog: ProgressDialog? = null

fun Activity.showLoadingExt(message: String = "请求网络中...") {
    // A finishing activity gets no dialog, and the current one, if any, is left as it is.
    if (isFinishing) return
    loadingDialog?.dismiss()
    loadingDialog = ProgressDialog(this).apply {
        setMessage(message)
        setCanceledOnTouchOutside(false)
        show()
    }
}

fun Activity.dismissLoadingExt() {
    loadingDialog?.dismiss()
    loadingDialog = null
}
