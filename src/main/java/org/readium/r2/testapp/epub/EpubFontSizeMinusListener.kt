/*
 * Click listener that forwards every tap to the shared EpubFontSizeStepper with increment false.
 */
package org.readium.r2.testapp.epub

import android.view.View

/**
 * Minus button: steps the font size down one notch.
 */
internal class EpubFontSizeMinusListener(private val setFontSize: EpubFontSizeStepper) : View.OnClickListener {
    override fun onClick(view: View?) {
        setFontSize(false)
    }
}
