// Stand-in for the PubNub network, for the real pubnub-gson 4.33.2 SDK: an HTTP server on a loopback port that
// answers the REST requests the SDK makes for the calls the app makes (publish, subscribe long poll, fetch messages
// with actions, message counts, add message action, get/set memberships, push add/remove, leave), keeping channels,
// messages, actions, memberships and push registrations in memory. PubNubManager reads the origin from the system
// property `sandman.pubnub.origin` (plain http), which start() sets.
package standin.pubnub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.concurrent.Executors

object PubNubServer {
    /** The system property PubNubManager takes its origin (host:port, plain http) from. */
    const val ORIGIN_PROPERTY = "sandman.pubnub.origin"

    /** How long a subscribe long poll is held when nothing arrives (the SDK gives up after 310 s). */
    @Volatile
    var holdMillis = 20_000L

    private val gson = Gson()
    private val lock = Object()
    private var server: HttpServer? = null
    private var origin: String? = null
    private var lastTimetoken = 0L
    private var data = Data()

    /** A stored message of a channel. */
    class Message(
        val channel: String,
        val timetoken: Long,
        val publisher: String,
        val payload: JsonElement,
        val meta: JsonElement?,
        val stored: Boolean
    )

    /** A message action (e.g. type `receipt`, value `message_read_driver`) on a message of a channel. */
    class Action(
        val channel: String,
        val messageTimetoken: Long,
        val actionTimetoken: Long,
        val type: String,
        val value: String,
        val uuid: String
    )

    /** A channel membership of a uuid, with its custom data (the app keeps `lastReadTimetoken` there). */
    class Membership(val channel: String, var custom: JsonObject?, var updated: String)

    /** What subscribers get: an entry of a subscribe answer's `m` list, on [channel], at [timetoken]. */
    private class Event(val channel: String, val timetoken: Long, val entry: JsonObject)

    private class Data {
        val messages = mutableListOf<Message>()
        val actions = mutableListOf<Action>()
        val events = mutableListOf<Event>()
        val memberships = mutableMapOf<String, MutableMap<String, Membership>>()
        val push = mutableMapOf<String, MutableSet<String>>()
    }

    private class Answer(val status: Int, val body: JsonElement)

