/*
 * Translates SDK discovery, connection and payload calls into protobuf messages and sends them to
 * the platform service through AppIpc, keyed by a path name and usually a request scope. It then
 * parses the serialized SealedResult replies. Every outgoing message carries an
 * InternalAgentClient built from the agent, this process's pid and package name, the constructor's
 * connectionId and a role. Discovery start and stop calls block and return the parsed result. Most
 * connection and payload calls instead return a CompletableFuture that the reply handler
 * completes: normally on SUCCESS, and exceptionally with ServerRemoteException on any other code.
 * Incoming events travel from registerPayloadReceiver through dispatch into converters that
 * rebuild SDK objects. The only mutable state is the death callback that registerPayloadReceiver
 * stores and unregisterPayloadReceiver removes.
 */
package com.oplus.pantaconnect.sdk.impl

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.Process
import com.google.protobuf.InvalidProtocolBufferException
import com.oplus.pantaconnect.agents.AdvertisingParams
import com.oplus.pantaconnect.agents.AgentEvent
import com.oplus.pantaconnect.agents.AuthenticationParams
import com.oplus.pantaconnect.agents.ConnectParams
import com.oplus.pantaconnect.agents.ConnectScheduleStrategyType
import com.oplus.pantaconnect.agents.DiscoveryParams
import com.oplus.pantaconnect.agents.ExtensionArgs
import com.oplus.pantaconnect.agents.InternalAgentClient
import com.oplus.pantaconnect.agents.InternalPayloadBuffer
import com.oplus.pantaconnect.agents.InternalPayloadType
import com.oplus.pantaconnect.agents.OpenConnectionMode
import com.oplus.pantaconnect.agents.Role
import com.oplus.pantaconnect.agents.WakeupParams
import com.oplus.pantaconnect.sdk.Agent
import com.oplus.pantaconnect.sdk.PlatformInitialization
import com.oplus.pantaconnect.sdk.RequestScope
import com.oplus.pantaconnect.sdk.ResultCode
import com.oplus.pantaconnect.sdk.SdkExtension
import com.oplus.pantaconnect.sdk.SealedResult
import com.oplus.pantaconnect.sdk.connection.ConnectionArgs
import com.oplus.pantaconnect.sdk.connection.ConnectionArgsType
import com.oplus.pantaconnect.sdk.connection.ConnectionOptions
import com.oplus.pantaconnect.sdk.connection.Payload
import com.oplus.pantaconnect.sdk.connection.PayloadRequest
import com.oplus.pantaconnect.sdk.connection.PayloadTransferUpdate
import com.oplus.pantaconnect.sdk.connection.Wakeup
import com.oplus.pantaconnect.sdk.connection.toConnectType
import com.oplus.pantaconnect.sdk.connection.toPairAction
import com.oplus.pantaconnect.sdk.discovery.AdvertisingOptions
import com.oplus.pantaconnect.sdk.discovery.DiscoveryExtension
import com.oplus.pantaconnect.sdk.discovery.DiscoveryOptions
import com.oplus.pantaconnect.sdk.discovery.toInternalDiscoverableDeviceLevel
import com.oplus.pantaconnect.sdk.exception.ServerRemoteException
import com.oplus.pantaconnect.sdk.ipc.AppIpc
import com.oplus.pantaconnect.sdk.ipc.ServerDeathRecipient
import com.oplus.pantaconnect.sdk.logger.SdkLogger
import com.google.protobuf.ByteString as DataCodec
import java.util.concurrent.CompletableFuture

/**
 * extension is captured once, at construction, from PlatformInitialization.sdkExtension, and only
 * the discovery calls read it. requestConnection and acceptConnection read
 * PlatformInitialization.sdkExtension directly each time, so they see its current value.
 * connectionId defaults to 0 and is stamped into every InternalAgentClient this instance builds.
 */
