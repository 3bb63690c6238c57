// Stand-in for LoadSir: state pages swapped over a target view.
package com.kingja.loadsir.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback

class LoadSir private constructor(private val callbacks: List<Callback>, private val defaultCallback: Class<out Callback>?) {

    /** Puts a page container where [target] (a View) stood, with the target inside it as the success page. */
    fun register(target: Any, onReloadListener: Callback.OnReloadListener? = null): LoadService<Any> {
        // Only a View target works here. An Activity, which the library accepts, fails this cast.
        val view = target as View
        val parent = view.parent as ViewGroup?
        val layout = LoadLayout(view.context, view, callbacks, onReloadListener)
        if (parent != null) {
            val index = parent.indexOfChild(view)
            val params = view.layoutParams
            parent.removeView(view)
            parent.addView(layout, index, params)
        }
        layout.addView(view, ViewGroup.LayoutParams(-1, -1))
        val service = LoadService<Any>(layout)
        service.showCallback(defaultCallback ?: SuccessCallback::class.java)
        return service
    }

    class Builder {
        private val callbacks = ArrayList<Callback>()
        private var defaultCallback: Class<out Callback>? = null

        fun addCallback(callback: Callback) = apply { callbacks.add(callback) }

        fun setDefaultCallback(callback: Class<out Callback>) = apply { defaultCallback = callback }

        fun commit() {
            default = build()
        }

        fun build() = LoadSir(callbacks, defaultCallback)
    }

    companion object {
        private var default = LoadSir(emptyList(), null)

        @JvmStatic
        fun getDefault() = default

        @JvmStatic
        fun beginBuilder() = Builder()
    }
}

fun interface Transport {
    fun order(context: Context, view: View)
}

class LoadService<T> internal constructor(private val loadLayout: LoadLayout) {
    fun showSuccess() = showCallback(SuccessCallback::class.java)

    fun showCallback(callback: Class<out Callback>) = loadLayout.show(callback)

    /** Hands the page of [callback] to [transport], e.g. to set its texts or listeners. */
    fun setCallBack(callback: Class<out Callback>, transport: Transport) = apply {
        transport.order(loadLayout.context, loadLayout.pageOf(callback))
    }
}

class LoadLayout internal constructor(
    context: Context,
    private val content: View,
    private val callbacks: List<Callback>,
    private val onReloadListener: Callback.OnReloadListener?
) : FrameLayout(context) {
    private val pages = HashMap<Class<out Callback>, View>()

    internal fun pageOf(cls: Class<out Callback>): View {
        if (cls == SuccessCallback::class.java) return content
        return pages.getOrPut(cls) {
            val callback = callbacks.firstOrNull { it.javaClass == cls }
                ?: throw IllegalArgumentException("${cls.simpleName} is not added to LoadSir")
            LayoutInflater.from(context).inflate(callback.layoutId(), this, false).also { page ->
                page.setOnClickListener {
                    if (!callback.onReloadEvent(context, page)) onReloadListener?.onReload(page)
                }
                addView(page)
            }
        }
    }

    internal fun show(cls: Class<out Callback>) {
        val page = pageOf(cls)
        // The pages switch at once on the calling thread, while the library's LoadLayout posts the
        // switch to the main thread when it is called from another thread.
        for (i in 0 until childCount) getChildAt(i).visibility = if (getChildAt(i) === page) View.VISIBLE else View.GONE
    }
}
