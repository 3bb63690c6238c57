package me.hgj.jetpackmvvm

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.tencent.mmkv.MMKV
import com.vellazo.app.weight.loadCallBack.ErrorCallback
import com.vellazo.data.model.bean.ApiResponse
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StandInsTest {

    @Test
    fun requestChecksTheResponseCode() {
        val vm = BaseViewModel()
        val state = MutableLiveData<ResultState<String>>()
        var error: AppException? = null
        vm.request({ ApiResponse(0, "", "ok") }, state)
        vm.request({ ApiResponse(401, "请先登录", "") }, { }, { error = it })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ok", (state.value as ResultState.Success).data)
        assertEquals(401, error!!.errCode)
        assertEquals("请先登录", error!!.errorMsg)
    }

    @Test
    fun eventLiveDataGivesOnlyLaterValues() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val event = EventLiveData<Int>()
        event.value = 1
        val seen = ArrayList<Int>()
        event.observeInActivity(activity, Observer { seen.add(it) })
        event.value = 2
        assertEquals(listOf(2), seen)
    }

    @Test
    fun loadSirSwapsPagesOverTheTarget() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        val target = TextView(activity)
        parent.addView(target)
        var reloads = 0
        val service = LoadSir.getDefault().register(target) { reloads++ }
        service.showCallback(ErrorCallback::class.java)
        assertTrue(target.parent !== parent)
        assertEquals(android.view.View.GONE, target.visibility)
        service.setCallBack(ErrorCallback::class.java) { _, view -> view.performClick() }
        assertEquals(1, reloads)
        service.showCallback(SuccessCallback::class.java)
        assertEquals(android.view.View.VISIBLE, target.visibility)
    }

    @Test
    fun mmkvAndCookiesArePersisted() {
        MMKV.mmkvWithID("standins").encode("k", "v")
        assertTrue(File(appContext.filesDir, "vellazo/jingxi/standins").readText().contains("k=v"))

        val url = "http://127.0.0.1/".toHttpUrl()
        val cookie = Cookie.parse(url, "sid=1; Max-Age=3600; Path=/")!!
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(appContext)).saveFromResponse(url, listOf(cookie))
        val loaded = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(appContext)).loadForRequest(url)
        assertEquals("sid", loaded.single().name)
    }
}
