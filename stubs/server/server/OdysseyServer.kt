/*
 * Stand-in for the app's REST server, which cannot be had here: a small working server on
 * 127.0.0.1 (the JDK's com.sun.net.httpserver) for every endpoint the app posts to. It keeps the
 * accounts and their sessions in memory and answers from them, with the field names of the app's
 * models. Errors come as {"error":{"message","details"}} with a 4xx status; a call made with a
 * session whose bearer token is not the account's current one gets 401.
 */
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

/**
 * start registers handle for every path under PATH. handle reads the body as a JSON object, and
 * answer picks the endpoint from the rest of the path. field and sessionAccount throw Refused to
 * cut a call short with an error reply. Business outcomes come with HTTP 200 and a status of 1 or
 * 0. With port 0 the system picks a free port, which baseUrl reads after binding.
 */
class OdysseyServer(port: Int = 0) {

    class Account(val userId: String, val firstName: String, val email: String, var password: String) {
        var status = ACTIVE
        var accountStatus = TRIAL
        var trialStart = System.currentTimeMillis()
        var uuid: String? = null
        var accessToken: String? = null
    }

    /** Accounts by e-mail. */
    val accounts = LinkedHashMap<String, Account>()
    private var lastUserId = 0
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}$PATH"

    fun start(): OdysseyServer {
        http.createContext(PATH) { exchange -> handle(exchange) }
        http.start()
        return this
    }

    private class Reply(val code: Int, val body: JsonObject)

    private class Refused(val reply: Reply) : Exception()

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = try {
                JsonParser.parseString(text).asJsonObject
            } catch (e: Exception) {
                throw Refused(error(400, "Bad request", "The body is not a JSON object."))
            }
            // Requests are answered under the server's lock, so the handler threads never change
            // the accounts or lastUserId at the same time.
            synchronized(this) { answer(exchange, exchange.requestURI.path.removePrefix(PATH), body) }
        } catch (refused: Refused) {
            refused.reply
        }
        val bytes = Gson().toJson(reply.body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(exchange: HttpExchange, endpoint: String, body: JsonObject): Reply = when (endpoint) {
        "register-uuid" -> {
            val email = field(body, "email")
            if (accounts.containsKey(email)) {
                failure("This email is already registered.")
            } else {
                lastUserId++
                val account = Account(lastUserId.toString(), field(body, "first_name"), email, field(body, "password"))
                accounts[email] = account
                openSession(account, field(body, "uuid"))
                success("Your account has been created.", userData(account))
            }
        }
        "login-uuid" -> {
            val account = accounts[field(body, "email")]
            val uuid = field(body, "uuid")
            when {
                account == null || account.password != field(body, "password") -> failure("Invalid email or password.")
                // Another device is refused while a session holds a different uuid. The same uuid
                // logs in again and gets a fresh token, so calls with the old token then get 401.
                account.uuid != null && account.uuid != uuid ->
                    failure("You are still logged in on another device. Please log out there first.")
                else -> {
                    openSession(account, uuid)
                    success("You are logged in.", userData(account))
                }
            }
        }
        "forgot-password" -> {
            if (accounts.containsKey(field(body, "email"))) {
                success("A link to reset your password has been sent to your email.", null)
            } else {
                failure("No account uses this email.")
            }
        }
        "change-password-user" -> {
            val account = sessionAccount(exchange, body)
            if (account.password != field(body, "old_password")) {
                failure("Your old password is not correct.")
            } else {
                account.password = field(body, "password")
                success("Your password has been changed.", null)
            }
        }
        "logout-user" -> {
            val account = sessionAccount(exchange, body)
            account.uuid = null
            account.accessToken = null
            success("You have been logged out.", null)
        }
        "check-record" -> success("Record found.", userData(sessionAccount(exchange, body)))
        "update-user" -> {
            val account = sessionAccount(exchange, body)
            account.accountStatus = field(body, "account_status").toInt()
            val data = JsonObject()
            data.addProperty("accountStatus", account.accountStatus)
            success("Your account has been updated.", data)
        }
        else -> error(404, "Not found", "There is no endpoint $endpoint.")
    }

    private fun openSession(account: Account, uuid: String) {
        account.uuid = uuid
        account.accessToken = UUID.randomUUID().toString()
    }

    /**
     * The account of user_id, when the call carries its current bearer token.
     */
    private fun sessionAccount(exchange: HttpExchange, body: JsonObject): Account {
        val userId = field(body, "user_id")
        val account = accounts.values.firstOrNull { it.userId == userId }
        val token = exchange.requestHeaders.getFirst("Authorization")
        if (account?.accessToken == null || token != "Bearer " + account.accessToken) {
            throw Refused(error(401, "Unauthorized", "Your session has ended. Please log in again."))
        }
        return account
    }

    private fun userData(account: Account): JsonObject {
        val data = JsonObject()
        data.addProperty("firstName", account.firstName)
        data.addProperty("email", account.email)
        data.addProperty("accessToken", account.accessToken)
        data.addProperty("status", account.status)
        data.addProperty("accountStatus", account.accountStatus)
        data.addProperty("isVerified", 1)
        data.addProperty("trialDaysLeft", maxOf(0L, account.trialStart + TRIAL_LENGTH - System.currentTimeMillis()))
        data.addProperty("user_id", account.userId)
        data.addProperty("uuid", account.uuid)
        return data
    }

    private fun field(body: JsonObject, name: String): String {
        val value = body.get(name)
        if (value == null || value.isJsonNull || value.asString.isBlank()) {
            throw Refused(error(422, "Missing field", "$name is required."))
        }
        return value.asString
    }

    private fun success(message: String, data: JsonObject?): Reply {
        val body = JsonObject()
        body.addProperty("status", SUCCESS)
        body.addProperty("message", message)
        if (data != null) body.add("data", data)
        return Reply(200, body)
    }

    private fun failure(message: String): Reply {
        val body = JsonObject()
        body.addProperty("status", FAILURE)
        body.addProperty("message", message)
        return Reply(200, body)
    }

    private fun error(code: Int, message: String, details: String): Reply {
        val error = JsonObject()
        error.addProperty("message", message)
        error.addProperty("details", details)
        val body = JsonObject()
        body.add("error", error)
        return Reply(code, body)
    }

    companion object {
        const val PATH = "/api_v1/"
        const val SUCCESS = 1
        const val FAILURE = 0
        const val ACTIVE = 1
        const val SUSPENDED = 0
        const val PURCHASED = 1
        const val TRIAL = 0
        const val DAY = 24 * 60 * 60 * 1000L
        const val TRIAL_LENGTH = 7 * DAY
    }
}
