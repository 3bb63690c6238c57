package com.vellazo.viewmodel.request

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 打开外部文件时的书架请求，导入由 LibraryActivity 完成
 */
class RequestShelfViewModel : BaseViewModel()
