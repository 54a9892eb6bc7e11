package com.oplus.pantaconnect.agents

import com.google.protobuf.CodedOutputStream
import java.io.ByteArrayOutputStream

/**
 * Stand-in for the PantaConnect SDK's InternalAgentClient message: who a request comes from
 * (agent id, package, pid, channel, app name, role, connection id).
 */
class InternalAgentClient private constructor(
    private val agentId: String,
    private val pkg: String,
    private val pid: Int,
    private val channelName: String,
    private val appName: String,
    private val role: Role,
    private val connectionId: Long
) {
    fun getRole(): Role = role

    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        val out = CodedOutputStream.newInstance(bytes)
        out.writeString(1, agentId)
        out.writeString(2, pkg)
        out.writeInt32(3, pid)
        out.writeString(4, channelName)
        out.writeString(5, appName)
        out.writeEnum(6, role.number)
        out.writeInt64(7, connectionId)
        out.flush()
        return bytes.toByteArray()
    }

    class Builder {
        private var agentId = ""
        private var pkg = ""
        private var pid = 0
        private var channelName = ""
        private var appName = ""
        private var role = Role.Seeker
        private var connectionId = 0L

        fun setAgentId(agentId: String) = apply { this.agentId = agentId }

        fun setPkg(pkg: String) = apply { this.pkg = pkg }

        fun setPid(pid: Int) = apply { this.pid = pid }

        fun setChannelName(channelName: String) = apply { this.channelName = channelName }

        fun setAppName(appName: String) = apply { this.appName = appName }

        fun setRole(role: Role) = apply { this.role = role }

        fun setConnectionId(connectionId: Long) = apply { this.connectionId = connectionId }

        fun build() = InternalAgentClient(agentId, pkg, pid, channelName, appName, role, connectionId)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
