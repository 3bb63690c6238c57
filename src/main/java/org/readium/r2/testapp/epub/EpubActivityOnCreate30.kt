package org.readium.r2.testapp.epub

import android.view.View

internal class EpubActivityOnCreate30(private val setFontFamily29: EpubActivityOnCreate29) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Selects font family 0, which also switches fontOverride off.
        setFontFamily29.invoke(important = true, pointer = 0)
    }
}
