// Stand-in for Readium's shared user-setting properties (Incremental, Switchable, Enumerable).
package org.readium.r2.shared

/** A reading setting; toString() is its CSS value. */
open class UserProperty(var ref: String, var name: String)

class Enumerable(var index: Int, val values: List<String>, ref: String, name: String) : UserProperty(ref, name) {
    /**
     * An index outside values gives an empty string in this stub, while Readium's Enumerable reads
     * values[index] directly and throws.
     */
    override fun toString(): String = values.getOrElse(index) { "" }
}

class Incremental(
    var value: Double, val min: Double, val max: Double, private val step: Double,
    val suffix: String, ref: String, name: String
) : UserProperty(ref, name) {
    fun increment() {
        value = (value + step).coerceAtMost(max)
    }

    fun decrement() {
        value = (value - step).coerceAtLeast(min)
    }

    override fun toString(): String = "$value$suffix"
}

class Switchable(
    val onValue: String, val offValue: String, var on: Boolean, ref: String, name: String
) : UserProperty(ref, name) {
    override fun toString(): String = if (on) onValue else offValue
}

class UserProperties {
    val properties: MutableList<UserProperty> = mutableListOf()

    fun addIncremental(nValue: Double, min: Double, max: Double, step: Double, suffix: String, ref: String, name: String) {
        properties.add(Incremental(nValue, min, max, step, suffix, ref, name))
    }

    fun addSwitchable(onValue: String, offValue: String, on: Boolean, ref: String, name: String) {
        properties.add(Switchable(onValue, offValue, on, ref, name))
    }

    fun addEnumerable(index: Int, values: List<String>, ref: String, name: String) {
        properties.add(Enumerable(index, values, ref, name))
    }

    /** The property stored under [ref]; a ref never added throws. */
    fun getByRef(ref: String): UserProperty =
        properties.firstOrNull { it.ref == ref } ?: throw NoSuchElementException("No user property $ref")
}
