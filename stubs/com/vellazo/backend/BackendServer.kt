// Stand-in for the book-site backend (ApiService.SERVER_URL): every ApiService endpoint over in-memory
// users, tokens, collections and feedback; parameters and recommended sites come from backend.json.
package com.vellazo.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD
import java.util.UUID

class BackendServer(port: Int) : NanoHTTPD("127.0.0.1", port) {

    data class User(val userId: String, val nickName: String, val avatar: String = "", val sex: Int = 0)
    data class Site(val rcmdSiteId: Int, val userSiteId: Int, val siteName: String, val url: String, val siteIntro: String)
    data class Param(val paramKey: String, val paramValue: String)
    data class Feedback(val userId: String?, val content: String, val images: String?, val contact: String?)

    private val gson = Gson()
    private val data = gson.fromJson(
        BackendServer::class.java.getResourceAsStream("backend.json")!!.reader(Charsets.UTF_8), JsonObject::class.java
    )
    private val params = gson.fromJson(data["params"], Array<Param>::class.java).toList()
    private val sites = gson.fromJson(data["sites"], Array<Site>::class.java).toList()
    private val users = HashMap<String, User>()          // login type + open id -> user
    private val tokens = HashMap<String, User>()
    private val userSites = HashMap<String, MutableList<Site>>()
    val feedbacks = ArrayList<Feedback>()
    private var nextId = (sites.maxOfOrNull { it.rcmdSiteId } ?: 0) + 1
    private var nextUserId = 1

    @Synchronized
    override fun serve(session: IHTTPSession): Response {
        session.parseBody(HashMap())
        val form = session.parameters.mapValues { it.value.firstOrNull().orEmpty() }
        val token = session.headers["authorization"]?.removePrefix("Bearer ")
        val user = token?.let { tokens[it] }
        return when (val path = session.uri.trim('/')) {
            "auth/login" -> login(form["loginType"].orEmpty(), form["openId"].orEmpty())
            "basis/param/business" -> ok(page(params))
            "site/rcmd/page" -> ok(page(sites))
            "feedback/submit" -> {
                val feedback = Feedback(user?.userId, form["content"].orEmpty(), form["images"], form["contact"])
                feedbacks.add(feedback)
                ok(feedback)
            }
            else -> if (user == null) reply(Response.Status.UNAUTHORIZED, 401, "请先登录", null) else when (path) {
                "user/info" -> ok(userInfo(user, token!!))
                "site/user/page" -> ok(page(sitesOf(user)))
                "site/user/add" -> {
                    val url = form["url"].orEmpty()
                    // A collected recommended site keeps its rcmdSiteId as userSiteId, so either id names it.
                    val rcmdId = sites.firstOrNull { it.url == url }?.rcmdSiteId ?: 0
                    ok(sitesOf(user).firstOrNull { it.url == url } ?: Site(rcmdId, if (rcmdId != 0) rcmdId else nextId++,
                        form["siteName"].orEmpty(), url, form["siteIntro"].orEmpty()).also { sitesOf(user).add(it) })
                }
                "site/user/delete" -> {
                    val ids = form["userSiteIds"].orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() }
                    val before = sitesOf(user).size
                    sitesOf(user).removeAll { it.userSiteId in ids }
                    ok(before - sitesOf(user).size)
                }
                "auth/logout" -> {
                    tokens.values.removeAll { it == user }
                    ok(true)
                }
                "user/cancellation" -> {
                    tokens.values.removeAll { it == user }
                    users.values.removeAll { it == user }
                    userSites.remove(user.userId)
                    ok(true)
                }
                else -> reply(Response.Status.NOT_FOUND, 404, "not found: $path", null)
            }
        }
    }

    private fun login(loginType: String, openId: String): Response {
        if (loginType.isEmpty() || openId.isEmpty()) return reply(Response.Status.OK, 1001, "登录失败", null)
        val user = users.getOrPut("$loginType:$openId") { nextUserId++.let { User("$it", "用户$it") } }
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return ok(userInfo(user, token))
    }

    private fun userInfo(user: User, token: String) =
        mapOf("token" to token, "userId" to user.userId, "nickName" to user.nickName, "avatar" to user.avatar, "sex" to user.sex)

    private fun sitesOf(user: User) = userSites.getOrPut(user.userId) { ArrayList() }

    private fun page(records: List<Any>) = mapOf(
        "records" to records, "current" to 1, "offset" to 0, "over" to true,
        "pages" to 1, "size" to records.size, "total" to records.size
    )

    private fun ok(data: Any?) = reply(Response.Status.OK, 0, "success", data)

    private fun reply(status: Response.Status, code: Int, msg: String, data: Any?): Response =
        newFixedLengthResponse(status, "application/json", gson.toJson(mapOf("code" to code, "msg" to msg, "data" to data)))

    companion object {
        /** Starts a server on 127.0.0.1 (port 0 picks a free one: see listeningPort) for a test. */
        fun start(port: Int): BackendServer = BackendServer(port).apply { start(SOCKET_READ_TIMEOUT, true) }

        /** Runs the server in the foreground: `BackendServer [port]`, port 8090 by default. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(args.firstOrNull()?.toInt() ?: 8090)
            server.start(SOCKET_READ_TIMEOUT, false)
            println("Backend stand-in on http://127.0.0.1:${server.listeningPort}/")
        }
    }
}
