/*
 * Click listener that forwards every tap on the plus button to the shared EpubMarginStepper.
 */
package org.readium.r2.testapp.epub

import android.view.View

internal class EpubMarginPlusListener(private val setMargin: EpubMarginStepper) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Plus button: steps the page margins up one notch.
        setMargin(true)
    }
}
