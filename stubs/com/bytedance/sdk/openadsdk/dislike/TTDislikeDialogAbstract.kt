// Stand-in for the Pangle ad SDK's base class of a custom dislike dialog.
package com.bytedance.sdk.openadsdk.dislike

import android.app.Dialog
import android.content.Context

/**
 * This declares none of the abstract layout methods, such as getLayoutId, that the SDK's class
 * requires.
 */
abstract class TTDislikeDialogAbstract(context: Context) : Dialog(context)
