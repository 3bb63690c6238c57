/*
 * Exposes the app-wide AppViewModel as a top-level property, read once from DogeApp and cached.
 */
@file:JvmName("DogeAppKt")

package com.vellazo

import com.vellazo.viewmodel.AppViewModel

val appViewModel: AppViewModel by lazy { DogeApp.appViewModelInstance }
