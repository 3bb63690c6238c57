/*
 * Runs the login screen, where the only sign-in path is WeChat authorization through Umeng, and
 * only after the agreement checkbox is ticked. A successful authorization passes the returned
 * openid and access_token to the request view model's login call. createObserver watches
 * loginResult. On success it caches the user, publishes it to appViewModel and navigates back; on
 * failure it clears the cached user and token. The progress dialog built in initView is shown and
 * closed by the authorization callbacks.
 */
package com.vellazo.ui.fragment.login

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.CheckBox
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.vellazo.R
import com.vellazo.appViewModel
import com.vellazo.app.base.BaseFragment
import com.vellazo.app.ext.initClose
import com.vellazo.app.ext.showMessage
import com.vellazo.app.util.CacheUtil
import com.vellazo.data.model.bean.WebResponse
import com.vellazo.databinding.FragmentLoginBinding
import com.vellazo.viewmodel.request.RequestLoginRegisterViewModel
import com.vellazo.viewmodel.state.LoginRegisterViewModel
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.utils.SocializeUtils
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.parseState

class LoginFragment : BaseFragment<LoginRegisterViewModel, FragmentLoginBinding>() {

    var dialog: ProgressDialog?=null

    /** 用来处理请求数据 */
    private val requestLoginRegisterViewModel : RequestLoginRegisterViewModel by viewModels()

    override fun layoutId() = R.layout.fragment_login

    override fun initView(savedInstanceState: Bundle?) {
        //绑定布局
        mDatabind.viewmodel = mViewModel
        mDatabind.click = ProxyClick()

        // Shared with the authorization listener below: onStart shows it, and each of the
        // complete, error and cancel callbacks closes it.
        dialog= ProgressDialog(context)

        //初始化头部
        requireView().findViewById<Toolbar>(R.id.toolbar).initClose("登录") {
            nav().navigateUp()
        }
    }

    override fun createObserver() {
        requestLoginRegisterViewModel.loginResult.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, {
                // Replaces any token in the response with the app-wide token before caching, so
                // the cached user and appViewModel carry the same value.
                it.token = "${appViewModel.token.value}"
                CacheUtil.setUser(it)
                appViewModel.userinfo.value = it
                nav().navigateUp()
            }){
                // A failed login clears both the cached user and the in-memory token, leaving the
                // app signed out.
                CacheUtil.setUser(null)
                appViewModel.token.value = ""
                showMessage(it.errorMsg)
            }
        })
    }

    inner class ProxyClick {

        // 微信授权登录
        fun author() {
            // The checkbox gates the whole OAuth flow; when it is unchecked, only a toast is
            // shown.
            if (requireView().findViewById<CheckBox>(R.id.cb_login).isChecked) {
                UMShareAPI.get(context).doOauthVerify(mActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    override fun onStart(platform: SHARE_MEDIA) {
                        SocializeUtils.safeShowDialog(dialog)
                    }

                    override fun onComplete(
                        platform: SHARE_MEDIA,
                        action: Int,
                        data: MutableMap<String, String>
                    ) {
                        SocializeUtils.safeCloseDialog(dialog)
                        LogUtils.e("微信授权成功了")
                        // The result comes back asynchronously through loginResult, which
                        // createObserver handles.
                        requestLoginRegisterViewModel.login("4","${data["openid"]}","${data["access_token"]}")
                    }

                    override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                        SocializeUtils.safeCloseDialog(dialog)
                        ToastUtils.showShort("失败："+t.message);
                    }

                    override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                        // Cancelling only closes the dialog and logs; the user sees no message.
                        SocializeUtils.safeCloseDialog(dialog)
                        LogUtils.e("取消了")
                    }

                })
            }else{
                ToastUtils.showShort("请先阅读并同意隐私协议和用户协议。")
            }

        }
        fun toPrivateRuleWeb() {
            // Both agreement links open the same web fragment with a WebResponse under "webData";
            // they differ only in their title and url strings.
            nav().navigateAction(R.id.action_to_webFragment, Bundle().apply {
                putParcelable("webData", WebResponse(title = getString(R.string.private_rule), url = getString(R.string.private_url)))
            })
        }
        fun toUserRuleWeb() {
            nav().navigateAction(R.id.action_to_webFragment, Bundle().apply {
                putParcelable("webData", WebResponse(title = getString(R.string.user_rule), url = getString(R.string.user_url)))
            })
        }

    }
}
