package org.readium.r2.testapp.epub

import android.widget.ImageView
import org.readium.r2.shared.Incremental
import org.readium.r2.shared.Switchable
import org.readium.r2.testapp.R

/**
 * Applies a line-height preset. With important=false it only sets the value and the icon
 * highlight, without storing or applying it.
 */
internal class EpubActivityOnCreate20(private val activity: EpubActivity) : (Boolean, Float) -> Unit {
    override operator fun invoke(important: Boolean, pointer: Float) {
        var spacing = activity.userSettings2.userProperties.getByRef("lineHeight")
                as Incremental
        spacing.value = pointer.toDouble()

        var advancedSetting = activity.userSettings2.userProperties.getByRef("advancedSettings")
                as Switchable


        // Exact equality holds because quarter steps from 1.0 to 2.0 survive Float-to-Double
        // conversion unchanged. Any other value selects no icon.
        activity.findViewById<ImageView>(R.id.img_space_100).isSelected = (spacing.value == 1.0)
        activity.findViewById<ImageView>(R.id.img_space_125).isSelected = (spacing.value == 1.25)
        activity.findViewById<ImageView>(R.id.img_space_150).isSelected = (spacing.value == 1.5)
        activity.findViewById<ImageView>(R.id.img_space_175).isSelected = (spacing.value == 1.75)
        activity.findViewById<ImageView>(R.id.img_space_200).isSelected = (spacing.value == 2.0)

        // A preset also switches advancedSettings off.
        if(important) {
            advancedSetting.on = false
            activity.userSettings2.updateIncremental(spacing)
            activity.userSettings2.updateViewCSS("lineHeight")
            activity.userSettings2.updateSwitchable(advancedSetting)
            activity.userSettings2.updateViewCSS("advancedSettings")

        }
    }
}
