/*
 * Click listener that forwards every tap on the minus button to the shared EpubMarginStepper.
 */
package org.readium.r2.testapp.epub

import android.view.View

internal class EpubMarginMinusListener(private val setMargin: EpubMarginStepper) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Minus button: steps the page margins down one notch.
        setMargin(false)
    }
}
