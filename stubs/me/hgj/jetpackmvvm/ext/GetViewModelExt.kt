// Stand-in for JetpackMvvm's view-model class lookup: the first type argument of the generic superclass.
package me.hgj.jetpackmvvm.ext

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

fun getVmClazz(obj: Any): Class<*> {
    var type: Type? = obj.javaClass.genericSuperclass
    while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
    return type.actualTypeArguments[0] as Class<*>
}
