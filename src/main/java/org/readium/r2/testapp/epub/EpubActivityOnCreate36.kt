package org.readium.r2.testapp.epub

import android.view.View

internal class EpubActivityOnCreate36(private val setFontFamily29: EpubActivityOnCreate29) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Selects font family 6 and switches fontOverride on.
        setFontFamily29.invoke(important = true, pointer = 6)
    }
}
