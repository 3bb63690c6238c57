/*
 * Shows the crash screen. Its restart button reads the crash library's config from the intent that
 * launched this activity and restarts the app with it. When the intent carries no config, the
 * button only finishes the screen.
 */
package com.vellazo.ui.activity

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.vellazo.R

/**
 * 崩溃后的错误页，重新启动回到 DogeApp 设置的 WelcomeActivity
 */
class ErrorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_error)
        val config = CustomActivityOnCrash.getConfigFromIntent(intent)
        findViewById<Button>(R.id.error_restart).setOnClickListener {
            if (config == null) finish() else CustomActivityOnCrash.restartApplication(this, config)
        }
    }
}
