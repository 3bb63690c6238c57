/*
 * Click handler for font-style button 0: calls the shared EpubFontFamilySetter with index 0 and
 * persist true, unlike start-up's false.
 */
package org.readium.r2.testapp.epub

import android.view.View

internal class EpubFontFamily0Listener(private val setFontFamily: EpubFontFamilySetter) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Selects font family 0, which also switches fontOverride off.
        setFontFamily.invoke(persist = true, index = 0)
    }
}
