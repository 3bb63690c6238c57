/*
 * Hosts the main screen: a bottom navigation bar drives a ViewPager2, and the app colour from the
 * shared view model themes that bar. Posted MainEvent messages can also switch tabs, because
 * selecting a bar item fires the same listener that moves the pager. A banner ad path loads ads
 * from the TTAdSdk and keeps the first one. It binds interaction and dislike listeners, then
 * renders the ad. The rendered view reaches express_container only in onRenderSuccess, and a
 * dislike choice clears that container again.
 */
package com.vellazo.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.PersonalizationPrompt
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.vellazo.R
import com.vellazo.app.base.BaseFragment
import com.vellazo.app.event.MainEvent
import com.vellazo.app.ext.initMain
import com.vellazo.app.ext.setUiTheme
import com.vellazo.databinding.FragmentMainBinding
import com.vellazo.getAppViewModel
import com.vellazo.viewmodel.state.MainViewModel
import com.vellazo.weight.DislikeDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFragment : BaseFragment<MainViewModel, FragmentMainBinding>() {

    /**
     * Holds the first ad from the most recent load; it is assigned and rendered inside
     * onNativeExpressAdLoad.
     */
    private var mTTAd: TTNativeExpressAd? = null
    private var mHasShowDownloadActive = false
    /**
     * Set to the wall-clock time in milliseconds just before render is requested.
     */
    private var startTime = 0L
    /**
     * These getters read mDatabind on every access, so they only work while the binding exists.
     */
    private val mainViewpager get() = mDatabind.mainViewpager
    private val mainBottom get() = mDatabind.mainBottom
    private val express_container get() = mDatabind.expressContainer

    override fun initView(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // Registering here lets onMain receive MainEvent posts from this point on.
        EventBus.getDefault().register(this)
        initMain(mainViewpager, this)
        // Menu items map to pager pages out of menu order: reading to 0, shelf to 1, resource to
        // 2, and my to 3. Passing false jumps to the page without a smooth scroll.
        mainBottom.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.menu_shelf -> {
                    mainViewpager.setCurrentItem(1, false)
                }
                R.id.menu_reading -> {
                    mainViewpager.setCurrentItem(0, false)
                }
                R.id.menu_my -> {
                    mainViewpager.setCurrentItem(3, false)
                }
                R.id.menu_resource -> {
                    mainViewpager.setCurrentItem(2, false)
                }
            }
            // Returning true makes the bar show the tapped item as selected.
            true
        }
        // The callback only calls the base class, so page changes add no behaviour here.
        mainViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
    }

    private fun initTTBanner() {
        val listener: TTAdNative.NativeExpressAdListener = object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                ToastUtils.showShort(message)
            }

            // Three ads are requested, but only the first is kept; an empty list returns and
            // leaves mTTAd unchanged.
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                if (ads.isEmpty()) {
                    return
                }
                mTTAd = ads[0]
                // The banner rotation interval is 30 * 1000 = 30000 ms.
                mTTAd!!.setSlideIntervalTime(30 * 1000)

                bindAdListener(mTTAd!!)
                startTime = System.currentTimeMillis()
                // Rendering is asynchronous; the finished view arrives through onRenderSuccess.
                mTTAd?.render()
            }
        }

        // Asks for up to three banner ads at an express view size of 600 by 100.
        val adSlot =
            AdSlot.Builder() // 广告位id
                .setCodeId("946393798") // 是否支持 DeepLink
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(600f, 100f)
                .build()
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity)
        adNativeLoader.loadBannerExpressAd(adSlot, listener)
    }

    private fun bindAdListener(ad: TTNativeExpressAd) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
            }

            override fun onAdShow(view: View, type: Int) {
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                // Clearing first keeps at most one ad view in the container when a new render
                // succeeds.
                express_container.removeAllViews()
                express_container.addView(view)
            }
        })

        bindDislike(ad, false)

        if (ad.interactionType != 4) {
            return
        }
    }

    /**
     * 设置广告的不喜欢, 注意：强烈建议设置该逻辑，如果不设置dislike弹窗，会导致广告在用户点击不喜欢的时候无法去除。
     * @param isCustomDislike 是否自定义dislike的样式，false使用sdk自带样式
     */
    private fun bindDislike(ad: TTNativeExpressAd, isCustomDislike: Boolean) {
        // The custom path sets no dialog when the ad has no filter words; a null context leaves
        // the dialog null.
        if (isCustomDislike) {
            //使用自定义样式
            val words = ad.getDislikeInfo()
            if (words == null || words.filterWords.isNullOrEmpty()) {
                return
            }

            val dislikeDialog = context?.let { DislikeDialog(it, words) }
            dislikeDialog?.setOnDislikeItemClick(object : DislikeDialog.OnDislikeItemClick {
                override fun onItemClick(filterWord: FilterWord) {
                    ToastUtils.showShort("点击 " + filterWord.name)
                    //用户选择不喜欢原因后，移除广告展示
                    express_container.removeAllViews()
                }
            })

            dislikeDialog?.setOnPersonalizationPromptClick(object : DislikeDialog.OnPersonalizationPromptClick {
                override fun onClick(prompt: PersonalizationPrompt?) {
                    ToastUtils.showShort("点击了为什么看到此广告")
                }
            })

            ad.setDislikeDialog(dislikeDialog)
        } else {
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(
                activity,
                object : TTAdDislike.DislikeInteractionCallback {
                    override fun onShow() {
                    }

                    override fun onSelected(
                        position: Int,
                        value: String,
                        enforce: Boolean,
                    ) {
                        ToastUtils.showShort("点击 $value")
                        //用户选择不喜欢原因后，移除广告展示
                        express_container.removeAllViews()
                        // The container is cleared whatever enforce is; enforce only adds an extra
                        // toast.
                        if (enforce) {
                            ToastUtils.showShort("模版Banner 穿山甲sdk强制将view关闭了")
                        }
                    }

                    override fun onCancel() {
                        ToastUtils.showShort("点击取消")
                    }
                })
        }
    }

    override fun createObserver() {
        // Each colour emission recolours the bottom bar.
        getAppViewModel().appColor.observeInFragment(this, {
            setUiTheme(it, mainBottom)
        })
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the bar can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMain(message: MainEvent) {
        if (message.switch) {
            // Here position is a menu index, not a page index. For example, position 1 selects the
            // shelf item, and the navigation listener then shows page 1.
            mainBottom.selectedItemId = mainBottom.menu.getItem(message.position).itemId
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_main
    }
}