    /**
     * Starts the server once and returns its origin (`127.0.0.1:<port>`). Binds to the port of the system property
     * `sandman.pubnub.origin` when set, else to a free loopback port, and then sets the property to it.
     */
    @Synchronized
    fun start(): String {
        origin?.let { return it }
        val configured = System.getProperty(ORIGIN_PROPERTY)?.trim()?.takeIf { it.isNotEmpty() }
        val port = configured?.substringAfterLast(':', "")?.toIntOrNull() ?: 0
        val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        // long polls wait on their own threads
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "standin-pubnub").apply { isDaemon = true } }
        http.createContext("/") { exchange -> handle(exchange) }
        // the JDK dispatcher thread is a daemon only if the thread starting the server is one
        Thread { http.start() }.apply { isDaemon = true; start(); join() }
        val value = "127.0.0.1:${http.address.port}"
        System.setProperty(ORIGIN_PROPERTY, value)
        server = http
        origin = value
        println("[pubnub] listening on http://$value")
        return value
    }

    /** Starts the server if needed and forgets every message, action, membership and push registration. */
    fun reset() {
        start()
        synchronized(lock) {
            data = Data()
            lock.notifyAll()
        }
    }

    // region what a test uses to act as another client or to look at the data

    /** Publishes [message] (any object, turned into JSON) into [channel] as [publisher], as another client would. */
    fun publish(channel: String, message: Any, publisher: String, meta: Any? = null): Long =
        synchronized(lock) { store(channel, publisher, gson.toJsonTree(message), meta?.let { gson.toJsonTree(it) }, true) }

    /** Adds a message action as [uuid] (e.g. a dispatcher's read receipt) and returns its action timetoken. */
    fun addMessageAction(channel: String, messageTimetoken: Long, type: String, value: String, uuid: String): Long =
        synchronized(lock) { storeAction(channel, messageTimetoken, type, value, uuid).actionTimetoken }

    /** The stored messages of [channel], oldest first. */
    fun messages(channel: String): List<Message> = synchronized(lock) { data.messages.filter { it.channel == channel && it.stored } }

    /** The message actions of [channel], oldest first. */
    fun actions(channel: String): List<Action> = synchronized(lock) { data.actions.filter { it.channel == channel } }

    /** The channel memberships of [uuid], by channel. */
    fun memberships(uuid: String): Map<String, Membership> = synchronized(lock) { data.memberships[uuid]?.toMap() ?: emptyMap() }

    /** The channels push-registered for a device token ([type]: `gcm` for FCM, `apns`, `mpns`). */
    fun pushChannels(token: String, type: String = "gcm"): Set<String> = synchronized(lock) { data.push["$type:$token"]?.toSet() ?: emptySet() }

    /** When the last subscribe request came, and whether it was a long poll (not the tt=0 handshake of a change). */
    @Volatile
    private var lastSubscribe = 0L to false

    /** The SDK's subscription has settled: its last request, [quietMillis] ago, is a long poll (a message published
     *  while the SDK changes its channels can be skipped by it, as by PubNub's own servers). */
    fun subscribed(quietMillis: Long = 300): Boolean = lastSubscribe.second && System.currentTimeMillis() - lastSubscribe.first >= quietMillis

    // endregion

    private fun nextTimetoken(): Long {
        // 17 digits: 100 ns steps since the epoch, always increasing
        lastTimetoken = maxOf(lastTimetoken + 1, System.currentTimeMillis() * 10_000)
        return lastTimetoken
    }

    private fun store(channel: String, publisher: String, payload: JsonElement, meta: JsonElement?, stored: Boolean): Long {
        val timetoken = nextTimetoken()
        data.messages += Message(channel, timetoken, publisher, payload, meta, stored)
        val entry = JsonObject().apply {
            addProperty("a", "1")
            addProperty("f", 0)
            addProperty("i", publisher)
            add("p", timetokenObject(timetoken))
            addProperty("k", "standin")
            addProperty("c", channel)
            add("d", payload)
            if (meta != null && !meta.isJsonNull) add("u", meta)
        }
        addEvent(Event(channel, timetoken, entry))
        return timetoken
    }

    private fun storeAction(channel: String, messageTimetoken: Long, type: String, value: String, uuid: String): Action {
        val action = Action(channel, messageTimetoken, nextTimetoken(), type, value, uuid)
        data.actions += action
        val entry = JsonObject().apply {
            addProperty("a", "1")
            addProperty("f", 0)
            addProperty("e", 3)
            addProperty("i", uuid)
            add("p", timetokenObject(action.actionTimetoken))
            addProperty("k", "standin")
            addProperty("c", channel)
            add("d", JsonObject().apply {
                addProperty("source", "actions")
                addProperty("version", "1.0")
                addProperty("event", "added")
                add("data", actionJson(action))
            })
        }
        addEvent(Event(channel, action.actionTimetoken, entry))
        return action
    }

    private fun addEvent(event: Event) {
        data.events += event
        if (data.events.size > 10_000) data.events.subList(0, data.events.size - 10_000).clear()
        lock.notifyAll()
    }

    private fun timetokenObject(timetoken: Long) = JsonObject().apply {
        addProperty("t", timetoken.toString())
        addProperty("r", 1)
    }

    private fun actionJson(action: Action) = JsonObject().apply {
        addProperty("type", action.type)
        addProperty("value", action.value)
        addProperty("uuid", action.uuid)
        addProperty("actionTimetoken", action.actionTimetoken.toString())
        addProperty("messageTimetoken", action.messageTimetoken.toString())
    }

    // region HTTP

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod.uppercase()
        val parts = exchange.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val query = parseQuery(exchange.requestURI.rawQuery)
        val answer = try {
            val body = exchange.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
            route(method, parts, query, body)
        } catch (e: Exception) {
            e.printStackTrace()
            error(400, "Invalid request: $e")
        }
        val bytes = gson.toJson(answer.body).toByteArray(Charsets.UTF_8)
        try {
            exchange.responseHeaders.set("Content-Type", "application/json; charset=UTF-8")
            exchange.sendResponseHeaders(answer.status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        } catch (e: IOException) {
            // the client gave up (a cancelled long poll)
        } finally {
            exchange.close()
        }
        if (parts.getOrNull(1) != "subscribe") println("[pubnub] $method ${exchange.requestURI.path} -> ${answer.status}")
    }

    private fun route(method: String, p: List<String>, query: Map<String, String>, body: String): Answer {
        fun at(vararg pattern: String) = p.size == pattern.size && pattern.indices.all { pattern[it] == "*" || pattern[it] == p[it] }
        return when {
            method == "GET" && at("time", "0") -> Answer(200, JsonArray().apply { add(synchronized(lock) { nextTimetoken() }) })
            // publish/{pub}/{sub}/0/{channel}/0/{message}, or POST without the last part
            method == "GET" && at("publish", "*", "*", "0", "*", "0", "*") -> publish(p[4], p[6], query)
            method == "POST" && at("publish", "*", "*", "0", "*", "0") -> publish(p[4], body, query)
            method == "GET" && at("v2", "subscribe", "*", "*", "0") -> subscribe(p[3], query)
            method == "GET" && at("v2", "presence", "sub-key", "*", "channel", "*", "leave") ->
                Answer(200, presenceOk().apply { addProperty("action", "leave") })
            method == "GET" && at("v2", "presence", "sub-key", "*", "channel", "*", "heartbeat") -> Answer(200, presenceOk())
            method == "GET" && at("v3", "history", "sub-key", "*", "channel", "*") -> fetchMessages(p[5].split(','), query, false)
            method == "GET" && at("v3", "history-with-actions", "sub-key", "*", "channel", "*") -> fetchMessages(listOf(p[5]), query, true)
            method == "GET" && at("v3", "history", "sub-key", "*", "message-counts", "*") -> messageCounts(p[5].split(','), query)
            method == "POST" && at("v1", "message-actions", "*", "channel", "*", "message", "*") ->
                addAction(p[4], p[6], query["uuid"].orEmpty(), body)
            method == "GET" && at("v1", "message-actions", "*", "channel", "*") -> getActions(p[4])
            method == "GET" && at("v2", "objects", "*", "uuids", "*", "channels") -> getMemberships(p[4], query)
            method == "PATCH" && at("v2", "objects", "*", "uuids", "*", "channels") -> setMemberships(p[4], query, body)
            method == "GET" && at("v1", "push", "sub-key", "*", "devices", "*") -> push(p[5], query)
            method == "GET" && at("v1", "push", "sub-key", "*", "devices", "*", "remove") -> removeDevice(p[5], query)
            else -> error(404, "Not Found")
        }
    }

    private fun publish(channel: String, message: String, query: Map<String, String>): Answer {
        val payload = JsonParser.parseString(message)
        val meta = query["meta"]?.let { JsonParser.parseString(it) }
        val timetoken = synchronized(lock) { store(channel, query["uuid"].orEmpty(), payload, meta, query["store"] != "0") }
        return Answer(200, JsonArray().apply { add(1); add("Sent"); add(timetoken.toString()) })
    }

    /** Long poll: answers at once for tt=0 (the cursor), else when an event comes after tt on the channels, or at the hold's end. */
    private fun subscribe(channelList: String, query: Map<String, String>): Answer {
        val channels = channelList.split(',').filter { it.isNotEmpty() }.toSet()
        val since = query["tt"]?.toLongOrNull() ?: 0L
        lastSubscribe = System.currentTimeMillis() to (since != 0L)
        synchronized(lock) {
            if (since == 0L) return Answer(200, subscribeAnswer(nextTimetoken(), emptyList()))
            val until = System.currentTimeMillis() + holdMillis
            while (true) {
                val events = data.events.filter { it.timetoken > since && it.channel in channels }.take(100)
                if (events.isNotEmpty()) return Answer(200, subscribeAnswer(events.last().timetoken, events))
                val left = until - System.currentTimeMillis()
                if (left <= 0) return Answer(200, subscribeAnswer(maxOf(since, lastTimetoken), emptyList()))
                lock.wait(left)
            }
        }
    }

    private fun subscribeAnswer(cursor: Long, events: List<Event>) = JsonObject().apply {
        add("t", timetokenObject(cursor))
        add("m", JsonArray().apply { events.forEach { add(it.entry) } })
    }

    private fun fetchMessages(channels: List<String>, query: Map<String, String>, withActions: Boolean): Answer {
        val cap = if (withActions || channels.size > 1) 25 else 100
        val max = (query["max"]?.toIntOrNull() ?: cap).coerceIn(1, cap)
        val start = query["start"]?.toLongOrNull()
        val end = query["end"]?.toLongOrNull()
        val includeMeta = query["include_meta"] == "true"
        val includeUuid = query["include_uuid"] != "false"
        val result = JsonObject()
        val more = JsonObject()
        synchronized(lock) {
            for (channel in channels) {
                // start is exclusive (older than), end inclusive (from); only an end pages forward from it
                val inRange = data.messages.filter {
                    it.channel == channel && it.stored && (start == null || it.timetoken < start) && (end == null || it.timetoken >= end)
                }
                if (inRange.isEmpty()) continue
                val page = if (start == null && end != null) inRange.take(max) else inRange.takeLast(max)
                if (page.size < inRange.size) more.addProperty(channel, page.first().timetoken.toString())
                result.add(channel, JsonArray().apply {
                    page.forEach { message ->
                        add(JsonObject().apply {
                            add("message", message.payload)
                            addProperty("timetoken", message.timetoken.toString())
                            if (includeUuid) addProperty("uuid", message.publisher)
                            if (includeMeta) add("meta", message.meta ?: JsonPrimitive(""))
                            if (withActions) add("actions", actionsOf(message))
                        })
                    }
                })
            }
        }
        return Answer(200, JsonObject().apply {
            addProperty("status", 200)
            addProperty("error", false)
            addProperty("error_message", "")
            add("channels", result)
            if (more.size() > 0 && channels.size == 1) {
                add("more", JsonObject().apply {
                    addProperty("start", more.get(channels[0]).asString)
                    addProperty("max", max)
                })
            }
        })
    }

    /** {type: {value: [{uuid, actionTimetoken}]}} of a message. */
    private fun actionsOf(message: Message) = JsonObject().apply {
        data.actions.filter { it.channel == message.channel && it.messageTimetoken == message.timetoken }.forEach { action ->
            val byType = getAsJsonObject(action.type) ?: JsonObject().also { add(action.type, it) }
            val byValue = byType.getAsJsonArray(action.value) ?: JsonArray().also { byType.add(action.value, it) }
            byValue.add(JsonObject().apply {
                addProperty("uuid", action.uuid)
                addProperty("actionTimetoken", action.actionTimetoken.toString())
            })
        }
    }

    /** Messages after (exclusive) a timetoken: one `timetoken` for all channels or `channelsTimetoken` in their order. */
    private fun messageCounts(channels: List<String>, query: Map<String, String>): Answer {
        val single = query["timetoken"]?.toLongOrNull()
        val each = query["channelsTimetoken"]?.split(',')?.map { it.toLongOrNull() ?: 0L }
        if (single == null && (each == null || (each.size != 1 && each.size != channels.size))) {
            return error(400, "timetoken or channelsTimetoken (one per channel) required")
        }
        val counts = JsonObject()
        synchronized(lock) {
            channels.forEachIndexed { i, channel ->
                val since = single ?: each!![if (each.size == 1) 0 else i]
                counts.addProperty(channel, data.messages.count { it.channel == channel && it.stored && it.timetoken > since })
            }
        }
        return Answer(200, JsonObject().apply {
            addProperty("status", 200)
            addProperty("error", false)
            addProperty("error_message", "")
            add("channels", counts)
            add("more", JsonObject())
        })
    }

    private fun addAction(channel: String, messageTimetoken: String, uuid: String, body: String): Answer {
        val json = JsonParser.parseString(body).asJsonObject
        val type = json.get("type")?.asString
        val value = json.get("value")?.asString
        val timetoken = messageTimetoken.toLongOrNull()
        if (type.isNullOrEmpty() || value.isNullOrEmpty() || timetoken == null) return error(400, "Invalid message action")
        synchronized(lock) {
            if (data.actions.any { it.channel == channel && it.messageTimetoken == timetoken && it.type == type && it.value == value && it.uuid == uuid }) {
                return error(409, "Action Already Added")
            }
            val action = storeAction(channel, timetoken, type, value, uuid)
            return Answer(200, JsonObject().apply {
                addProperty("status", 200)
                add("data", actionJson(action))
            })
        }
    }

    private fun getActions(channel: String): Answer = synchronized(lock) {
        Answer(200, JsonObject().apply {
            addProperty("status", 200)
            add("data", JsonArray().apply { data.actions.filter { it.channel == channel }.forEach { add(actionJson(it)) } })
        })
    }

    private fun getMemberships(uuid: String, query: Map<String, String>): Answer = synchronized(lock) { membershipList(uuid, query) }

    /** PATCH body {set: [{channel: {id}, custom}], delete: [{channel: {id}}]}; answers the uuid's memberships after it. */
    private fun setMemberships(uuid: String, query: Map<String, String>, body: String): Answer {
        val json = JsonParser.parseString(body).asJsonObject
        synchronized(lock) {
            val mine = data.memberships.getOrPut(uuid) { linkedMapOf() }
            val now = Instant.ofEpochMilli(System.currentTimeMillis()).toString()
            json.getAsJsonArray("set")?.forEach { item ->
                val obj = item.asJsonObject
                val channel = obj.getAsJsonObject("channel")?.get("id")?.asString ?: return error(400, "channel id missing")
                val custom = obj.get("custom")?.takeIf { it.isJsonObject }?.asJsonObject
                mine.getOrPut(channel) { Membership(channel, null, now) }.apply {
                    this.custom = custom
                    updated = now
                }
            }
            json.getAsJsonArray("delete")?.forEach { item ->
                item.asJsonObject.getAsJsonObject("channel")?.get("id")?.asString?.let { mine.remove(it) }
            }
            return membershipList(uuid, query)
        }
    }

    private fun membershipList(uuid: String, query: Map<String, String>): Answer {
        val include = query["include"].orEmpty().split(',').toSet()
        val all = data.memberships[uuid]?.values?.toList() ?: emptyList()
        val list = all.take(query["limit"]?.toIntOrNull()?.coerceIn(1, 100) ?: 100)
        return Answer(200, JsonObject().apply {
            addProperty("status", 200)
            add("data", JsonArray().apply {
                list.forEach { membership ->
                    add(JsonObject().apply {
                        add("channel", JsonObject().apply { addProperty("id", membership.channel) })
                        if ("custom" in include) add("custom", membership.custom ?: JsonNull.INSTANCE)
                        addProperty("updated", membership.updated)
                        addProperty("eTag", Integer.toHexString((membership.channel + membership.updated + membership.custom).hashCode()))
                    })
                }
            })
            if (query["count"] == "true") addProperty("totalCount", all.size)
        })
    }

    /** add=a,b / remove=a,b registers or unregisters channels for the device; neither lists them. */
    private fun push(token: String, query: Map<String, String>): Answer {
        val key = "${query["type"] ?: "gcm"}:$token"
        val add = query["add"]?.split(',')?.filter { it.isNotEmpty() }
        val remove = query["remove"]?.split(',')?.filter { it.isNotEmpty() }
        synchronized(lock) {
            if (add == null && remove == null) {
                return Answer(200, JsonArray().apply { data.push[key]?.forEach { add(it) } })
            }
            val channels = data.push.getOrPut(key) { linkedSetOf() }
            add?.let { channels.addAll(it) }
            remove?.let { channels.removeAll(it.toSet()) }
        }
        return Answer(200, JsonArray().apply { add(1); add("Modified Channels") })
    }

    private fun removeDevice(token: String, query: Map<String, String>): Answer {
        synchronized(lock) { data.push.remove("${query["type"] ?: "gcm"}:$token") }
        return Answer(200, JsonArray().apply { add(1); add("Removed Device") })
    }

    private fun presenceOk() = JsonObject().apply {
        addProperty("status", 200)
        addProperty("message", "OK")
        addProperty("service", "Presence")
    }

    private fun error(status: Int, message: String) = Answer(status, JsonObject().apply {
        addProperty("status", status)
        addProperty("message", message)
        add("error", JsonObject().apply { addProperty("message", message) })
    })

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            val key = if (i < 0) it else it.substring(0, i)
            val value = if (i < 0) "" else it.substring(i + 1)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    // endregion
}
