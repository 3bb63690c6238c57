/*
 * Integer-typed event base; reading msg throws unless it was assigned first, e.g. by the second
 * constructor.
 */
package com.vellazo.app.event

open class BaseEvent(open val type: Int) {
    lateinit var msg: String

    constructor(type: Int,msg: String) : this(type) {
        this.msg = msg
    }
}
