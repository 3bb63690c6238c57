package org.readium.r2.testapp.epub

import android.view.View

internal class EpubActivityOnCreate22(private val setLineHeight20: EpubActivityOnCreate20) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Selects and applies the 1.25 line-height preset.
        setLineHeight20.invoke(important = true, pointer = 1.25F)
    }
}
