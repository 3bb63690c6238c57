// Stand-in for JetpackMvvm's NetState and NetworkStateManager: the network-change event.
package me.hgj.jetpackmvvm.network.manager

import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

class NetState(var isSuccess: Boolean = true)

object NetworkStateManager {
    val mNetworkStateCallback = EventLiveData<NetState>()
}
