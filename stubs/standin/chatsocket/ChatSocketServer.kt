// Stand-in for the legacy chat web socket (Scarlet, AppConstants.CHAT_SOCKET_URL): a small RFC 6455 server (text
// frames, no extensions) on a loopback port, started in-process by start(). Frames are JSON objects with `type` and
// `operation`. It takes the app's registration (driverRegister: CMS shift schedule id; ocViewCarrierRegister: OC
// "<truck>_<company>") and answers with sessionDetails, then sends the messages queued for that driver; it answers
// chatHistory and the serverTime keep-alive, and a systemMessage (success false) to a connection that has not registered.
package standin.chatsocket

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.DataInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.BindException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

object ChatSocketServer {
    /** The system property AppContext's chat service connects to. */
    const val URL_PROPERTY = "sandman.chat.url"
    private const val WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"

    private val gson = Gson()
    private val mapType = object : TypeToken<Map<String, Any?>>() {}.type
    private val lock = Any()
    private val ids = AtomicInteger()

    private var server: ServerSocket? = null
    private var url: String? = null
    private val connections = CopyOnWriteArrayList<Connection>()
    private val queued = mutableMapOf<String, MutableList<Map<String, Any?>>>()
    private val delivered = mutableMapOf<String, MutableList<Map<String, Any?>>>()
    private val readIds = mutableSetOf<String>()
    private val receivedFrames = mutableListOf<Map<String, Any?>>()

    /** Every frame the app sent (parsed), oldest first. */
    val received: List<Map<String, Any?>>
        get() = synchronized(lock) { receivedFrames.toList() }

    /** The frames the app sent with this operation (driverRegister, chatHistory, serverTime ...). */
    fun received(operation: String): List<Map<String, Any?>> = received.filter { it["operation"] == operation }

    /** A connection has registered this driver (CMS shift schedule id, or OC "<truck>_<company>"). */
    fun isRegistered(driverKey: String): Boolean = connections.any { it.driverKey == driverKey }

    /**
     * Starts the server once and returns its URL (ws://127.0.0.1:<port>/chat). Binds to the port of the system property
     * `sandman.chat.url` when set (a free port if that one is taken), else to a free loopback port, and sets the property.
     */
    @Synchronized
    fun start(): String {
        url?.let { return it }
        val configured = System.getProperty(URL_PROPERTY)?.takeIf { it.isNotBlank() }?.let { URI(it) }
        val loopback = InetAddress.getByName("127.0.0.1")
        val socket = try {
            ServerSocket(configured?.port?.takeIf { it > 0 } ?: 0, 50, loopback)
        } catch (e: BindException) {
            ServerSocket(0, 50, loopback)
        }
        val base = "ws://127.0.0.1:${socket.localPort}${configured?.path?.takeIf { it.isNotEmpty() } ?: "/chat"}"
        System.setProperty(URL_PROPERTY, base)
        server = socket
        url = base
        Thread({ acceptLoop(socket) }, "standin-chatsocket").apply { isDaemon = true; start() }
        println("[chatsocket] listening on $base")
        return base
    }

    /** Starts the server if needed and forgets the queued, sent and received messages (connections stay registered). */
    fun reset() {
        start()
        synchronized(lock) {
            queued.clear()
            delivered.clear()
            readIds.clear()
            receivedFrames.clear()
        }
    }

    /** Closes every connection (the app sees the socket closed and reconnects). */
    fun closeConnections() {
        connections.forEach { it.close() }
    }

    /** Queues a frame for a driver: sent now when the driver is registered, else on registration. */
    fun queue(driverKey: String, message: Map<String, Any?>) {
        synchronized(lock) {
            val targets = connections.filter { it.driverKey == driverKey }
            if (targets.isEmpty()) {
                queued.getOrPut(driverKey) { mutableListOf() } += message
            } else {
                deliver(driverKey, message, targets)
            }
        }
    }

    /** A dispatcher's chat message to a CMS driver (operation dispatcherMessage); returns its driverMessageId. */
    fun dispatcherMessage(shiftScheduleId: String, text: String, dispatcherName: String = "Dispatcher"): String {
        val id = "dm-${ids.incrementAndGet()}"
        val now = System.currentTimeMillis()
        queue(shiftScheduleId, linkedMapOf(
            "type" to "user", "operation" to "dispatcherMessage", "driverMessageId" to id, "message" to text,
            "sendTime" to now, "time" to now.toString(), "chatTime" to SimpleDateFormat("HH:mm").format(Date(now)),
            "fromUserId" to "dispatcher", "fromSessionId" to "dispatcher", "userName" to dispatcherName,
            "userId" to "dispatcher", "toUserId" to shiftScheduleId, "fromDriverShiftScheduleId" to "",
            "dispatcherFirstLastName" to dispatcherName, "userDesignation" to "Dispatcher"
        ))
        return id
    }

