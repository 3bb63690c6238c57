// Stand-in for Readium's text-to-speech reader (a speech engine; not rebuilt): it only keeps the current utterance.
package org.readium.r2.navigator

class R2ScreenReader {
    private var currentUtterance = 0

    fun setCurrentUtterance(index: Int) {
        currentUtterance = index
    }
}
