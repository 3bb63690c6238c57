// Stand-in for Walle: no channel is written into this package, so there is none to read.
package com.meituan.android.walle

import android.content.Context

object WalleChannelReader {
    @JvmStatic
    fun getChannel(context: Context): String? = null
}
