package com.vellazo.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 登录页的数据绑定对象，页面状态都在布局中
 */
class LoginRegisterViewModel : BaseViewModel()
