// Stand-in for Readium's shared Injectable: the kinds of custom resources the server serves.
package org.readium.r2.shared

/**
 * Readium's Injectable also has a Font("fonts") case, which this stub lacks.
 */
enum class Injectable(val rawValue: String) {
    Script("scripts"),
    Style("styles")
}
