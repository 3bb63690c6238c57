/*
 * Carries an item id together with its collected flag, both copied from the constructor arguments.
 */
package com.vellazo.data.model.bean

class CollectBus(id: Int, collect: Boolean) {

    var id: Int = 0
    var collect: Boolean = false

    init {
        this.id = id
        this.collect = collect
    }
}
