/*
 * Opens a web page in an in-app browser. It reads a WebResponse from the "webData" intent extra,
 * copies its title and url into the view model, and uses the title for the toolbar. It tints the
 * action bar and status bar with the color from SettingUtil. It then builds an AgentWeb inside the
 * webcontent layout and loads the url. The toolbar close button and the system back key both call
 * goBack, which steps back through the WebView history and finishes the activity only when no
 * history is left.
 */
package com.vellazo.ui.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import com.vellazo.R
import com.vellazo.app.base.BaseActivity
import com.vellazo.app.ext.initClose
import com.vellazo.app.util.SettingUtil
import com.vellazo.app.util.StatusBarUtil
import com.vellazo.data.model.bean.WebResponse
import com.vellazo.databinding.ActivityWebBinding
import com.vellazo.viewmodel.state.WebViewModel
import com.just.agentweb.AgentWeb

/**
 *
 * @file       WebActivity.kt
 * @brief      内部浏览器
 */
class WebActivity : BaseActivity<WebViewModel, ActivityWebBinding>() {

    /**
     * Assigned only after preWeb.go loads the url, so goBack does nothing until then.
     */
    private var mAgentWeb: AgentWeb? = null
    private var preWeb: AgentWeb.PreAgentWeb?=null //预加载

    override fun layoutId(): Int {
        return R.layout.activity_web
    }

    override fun initView(savedInstanceState: Bundle?) {
        intent?.apply {
            // The extra may be absent; then the view model's title and url stay as they already
            // are.
            val data = getParcelableExtra<WebResponse>("webData")
            data?.apply {
                mViewModel.showTitle=title
                mViewModel.url=url
            }
        }
        // Close goes through goBack rather than finish, so it first pops pages from the web
        // history.
        findViewById<Toolbar>(R.id.toolbar).initClose(mViewModel.showTitle) {
           goBack()
        }
        supportActionBar?.setBackgroundDrawable(ColorDrawable(SettingUtil.getColor(this)))
        StatusBarUtil.setColor(this, SettingUtil.getColor(this), 0)
        if (mAgentWeb != null) {
            goBack()
        }
        // ready() only prepares the instance; go(url) on the next line is what loads the page and
        // returns the AgentWeb.
        preWeb=AgentWeb.with(this)
            .setAgentWebParent(
                findViewById<LinearLayout>(R.id.webcontent), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            )
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
        mAgentWeb=preWeb?.go(mViewModel.url)
        // The callback is enabled and tied to this activity's lifecycle, so it replaces the
        // default back behaviour.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (mAgentWeb != null) {
                    goBack()
                }
            }
        })

    }

    /**
     * Example: open page 1, follow links to pages 2 and 3. Back presses go to 2, then 1, and the
     * third press finishes.
     */
    fun goBack() {
        mAgentWeb?.webCreator?.run {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }

    }

}
