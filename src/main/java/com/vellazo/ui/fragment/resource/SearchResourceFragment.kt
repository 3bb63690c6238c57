/*
 * Shows a search screen whose query box lives in the toolbar's options menu, and turns each
 * submitted keyword into a Baidu search URL. Every time the fragment resumes, setMenu turns on the
 * options menu and makes the toolbar the activity's action bar, so that onCreateOptionsMenu
 * inflates and styles the SearchView. On submit, jumpSearchResult checks the analytics SDK's
 * channel string. For one channel value it opens the URL in an external browser, and for any other
 * it navigates to an in-app web fragment with the URL in a parcelable bundle.
 */
package com.vellazo.ui.fragment.resource

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.vellazo.R
import com.vellazo.app.base.BaseFragment
import com.vellazo.app.ext.initClose
import com.vellazo.data.model.bean.WebResponse
import com.vellazo.databinding.FragmentResourceSearchBinding
import com.vellazo.viewmodel.state.ResourceViewModel
import com.umeng.commonsdk.UMConfigure
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

class SearchResourceFragment : BaseFragment<ResourceViewModel, FragmentResourceSearchBinding>() {

    //请求创建view
    override fun layoutId() = R.layout.fragment_resource_search

    //初始化view
    override fun initView(savedInstanceState: Bundle?) {
        //绑定点击事件，如果要在 xml 中绑定点击，此行代码必须添加
        mDatabind.click = ProxyClick()
        requireView().findViewById<Toolbar>(R.id.toolbar).initClose("资源搜索") {
            nav().navigateUp()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem?.getActionView() as SearchView
        // Int.MAX_VALUE removes the width cap, so the field can span the whole toolbar. Expanding
        // at once shows the input without a tap on the icon.
        searchView.maxWidth = Int.MAX_VALUE
        searchView.onActionViewExpanded()
        searchView.queryHint = "输入关键字搜索"
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                query?.apply {
                    jumpSearchResult(query.toString())
                }
                // Returning false reports the submit as unhandled, so SearchView still runs its
                // own default submit behaviour after the jump.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })
        searchView.isSubmitButtonEnabled = true

        //这里通过反射进行获取mGoButton
        val goBtnField = searchView.javaClass.getDeclaredField("mGoButton")
        goBtnField.isAccessible = true
        val iv_go = goBtnField.get(searchView) as ImageView
        iv_go.setImageResource(R.drawable.icon_search)

        //这里通过反射设置输入框字体颜色
        val searchEdTextField = searchView.javaClass.getDeclaredField("mSearchSrcTextView")
        searchEdTextField.isAccessible = true
        val tv_search = searchEdTextField.get(searchView) as TextView
        tv_search.setTextColor(Color.parseColor("#333333"))
        tv_search.setHintTextColor(Color.parseColor("#999999"))
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun jumpSearchResult(keywords: String) {
        if (UMConfigure.sChannel == "HuaWei") {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Uri.encode percent-escapes the keyword, so "a b" becomes wd=a%20b.
                intent.data = Uri.parse("https://www.baidu.com/s?ie=UTF-8&wd=${Uri.encode(keywords)}")
                startActivity(intent)
            } catch (e: Exception) {
                println("当前手机未安装浏览器")
            }
        } else {
            val bundle = Bundle()
            val webData = WebResponse(
                title = keywords,
                url = "https://www.baidu.com/s?ie=UTF-8&wd=${Uri.encode(keywords)}"
            )
            bundle.putParcelable("webData", webData)
            nav().navigateAction(R.id.action_to_webFragment, bundle)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not once in initView, so the toolbar is installed as the
        // action bar again each time the fragment returns to the foreground.
        setMenu()
    }

    private fun setMenu() {
        //通过此方法可以使 toolbar 的 menu 显示
        setHasOptionsMenu(true)
        requireView().findViewById<Toolbar>(R.id.toolbar).run {
            // Making the toolbar the support action bar leads the activity to call
            // onCreateOptionsMenu above.
            mActivity.setSupportActionBar(this)
            initClose {
                nav().navigateUp()
            }
        }
    }

    /**
     * 代理点击
     */
    inner class ProxyClick {
        /**
         * Empty, so a click bound to select does nothing.
         */
        fun select() {
        }
    }
}
