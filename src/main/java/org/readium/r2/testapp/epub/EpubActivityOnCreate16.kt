package org.readium.r2.testapp.epub

import android.view.View

/**
 * Plus button: steps the font size up one notch.
 */
internal class EpubActivityOnCreate16(private val setFont14: EpubActivityOnCreate14) : View.OnClickListener {
    override fun onClick(view: View?) {
        setFont14(true)
    }
}
