/*
 * Builds six ReadiumCSS user properties from SharedPreferences with defaults. Each update call
 * stores one value in the preferences and rewrites the full property list to UserProperties.json.
 * updateViewCSS separately pushes one property into the WebViews of the page fragments the pager
 * holds, so callers pair the two.
 */
package org.readium.r2.testapp.epub

import android.content.Context
import android.content.SharedPreferences
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter
import org.readium.r2.navigator.pager.R2ViewPager
import org.readium.r2.shared.Enumerable
import org.readium.r2.shared.Incremental
import org.readium.r2.shared.Injectable
import org.readium.r2.shared.Switchable
import org.readium.r2.shared.UserProperties

/**
 * The reader's settings as ReadiumCSS user properties, kept in the preferences and in
 * UserProperties.json, which the server applies to the pages it serves.
 */
class UserSettings(private val preferences: SharedPreferences, private val context: Context) {

    /**
     * Must be assigned before updateViewCSS runs, or this lateinit read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resourcePager: R2ViewPager

    val userProperties = UserProperties()

    /**
     * The stored fontFamily index picks from this list, so order matters: index 0 is Original, and
     * the eight entries match EpubFontFamilySetter's eight labels.
     */
    private val fontFamilyValues = listOf(
        "Original", "PT Serif", "Roboto", "Source Sans Pro", "Vollkorn", "OpenDyslexic", "AccessibleDfA", "IA Writer Duospace"
    )

    init {
        // Each preference is stored as a Float and widened to Double here; fontSize defaults to
        // 100 within 75 to 250 in steps of 25 with a % unit.
        userProperties.addIncremental(preferences.getFloat(FONT_SIZE_REF, 100f).toDouble(), 75.0, 250.0, 25.0, "%", FONT_SIZE_REF, "--USER__fontSize")
        userProperties.addIncremental(preferences.getFloat(PAGE_MARGINS_REF, 2f).toDouble(), 0.5, 4.0, 0.25, "", PAGE_MARGINS_REF, "--USER__pageMargins")
        userProperties.addIncremental(preferences.getFloat(LINE_HEIGHT_REF, 1f).toDouble(), 1.0, 2.0, 0.25, "", LINE_HEIGHT_REF, "--USER__lineHeight")
        // "on" keeps the publisher's styles, so the advanced settings (line height) are off.
        userProperties.addSwitchable("readium-advanced-off", "readium-advanced-on", preferences.getBoolean(ADVANCED_REF, true), ADVANCED_REF, "--USER__advancedSettings")
        userProperties.addSwitchable("readium-font-on", "readium-font-off", preferences.getBoolean(FONT_OVERRIDE_REF, false), FONT_OVERRIDE_REF, "--USER__fontOverride")
        userProperties.addEnumerable(preferences.getInt(FONT_FAMILY_REF, 0), fontFamilyValues, FONT_FAMILY_REF, "--USER__fontFamily")
    }

    fun updateIncremental(incremental: Incremental) {
        // apply() commits asynchronously, while saveChanges writes the JSON file synchronously on
        // the calling thread.
        preferences.edit().putFloat(incremental.ref, incremental.value.toFloat()).apply()
        saveChanges()
    }

    fun updateSwitchable(switchable: Switchable) {
        preferences.edit().putBoolean(switchable.ref, switchable.on).apply()
        saveChanges()
    }

    fun updateEnumerable(enumerable: Enumerable) {
        preferences.edit().putInt(enumerable.ref, enumerable.index).apply()
        saveChanges()
    }

    /** Applies the property under ref to every page the pager holds. */
    fun updateViewCSS(ref: String) {
        val property = userProperties.getByRef(ref)
        // Visits each held fragment by valueAt, skipping any that is not an R2EpubPageFragment or
        // has no WebView.
        val fragments = (resourcePager.adapter as R2PagerAdapter).mFragments
        for (i in 0 until fragments.size()) {
            (fragments.valueAt(i) as? R2EpubPageFragment)?.webView?.setProperty(property.name, property.toString())
        }
    }

    private fun saveChanges() {
        // The whole list is rewritten every time, each entry pairing a CSS variable name such as
        // --USER__fontSize with the property's toString() value.
        val json = JSONArray()
        userProperties.properties.forEach {
            json.put(JSONObject().put("name", it.name).put("value", it.toString()))
        }
        // R2InitConfig.initConfig made this folder.
        File(File(context.filesDir, Injectable.Style.rawValue), "UserProperties.json").writeText(json.toString())
    }

    companion object {
        /**
         * These refs serve both as SharedPreferences keys and as the keys getByRef looks up.
         */
        const val FONT_SIZE_REF = "fontSize"
        const val PAGE_MARGINS_REF = "pageMargins"
        const val LINE_HEIGHT_REF = "lineHeight"
        const val ADVANCED_REF = "advancedSettings"
        const val FONT_OVERRIDE_REF = "fontOverride"
        const val FONT_FAMILY_REF = "fontFamily"
    }
}
