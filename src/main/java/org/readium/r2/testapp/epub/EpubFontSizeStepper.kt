/*
 * Steps the fontSize Incremental one notch in either direction, stores it, applies it to the open
 * pages and rewrites the size label.
 */
package org.readium.r2.testapp.epub

import android.widget.TextView
import org.readium.r2.shared.Incremental
import org.readium.r2.testapp.R

/**
 * Shared by the font size minus and plus buttons: true increments fontSize, false decrements it.
 */
internal class EpubFontSizeStepper(private val activity: EpubActivity) : (Boolean) -> Unit {
    override operator fun invoke(increment: Boolean) {
        var fontSize = activity.userSettings.userProperties.getByRef(UserSettings.FONT_SIZE_REF)
                as Incremental
        if(increment) {
            fontSize.increment()
        } else {
            fontSize.decrement()
        }
        // Saved to preferences and UserProperties.json before the pages are updated; the label is
        // set last from the stepped value.
        activity.userSettings.updateIncremental(fontSize)

        activity.userSettings.updateViewCSS(UserSettings.FONT_SIZE_REF)

        // A stored value of 150.0 is shown as 1.5倍.
        activity.findViewById<TextView>(R.id.tv_font_size).text = "${fontSize.value.div(100)}倍"
    }
}
