// Stand-in for JetpackMvvm's EventLiveData: observers get only the values set after they start observing.
package me.hgj.jetpackmvvm.callback.livedata.event

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class EventLiveData<T> : MutableLiveData<T>() {

    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    fun observeInActivity(activity: ComponentActivity, observer: Observer<in T>) = observeEvent(activity, observer)

    fun observeInFragment(fragment: Fragment, observer: Observer<in T>) = observeEvent(fragment.viewLifecycleOwner, observer)

    private fun observeEvent(owner: LifecycleOwner, observer: Observer<in T>) {
        val start = version
        super.observe(owner, Observer { if (version > start) observer.onChanged(it) })
    }
}
