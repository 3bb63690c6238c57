// Stand-in for Readium's text-to-speech reader (a speech engine; not rebuilt): it only keeps the current utterance.
package org.readium.r2.navigator

class R2ScreenReader {
    var currentUtterance: Int = 0
        private set

    fun setCurrentUtterance(index: Int) {
        currentUtterance = index
    }
}