    /** A dispatcher's chat message to an OC driver "<truck>_<company>" (operation onMessage); returns its messageId. */
    fun ocMessage(driverKey: String, text: String, dispatcherName: String = "Dispatcher"): String {
        val id = "om-${ids.incrementAndGet()}"
        queue(driverKey, linkedMapOf(
            "type" to "user", "operation" to "onMessage", "messageId" to id, "messageText" to text, "message" to text,
            "sendTime" to System.currentTimeMillis(), "fromUserName" to dispatcherName, "fromUserId" to "dispatcher",
            "fromUserType" to "DISPATCHER", "toUserId" to driverKey, "dispatcherFirstLastName" to dispatcherName,
            "deliveryCompanyName" to "", "userDesignation" to "Dispatcher"
        ))
        return id
    }

    /** A change of the driver's order leg (operation orderLegChange), shown by the app as the leg-changed alert. */
    fun legChange(driverKey: String, text: String) {
        queue(driverKey, linkedMapOf("type" to "system", "operation" to "orderLegChange", "message" to text))
    }

    /** A system message; success false makes the app register again. */
    fun systemMessage(driverKey: String, success: Boolean, text: String) {
        queue(driverKey, systemFrame(success, text))
    }

    private fun systemFrame(success: Boolean, text: String): Map<String, Any?> =
        linkedMapOf("type" to "system", "operation" to "systemMessage", "success" to success, "message" to text)

    // ---- the app's frames (called under lock) ----

    private fun onFrame(connection: Connection, text: String) {
        val frame: Map<String, Any?> = try {
            gson.fromJson<Map<String, Any?>>(text, mapType) ?: return
        } catch (e: Exception) {
            println("[chatsocket] not JSON: $text")
            return
        }
        receivedFrames += frame
        val operation = frame["operation"] as? String
        println("[chatsocket] <- $operation")
        when (operation) {
            "driverRegister" -> register(connection, frame["driverShiftScheduleId"] as? String, "driverShiftScheduleId")
            "ocViewCarrierRegister" -> register(connection, frame["userId"] as? String, "userId")
            "chatHistory" -> {
                val key = (frame["driverShiftScheduleId"] as? String)
                    ?: (frame["tractorNo"] as? String)?.let { "${it}_${frame["deliveryCompanyId"]}" }
                    ?: connection.driverKey
                if (key.isNullOrBlank()) {
                    connection.send(systemFrame(false, "Driver not registered"))
                } else {
                    val history = delivered[key].orEmpty()
                    connection.send(linkedMapOf(
                        "type" to "system", "operation" to "chatHistory", "messages" to history,
                        "unreadCount" to history.count { messageId(it) !in readIds }
                    ))
                }
            }
            "serverTime" -> connection.send(
                if (connection.driverKey == null) systemFrame(false, "Driver not registered")
                else linkedMapOf("type" to "system", "operation" to "serverTime", "serverTime" to System.currentTimeMillis())
            )
            "readMessages" -> (frame["driverMessageIds"] as? String)?.split(',')?.map { it.trim() }?.let { readIds += it }
            "disconnectDriver", "disconnectOcDriver" -> connection.driverKey = null
        }
    }

    private fun register(connection: Connection, driverKey: String?, idField: String) {
        if (driverKey.isNullOrBlank()) {
            connection.send(systemFrame(false, "Registration without $idField"))
            return
        }
        connection.driverKey = driverKey
        connection.send(linkedMapOf(
            "type" to "system", "operation" to "sessionDetails", "sessionId" to connection.id, idField to driverKey,
            "serverTime" to System.currentTimeMillis()
        ))
        queued.remove(driverKey)?.forEach { deliver(driverKey, it, listOf(connection)) }
    }

    private fun deliver(driverKey: String, message: Map<String, Any?>, targets: List<Connection>) {
        targets.forEach { it.send(message) }
        if (message["operation"] == "dispatcherMessage" || message["operation"] == "onMessage") {
            delivered.getOrPut(driverKey) { mutableListOf() } += message
        }
    }

    private fun messageId(message: Map<String, Any?>): String? =
        (message["driverMessageId"] ?: message["messageId"]) as? String

