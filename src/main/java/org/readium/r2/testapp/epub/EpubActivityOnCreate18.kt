package org.readium.r2.testapp.epub

import android.view.View

internal class EpubActivityOnCreate18(private val setMargin17: EpubActivityOnCreate17) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Minus button: steps the page margins down one notch.
        setMargin17(false)
    }
}
