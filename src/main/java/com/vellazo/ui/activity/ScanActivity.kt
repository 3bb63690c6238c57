/*
 * Declares the scan screen as a BaseActivity bound to LocationViewModel, with its layout coming
 * from R.layout.activity_scan.
 */
package com.vellazo.ui.activity

import android.os.Bundle

import com.vellazo.R
import com.vellazo.app.base.BaseActivity
import com.vellazo.databinding.ActivityScanBinding
import com.vellazo.viewmodel.request.LocationViewModel

class ScanActivity : BaseActivity<LocationViewModel, ActivityScanBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        TODO("Not yet implemented")
    }

    override fun layoutId(): Int {
       return R.layout.activity_scan
    }


}
