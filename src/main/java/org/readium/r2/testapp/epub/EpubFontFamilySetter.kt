/*
 * Handles a font-family choice: it reads the fontFamily Enumerable and fontOverride Switchable
 * from the activity's UserSettings, sets the index and marks the matching one of eight labels.
 * When persisting, it also stores both properties and pushes them, with advancedSettings, to the
 * open pages as CSS.
 */
package org.readium.r2.testapp.epub

import android.widget.TextView
import org.readium.r2.shared.Enumerable
import org.readium.r2.shared.Switchable
import org.readium.r2.testapp.R

/**
 * Selects a font family by index and highlights its label. With persist=false only the in-memory
 * index and the labels change.
 */
internal class EpubFontFamilySetter(private val activity: EpubActivity) : (Boolean, Int) -> Unit {
    /**
     * Both as-casts throw ClassCastException if the property registered under that ref is of
     * another type.
     */
    override operator fun invoke(persist: Boolean, index: Int) {
        var fontFamily = activity.userSettings.userProperties.getByRef(UserSettings.FONT_FAMILY_REF)
                as Enumerable
        val override = activity.userSettings.userProperties.getByRef(UserSettings.FONT_OVERRIDE_REF)
                as Switchable
        // Set before the labels, which all compare against fontFamily.index: index 3 selects
        // tv_font_style_3 and deselects the other seven.
        fontFamily.index = index
        // Only indices 0 to 7 have labels, so any other index leaves every label deselected.
        activity.findViewById<TextView>(R.id.tv_font_style_0).isSelected = (fontFamily.index == 0)
        activity.findViewById<TextView>(R.id.tv_font_style_1).isSelected = (fontFamily.index == 1)
        activity.findViewById<TextView>(R.id.tv_font_style_2).isSelected = (fontFamily.index == 2)
        activity.findViewById<TextView>(R.id.tv_font_style_3).isSelected = (fontFamily.index == 3)
        activity.findViewById<TextView>(R.id.tv_font_style_4).isSelected = (fontFamily.index == 4)
        activity.findViewById<TextView>(R.id.tv_font_style_5).isSelected = (fontFamily.index == 5)
        activity.findViewById<TextView>(R.id.tv_font_style_6).isSelected = (fontFamily.index == 6)
        activity.findViewById<TextView>(R.id.tv_font_style_7).isSelected = (fontFamily.index == 7)

        if(persist) {
            // Index 0 switches fontOverride off and every other index switches it on, before both
            // properties are stored and applied.
            override.on = (index != 0)
            // Order of work: advancedSettings is pushed first, then fontOverride and fontFamily
            // are saved, each save rewriting the whole UserProperties.json, and finally both are
            // pushed to the pages.
            activity.userSettings.updateViewCSS(UserSettings.ADVANCED_REF)
            activity.userSettings.updateSwitchable(override)
            activity.userSettings.updateEnumerable(fontFamily)
            activity.userSettings.updateViewCSS(UserSettings.FONT_OVERRIDE_REF)
            activity.userSettings.updateViewCSS(UserSettings.FONT_FAMILY_REF)
        }
    }
}
