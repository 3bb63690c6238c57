package com.vellazo.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BackendServerTest {
    private val server = BackendServer.start(0)
    private val base = "http://127.0.0.1:${server.listeningPort}/"
    private val client = OkHttpClient()

    @After
    fun stop() = server.stop()

    private fun call(path: String, token: String? = null, form: Map<String, String>? = null, method: String = "POST"): Pair<Int, JsonObject> {
        val builder = Request.Builder().url(base + path)
        token?.let { builder.header("Authorization", "Bearer $it") }
        if (form != null) builder.method(method, FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build())
        client.newCall(builder.build()).execute().use { return it.code to JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    private fun login(openId: String) =
        call("auth/login", form = mapOf("loginType" to "1", "openId" to openId, "accessToken" to "t"))
            .second["data"].asJsonObject

    @Test
    fun loginFindsTheSameUserAndUserInfoNeedsTheToken() {
        val first = login("open-a")
        val again = login("open-a")
        assertEquals(first["userId"], again["userId"])
        assertTrue(login("open-b")["userId"] != first["userId"])
        val (code, info) = call("user/info", first["token"].asString)
        assertEquals(200, code)
        assertEquals(0, info["code"].asInt)
        assertEquals(first["userId"], info["data"].asJsonObject["userId"])
        assertEquals(401, call("user/info").first)
        assertEquals(1001, call("auth/login", form = mapOf("loginType" to "1", "openId" to "")).second["code"].asInt)
    }

    @Test
    fun paramsAndRecommendedSitesComeFromTheDataFile() {
        val params = call("basis/param/business").second["data"].asJsonObject
        assertTrue(params["records"].asJsonArray.any { it.asJsonObject["paramKey"].asString == "ADVERT" })
        val sites = call("site/rcmd/page").second["data"].asJsonObject
        assertEquals(0, sites["offset"].asInt)
        assertTrue(sites["over"].asBoolean)
        assertTrue(sites["records"].asJsonArray.size() > 0)
    }

    @Test
    fun collectionsArePerUserAndDeletedByCommaJoinedIds() {
        val token = login("open-c")["token"].asString
        val site = call("site/rcmd/page").second["data"].asJsonObject["records"].asJsonArray[0].asJsonObject
        call("site/user/add", token, mapOf("siteName" to site["siteName"].asString, "url" to site["url"].asString, "siteIntro" to ""))
        call("site/user/add", token, mapOf("siteName" to "其他", "url" to "https://example.org/", "siteIntro" to "x"))
        var mine = call("site/user/page", token).second["data"].asJsonObject["records"].asJsonArray
        assertEquals(2, mine.size())
        assertEquals(site["rcmdSiteId"], mine[0].asJsonObject["rcmdSiteId"])
        assertEquals(0, call("site/user/page", login("open-d")["token"].asString).second["data"].asJsonObject["total"].asInt)
        val ids = mine.joinToString(",") { it.asJsonObject["userSiteId"].asString }
        assertEquals(0, call("site/user/delete", token, mapOf("userSiteIds" to ids)).second["code"].asInt)
        mine = call("site/user/page", token).second["data"].asJsonObject["records"].asJsonArray
        assertEquals(0, mine.size())
        assertEquals(401, call("site/user/add", null, mapOf("url" to "u")).first)
    }

    @Test
    fun feedbackLogoutAndCancellation() {
        val token = login("open-e")["token"].asString
        assertEquals(0, call("feedback/submit", token, mapOf("content" to "好", "contact" to "qq")).second["code"].asInt)
        assertEquals("好", server.feedbacks.last().content)
        assertEquals(0, call("auth/logout", token, emptyMap(), "DELETE").second["code"].asInt)
        assertEquals(401, call("user/info", token).first)
        val again = login("open-e")
        assertEquals(0, call("user/cancellation", again["token"].asString, emptyMap()).second["code"].asInt)
        assertTrue(login("open-e")["userId"] != again["userId"])
    }
}
