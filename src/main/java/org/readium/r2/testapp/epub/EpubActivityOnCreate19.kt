package org.readium.r2.testapp.epub

import android.view.View

internal class EpubActivityOnCreate19(private val setMargin17: EpubActivityOnCreate17) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Plus button: steps the page margins up one notch.
        setMargin17(true)
    }
}
