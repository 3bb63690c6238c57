// Stand-in for JetpackMvvm's BaseApp: an Application owning the app-wide ViewModelStore.
package me.hgj.jetpackmvvm.base

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager

lateinit var appContext: Application
    private set

open class BaseApp : Application() {

    private val mAppViewModelStore = ViewModelStore()

    override fun onCreate() {
        super.onCreate()
        appContext = this
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                NetworkStateManager.mNetworkStateCallback.value = NetState(manager.activeNetworkInfo?.isConnected == true)
            }
        }, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun getAppViewModelProvider(): ViewModelProvider =
        ViewModelProvider(mAppViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(this))
}
