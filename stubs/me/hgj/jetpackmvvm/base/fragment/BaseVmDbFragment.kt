// Stand-in for JetpackMvvm's BaseVmDbFragment: view model and data binding from the type arguments, lazy loading.
package me.hgj.jetpackmvvm.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager

abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {

    lateinit var mViewModel: VM

    lateinit var mDatabind: DB

    lateinit var mActivity: AppCompatActivity

    private var isFirst = true

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createObserver()

    abstract fun showLoading(message: String = "请求网络中...")

    abstract fun dismissLoading()

    open fun initData() {}

    /** Runs once, when the fragment first resumes after its view was created. */
    open fun lazyLoadData() {}

    open fun onNetworkStateChanged(netState: NetState) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirst = true
        mDatabind.lifecycleOwner = viewLifecycleOwner
        @Suppress("UNCHECKED_CAST")
        mViewModel = ViewModelProvider(this).get(getVmClazz(this) as Class<VM>)
        initView(savedInstanceState)
        createObserver()
        addLoadingObserve(mViewModel)
        NetworkStateManager.mNetworkStateCallback.observeInFragment(this, Observer { onNetworkStateChanged(it) })
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Loads at once on the first resume after each view creation, unlike JetpackMvvm's
        // fragment, which posts lazyLoadData after a short delay (lazyLoadTime, 300 ms by
        // default).
        if (isFirst) {
            isFirst = false
            lazyLoadData()
        }
    }

    fun addLoadingObserve(vararg viewModels: BaseViewModel) {
        viewModels.forEach { viewModel ->
            viewModel.loadingChange.showDialog.observeInFragment(this, Observer { showLoading(it) })
            viewModel.loadingChange.dismissDialog.observeInFragment(this, Observer { dismissLoading() })
        }
    }
}
