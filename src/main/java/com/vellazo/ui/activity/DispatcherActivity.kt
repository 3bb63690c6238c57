/*
 * Opens a file that another app hands over by intent: a URI is pulled from a send or view intent
 * and passed to LibraryActivity, or the intent is only logged when no URI is found. Dispatch runs
 * once, from initView.
 */
package com.vellazo.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.viewModels

import com.vellazo.R
import com.vellazo.app.base.BaseActivity
import com.vellazo.databinding.ActivityTestBinding
import com.vellazo.viewmodel.request.RequestShelfViewModel
import com.vellazo.viewmodel.state.ShelfViewModel

import org.readium.r2.testapp.library.LibraryActivity

import timber.log.Timber

/**
 * 在通过intent打开本地文件的时候需要的activity
 */
class DispatcherActivity :
    BaseActivity<ShelfViewModel, ActivityTestBinding>() {

    private val requestShelfViewModel: RequestShelfViewModel by viewModels()

    override fun layoutId(): Int = R.layout.layout_loading

    override fun initView(savedInstanceState: Bundle?) {
        dispatchIntent(intent)
    }

    override fun createObserver() {
    }

    private fun dispatchIntent(intent: Intent) {
        val uri = uriFromIntent(intent)
        if (uri != null) {
            val activityIntent = Intent(this, LibraryActivity::class.java)
            // CLEAR_TOP closes activities above an existing LibraryActivity in the task instead of
            // stacking a new one.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activityIntent.data = uri
            startActivity(activityIntent)
        } else {
            Timber.d("Got an empty intent.")
        }
    }

    private fun uriFromIntent(intent: Intent): Uri? {
        return when (intent.action) {
            // Shared plain text is parsed as a URI string, other shared types carry it in
            // EXTRA_STREAM, and any other action uses the intent's data.
            Intent.ACTION_SEND -> when (intent.type) {
                "text/plain" -> Uri.parse(intent.getStringExtra(Intent.EXTRA_TEXT))
                else -> intent.getParcelableExtra(Intent.EXTRA_STREAM)
            }
            else -> intent.data
        }
    }


}
