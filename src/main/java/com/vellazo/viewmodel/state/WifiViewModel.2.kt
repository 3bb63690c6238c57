package com.vellazo.viewmodel.state

//wifi状态枚举
const val WIFI_STATUS_NO_ENABLED = 0    //无网络配置
/**
 * Plain Int constants, not an enum, so any Int compiles where these are expected.
 */
const val WIFI_STATUS_WAIT_CONNECT = 1  //无网络
const val WIFI_STATUS_CONNECTED = 2     //已联网
const val WIFI_STATUS_IN_BOOK = 3       //阅读中
