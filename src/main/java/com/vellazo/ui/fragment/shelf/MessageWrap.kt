/*
 * Holds a single Uri, built only through getInstance.
 */
package com.vellazo.ui.fragment.shelf

import android.net.Uri

class MessageWrap private constructor(val uri:Uri) {

    companion object {
        fun getInstance(uri:Uri): MessageWrap {
            return MessageWrap(uri)
        }
    }
}
