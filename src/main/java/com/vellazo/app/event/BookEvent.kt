/*
 * Event carrying a list of URIs, creatable only through getInstance because the constructor is
 * private.
 */
package com.vellazo.app.event

import android.net.Uri

class BookEvent private constructor(val uris: List<Uri>) {

    companion object {
        fun getInstance(uris: List<Uri>): BookEvent {
            return BookEvent(uris)
        }
    }
}
