package org.readium.r2.testapp.epub

import android.widget.TextView
import org.readium.r2.shared.Incremental
import org.readium.r2.testapp.R

/**
 * Shared by both margin buttons: true increments pageMargins, false decrements it.
 */
internal class EpubActivityOnCreate17(private val activity: EpubActivity) : (Boolean) -> Unit {
    override operator fun invoke(increment: Boolean) {
        var margin = activity.userSettings2.userProperties.getByRef("pageMargins")
                as Incremental
        if(increment) {
            margin.increment()
        } else {
            margin.decrement()
        }
        activity.userSettings2.updateIncremental(margin)
        activity.userSettings2.updateViewCSS("pageMargins")

        // Shows the raw stored value, unlike the font size label.
        activity.findViewById<TextView>(R.id.tv_margin_size).text = "${margin.value}"
    }
}
