/*
 * Shorthand that resolves a color resource to its int through ContextCompat.
 */
package org.readium.r2.testapp.utils.extensions

import android.content.Context
import androidx.core.content.ContextCompat

fun Context.color(id: Int): Int = ContextCompat.getColor(this, id)
