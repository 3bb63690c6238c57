/*
 * Click handler for font-style button 4: passes index 4 to the shared setter with persist true, so
 * the choice is kept.
 */
package org.readium.r2.testapp.epub

import android.view.View

internal class EpubFontFamily4Listener(private val setFontFamily: EpubFontFamilySetter) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Selects font family 4 and switches fontOverride on.
        setFontFamily.invoke(persist = true, index = 4)
    }
}
