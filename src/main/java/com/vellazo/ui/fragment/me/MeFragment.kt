/*
 * Drives the Me tab. It binds MeViewModel and ProxyClick to the layout, shows the app-wide user
 * held in appViewModel and the cache size, and handles swipe refresh. Request results arrive on
 * loginResult and logoutResult, observed from onCreate, which write the user and token to
 * CacheUtil and appViewModel. createObserver then redraws the header through showUser whenever
 * appViewModel.userinfo changes. ProxyClick holds the actions the layout's buttons call.
 */
package com.vellazo.ui.fragment.me

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.tencent.bugly.beta.Beta
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.vellazo.R
import com.vellazo.app.base.BaseFragment
import com.vellazo.app.ext.init
import com.vellazo.app.ext.jumpByLogin
import com.vellazo.app.ext.showMessage
import com.vellazo.app.util.CacheUtil
import com.vellazo.app.util.ColorUtil
import com.vellazo.app.util.KeyUtil
import com.vellazo.appViewModel
import com.vellazo.data.model.bean.UserInfo
import com.vellazo.databinding.FragmentMeBinding
import com.vellazo.viewmodel.state.MeViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.util.FileUtils

/**
 * 描述　: 我的
 */
class MeFragment : BaseFragment<MeViewModel, FragmentMeBinding>() {

    override fun layoutId() = R.layout.fragment_me

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = ProxyClick()
        // Draws the header at once from the current value; the observer added in createObserver
        // keeps it up to date afterwards.
        showUser(appViewModel.userinfo.value)
        showCacheSize()
        // When signed out no request is sent, so the spinner is stopped here; when signed in, the
        // loginResult observer stops it once the reply arrives.
        mDatabind.meSwipe.init {
            // 已登录时刷新用户信息
            if (CacheUtil.isLogin()) mViewModel.getUserInfo() else mDatabind.meSwipe.isRefreshing = false
        }
    }

    /**
     * Fetches fresh user info on first load only when signed in, so a signed-out user sends no
     * request.
     */
    override fun lazyLoadData() {
        if (CacheUtil.isLogin()) mViewModel.getUserInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 请求结果随 Fragment 观察，只在到达时处理一次：页面重建视图时不再重放上一次的结果
        mViewModel = ViewModelProvider(this).get(MeViewModel::class.java)
        mViewModel.loginResult.observe(this, Observer { resultState ->
            mDatabind.meSwipe.isRefreshing = false
            parseState(resultState, {
                // user/info carries no token of its own, so the signed-in one is kept.
                it.token = appViewModel.token.value ?: ""
                // The merged user is cached through CacheUtil and then published to appViewModel,
                // whose observer redraws the header.
                CacheUtil.setUser(it)
                appViewModel.userinfo.value = it
            })
        })
        mViewModel.logoutResult.observe(this, Observer { resultState ->
            parseState(resultState, {
                // Sign-out clears the cached user, the live user and the token together; the null
                // user makes showUser hide the logout controls again.
                CacheUtil.setUser(null)
                appViewModel.userinfo.value = null
                appViewModel.token.value = ""
                ToastUtils.showShort("已退出登录")
            }, {
                ToastUtils.showShort(it.errorMsg)
            })
        })
    }

    override fun createObserver() {
        // Observed with the view's lifecycle, so each new view gets the current user at once and
        // stops listening when the view is destroyed.
        appViewModel.userinfo.observe(viewLifecycleOwner, Observer { showUser(it) })
    }

    /**
     * 未登录时显示“立即登录”，并隐藏注销账户与退出登录
     */
    private fun showUser(user: UserInfo?) {
        // Signed out: the name shows the sign-in prompt, the info line is empty and the avatar is
        // random; a user with userId 42 shows "ID：42".
        mViewModel.name.set(user?.nickName ?: "立即登录")
        mViewModel.info.set(user?.let { "ID：${it.userId}" } ?: "")
        mViewModel.imageUrl.set(user?.avatar ?: ColorUtil.randomImage())
        // The state flag feeds the binding, while the logout card's visibility is set directly on
        // the view.
        mViewModel.isLogoutShow.value = if (user == null) View.GONE else View.VISIBLE
        mDatabind.cvLogout.visibility = if (user == null) View.GONE else View.VISIBLE
    }

    /**
     * listOfNotNull drops externalCacheDir when it is null, for example when external storage is
     * unavailable.
     */
    private fun cacheDirs() = listOfNotNull(requireContext().cacheDir, requireContext().externalCacheDir)

    private fun showCacheSize() {
        // Walks both trees and adds up the lengths of regular files only; directories count
        // nothing.
        val size = cacheDirs().sumOf { dir -> dir.walk().filter { it.isFile }.sumOf { it.length() } }
        mDatabind.cacheSize = FileUtils.formatFileSize(size)
    }

    inner class ProxyClick {
        /** 登录 */
        fun login() {
            // A tap while signed in does nothing.
            if (!CacheUtil.isLogin()) nav().navigateAction(R.id.action_to_loginFragment)
        }

        /** 分享应用 */
        fun shareApp() {
            // Shares a text with the app name to the WEIXIN platform; start and cancel are
            // ignored, and only result and error show a toast.
            ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                .withText("推荐一款好用的电子书阅读器：${getString(R.string.app_name)}")
                .setCallback(object : UMShareListener {
                    override fun onStart(platform: SHARE_MEDIA) {}
                    override fun onResult(platform: SHARE_MEDIA) {
                        ToastUtils.showShort("分享成功")
                    }

                    override fun onError(platform: SHARE_MEDIA, t: Throwable) {
                        ToastUtils.showShort("分享失败：" + t.message)
                    }

                    override fun onCancel(platform: SHARE_MEDIA) {}
                }).share()
        }

        /** 清除缓存 */
        fun clearCache() {
            // Deletes the contents of each cache directory but keeps the directory itself;
            // listFiles returns null for an unreadable directory, which is then skipped.
            cacheDirs().forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
            // Recomputed from disk, so the label shows whatever could not be deleted.
            showCacheSize()
            ToastUtils.showShort("缓存已清除")
        }

        /** 检查更新 */
        fun updateApp() {
            Beta.checkUpgrade(true, false)
        }

        /** 注销账户 */
        fun cancellation() {
            nav().jumpByLogin { it.navigateAction(R.id.action_to_cancellationFragment) }
        }

        /** 意见反馈 */
        fun feedback() {
            nav().navigateAction(R.id.action_to_feedbackFragment)
        }

        /** 求书 */
        fun reqBook() {
            nav().navigateAction(R.id.action_to_requestBookFragment)
        }

        /** 加入QQ群 */
        fun joinQQ() {
            // The key from KeyUtil is appended to the query of a custom-scheme URI that only an
            // installed app can handle.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=" +
                    "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + KeyUtil.QQ_KEY))
            // startActivity throws when no app handles the scheme; this is caught and shown as a
            // toast instead of crashing.
            try {
                startActivity(intent)
            } catch (e: Exception) {
                ToastUtils.showShort("未安装手机QQ或安装的版本不支持")
            }
        }

        /** 关于我们 */
        fun aboutUs() {
            nav().navigateAction(R.id.action_to_aboutFragment)
        }

        /** 退出登录 */
        fun logout() {
            // Logout runs only on the positive button, and its result comes back through the
            // logoutResult observer.
            showMessage("确定退出当前账号吗？", positiveAction = { mViewModel.logout() }, negativeButtonText = "取消")
        }
    }
}
