/*
 * Singleton function object that can be passed wherever a (Toolbar) -> Unit is expected.
 */
package com.vellazo.ui.activity

import androidx.appcompat.widget.Toolbar

internal object ScanToolbarListener: (Toolbar) -> Unit {
    override fun invoke(toolbar: Toolbar) {

    }
}
