package org.readium.r2.testapp.epub

import android.widget.TextView
import org.readium.r2.shared.Enumerable
import org.readium.r2.shared.Switchable
import org.readium.r2.testapp.R

/**
 * Selects a font family by index and highlights its label. With important=false only the in-memory
 * index and the labels change.
 */
internal class EpubActivityOnCreate29(private val activity: EpubActivity) : (Boolean, Int) -> Unit {
    override operator fun invoke(important: Boolean, pointer: Int) {
        var fontFamily = activity.userSettings2.userProperties.getByRef("fontFamily")
                as Enumerable
        val override = activity.userSettings2.userProperties.getByRef("fontOverride")
                as Switchable
        fontFamily.index = pointer
        // Only indices 0 to 7 have labels, so any other index leaves every label deselected.
        activity.findViewById<TextView>(R.id.tv_font_style_0).isSelected = (fontFamily.index == 0)
        activity.findViewById<TextView>(R.id.tv_font_style_1).isSelected = (fontFamily.index == 1)
        activity.findViewById<TextView>(R.id.tv_font_style_2).isSelected = (fontFamily.index == 2)
        activity.findViewById<TextView>(R.id.tv_font_style_3).isSelected = (fontFamily.index == 3)
        activity.findViewById<TextView>(R.id.tv_font_style_4).isSelected = (fontFamily.index == 4)
        activity.findViewById<TextView>(R.id.tv_font_style_5).isSelected = (fontFamily.index == 5)
        activity.findViewById<TextView>(R.id.tv_font_style_6).isSelected = (fontFamily.index == 6)
        activity.findViewById<TextView>(R.id.tv_font_style_7).isSelected = (fontFamily.index == 7)

        if(important) {
            // Index 0 switches fontOverride off and every other index switches it on, before both
            // properties are stored and applied.
            override.on = (pointer != 0)
            activity.userSettings2.updateViewCSS("advancedSettings")
            activity.userSettings2.updateSwitchable(override)
            activity.userSettings2.updateEnumerable(fontFamily)
            activity.userSettings2.updateViewCSS("fontOverride")
            activity.userSettings2.updateViewCSS("fontFamily")
        }
    }
}