    // ---- RFC 6455 ----

    private fun acceptLoop(socket: ServerSocket) {
        while (!socket.isClosed) {
            val client = try {
                socket.accept()
            } catch (e: IOException) {
                return
            }
            Thread({ serve(client) }, "standin-chatsocket-conn").apply { isDaemon = true; start() }
        }
    }

    private fun serve(socket: Socket) {
        val connection = Connection(socket, "session-${ids.incrementAndGet()}")
        try {
            if (!connection.handshake()) return
            connections += connection
            println("[chatsocket] connection ${connection.id} opened")
            val message = java.io.ByteArrayOutputStream()
            while (true) {
                val frame = connection.readFrame() ?: break
                when (frame.opcode) {
                    0x0, 0x1 -> {
                        message.write(frame.payload)
                        if (frame.fin) {
                            val text = message.toString("UTF-8")
                            message.reset()
                            synchronized(lock) { onFrame(connection, text) }
                        }
                    }
                    0x8 -> {
                        connection.sendFrame(0x8, frame.payload.copyOf(minOf(2, frame.payload.size)))
                        break
                    }
                    0x9 -> connection.sendFrame(0xA, frame.payload)
                }
            }
        } catch (e: IOException) {
            // the app went away
        } finally {
            connections -= connection
            connection.close()
            println("[chatsocket] connection ${connection.id} closed")
        }
    }

    private class Frame(val fin: Boolean, val opcode: Int, val payload: ByteArray)

    private class Connection(private val socket: Socket, val id: String) {
        private val input = DataInputStream(socket.getInputStream().buffered())
        private val output: OutputStream = socket.getOutputStream()

        @Volatile
        var driverKey: String? = null

        fun handshake(): Boolean {
            val head = generateSequence { readLine()?.takeIf { it.isNotEmpty() } }.toList()
            val headers = head.drop(1).mapNotNull { line ->
                val i = line.indexOf(':')
                if (i < 0) null else line.substring(0, i).trim().lowercase() to line.substring(i + 1).trim()
            }.toMap()
            val key = headers["sec-websocket-key"]
            if (key == null || headers["upgrade"]?.lowercase() != "websocket") {
                output.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                output.flush()
                return false
            }
            val accept = Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest((key + WS_GUID).toByteArray(Charsets.ISO_8859_1))
            )
            output.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray(Charsets.ISO_8859_1))
            output.flush()
            return true
        }

        private fun readLine(): String? {
            val line = StringBuilder()
            while (true) {
                val c = input.read()
                if (c < 0) return if (line.isEmpty()) null else line.toString()
                if (c == '\n'.code) return line.toString().trimEnd('\r')
                line.append(c.toChar())
            }
        }

        /** The next frame (client frames are masked), or null at the end of the stream. */
        fun readFrame(): Frame? {
            val b0 = input.read()
            if (b0 < 0) return null
            val b1 = input.readUnsignedByte()
            val length = when (val l = b1 and 0x7F) {
                126 -> input.readUnsignedShort().toLong()
                127 -> input.readLong()
                else -> l.toLong()
            }
            val mask = if (b1 and 0x80 != 0) ByteArray(4).also { input.readFully(it) } else null
            val payload = ByteArray(length.toInt())
            input.readFully(payload)
            if (mask != null) {
                for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
            }
            return Frame(b0 and 0x80 != 0, b0 and 0x0F, payload)
        }

        fun send(message: Map<String, Any?>) {
            println("[chatsocket] -> ${message["operation"]} ($id)")
            try {
                sendFrame(0x1, gson.toJson(message).toByteArray(Charsets.UTF_8))
            } catch (e: IOException) {
                close()
            }
        }

        /** One unmasked, final frame. */
        @Synchronized
        fun sendFrame(opcode: Int, payload: ByteArray) {
            val header = java.io.ByteArrayOutputStream()
            header.write(0x80 or opcode)
            when {
                payload.size < 126 -> header.write(payload.size)
                payload.size < 65536 -> {
                    header.write(126)
                    header.write(payload.size shr 8)
                    header.write(payload.size and 0xFF)
                }
                else -> {
                    header.write(127)
                    for (shift in 56 downTo 0 step 8) header.write((payload.size.toLong() shr shift).toInt() and 0xFF)
                }
            }
            output.write(header.toByteArray())
            output.write(payload)
            output.flush()
        }

        fun close() {
            try {
                socket.close()
            } catch (e: IOException) {
                // already closed
            }
        }
    }
}
