// Stand-in for LoadSir's Callback: one state page (loading, error, empty...) given by its layout.
package com.kingja.loadsir.callback

import android.content.Context
import android.view.View

/**
 * There are no onAttach or onDetach hooks, which LoadSir calls as a page is shown or left.
 */
abstract class Callback {
    protected abstract fun onCreateView(): Int

    /** Return true to handle a click on the page here instead of reloading. */
    open fun onReloadEvent(context: Context, view: View): Boolean = false

    internal fun layoutId() = onCreateView()

    fun interface OnReloadListener {
        fun onReload(v: View)
    }
}

/** The target's own content. */
class SuccessCallback : Callback() {
    override fun onCreateView() = 0
}
