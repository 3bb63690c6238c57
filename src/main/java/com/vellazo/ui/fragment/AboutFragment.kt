/*
 * Shows an about screen: initView binds ProxyClick to the layout's data binding, wires the
 * toolbar's close action to pop the navigation stack, and fills the version label with the
 * installed app's version name. ProxyClick's two handlers open the same web destination, each
 * passing a different title and URL pair taken from string resources.
 */
package com.vellazo.ui.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.AppUtils
import com.vellazo.R
import com.vellazo.app.base.BaseFragment
import com.vellazo.app.ext.initClose
import com.vellazo.data.model.bean.WebResponse
import com.vellazo.databinding.FragmentAboutBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

class AboutFragment : BaseFragment<BaseViewModel, FragmentAboutBinding>() {
    override fun layoutId(): Int = R.layout.fragment_about

    override fun initView(savedInstanceState: Bundle?) {
        //点击事件绑定
        mDatabind.click = ProxyClick()
        requireView().findViewById<Toolbar>(R.id.toolbar).initClose("关于我们"){
            nav().navigateUp()
        }
        requireView().findViewById<TextView>(R.id.tv_version).text=AppUtils.getAppVersionName()
    }

    inner class ProxyClick {
        /**
         * 私有规则
         */
        fun toPrivateRuleWeb() {
            val bundle = Bundle()
            // The key "webData" must match the key the web destination reads. The title and URL
            // come from string resources, so changing the page means editing resources rather than
            // this code.
            bundle.putParcelable("webData", WebResponse(title=getString(R.string.private_rule), url=getString(R.string.private_url)))
            nav().navigateAction(R.id.action_to_webFragment, bundle)
        }

        /**
         * 用户使用规则
         */
        fun toUserRuleWeb() {
            val bundle = Bundle()
            bundle.putParcelable("webData", WebResponse(title=getString(R.string.user_rule), url=getString(R.string.user_url)))
            nav().navigateAction(R.id.action_to_webFragment, bundle)
        }
    }
}
