/*
 * Robolectric helpers: idle drains the main looper and waitFor polls a condition while draining
 * it. The view, toast and dialog helpers read what the UI shows, and the backend functions call
 * the test server with OkHttp at the URL in a system property. launchMain resets shared app state
 * before building MainActivity.
 */
package com.vellazo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.gson.JsonParser
import com.vellazo.data.model.GreenDaoManager
import com.vellazo.data.model.bean.UserInfo
import com.vellazo.ui.activity.MainActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Helpers of the glue tests (Me, login, main screen): the main looper, views by text, toasts, dialogs, a backend user. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until [done] holds (requests to the backend stand-in run on OkHttp's threads). */
fun waitFor(done: () -> Boolean) {
    // Up to 50 rounds of idle plus a 100 ms sleep, about five seconds; if done never holds it
    // returns silently and leaves failing to the caller.
    for (i in 0 until 50) {
        idle()
        if (done()) return
        Thread.sleep(100)
    }
}

/** The first TextView (or, with [button], Button) under this view that shows [text]. */
fun View.withText(text: String, button: Boolean = false): TextView? = when (this) {
    is TextView -> takeIf { it.text.toString() == text && (!button || it is Button) }
    is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text, button) }
    else -> null
}

/**
 * Tries the shadow's text, then a TextView custom view, then its android.R.id.message child; null
 * when no toast was shown.
 */
fun lastToast(): String? = ShadowToast.getLatestToast()?.let { toast ->
    ShadowToast.getTextOfLatestToast() ?: (toast.view as? TextView)?.text?.toString()
        ?: toast.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}

/**
 * The cast throws when no dialog was shown or the latest one is not a MaterialDialog.
 */
fun lastDialog() = ShadowDialog.getLatestDialog() as MaterialDialog

fun MaterialDialog.press(which: WhichButton) {
    // Idling after the click lets the button's handlers run before the caller checks.
    getActionButton(which).performClick()
    idle()
}

/** Starts the backend stand-in and drops the shelf database and EventBus subscribers left by earlier test classes in this JVM. */
fun resetAppState() {
    TestBackend.server
    GreenDaoManager::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }
    // The subscriber keys are copied with toList before unregistering, since unregister removes
    // entries from that same map.
    EventBus::class.java.getDeclaredField("typesBySubscriber").run { isAccessible = true; (get(EventBus.getDefault()) as Map<*, *>).keys.toList() }
        .forEach { EventBus.getDefault().unregister(it) }
}

/** Starts MainActivity against the backend stand-in, with the state of earlier test classes dropped. */
fun launchMain(): MainActivity {
    resetAppState()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Signs a user in at the backend stand-in as the app would, and gives it with its token. */
fun backendUser(openId: String): UserInfo {
    // Sends the login form and maps the JSON data object of the reply onto UserInfo.
    val request = Request.Builder().url(System.getProperty("vellazo.server") + "auth/login")
        .post(FormBody.Builder().add("loginType", "4").add("openId", openId).add("accessToken", "t").build()).build()
    val body = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    return com.google.gson.Gson().fromJson(JsonParser.parseString(body).asJsonObject["data"], UserInfo::class.java)
}

/** Whether the backend stand-in still takes [token] (user/info answers 200). */
fun backendAccepts(token: String): Boolean {
    val request = Request.Builder().url(System.getProperty("vellazo.server") + "user/info").header("Authorization", "Bearer $token").build()
    // Any status other than 200 counts as not accepted.
    return OkHttpClient().newCall(request).execute().use { it.code == 200 }
}
