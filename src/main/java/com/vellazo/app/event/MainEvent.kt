/*
 * Event passing its position to BaseEvent as the type, with a switch flag and four position
 * constants.
 */
package com.vellazo.app.event

class MainEvent(var position: Int,var switch: Boolean): BaseEvent(position) {

    companion object{
        const val HISTORY = 0
        const val SHELF = 1
        const val RESOURCE = 2
        const val MY = 3
    }
}
