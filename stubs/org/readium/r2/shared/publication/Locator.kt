// Stand-in for Readium's Locator: a position in a publication (resource href, locations, text).
package org.readium.r2.shared.publication

import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

data class Locator(
    val href: String,
    val type: String,
    val title: String? = null,
    val locations: Locations = Locations(),
    val text: Text = Text()
) : Serializable {

    data class Locations(
        val fragments: List<String> = emptyList(),
        val progression: Double? = null,
        val position: Int? = null,
        val totalProgression: Double? = null
    ) : Serializable {
        fun toJSON(): JSONObject = JSONObject().apply {
            if (fragments.isNotEmpty()) put("fragments", JSONArray(fragments))
            progression?.let { put("progression", it) }
            position?.let { put("position", it) }
            totalProgression?.let { put("totalProgression", it) }
        }

        companion object {
            /**
             * In this stub progression, position and totalProgression are taken as they are, and
             * only "fragments" is read. Readium keeps progressions only within 0.0..1.0 and
             * positions only above zero, and it also accepts a legacy single "fragment".
             */
            fun fromJSON(json: JSONObject?): Locations = Locations(
                fragments = json?.optJSONArray("fragments")?.let { a -> (0 until a.length()).map { a.getString(it) } }
                    ?: emptyList(),
                progression = json?.optDouble("progression")?.takeUnless { it.isNaN() },
                position = json?.takeIf { it.has("position") }?.optInt("position"),
                totalProgression = json?.optDouble("totalProgression")?.takeUnless { it.isNaN() }
            )
        }
    }

    data class Text(
        val before: String? = null,
        val highlight: String? = null,
        val after: String? = null
    ) : Serializable {
        fun toJSON(): JSONObject = JSONObject().apply {
            before?.let { put("before", it) }
            highlight?.let { put("highlight", it) }
            after?.let { put("after", it) }
        }

        companion object {
            fun fromJSON(json: JSONObject?): Text = Text(
                json?.optString("before")?.takeIf { json.has("before") },
                json?.optString("highlight")?.takeIf { json.has("highlight") },
                json?.optString("after")?.takeIf { json.has("after") }
            )
        }
    }

    fun toJSON(): JSONObject = JSONObject().apply {
        put("href", href)
        put("type", type)
        title?.let { put("title", it) }
        put("locations", locations.toJSON())
        put("text", text.toJSON())
    }

    companion object {
        /** Null when [json] has no href. */
        fun fromJSON(json: JSONObject?): Locator? {
            // A missing "type" gives an empty string here, while Readium's Locator.fromJSON
            // returns null unless both href and type are present.
            val href = json?.optString("href")?.takeIf { it.isNotEmpty() } ?: return null
            return Locator(
                href = href,
                type = json.optString("type"),
                title = json.optString("title").takeIf { json.has("title") },
                locations = Locations.fromJSON(json.optJSONObject("locations")),
                text = Text.fromJSON(json.optJSONObject("text"))
            )
        }
    }
}