internal class ConnectionClientsImpl(
    private val extension: SdkExtension? = PlatformInitialization.sdkExtension,
    private val connectionId: Long = 0L,
) : ConnectionClients {
    private val logger = SdkLogger.getDefault("ConnectionClientsImpl")

    /**
     * Holds the server-death callback wrapped by registerPayloadReceiver, so that
     * unregisterPayloadReceiver can pass the same function instance back to ServerDeathRecipient.
     * It is null whenever no close callback was supplied.
     */
    private var deathRecipient: (() -> Unit)? = null

    /**
     * Only its packageName is used, to fill the pkg field of each InternalAgentClient.
     */
    private val context = PlatformInitialization.context

    /**
     * Only AUTH_MESSAGE arguments produce an extension: type "AuthMessage", with the message
     * encoded as UTF-8 bytes. Every other args type returns null, and toParams then sets no
     * extension on the ConnectParams.
     */
    private fun toExtensionArgs(args: ConnectionArgs): ExtensionArgs? {
        if (args.getArgsType() == ConnectionArgsType.AUTH_MESSAGE) {
            return ExtensionArgs.newBuilder().setType("AuthMessage").setArgs(DataCodec.copyFromUtf8(args.getArgsMessage())).build()
        }
        return null
    }

    private fun toInternalType(type: Payload.Type): InternalPayloadType {
        return when(type) {
            Payload.Type.BYTES -> InternalPayloadType.BYTES
            Payload.Type.FILE -> InternalPayloadType.FILE
            Payload.Type.STREAM -> InternalPayloadType.STREAM
        }
    }

    /**
     * Builds the ConnectParams for both sides of a connection; role is Seeker when requesting and
     * Provider when accepting. Open mode CONNECT_AGENT and FIFO scheduling are fixed here,
     * whatever the options say.
     */
    private fun toParams(options: ConnectionOptions, agent: Agent, role: Role): ConnectParams {
        logger.info("ConnectionOptions.toParams, agent:$agent")

        val wakeup = options.getWakeupArgs()?.let {
            toParams(it)
        }
        val connectionExtension = options.getConnectionArgs()?.let {
            toExtensionArgs(it)
        }
        val builder = ConnectParams.newBuilder()
            .setConnectType(options.getConnectionType().toConnectType())
            .setOpenConnectionMode(OpenConnectionMode.CONNECT_AGENT)
            .setClient(getAgentClient(agent, role))
            .setPairAction(options.getPairAction().toPairAction())
            .setScheduleType(ConnectScheduleStrategyType.FIFO)

        // Protobuf builder setters reject null, so the wakeup and connection extension are set
        // only when present rather than passed through.
        wakeup?.let {
            builder.setWakeup(it)
        }

        // Assumes the agent's extensions object is an ExtensionArgs; any other type makes this
        // cast throw. It is stored in serialized form as extras, which is separate from the auth
        // extension set below.
        builder.setExtras((agent.getExtensions() as ExtensionArgs).toByteString())

        connectionExtension?.let {
            builder.setExtension(it)
        }

        return builder.build()
    }

    private fun toParams(wakeup: Wakeup): WakeupParams {
        return WakeupParams.newBuilder()
            .setAction(wakeup.getAction())
            .setPkg(wakeup.getPkg())
            .setComponentType(wakeup.getComponentType())
            .build()
    }

    /**
     * The cast requires every Agent passed into this class to be an AgentImpl; otherwise
     * ClassCastException. The role defaults to Seeker, and only the connection toParams overrides
     * it. As a result, auth, payload, reject and close messages all identify the caller as Seeker.
     */
    private fun getAgentClient(agent: Agent, role: Role = Role.Seeker): InternalAgentClient {
        val builder = InternalAgentClient.newBuilder()
        builder.setAgentId((agent as AgentImpl).getAgentId())
            .setChannelName(agent.getServiceId())
            .setPid(Process.myPid())
            .setPkg(context.packageName)
            .setConnectionId(connectionId)
            .setRole(role)
        return builder.build()
    }

    private fun buildAuthenticationParams(agent: Agent, isAgree: Boolean): AuthenticationParams {
        return AuthenticationParams.newBuilder()
            .setClient(getAgentClient(agent))
            .setIsAgree(isAgree)
            .build()
    }

    /**
     * The discovery extension is optional. When it is absent, the params carry only the strategy
     * and the client.
     */
    private fun toParams(
        options: DiscoveryOptions,
        client: InternalAgentClient,
        extension: DiscoveryExtension?
    ): DiscoveryParams {
        logger.info("DiscoveryOptions.toParams, strategy=" + options.strategy)

        val builder = DiscoveryParams.newBuilder()
            .setStrategy(options.strategy.toStrategyType())
        extension?.let {
            builder.setExtension(ExtensionArgs.newBuilder()
                .setType(it.getType())
                .setArgs(it.discoveryOptions()).build())
        }
        return builder
            .setClient(client)
            .build()
    }

    /**
     * Mirrors the discovery builder, and adds the discoverable device level converted to its
     * internal form.
     */
    private fun toParams(
        options: AdvertisingOptions,
        client: InternalAgentClient,
        extension: DiscoveryExtension?
    ): AdvertisingParams {
        val result = AdvertisingParams.newBuilder()
            .setStrategy(options.strategy.toStrategyType())
        extension?.let {
            result.setExtension(
                ExtensionArgs.newBuilder()
                    .setType(it.getType())
                    .setArgs(it.advertisingOptions()).build())
        }
        return result
            .setClient(client)
            .setDiscoverableDeviceLevel(options.discoverableDeviceLevel.
                toInternalDiscoverableDeviceLevel())
            .build()
    }

    /**
     * Blocks on the IPC call. A malformed reply surfaces as InvalidProtocolBufferException from
     * parseFrom.
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun startAdvertising(client: InternalAgentClient, options: AdvertisingOptions): SealedResult {
        val advOptions = toParams(
            options, client,
            extension?.getDiscoveryExtension(options.extensionType)
        )
        logger.info("start adv :$advOptions")
        return SealedResult.parseFrom(
            AppIpc.remoteRequest(
                RequestScope.DISCOVERY,
                "startAdvertising", data = advOptions.toByteArray()
            )
        )
    }

    /**
     * The run block just lets the logging and conversion sit inside an expression body; its last
     * expression, the parsed SealedResult, is the return value.
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun startDiscovery(client: InternalAgentClient, options: DiscoveryOptions): SealedResult =
        run {
            logger.info("extensionType=" + options.extensionType)
            val discOptions = toParams(
                options, client,
                extension?.getDiscoveryExtension(options.extensionType)
            )
            logger.info("start disc :$discOptions")
            SealedResult.parseFrom(
                AppIpc.remoteRequest(
                    RequestScope.DISCOVERY,
                    "startDiscovery", data = discOptions.toByteArray()
                )
            )
        }

    /**
     * The stop calls need no options: the serialized client alone tells the service which
     * advertiser or discoverer to stop.
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun stopAdvertising(client: InternalAgentClient): SealedResult =
        SealedResult.parseFrom(
            AppIpc.remoteRequest(
                RequestScope.DISCOVERY,
                "stopAdvertising", data = client.toByteArray()
            )
        )

    @Throws(InvalidProtocolBufferException::class)
    override fun stopDiscovery(client: InternalAgentClient): SealedResult =
        SealedResult.parseFrom(
            AppIpc.remoteRequest(
                RequestScope.DISCOVERY,
                "stopDiscovery", data = client.toByteArray()
            )
        )

    /**
     * If the current SDK extension supplies its own connectionOptions, those params are sent as
     * they are, and options and agent are then ignored. The role logged is whichever role that
     * message carries. Otherwise Seeker params are built from options.
     */
    override fun requestConnection(
        agent: Agent,
        options: ConnectionOptions
    ): CompletableFuture<SealedResult> {
        val future = CompletableFuture<SealedResult>()
        val connectionExtension = PlatformInitialization.sdkExtension?.getConnectionExtension()
        val connectParams = connectionExtension?.connectionOptions()
            ?: toParams(options, agent, Role.Seeker)
        logger.info("requestConnection. connectParams: " + connectParams + ", role: " + connectParams.getClient().getRole())
        AppIpc.remoteRequest(RequestScope.CONNECTION, "requestConnection",
            data = connectParams.toByteArray()) {
            logger.info("result for openConnection.")
            val result = SealedResult.parseFrom(it)
            // On SUCCESS, the reply data is handed to the connection extension as connection info
            // before the future completes, so that info is recorded before callers chained on the
            // future run.
            if (result.resultCode == ResultCode.SUCCESS) {
                logger.info("result for openConnection: ${result.data}")
                PlatformInitialization.sdkExtension?.getConnectionExtension()?.setConnectionInfo(result.data)
                future.complete(result)
            } else if (result.resultCode == ResultCode.CANCELLED) {
                future.complete(result)
            } else {
                logger.warning("result for openConnection Failed: ${result.message}")
                future.completeExceptionally(ServerRemoteException(result.resultCode.number, result.message))
            }
            true
        }
        return future
    }

    /**
     * Builds Provider-role params and sends them under the DISCOVERY scope, unlike
     * requestConnection, which uses CONNECTION.
     */
    override fun acceptConnection(
        agent: Agent,
        options: ConnectionOptions
    ): CompletableFuture<SealedResult> {
        val future = CompletableFuture<SealedResult>()
        val acceptOptions = toParams(options, agent, Role.Provider)
        AppIpc.remoteRequest(RequestScope.DISCOVERY, "acceptConnection", data = acceptOptions.toByteArray()) {
            val result = SealedResult.parseFrom(it)
            logger.info("result for acceptConnection.result: $result")
            // Connection info is passed to the extension before the result code is checked, so the
            // reply data reaches it on failure too.
            PlatformInitialization.sdkExtension?.getConnectionExtension()?.setConnectionInfo(result.data)
            if (result.resultCode == ResultCode.SUCCESS) {
                future.complete(result)
            } else {
                future.completeExceptionally(ServerRemoteException(result.resultCode.number, result.message))
            }
            true
        }
        return future
    }

    /**
     * Runs the blocking request on CompletableFuture's default async executor. Any exception,
     * including a ClassCastException from getAgentClient or a parse failure, completes the
     * returned future exceptionally instead of being thrown to the caller.
     */
    override fun rejectConnection(agent: Agent): CompletableFuture<SealedResult> {
        return CompletableFuture.supplyAsync {
            SealedResult.parseFrom(
                AppIpc.remoteRequest(
                    RequestScope.DISCOVERY,
                    "rejectConnection", data = getAgentClient(agent).toByteArray()
                )
            )
        }
    }


    override fun authResponse(
        agent: Agent,
        isAgree: Boolean
    ): CompletableFuture<SealedResult> {
        // The params are built on the calling thread, so a bad agent cast throws here
        // synchronously. Only the IPC call and parsing run asynchronously, and the parsed result
        // is returned whatever its code.
        val authParams = buildAuthenticationParams(agent, isAgree)
        return CompletableFuture.supplyAsync {
            val result = SealedResult.parseFrom(
                AppIpc.remoteRequest(
                    RequestScope.DISCOVERY,
                    "authResponse", data = authParams.toByteArray()
                )
            )
            logger.info("result for authResponse.result: $result")
            result
        }
    }

    /**
     * Encodes an outgoing payload. BYTES carries the raw bytes, FILE carries the URI string as
     * UTF-8, and STREAM carries empty data because its descriptor travels separately in a Bundle
     * (see sendPayload).
     */
    fun toPayloadBuffer(payload: Payload, agent: Agent): InternalPayloadBuffer {
        val type = payload.getType()
        val builder = InternalPayloadBuffer.newBuilder()
            .setType(toInternalType(type))
            .setClient(getAgentClient(agent))
            .setId(payload.getId())
        val data = try {
            when (type) {
                Payload.Type.BYTES -> {
                    // If asBytes() returns null, the resulting NullPointerException is caught
                    // below, and the payload is sent with empty data instead of failing. For
                    // example, a three-byte array is copied as copyFrom(bytes, 0, 3), which is the
                    // whole array.
                    val bytes = payload.asBytes()!!
                    DataCodec.copyFrom(bytes, 0, bytes.size)
                }

                Payload.Type.FILE -> DataCodec.copyFromUtf8(payload.asUri().toString())
                Payload.Type.STREAM -> DataCodec.EMPTY
            }
        } catch (e: Exception) {
            logger.warning("Convert payload exception: $e")
            DataCodec.EMPTY
        }
        builder.setData(data)
        return builder.build()
    }

    /**
     * Used by rejectPayload and cancelPayload: the service only needs the type, client and id to
     * identify the payload, so no content is attached.
     */
    private fun toPayloadBufferWithoutData(payload: Payload, agent: Agent): InternalPayloadBuffer {
        val type = payload.getType()
        val builder = InternalPayloadBuffer.newBuilder()
            .setType(toInternalType(type))
            .setClient(getAgentClient(agent))
            .setId(payload.getId())
        return builder.build()
    }

    /**
     * Any internal type other than the three known ones falls back to BYTES.
     */
    private fun toPayloadType(type: InternalPayloadType): Payload.Type {
        return when (type) {
            InternalPayloadType.BYTES -> Payload.Type.BYTES
            InternalPayloadType.FILE -> Payload.Type.FILE
            InternalPayloadType.STREAM -> Payload.Type.STREAM
            else -> Payload.Type.BYTES
        }
    }

    /**
     * Reverses toPayloadBuffer for incoming payloads. A STREAM payload's descriptor is read from
     * the Bundle under the same "parcel_file_descriptor" key that sendPayload writes. If it is
     * missing, the payload is returned with no stream set.
     */
    private fun toReceivePayload(
        buffer: InternalPayloadBuffer,
        bundle: Bundle,
    ): Payload {
        val type = toPayloadType(buffer.getType())
        val payload = Payload(type, id = buffer.getId())
        when (type) {
            Payload.Type.BYTES -> {
                payload.fromBytes(buffer.getData().toByteArray())
            }

            Payload.Type.FILE -> {
                payload.fromUri(Uri.parse(buffer.getData().toStringUtf8()))
            }

            Payload.Type.STREAM -> {
                // This two-argument getParcelable overload exists only from Android API level 33.
                val parcel = bundle.getParcelable(
                    "parcel_file_descriptor",
                    ParcelFileDescriptor::class.java
                )
                parcel?.let {
                    // AutoCloseInputStream closes the descriptor when the reader closes the
                    // stream, so the receiver owns the descriptor from here on.
                    payload.fromStream(ParcelFileDescriptor.AutoCloseInputStream(it))
                }
            }

            else -> {}
        }
        return payload
    }

    /**
     * For a payload request, the data field carries a UTF-8 string that is exposed as callback,
     * and the total length gives the announced size.
     */
    private fun toRequestPayload(
        buffer: InternalPayloadBuffer
    ): PayloadRequest {
        return PayloadRequest(
            id = buffer.getId(),
            type = toPayloadType(buffer.getType()),
            length = buffer.getTotalLength(),
            callback = buffer.getData().toStringUtf8()
        )
    }

    /**
     * Any status other than SUCCESS, CANCELED or IN_PROGRESS is reported as FAILURE.
     */
    private fun toTransferUpdateStatus(status: InternalPayloadBuffer.TransferStatus)
    : PayloadTransferUpdate.Status {
        return when (status) {
            InternalPayloadBuffer.TransferStatus.SUCCESS -> PayloadTransferUpdate.Status.SUCCESS
            InternalPayloadBuffer.TransferStatus.CANCELED -> PayloadTransferUpdate.Status.CANCELED
            InternalPayloadBuffer.TransferStatus.IN_PROGRESS -> PayloadTransferUpdate.Status.IN_PROGRESS
            else -> PayloadTransferUpdate.Status.FAILURE
        }
    }

    /**
     * The error code comes from the enclosing AgentEvent, not from the buffer. Byte counts are
     * copied as they are, so a buffer with 512 of 2048 bytes transferred reports 512/2048.
     */
    private fun toTransferUpdate(
        buffer: InternalPayloadBuffer,
        errorCode: Int,
    ): PayloadTransferUpdate {
        return PayloadTransferUpdate(
            id = buffer.getId(),
            type = toPayloadType(buffer.getType()),
            bytesTransferred = buffer.getTransferredLength(),
            totalBytes = buffer.getTotalLength(),
            errorCode = errorCode,
            status = toTransferUpdateStatus(buffer.getStatus())
        )
    }

    /**
     * Routes one service event to the matching callback. receiveCallback is required. The request,
     * update and disconnect callbacks may be null, in which case the event is logged and dropped.
     * Event types not listed here are logged at debug level and ignored.
     */
    private fun dispatch(
        event: AgentEvent,
        bundle: Bundle,
        receiveCallback: (Payload) -> Unit,
        requestCallback: ((PayloadRequest) -> Unit)?,
        updateCallback: ((PayloadTransferUpdate) -> Unit)?,
        closeConnectionCallback: ((Int) -> Unit)?
    ) {
        when(event.getType()) {
            AgentEvent.EventType.PAYLOAD_RECEIVE -> {
                receiveCallback(toReceivePayload(event.getPayload(), bundle))
            }

            AgentEvent.EventType.PAYLOAD_REQUEST -> {
                requestCallback?.let {
                    it(toRequestPayload(event.getPayload()))
                } ?: logger.info("payloadRequest dispatch failed: callback is null")
            }
            AgentEvent.EventType.PAYLOAD_UPDATE -> {
                updateCallback?.let {
                    it(toTransferUpdate(event.getPayload(), event.getErrorCode()))
                } ?: logger.info("TransferUpdate dispatch failed: callback is null")
            }
            AgentEvent.EventType.AGENT_DISCONNECTED -> {
                closeConnectionCallback?.let {
                    it(event.getErrorCode())
                } ?: logger.info("agentDisconnected dispatch failed: callback is null")
            }
            else -> {
                logger.debug("receive payload type: ${event.getType()}, ignore.")
            }
        }
    }

    /**
     * The client is built once and serialized as the registration key. Each event the service
     * later pushes is parsed as an AgentEvent and dispatched together with its Bundle, which
     * carries stream descriptors.
     */
    override fun registerPayloadReceiver(
        agent: Agent,
        receiveCallback: (Payload) -> Unit,
        requestCallback: (PayloadRequest) -> Unit,
        updateCallback: (PayloadTransferUpdate) -> Unit,
        closeConnectionCallback: ((Int) -> Unit)?
    ) {
        val client = getAgentClient(agent)
        // The close callback also fires if the service process dies, with the fixed code 20001, so
        // the app hears about a lost connection even when no AGENT_DISCONNECTED event can arrive.
        if (closeConnectionCallback != null) {
            val callback: () -> Unit = { closeConnectionCallback(20001) }
            ServerDeathRecipient.registerDeathRecipientCallback(callback)
            deathRecipient = callback
        }
        AppIpc.remoteRequestWithBundleResponse(
            path = "registerPayloadReceiver",
            data = client.toByteArray()
        ) { data, bundle ->
            val event = AgentEvent.parseFrom(data)
            dispatch(event,
                bundle,
                receiveCallback,
                requestCallback,
                updateCallback,
                closeConnectionCallback)
            true
        }
    }

    /**
     * Requires the same agent used to register, since the service matches on the serialized
     * client. The request's reply is not read. The death callback is removed and cleared
     * afterwards, so a later register starts clean.
     */
    override fun unregisterPayloadReceiver(agent: Agent) {
        AppIpc.remoteRequest(path = "unregisterPayloadReceiver",
            data = getAgentClient(agent).toByteArray())
        deathRecipient?.let {
            ServerDeathRecipient.unRegisterDeathRecipientCallback(it)
        }
        deathRecipient = null
    }

    /**
     * BYTES and FILE go through a plain request. STREAM needs remoteRequestBundle, because the
     * ParcelFileDescriptor cannot travel inside the protobuf bytes. Both branches complete the
     * future the same way.
     */
    override fun sendPayload(
        agent: Agent,
        payload: Payload
    ): CompletableFuture<SealedResult> {
        val future = CompletableFuture<SealedResult>()
        when(payload.getType()) {
            Payload.Type.BYTES, Payload.Type.FILE -> {
                AppIpc.remoteRequest(RequestScope.CONNECTION, "sendPayload",
                    data = toPayloadBuffer(payload, agent).toByteArray()) {
                    logger.info("result for sendPayload.")
                    val result = SealedResult.parseFrom(it)
                    if (result.resultCode == ResultCode.SUCCESS) {
                        future.complete(result)
                    } else {
                        future.completeExceptionally(ServerRemoteException(result.resultCode.number, result.message))
                    }
                    true
                }
            }
            Payload.Type.STREAM -> {
                val bundle = Bundle().apply {
                    putParcelable("parcel_file_descriptor", payload.asParcelFileDescriptor())
                }
                AppIpc.remoteRequestBundle(RequestScope.CONNECTION, "sendPayload",
                    data = toPayloadBuffer(payload, agent).toByteArray(), bundle = bundle) {
                    logger.info("result for STREAM.")
                    val result = SealedResult.parseFrom(it)
                    if (result.resultCode == ResultCode.SUCCESS) {
                        future.complete(result)
                    } else {
                        future.completeExceptionally(ServerRemoteException(result.resultCode.number, result.message))
                    }
                    true
                }
            }
        }
        return future
    }

    /**
     * Sends the full payload buffer, including the encoded data, unlike reject and cancel, which
     * send only the identifying fields.
     */
    override fun acceptPayload(
        agent: Agent,
        payload: Payload
    ): CompletableFuture<SealedResult> {
        val future = CompletableFuture<SealedResult>()
        AppIpc.remoteRequest(RequestScope.CONNECTION, "acceptPayload",
            data = toPayloadBuffer(payload, agent).toByteArray()) {
            logger.info("result for acceptPayload.")
            val result = SealedResult.parseFrom(it)
            if (result.resultCode == ResultCode.SUCCESS) {
                future.complete(result)
            } else {
                future.completeExceptionally(ServerRemoteException(result.resultCode.number, result.message))
            }
            true
        }
        return future
    }

    /**
     * Sends only the payload's type, client and id, and completes the future exceptionally for any
     * code other than SUCCESS.
     */
    override fun rejectPayload(
        agent: Agent,
        payload: Payload
    ): CompletableFuture<SealedResult> {
        val future = CompletableFuture<SealedResult>()
        AppIpc.remoteRequest(RequestScope.CONNECTION, "rejectPayload",
            data = toPayloadBufferWithoutData(payload, agent).toByteArray()) {
            logger.info("result for rejectPayload.")
            val result = SealedResult.parseFrom(it)
            if (result.resultCode == ResultCode.SUCCESS) {
                future.complete(result)
            } else {
                future.completeExceptionally(ServerRemoteException(result.resultCode.number, result.message))
            }
            true
        }
        return future
    }

    /**
     * Cancels by payload id, type and client only. Completion rules match the other payload calls.
     */
    override fun cancelPayload(
        agent: Agent,
        payload: Payload
    ): CompletableFuture<SealedResult> {
        val future = CompletableFuture<SealedResult>()
        AppIpc.remoteRequest(RequestScope.CONNECTION, "cancelPayload",
            data = toPayloadBufferWithoutData(payload, agent).toByteArray()) {
            logger.info("result for cancelPayload.")
            val result = SealedResult.parseFrom(it)
            if (result.resultCode == ResultCode.SUCCESS) {
                future.complete(result)
            } else {
                future.completeExceptionally(ServerRemoteException(result.resultCode.number, result.message))
            }
            true
        }
        return future
    }

    /**
     * serviceName is passed as the positional argument before the client bytes, so it reaches
     * AppIpc alongside the connection scope and the "closeConnection" path.
     */
    override fun close(
        agent: Agent,
        serviceName: String
    ): CompletableFuture<SealedResult> {
        val future = CompletableFuture<SealedResult>()
        val client = getAgentClient(agent)
        AppIpc.remoteRequest(RequestScope.CONNECTION, "closeConnection",
            serviceName, client.toByteArray()) {
            logger.info("result for closeConnection.")
            val result = SealedResult.parseFrom(it)
            if (result.resultCode == ResultCode.SUCCESS) {
                future.complete(result)
            } else {
                future.completeExceptionally(ServerRemoteException(result.resultCode.number, result.message))
            }
            true
        }
        return future
    }

    /**
     * Living in the companion gives this helper access to the private getAgentClient of the
     * instance passed in. Unlike rejectConnection, it blocks the calling thread and throws
     * directly instead of returning a future.
     */
    companion object {
        /** The rejectConnection request for agent, sent through clients; its reply parsed as a SealedResult. */
        @JvmStatic
        fun runRejectConnection(clients: ConnectionClientsImpl, agent: Agent): SealedResult =
            SealedResult.parseFrom(
                AppIpc.remoteRequest(
                    RequestScope.DISCOVERY,
                    "rejectConnection", data = clients.getAgentClient(agent).toByteArray()
                )
            )
    }
}
