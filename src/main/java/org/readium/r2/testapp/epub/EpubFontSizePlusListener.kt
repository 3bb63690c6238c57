/*
 * Click listener that forwards every tap to the shared EpubFontSizeStepper with increment true.
 */
package org.readium.r2.testapp.epub

import android.view.View

/**
 * Plus button: steps the font size up one notch.
 */
internal class EpubFontSizePlusListener(private val setFontSize: EpubFontSizeStepper) : View.OnClickListener {
    override fun onClick(view: View?) {
        setFontSize(true)
    }
}
