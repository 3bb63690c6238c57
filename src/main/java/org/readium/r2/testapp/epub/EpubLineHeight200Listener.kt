/*
 * Click handler for the 2.0 icon; persist=true makes EpubLineHeightSetter store it and switch
 * advancedSettings off.
 */
package org.readium.r2.testapp.epub

import android.view.View

internal class EpubLineHeight200Listener(private val setLineHeight: EpubLineHeightSetter) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Selects and applies the 2.0 line-height preset.
        setLineHeight.invoke(persist = true, lineHeight = 2F)
    }
}
