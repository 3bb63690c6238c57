// Stand-in for JetpackMvvm's BaseVmDbActivity: view model of the first type argument, data binding of the second.
package me.hgj.jetpackmvvm.base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager

abstract class BaseVmDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {

    lateinit var mViewModel: VM

    lateinit var mDatabind: DB

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createObserver()

    abstract fun showLoading(message: String = "请求网络中...")

    abstract fun dismissLoading()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A layout that is not data-bound (no binding class) is set as plain content, and mDatabind stays unset.
        DataBindingUtil.setContentView<DB>(this, layoutId())?.let {
            mDatabind = it
            it.lifecycleOwner = this
        }
        @Suppress("UNCHECKED_CAST")
        mViewModel = ViewModelProvider(this).get(getVmClazz(this) as Class<VM>)
        addLoadingObserve(mViewModel)
        initView(savedInstanceState)
        createObserver()
        NetworkStateManager.mNetworkStateCallback.observeInActivity(this, Observer { onNetworkStateChanged(it) })
    }

    open fun onNetworkStateChanged(netState: NetState) {}

    fun addLoadingObserve(vararg viewModels: BaseViewModel) {
        viewModels.forEach { viewModel ->
            viewModel.loadingChange.showDialog.observeInActivity(this, Observer { showLoading(it) })
            viewModel.loadingChange.dismissDialog.observeInActivity(this, Observer { dismissLoading() })
        }
    }
}
