/*
 * Steps the pageMargins Incremental, stores it, applies it to the open pages and shows the new
 * value in the margin label.
 */
package org.readium.r2.testapp.epub

import android.widget.TextView
import org.readium.r2.shared.Incremental
import org.readium.r2.testapp.R

/**
 * Shared by both margin buttons: true increments pageMargins, false decrements it.
 */
internal class EpubMarginStepper(private val activity: EpubActivity) : (Boolean) -> Unit {
    override operator fun invoke(increment: Boolean) {
        var margin = activity.userSettings.userProperties.getByRef(UserSettings.PAGE_MARGINS_REF)
                as Incremental
        if(increment) {
            margin.increment()
        } else {
            margin.decrement()
        }
        // UserSettings registers margins from 0.5 to 4.0 with a 0.25 step and a 2.0 default, so
        // the label shows values such as 2.25.
        activity.userSettings.updateIncremental(margin)
        activity.userSettings.updateViewCSS(UserSettings.PAGE_MARGINS_REF)

        // Shows the raw stored value, unlike the font size label.
        activity.findViewById<TextView>(R.id.tv_margin_size).text = "${margin.value}"
    }
}
