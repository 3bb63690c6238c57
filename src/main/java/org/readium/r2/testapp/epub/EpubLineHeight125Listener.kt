/*
 * Click handler for the 1.25 icon; persist=true makes EpubLineHeightSetter store it and switch
 * advancedSettings off.
 */
package org.readium.r2.testapp.epub

import android.view.View

internal class EpubLineHeight125Listener(private val setLineHeight: EpubLineHeightSetter) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Selects and applies the 1.25 line-height preset.
        setLineHeight.invoke(persist = true, lineHeight = 1.25F)
    }
}
