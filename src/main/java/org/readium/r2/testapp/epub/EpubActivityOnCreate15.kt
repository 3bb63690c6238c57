package org.readium.r2.testapp.epub

import android.view.View

/**
 * Minus button: steps the font size down one notch.
 */
internal class EpubActivityOnCreate15(private val setFont14: EpubActivityOnCreate14) : View.OnClickListener {
    override fun onClick(view: View?) {
        setFont14(false)
    }
}
