/*
 * Upload event whose mutable type overrides the base one, plus optional progress and book name,
 * with type codes below.
 */
package com.vellazo.app.event

class UploadBookEvent(override var type:Int,val progress: Int = 0,val bookName: String = ""  ) : BaseEvent(type) {

    companion object{

        const val CLOSE_ACTIVITY = 1

        const val UPLOAD_SUCCESS = 0

        const val WEB_IS_CONNECT = 2

        const val WEB_PROGRESS = 3

        const val WEB_FAILED = 4
    }
}
