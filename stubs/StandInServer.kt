// Stand-in for the app's HTTP server, which can't be had here: it answers shared/API.md from
// stubs/data.json and from the users and bookmarks it keeps in memory.
package stubs

import com.google.gson.*
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import kotlin.random.Random

class StandInServer(port: Int = 8080) {
    class User(val userId: String, var userName: String, var password: String) {
        var code = newCode()
        var resetCode: String? = null
        var verified = false
        var bookmarks = mapOf<String, List<String>>()
    }

    private class Failure(val status: Int, message: String) : Exception(message)

    private val data = JsonParser.parseString(File("stubs/data.json").readText()).asJsonObject
    val users = mutableMapOf<String, User>()
    private val tokens = mutableMapOf<String, String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int get() = server.address.port

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.trim('/').split('/')
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val (name, value) = "$it=".split('=').map { part -> URLDecoder.decode(part, "UTF-8") }
                name to value
            }
            val text = exchange.requestBody.reader().readText()
            val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            val route = exchange.requestMethod + " " + path.mapIndexed { i, s -> if (i % 2 == 1) "*" else s }.joinToString("/")
            val (status, answer) = try {
                200 to answer(route, path, query, body, token)
            } catch (e: Exception) {
                (if (e is Failure) e.status else 400) to mapOf("message" to (e.message ?: e.toString()))
            }
            val bytes = Gson().toJson(answer).toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(route: String, path: List<String>, query: Map<String, String>, body: JsonObject, token: String?): Any {
        fun field(name: String) = body[name].asString
        fun tokenUser() = token?.let { tokens[it] }?.let { users[it] } ?: throw Failure(401, "missing or unknown token")
        val select = query["select"]
        return when (route) {
            "GET init", "GET categories", "GET pages" -> project(data[path[0]], select)
            "GET tags" -> project(Gson().toJsonTree(data["tags"].asJsonArray.filter { tag ->
                (query - "select").all { (name, part) -> tag.asJsonObject[name]?.asString?.contains(part, true) == true }
            }), select)
            "GET categories/*/pages/*" -> find("pages", "categoryId" to path[1], "id" to path[3])
                ?: throw Failure(404, "category ${path[1]} holds no page ${path[3]}")
            "GET pages/*/posts/*" -> find("posts", "pageId" to path[1], "id" to path[3])
                ?: throw Failure(404, "page ${path[1]} holds no post ${path[3]}")
            "PATCH bookmarks" -> {
                val (key, value) = query.entries.first()
                val owner = users.values.find { profile(it)[key] == value } ?: throw Failure(404, "no user whose $key is $value")
                val lists = owner.bookmarks.toMutableMap()
                lists(body).forEach { (name, ids) -> lists[name] = (lists[name].orEmpty() + ids).distinct() }
                lists.also { owner.bookmarks = it }
            }
            "POST bookmarks/*/remove/*" -> {
                val owner = users[path[1]] ?: throw Failure(404, "no user ${path[1]}")
                lists(body).mapValues { (_, ids) -> ids.filter { it != path[3] } }.also { owner.bookmarks = it }
            }
            "POST register" -> {
                val userId = field("userId")
                if (userId in users) throw Failure(409, "$userId is already registered")
                val user = User(userId, field("userName"), field("password"))
                users[userId] = user
                println("verification code for $userId: ${user.code}")
                profile(user)
            }
            "POST verify" -> {
                val user = users[field("userId")] ?: throw Failure(404, "no such user")
                if (field("code") != user.code) throw Failure(400, "wrong verification code")
                user.verified = true
                mapOf("userId" to user.userId, "verified" to true)
            }
            "POST login" -> {
                val name = field("username")
                val user = users.values.find { (it.userId == name || it.userName == name) && it.password == field("password") }
                    ?: throw Failure(401, "wrong user name or password")
                if (!user.verified) throw Failure(403, "${user.userId} is not verified yet")
                val issued = UUID.randomUUID().toString()
                tokens[issued] = user.userId
                profile(user) + ("accessToken" to issued)
            }
            "GET users/*" -> profile(tokenUser().takeIf { it.userId == path[1] } ?: throw Failure(401, "not ${path[1]}'s token"))
            "POST forgot-password" -> {
                val user = users[field("email")]?.takeIf { it.userName == field("userName") }
                    ?: throw Failure(404, "no user has that name and email")
                user.resetCode = newCode()
                println("reset code for ${user.userId}: ${user.resetCode}")
                mapOf("message" to "a reset code was sent to ${user.userId}")
            }
            "POST logout" -> {
                tokenUser()
                tokens.remove(token)
                mapOf("message" to "logged out")
            }
            "PATCH profile" -> {
                val user = tokenUser()
                body["userName"]?.let { user.userName = it.asString }
                project(Gson().toJsonTree(profile(user)), select)
            }
            "POST change-password" -> {
                val user = users[field("userId")] ?: throw Failure(404, "no such user")
                if (user.password != field("oldPassword")) throw Failure(401, "wrong password")
                user.password = field("newPassword")
                profile(user)
            }
            else -> throw Failure(404, "no such endpoint")
        }
    }

    private fun project(element: JsonElement, select: String?): JsonElement = when {
        select == null || select == "*" -> element
        element.isJsonArray -> JsonArray().apply { element.asJsonArray.forEach { add(project(it, select)) } }
        else -> JsonObject().apply { select.split(',').forEach { name -> element.asJsonObject[name]?.let { add(name, it) } } }
    }

    private fun find(table: String, vararg fields: Pair<String, String>) =
        data[table].asJsonArray.firstOrNull { row -> fields.all { (name, value) -> row.asJsonObject[name].asString == value } }

    private fun lists(body: JsonObject) = body.entrySet().associate { (name, ids) -> name to ids.asJsonArray.map { it.asString } }

    private fun profile(user: User) = mapOf("userId" to user.userId, "userName" to user.userName)
}

private fun newCode() = "%06d".format(Random.nextInt(1_000_000))

fun main(args: Array<String>) {
    val server = StandInServer(args.firstOrNull()?.toInt() ?: 8080).start()
    println("stand-in server listening on http://localhost:${server.port}/")
}
