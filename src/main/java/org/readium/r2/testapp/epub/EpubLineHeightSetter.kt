/*
 * Sets the lineHeight Incremental to a preset and marks the one of five icons whose value matches.
 * When persisting, it also saves lineHeight and advancedSettings and pushes both to the open
 * pages.
 */
package org.readium.r2.testapp.epub

import android.widget.ImageView
import org.readium.r2.shared.Incremental
import org.readium.r2.shared.Switchable
import org.readium.r2.testapp.R

/**
 * Applies a line-height preset. With persist=false it only sets the value and the icon
 * highlight, without storing or applying it.
 */
internal class EpubLineHeightSetter(private val activity: EpubActivity) : (Boolean, Float) -> Unit {
    override operator fun invoke(persist: Boolean, lineHeight: Float) {
        var spacing = activity.userSettings.userProperties.getByRef(UserSettings.LINE_HEIGHT_REF)
                as Incremental
        // Assigned directly instead of through increment or decrement, so the value held is
        // exactly the preset passed in.
        spacing.value = lineHeight.toDouble()

        var advancedSetting = activity.userSettings.userProperties.getByRef(UserSettings.ADVANCED_REF)
                as Switchable


        // Exact equality holds because quarter steps from 1.0 to 2.0 survive Float-to-Double
        // conversion unchanged. Any other value selects no icon.
        activity.findViewById<ImageView>(R.id.img_space_100).isSelected = (spacing.value == 1.0)
        activity.findViewById<ImageView>(R.id.img_space_125).isSelected = (spacing.value == 1.25)
        activity.findViewById<ImageView>(R.id.img_space_150).isSelected = (spacing.value == 1.5)
        activity.findViewById<ImageView>(R.id.img_space_175).isSelected = (spacing.value == 1.75)
        activity.findViewById<ImageView>(R.id.img_space_200).isSelected = (spacing.value == 2.0)

        // A preset also switches advancedSettings off.
        if(persist) {
            // Off maps, as noted in UserSettings, to the state where advanced settings and so the
            // user line height take effect.
            advancedSetting.on = false
            // lineHeight is saved and pushed before advancedSettings; each update call writes
            // preferences and rewrites UserProperties.json.
            activity.userSettings.updateIncremental(spacing)
            activity.userSettings.updateViewCSS(UserSettings.LINE_HEIGHT_REF)
            activity.userSettings.updateSwitchable(advancedSetting)
            activity.userSettings.updateViewCSS(UserSettings.ADVANCED_REF)

        }
    }
}
