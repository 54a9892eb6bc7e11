/*
 * Implements the SDK's global-device discovery, advertising and connection calls by packing
 * arguments into protobuf messages and sending them through AppIpc.remoteRequest under a request
 * scope (DISCOVERY, CONNECTION or DEVICE_MANAGER). Replies come back as SealedResult bytes.
 * Blocking methods parse the reply at once. Asynchronous ones issue the request inside
 * CompletableFuture.supplyAsync and then complete a separately returned future, or call a user
 * callback, from the reply callback. The client identity sent with registrations is this
 * instance's identity hash, so start/stop and register/unregister pairs must be made on the same
 * instance. Top-level extension functions convert between SDK types and their wire messages in
 * both directions.
 */
package com.oplus.pantaconnect.sdk.connectionservice.connection

import android.os.Bundle
import android.os.Process
import com.google.protobuf.UninitializedMessageException
import com.google.protobuf.Int32Value
import com.google.protobuf.StringValue
import com.google.protobuf.ByteString
import com.oplus.pantaconnect.agents.AgentEvent
import com.oplus.pantaconnect.agents.ConnectType
import com.oplus.pantaconnect.agents.DiscoveryParams
import com.oplus.pantaconnect.agents.ExtensionArgs
import com.oplus.pantaconnect.agents.InternalAgentClient
import com.oplus.pantaconnect.agents.ProbeDeviceParams
import com.oplus.pantaconnect.agents.Role
import com.oplus.pantaconnect.sdk.DeviceType
import com.oplus.pantaconnect.sdk.PlatformInitialization
import com.oplus.pantaconnect.sdk.RequestScope
import com.oplus.pantaconnect.sdk.ResultCode
import com.oplus.pantaconnect.sdk.SealedResult
import com.oplus.pantaconnect.sdk.connection.ConnectionType
import com.oplus.pantaconnect.sdk.connection.toConnectType
import com.oplus.pantaconnect.sdk.connection.toConnectionType
import com.oplus.pantaconnect.sdk.discovery.DiscoveryStrategy
import com.oplus.pantaconnect.sdk.exception.SdkException
import com.oplus.pantaconnect.sdk.exception.ServerRemoteException
import com.oplus.pantaconnect.sdk.impl.AgentsRegister
import com.oplus.pantaconnect.sdk.impl.getAgentRegister
import com.oplus.pantaconnect.sdk.impl.toStrategyType
import com.oplus.pantaconnect.sdk.ipc.AppIpc
import com.oplus.pantaconnect.sdk.logger.SdkLogger
import com.oplus.sdp.collection.ListUtils
import com.oplus.sdp.connection.ConnectionEventMessage
import com.oplus.sdp.connection.ConnectionInfoMessage
import com.oplus.sdp.connection.ConnectionListMessage
import com.oplus.sdp.proto.ConnectionRequest
import com.oplus.sdp.connection.DeviceStatusMessage
import com.oplus.sdp.connection.ModelIdResUriMessage
import com.oplus.sdp.connection.P2pPhysicalEventMessage
import com.oplus.sdp.connection.P2pPhysicalSupportMessage
import com.oplus.sdp.connection.PairActionMessage
import com.oplus.sdp.connection.PairMessage
import com.oplus.sdp.protobuf.ArgsMessage
import com.oplus.sdp.protobuf.DeviceListMessage
import com.oplus.sdp.protobuf.ProtoDevice
import com.oplus.sdp.protobuf.ProtoDiscoveryType
import com.oplus.sdp.params.ConnectOptionsProto
import com.oplus.sdp.protobuf.DiscoverabilityMessage
import com.oplus.sdp.protobuf.DiscoveryParamsMessage
import com.oplus.sdp.protobuf.DiscoveryScanModeMessage
import java.util.concurrent.CompletableFuture

/**
 * Client for the remote connection service; agentsRegister defaults to the shared register but can
 * be injected, and is used only by probeDevices, startGlobalDeviceDiscovery and
 * stopGlobalDeviceDiscovery.
 */
internal class ConnectionServiceClientsImpl(
    private val agentsRegister: AgentsRegister = getAgentRegister(),
) : ConnectionServiceClients {

    private val logger: SdkLogger = SdkLogger.getDefault("ConnectionServiceClientsImpl")

    /**
     * Scope for the display-device listener requests and for stopGlobalDeviceDiscovery; nothing in
     * this class reassigns it, so those requests always go to DISCOVERY.
     */
    private var requestScope: RequestScope = RequestScope.DISCOVERY

    /**
     * Sends the device's serialized ProtoDevice and returns the parsed reply as is, without
     * checking resultCode; run lets the body be a single expression.
     */
    override fun cancelConnection(device: DisplayDevice) = run {
        logger.info("cancelGlobalDeviceConnection")
        SealedResult.parseFrom(
            AppIpc.remoteRequest(RequestScope.CONNECTION, "cancelGlobalDeviceConnection", null, device.toByteArray())
        )
    }

    /**
     * The payload is the same ConnectOptionsProto that requestConnection sends, so the service
     * receives both the options and the target device; the reply is returned unchecked.
     */
    override fun closeConnection(
        device: DisplayDevice,
        options: GlobalDeviceConnectOptions,
    ) = run {
        logger.info("closeGlobalDeviceConnection")
        SealedResult.parseFrom(
            AppIpc.remoteRequest(
                RequestScope.CONNECTION,
                "closeGlobalDeviceConnection",
                null,
                options.toParams(device).toByteArray()
            )
        )
    }

    /**
     * Unlike cancel and close, this goes to the DISCOVERY scope, and the reply is not parsed or
     * returned, so the caller cannot see whether the confirmation was accepted.
     */
    override fun confirmConnection(device: DisplayDevice, action: PairAction, type: ConfirmType) {
        logger.info("confirmGlobalDeviceConnection")
        val params = toParams(action, device, type)
        AppIpc.remoteRequest(
            RequestScope.DISCOVERY,
            "confirmGlobalDeviceConnection",
            null,
            params.toByteArray()
        )
    }

    /**
     * Returns at once with a future that only the IPC reply callback completes, with the parsed
     * SealedResult whatever its resultCode, so callers must check resultCode themselves.
     */
    override fun enableConnectionHolding(
        dvd: String,
        type: ConnectionType,
        isForcedHolding: Boolean
    ): CompletableFuture<SealedResult> {
        logger.info("enableConnectionHolding, dvd=$dvd, connectionType=$type, isForcedHolding=$isForcedHolding")
        val futureResult = CompletableFuture<SealedResult>()
        val builder = ConnectionRequest.newBuilder()
        // Each field is written straight to the builder and its presence bit set: dvd 1,
        // connection type 2, forced holding 4, pid 8; onChanged tells the builder its state
        // changed.
        builder.dvd_ = dvd
        builder.bitField0_ = builder.bitField0_ or 1
        builder.onChanged()
        builder.connectionType_ = type.toConnectType().number
        builder.bitField0_ = builder.bitField0_ or 2
        builder.onChanged()
        builder.forcedHolding_ = isForcedHolding
        builder.bitField0_ = builder.bitField0_ or 4
        builder.onChanged()
        // The pid of this process goes with the request, so the service knows which process asked
        // for the holding.
        builder.pid_ = Process.myPid()
        builder.bitField0_ = builder.bitField0_ or 8
        builder.onChanged()
        val args = builder.build()
        // The IPC call runs on the common fork-join pool; the future that supplyAsync returns is
        // not kept, and futureResult is what the caller receives.
        CompletableFuture.supplyAsync<Unit> {
            AppIpc.remoteRequest(RequestScope.CONNECTION, "enableConnectionHolding", null, args.toByteArray()) { bytes ->
                futureResult.complete(SealedResult.parseFrom(bytes))
            }
        }
        return futureResult
    }

    /**
     * Blocking call that sets device type (major class code), enabled flag and duration with
     * presence bits 1, 2 and 4, then sends them to the DISCOVERY scope.
     */
    override fun enableDiscoverability(
        type: DeviceType,
        enabled: Boolean,
        durationMillis: Long,
    ): SealedResult {
        logger.info("enableDiscoverability")
        val builder = DiscoverabilityMessage.DEFAULT_INSTANCE.toBuilder()
        builder.deviceType_ = type.major()
        builder.bitField0_ = builder.bitField0_ or 1
        builder.onChanged()
        builder.enabled_ = enabled
        builder.bitField0_ = builder.bitField0_ or 2
        builder.onChanged()
        builder.durationMillis_ = durationMillis
        builder.bitField0_ = builder.bitField0_ or 4
        builder.onChanged()
        // buildPartial followed by the isInitialized check does what build() does: a message
        // missing a required field throws UninitializedMessageException before anything is sent.
        val message = builder.buildPartial()
        if (message.isInitialized) {
            return SealedResult.parseFrom(
                AppIpc.remoteRequest(
                    RequestScope.DISCOVERY,
                    "enableDiscoverability",
                    null,
                    message.toByteArray()
                )
            )
        }
        throw UninitializedMessageException(message)
    }

    /**
     * Returns the Int32Value carried in the reply, or -1 when the reply is not SUCCESS or carries
     * no data; for example SUCCESS with value 1 returns 1, and an error reply returns -1.
     */
    override fun fetchDeviceStatus(deviceId: String, statusType: String): Int {
        val builder = DeviceStatusMessage.DEFAULT_INSTANCE.toBuilder()
        builder.deviceId_ = deviceId
        builder.bitField0_ = builder.bitField0_ or 1
        builder.onChanged()
        builder.statusType_ = statusType
        builder.bitField0_ = builder.bitField0_ or 2
        builder.onChanged()
        val message = builder.buildPartial()
        if (!message.isInitialized) {
            throw UninitializedMessageException(message)
        }
        val bytes = AppIpc.remoteRequest(RequestScope.CONNECTION, "fetchDeviceStatus", null, message.toByteArray())
        var supportResumeSenselessStatus = -1
        val sealedResult = SealedResult.parseFrom(bytes)
        if (sealedResult.resultCode == ResultCode.SUCCESS && !sealedResult.data.isEmpty()) {
            supportResumeSenselessStatus = Int32Value.parseFrom(sealedResult.data).value
        }
        logger.info("fetchDeviceStatus supportResumeSenselessStatus=$supportResumeSenselessStatus")
        return supportResumeSenselessStatus
    }

    /**
     * The payload is this instance's identity hash as decimal text; a non-SUCCESS reply throws
     * inside the async block, so get() fails with ExecutionException and join() with
     * CompletionException.
     */
    override fun getAvailableDevices(): CompletableFuture<List<DisplayDevice>> {
        val clientId = getIdentityHash()
        return CompletableFuture.supplyAsync {
            val sealedResult = SealedResult.parseFrom(
                AppIpc.remoteRequest(RequestScope.DISCOVERY, "getAvailableDevices", null, clientId.toByteArray())
            )
            if (sealedResult.resultCode != ResultCode.SUCCESS) {
                // Here the code passed on is errorCode.number, while most methods in this class
                // use resultCode.number.
                throw ServerRemoteException(sealedResult.errorCode.number, sealedResult.message)
            }
            // data holds a DeviceListMessage whose entries are serialized devices, decoded in
            // order by toDisplayDeviceList.
            val list = DeviceListMessage.PARSER.parseFrom(sealedResult.data).toDisplayDeviceList()
            logger.debug("getAvailableDevices,$list")
            list
        }
    }

    /**
     * Blocking call with no payload; the list is empty when the reply is not SUCCESS or has no
     * data, otherwise the single string value is turned into a list by ListUtils.toList.
     */
    override fun getBlacklist(): List<String> {
        logger.info("getBlacklist")
        val bytes = AppIpc.remoteRequest(RequestScope.CONNECTION, "getBlacklist")
        var blackList: List<String> = emptyList()
        val sealedResult = SealedResult.parseFrom(bytes)
        if (sealedResult.resultCode == ResultCode.SUCCESS && !sealedResult.data.isEmpty()) {
            blackList = ListUtils.toList(StringValue.parser().parseFrom(sealedResult.data).value)
        }
        logger.info("getBlacklist: blackList $blackList")
        return blackList
    }

    /**
     * Completes the future with the whole reply on SUCCESS, and exceptionally with
     * ServerRemoteException carrying resultCode.number otherwise.
     */
    override fun getConnectionList(
        deviceId: String,
        type: ConnectionType?,
    ): CompletableFuture<SealedResult> {
        logger.info("getConnectionList")
        val futureResult = CompletableFuture<SealedResult>()
        CompletableFuture.supplyAsync<Unit> {
            // The message is built inside the async block, so an UninitializedMessageException
            // thrown there reaches only the discarded supplyAsync future, not futureResult.
            val builder = ConnectionListMessage.DEFAULT_INSTANCE.toBuilder()
            builder.deviceId_ = deviceId
            builder.bitField0_ = builder.bitField0_ or 1
            builder.onChanged()
            // -1 when no connection type is given
            builder.connectionType_ = type?.toConnectType()?.number ?: -1
            builder.bitField0_ = builder.bitField0_ or 2
            builder.onChanged()
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw UninitializedMessageException(message)
            }
            AppIpc.remoteRequest(
                RequestScope.CONNECTION,
                "getConnectionList",
                null,
                message.toByteArray()
            ) { bytes ->
                val result = SealedResult.parseFrom(bytes)
                if (result.resultCode == ResultCode.SUCCESS) {
                    futureResult.complete(result)
                } else {
                    futureResult.completeExceptionally(
                        ServerRemoteException(
                            result.resultCode.number, result.message
                        )
                    )
                }
            }
        }
        return futureResult
    }

    /**
     * Same flow as getAvailableDevices under another remote method name: identity hash as payload,
     * exception on a non-SUCCESS reply, device list on success.
     */
    override fun getDisplayDeviceList(): CompletableFuture<List<DisplayDevice>> {
        val clientId = getIdentityHash()
        return CompletableFuture.supplyAsync {
            val sealedResult = SealedResult.parseFrom(
                AppIpc.remoteRequest(
                    RequestScope.DISCOVERY,
                    "getDisplayDeviceList",
                    null,
                    clientId.toByteArray()
                )
            )
            if (sealedResult.resultCode != ResultCode.SUCCESS) {
                throw ServerRemoteException(sealedResult.errorCode.number, sealedResult.message)
            }
            val list = DeviceListMessage.PARSER.parseFrom(sealedResult.data).toDisplayDeviceList()
            logger.debug("getDisplayDeviceList,$list")
            list
        }
    }

    /**
     * Sent to the DEVICE_MANAGER scope with no payload; on SUCCESS, data is decoded as one
     * serialized device.
     */
    override fun getLocalDeviceInfo(): CompletableFuture<DisplayDevice> {
        logger.info("getLocalDisplayDeviceInfo")
        val futureResult = CompletableFuture<DisplayDevice>()
        CompletableFuture.supplyAsync<Unit> {
            AppIpc.remoteRequest(RequestScope.DEVICE_MANAGER, "getLocalDisplayDeviceInfo") { response ->
                val sealedResult = SealedResult.parseFrom(response)
                if (sealedResult.resultCode == ResultCode.SUCCESS) {
                    futureResult.complete(sealedResult.data.toDisplayDeviceFromByteString())
                } else {
                    futureResult.completeExceptionally(
                        ServerRemoteException(
                            sealedResult.resultCode.number, sealedResult.message
                        )
                    )
                }
            }
        }
        return futureResult
    }

    /**
     * Hands back the whole SealedResult on success, so callers decode data themselves;
     * supplyFromTask in the companion runs the same request and reply handling.
     */
    override fun getModelId(): CompletableFuture<SealedResult> {
        logger.info("getModelId")
        val futureResult = CompletableFuture<SealedResult>()
        CompletableFuture.supplyAsync<Unit> {
            AppIpc.remoteRequest(RequestScope.CONNECTION, "getModelId") { bytes ->
                val sealedResult = SealedResult.parseFrom(bytes)
                if (sealedResult.resultCode == ResultCode.SUCCESS) {
                    futureResult.complete(sealedResult)
                } else {
                    futureResult.completeExceptionally(
                        ServerRemoteException(
                            sealedResult.resultCode.number, sealedResult.message
                        )
                    )
                }
            }
        }
        return futureResult
    }

    /**
     * The three fields take presence bits 1, 2 and 4; any failure code completes the future
     * exceptionally with ServerRemoteException.
     */
    override fun getModelIdResUri(
        resType: Int,
        modelId: String,
        resName: String,
    ): CompletableFuture<SealedResult> {
        logger.info("getModelIdResUri")
        val futureResult = CompletableFuture<SealedResult>()
        CompletableFuture.supplyAsync<Unit> {
            val builder = ModelIdResUriMessage.DEFAULT_INSTANCE.toBuilder()
            builder.resType_ = resType
            builder.bitField0_ = builder.bitField0_ or 1
            builder.onChanged()
            builder.modelId_ = modelId
            builder.bitField0_ = builder.bitField0_ or 2
            builder.onChanged()
            builder.resName_ = resName
            builder.bitField0_ = builder.bitField0_ or 4
            builder.onChanged()
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw UninitializedMessageException(message)
            }
            AppIpc.remoteRequest(
                RequestScope.CONNECTION,
                "getModelIdResUri",
                null,
                message.toByteArray()
            ) { bytes ->
                val result = SealedResult.parseFrom(bytes)
                if (result.resultCode == ResultCode.SUCCESS) {
                    futureResult.complete(result)
                } else {
                    futureResult.completeExceptionally(
                        ServerRemoteException(
                            result.resultCode.number, result.message
                        )
                    )
                }
            }
        }
        return futureResult
    }

    /**
     * deviceId goes as the string argument rather than as payload bytes; the result is the reply's
     * Int32Value, or -1 on an error reply or empty data.
     */
    override fun getOSVersion(deviceId: String): Int {
        logger.info("getOSVersion")
        val sealedResult =
            SealedResult.parseFrom(AppIpc.remoteRequest(RequestScope.CONNECTION, "getOSVersion", deviceId))
        val versionCode =
            if (sealedResult.resultCode == ResultCode.SUCCESS && !sealedResult.data.isEmpty()) {
                Int32Value.parseFrom(sealedResult.data).value
            } else {
                -1
            }
        logger.info("getOSVersion: versionCode = $versionCode")
        return versionCode
    }

    /**
     * deviceId goes as the string argument; the future gets the whole reply on SUCCESS and fails
     * with ServerRemoteException otherwise.
     */
    override fun getP2pStatus(deviceId: String): CompletableFuture<SealedResult> {
        logger.info("getP2pStatus")
        val futureResult = CompletableFuture<SealedResult>()
        CompletableFuture.supplyAsync<Unit> {
            AppIpc.remoteRequest(RequestScope.CONNECTION, "getP2pStatus", deviceId) { response ->
                val result = SealedResult.parseFrom(response)
                if (result.resultCode == ResultCode.SUCCESS) {
                    futureResult.complete(result)
                } else {
                    futureResult.completeExceptionally(
                        ServerRemoteException(
                            result.resultCode.number, result.message
                        )
                    )
                }
            }
        }
        return futureResult
    }

    /**
     * Blocking call that returns true only for a SUCCESS reply whose Int32Value is exactly 1.
     */
    override fun isCellularStatus(): Boolean {
        logger.info("isCellularStatus")
        val sealedResult = SealedResult.parseFrom(
            AppIpc.remoteRequest(
                RequestScope.CONNECTION,
                "isCellularStatus"
            )
        )
        // Because && stops early, data is parsed only on a SUCCESS reply with bytes present; a
        // value of 0 or 2 also gives false.
        val status =
            sealedResult.resultCode == ResultCode.SUCCESS && !sealedResult.data.isEmpty() && Int32Value.parseFrom(
                sealedResult.data
            ).value == 1
        logger.info("isCellularStatus, status:$status")
        return status
    }

    /**
     * Unpacks P2pPhysicalSupportMessage into a Bundle under the keys P2P_PHYSICAL_SUPPORT_CODE and
     * P2P_PHYSICAL_SUPPORT_STATE; a failure code fails the future with ServerRemoteException.
     */
    override fun isP2pPhysicalSupported(deviceId: String): CompletableFuture<Bundle> {
        logger.info("isP2pPhysicalSupported")
        val futureResult = CompletableFuture<Bundle>()
        CompletableFuture.supplyAsync<Unit> {
            AppIpc.remoteRequest(RequestScope.CONNECTION, "isP2pPhysicalSupported", deviceId) { response ->
                val sealedResult = SealedResult.parseFrom(response)
                if (sealedResult.resultCode == ResultCode.SUCCESS) {
                    val support = P2pPhysicalSupportMessage.PARSER.parseFrom(sealedResult.data)
                    logger.debug("isP2pPhysicalSupported, code=${support.code_}, state=${support.state_}")
                    val bundle = Bundle()
                    bundle.putInt("P2P_PHYSICAL_SUPPORT_CODE", support.code_)
                    bundle.putBoolean("P2P_PHYSICAL_SUPPORT_STATE", support.state_)
                    futureResult.complete(bundle)
                } else {
                    futureResult.completeExceptionally(
                        ServerRemoteException(
                            sealedResult.resultCode.number, sealedResult.message
                        )
                    )
                }
            }
        }
        return futureResult
    }

    /**
     * Registers an agent whose events reach callback through handleEvents, then sends the devices
     * to probe, together with that agent's client, to the DISCOVERY scope and returns the reply.
     */
    override fun probeDevices(
        list: List<DisplayDevice>,
        callback: GlobalDeviceDiscoveryCallback,
    ): SealedResult {
        logger.info("probeDevices")
        // The registration key is the identity hash with the probe channel name appended, while
        // stopGlobalDeviceDiscovery unregisters by the plain identity hash.
        val s1 = getIdentityHash() + "com.oplus.pantaconnect.globaldevice.tcp.probe"
        val bleScNativeAgentClient =
            agentsRegister.registerAgents(s1, "com.oplus.pantaconnect.globaldevice.tcp.probe", Role.Seeker) { bytes ->
                val agentEvent = AgentEvent.parseFrom(bytes)
                handleEvents(callback, agentEvent)
                true
            }
        logger.printPTCSdkInfo()
        logger.info("probeDevices, display device list=$list")
        return SealedResult.parseFrom(
            AppIpc.remoteRequest(
                RequestScope.DISCOVERY,
                "probeDevices",
                null,
                toParams(list, bleScNativeAgentClient).toByteArray()
            )
        )
    }

    /**
     * Returns at once; the request goes out on the common pool with a listener client, and each
     * reply is decoded as a device list and passed to callback.
     */
    override fun registerDisplayDeviceStateListener(callback: DisplayDeviceChangedCallback) {
        val clientId = getIdentityHash()
        logger.info("registerDisplayDeviceStateListener, clientId= $clientId")
        CompletableFuture.supplyAsync<Unit> {
            val bleScNativeAgentClient =
                buildInternalAgentClient(
                    clientId,
                    "com.oplus.pantaconnect.globaldevice.listener",
                    Role.Seeker
                )
            AppIpc.remoteRequest(
                requestScope,
                "registerDisplayDeviceStateListener",
                null,
                bleScNativeAgentClient.toByteArray()
            ) { bytes ->
                val devices = DeviceListMessage.PARSER.parseFrom(bytes).toDisplayDeviceList()
                logger.debug("registerDisplayDeviceStateListener, onchange: $devices")
                // With two or more devices, the first two are passed as onChanged(devices[0],
                // devices[1]) and any further ones are dropped; with one device, onChanged(null,
                // devices[0]) is called; an empty list calls nothing.
                if (devices.size > 1) {
                    callback.onChanged(devices[0], devices[1])
                } else if (devices.size == 1) {
                    callback.onChanged(null, devices[0])
                }
                true
            }
        }
    }

    /**
     * Registers an event listener; each reply is a P2pPhysicalEventMessage whose device and result
     * are decoded and routed by event type.
     */
    override fun registerP2PPhysicalCallback(
        callback: P2PPhysicalCallback,
    ) {
        CompletableFuture.supplyAsync<Unit> {
            val client = buildInternalAgentClient(
                getIdentityHash(),
                "p2p-physical-event-listener",
                Role.Seeker
            )
            logger.info("registerP2PPhysicalCallback, client=$client, callback=$callback")
            AppIpc.remoteRequest(
                RequestScope.CONNECTION,
                "registerP2PPhysicalCallback",
                null,
                client.toByteArray()
            ) { response ->
                val event = P2pPhysicalEventMessage.PARSER.parseFrom(response)
                // The connection info is decoded from the result before the event type is checked,
                // so a disconnect event must also carry a result that parses.
                val data = SealedResult.parseFrom(event.result_).data
                val connectInfo = ConnectionInfoMessage.PARSER.parseFrom(data).toInfo()
                logger.debug("registerP2PPhysicalCallback, result: $event")
                // 1: connected, 2: disconnected
                when (event.eventType_) {
                    1 -> {
                        callback.onDeviceConnect(event.device_.toDisplayDeviceFromByteString(), connectInfo)
                    }
                    2 -> {
                        callback.onDeviceDisconnect(event.device_.toDisplayDeviceFromByteString())
                    }
                }
                true
            }
        }
    }

    /**
     * Returns at once; every reply for the connection request is decoded as a
     * ConnectionEventMessage and routed to callback by the connection overload of handleEvents.
     */
    override fun requestConnection(
        device: DisplayDevice,
        options: GlobalDeviceConnectOptions,
        callback: GlobalDeviceConnectionCallback,
    ) {
        CompletableFuture.supplyAsync<Unit> {
            logger.info("requestGlobalDeviceConnection")
            AppIpc.remoteRequest(
                RequestScope.CONNECTION,
                "requestGlobalDeviceConnection",
                null,
                options.toParams(device).toByteArray()
            ) { bytes ->
                handleEvents(callback, ConnectionEventMessage.PARSER.parseFrom(bytes))
                true
            }
        }
    }

    /**
     * Builds the advertising client from option, whose expected class depends on type, sends it
     * with type's name as the string argument, and routes events to callback or to the returned
     * future.
     */
    override fun startGlobalDeviceAdvertising(
        option: DeviceBaseOption,
        callback: GlobalDeviceConnectionCallback,
        type: ConfirmType,
    ): CompletableFuture<SealedResult> {
        logger.info("startGlobalDeviceAdvertising")
        val achievementEvent = getIdentityHash()
        // Only CONFIRM_FOR_ADVERTISE casts option to DeviceAdvertisingOptions; every other type
        // casts it to QrCodeRequestOption, and a mismatched option throws ClassCastException
        // before any request is sent.
        val message = if (type == ConfirmType.CONFIRM_FOR_ADVERTISE) {
            toParams(option as DeviceAdvertisingOptions, achievementEvent)
        } else {
            option as QrCodeRequestOption
            toParams(option)
        }
        val result = message.toByteArray()
        val futureResult = CompletableFuture<SealedResult>()
        CompletableFuture.supplyAsync<Unit> {
            AppIpc.remoteRequest(RequestScope.DISCOVERY, "startGlobalDeviceAdvertising", type.name, result) { bytes ->
                val event = ConnectionEventMessage.PARSER.parseFrom(bytes)
                // For CONFIRM_FOR_QR_CODE, a QR_CODE_INFO_REQUEST event completes the future from
                // its embedded result, and any other event goes to callback; for other confirm
                // types, every event goes to callback.
                if (type == ConfirmType.CONFIRM_FOR_QR_CODE) {
                    if ((ConnectionEventMessage.EventType.forNumber(event.eventType_)
                            ?: ConnectionEventMessage.EventType.UNRECOGNIZED) ==
                        ConnectionEventMessage.EventType.QR_CODE_INFO_REQUEST
                    ) {
                        val sealedResult = SealedResult.parseFrom(event.result_)
                        if (sealedResult.resultCode == ResultCode.SUCCESS) {
                            futureResult.complete(sealedResult)
                        } else {
                            futureResult.completeExceptionally(
                                ServerRemoteException(
                                    sealedResult.resultCode.number, sealedResult.message
                                )
                            )
                        }
                    } else {
                        handleEvents(callback, event)
                    }
                } else {
                    handleEvents(callback, event)
                }
                true
            }
            // For CONFIRM_FOR_ADVERTISE the future gets a success result built here once
            // remoteRequest has returned, not from any reply.
            if (type == ConfirmType.CONFIRM_FOR_ADVERTISE) {
                futureResult.complete(
                    SealedResult.newBuilder().setResultCode(ResultCode.SUCCESS).build()
                )
            }
        }
        return futureResult
    }

    /**
     * Registers an agent under the plain identity hash so that stopGlobalDeviceDiscovery on the
     * same instance can remove it, then sends the discovery parameters, which embed that agent's
     * client.
     */
    override fun startGlobalDeviceDiscovery(
        options: DeviceDiscoveryOptions,
        callback: GlobalDeviceDiscoveryCallback,
    ): SealedResult {
        val clientId = getIdentityHash()
        val bleScNativeAgentClient =
            agentsRegister.registerAgents(
                clientId,
                "com.oplus.pantaconnect.globaldevice.discovery",
                Role.Seeker
            ) { bytes ->
                val agentEvent = AgentEvent.parseFrom(bytes)
                handleEvents(callback, agentEvent)
                true
            }
        logger.printPTCSdkInfo()
        logger.info("startGlobalDeviceDiscovery, clientId, $clientId")
        val params = toParams(options, clientId, bleScNativeAgentClient)
        logger.info("start disc :$params")
        return SealedResult.parseFrom(
            AppIpc.remoteRequest(
                RequestScope.DISCOVERY,
                "startGlobalDeviceDiscovery",
                null,
                params.toByteArray()
            )
        )
    }

    /**
     * The payload is this process's pid as decimal text, so pid 1234 is sent as the bytes of
     * "1234"; force goes as the string "true" or "false".
     */
    override fun stopGlobalDeviceAdvertising(force: Boolean) = run {
        logger.info("stopGlobalDeviceAdvertising")
        val result = Process.myPid().toString().toByteArray()
        SealedResult.parseFrom(
            AppIpc.remoteRequest(RequestScope.DISCOVERY, "stopGlobalDeviceAdvertising", force.toString(), result)
        )
    }

    /**
     * unregisterAgents removes the discovery agent registered under this instance's identity hash
     * and returns the parameters that tell the service to stop.
     */
    override fun stopGlobalDeviceDiscovery(): SealedResult {
        val clientId = getIdentityHash()
        logger.info("stopGlobalDeviceDiscovery, clientId, $clientId")
        val params = agentsRegister.unregisterAgents(clientId)
        val rawResult = AppIpc.remoteRequest(requestScope, "stopGlobalDeviceDiscovery", null, params.toByteArray())
        return SealedResult.parseFrom(rawResult)
    }

    /**
     * Rebuilds the listener client with the same hash, package, pid and channel as
     * registerDisplayDeviceStateListener, so the service receives the same identity; a failure is
     * logged and the reply is still returned.
     */
    override fun unregisterDisplayDeviceStateListener(): SealedResult {
        val clientId = getIdentityHash()
        logger.info("unregisterDisplayDeviceStateListener, clientId, $clientId")
        val client = buildInternalAgentClient(clientId, "com.oplus.pantaconnect.globaldevice.listener", Role.Seeker)
        val result: SealedResult = SealedResult.parseFrom(
            AppIpc.remoteRequest(
                requestScope,
                "unregisterDisplayDeviceStateListener",
                null,
                client.toByteArray()
            )
        )
        if (result.resultCode != ResultCode.SUCCESS) {
            logger.error("unregisterDisplayDeviceStateListener, error: ${result.message}")
        }
        return result
    }

    /**
     * Rebuilds the same client as registerP2PPhysicalCallback; a failure is only logged, because
     * nothing is returned.
     */
    override fun unregisterP2PPhysicalCallback() {
        val client = buildInternalAgentClient(
            getIdentityHash(),
            "p2p-physical-event-listener",
            Role.Seeker
        )
        logger.info("unregisterP2PPhysicalCallback, client=$client")
        val result = SealedResult.parseFrom(
            AppIpc.remoteRequest(
                RequestScope.CONNECTION,
                "unregisterP2PPhysicalCallback",
                null,
                client.toByteArray()
            )
        )
        if (result.resultCode != ResultCode.SUCCESS) {
            logger.error("unregisterP2PPhysicalCallback, error: ${result.message}")
        }
    }

    /**
     * Maps agent events from discovery and probing to callback: AGENT_FOUND calls onDeviceFound,
     * AGENT_LOST calls onDeviceLost, and other types are logged and ignored.
     */
    private fun handleEvents(
        callback: GlobalDeviceDiscoveryCallback,
        event: AgentEvent,
    ) {
        // The extension args are parsed as a ProtoDevice before the event type is checked, so a
        // malformed payload throws even for an event that would have been ignored.
        val device: DisplayDevice = ProtoDevice.PARSER.parseFrom(event.extension.args).toDisplayDevice()
        when (event.type) {
            AgentEvent.EventType.AGENT_FOUND -> {
                callback.onDeviceFound(device)
            }
            AgentEvent.EventType.AGENT_LOST -> {
                callback.onDeviceLost(device)
            }
            else -> {
                logger.warning("ignore the event(${event.type})")
            }
        }
    }

    /**
     * Decodes one connection event and calls the matching callback method; an event number that
     * EventType does not know maps to UNRECOGNIZED and is logged and ignored.
     */
    private fun handleEvents(
        callback: GlobalDeviceConnectionCallback,
        event: ConnectionEventMessage,
    ) {
        var deviceInfo: DisplayDevice?
        val eventType = ConnectionEventMessage.EventType.forNumber(event.eventType_)
            ?: ConnectionEventMessage.EventType.UNRECOGNIZED
        logger.info("--GlobalDeviceConnectionCallback-- receive global device event: $eventType")
        when (eventType) {
            ConnectionEventMessage.EventType.CONNECTION_INIT
            -> {
                deviceInfo = ProtoDevice.PARSER.parseFrom(event.device_).toDisplayDevice()
                logger.debug("GlobalDeviceConnectionCallback, init: $deviceInfo")
                callback.onConnectionInitiated(deviceInfo)
            }

            ConnectionEventMessage.EventType.CONNECTION_SUCCESS
            -> {
                // A success event must carry a device and a result whose data is a
                // ConnectionInfoMessage; if either is missing or malformed, parsing throws before
                // callback runs.
                deviceInfo = ProtoDevice.PARSER.parseFrom(event.device_).toDisplayDevice()
                val data = SealedResult.parseFrom(event.result_).data
                val connectInfo = ConnectionInfoMessage.PARSER.parseFrom(data).toInfo()
                logger.debug("GlobalDeviceConnectionCallback, success: $deviceInfo, $connectInfo")
                callback.onConnectionSuccess(deviceInfo, connectInfo)
            }

            ConnectionEventMessage.EventType.CONNECTION_FAILURE
            -> {
                // A failure event may come without a device, in which case onConnectionFailure
                // gets null for it.
                if (event.device_ != null && !event.device_.isEmpty()) {
                    deviceInfo = ProtoDevice.PARSER.parseFrom(event.device_).toDisplayDevice()
                } else {
                    deviceInfo = null
                }
                val result = SealedResult.parseFrom(event.result_)
                // the message may carry a numeric error code
                val errorCode = result.message.toIntOrNull() ?: result.resultCode.number
                // The ServerRemoteException is wrapped as the cause of a plain Throwable, so
                // callers find the code on exception.cause; for example a message "1003" gives
                // code 1003, while "timeout" falls back to resultCode.number.
                val exception = Throwable(ServerRemoteException(errorCode, result.message))
                logger.debug("GlobalDeviceConnectionCallback, fail: $deviceInfo, $exception")
                callback.onConnectionFailure(deviceInfo, exception)
            }

            else -> logger.warning("ignore the event($eventType)")
        }
    }

    /**
     * Serializes each device to a ByteString in list order into the repeated devices field; an
     * empty list yields a message with no devices.
     */
    private fun toArgs(list: List<DisplayDevice>): ArgsMessage {
        val builder = ArgsMessage.DEFAULT_INSTANCE.toBuilder()
        list.forEach {
            val device = it.toByteString()
            builder.ensureDevicesIsMutable()
            builder.devices_.add(device)
            builder.onChanged()
        }
        val message = builder.buildPartial()
        if (!message.isInitialized) {
            throw UninitializedMessageException(message)
        }
        return message
    }

    /**
     * applyId becomes the client's agent id and agentId its channel name; with the package, pid
     * and a fixed app name, repeated calls with the same arguments in the same process give equal
     * clients.
     */
    private fun buildInternalAgentClient(
        applyId: String,
        agentId: String,
        role: Role,
    ): InternalAgentClient =
        run {
            // If the platform context cannot supply a package name, the client is sent with the
            // package "default" instead of failing.
            val pkg = try {
                PlatformInitialization.context.packageName
            } catch (error: SdkException) {
                logger.warning("buildInternalAgentClient get pkgName error:$error")
                "default"
            }
            val builder: InternalAgentClient.Builder = InternalAgentClient.newBuilder()
            builder.setAgentId(applyId)
            builder.setPkg(pkg)
            builder.setPid(Process.myPid())
            builder.setChannelName(agentId)
            builder.setAppName("default")
            builder.setRole(role)
            builder.build()
        }

    /**
     * Decimal identity hash of this instance; it stays fixed for the object's lifetime, but
     * identity hashes are not guaranteed to be unique across objects.
     */
    private fun getIdentityHash(): String =
        java.lang.System.identityHashCode(this).toString()

    /**
     * One-to-one mapping; the when must cover every ScanMode, so a new mode has to be added here
     * before it compiles.
     */
    private fun ScanMode.toInternalGlobalScanMode(): DiscoveryScanModeMessage {
        return when (this) {
            ScanMode.LOW_LATENCY -> DiscoveryScanModeMessage.SCAN_MODE_LOW_LATENCY
            ScanMode.BALANCED -> DiscoveryScanModeMessage.SCAN_MODE_BALANCED
            ScanMode.LOW_POWER -> DiscoveryScanModeMessage.SCAN_MODE_LOW_POWER
        }
    }

    /**
     * The strategy is sent twice: as the StrategyType of DiscoveryParams and inside the extension
     * args built by toArgs; probe parameters use the same extension type string.
     */
    private fun toParams(
        options: DeviceDiscoveryOptions,
        unique: String,
        client: InternalAgentClient
    ): DiscoveryParams {
        val args = options.toArgs(unique)
        return DiscoveryParams.newBuilder()
            .setStrategy(options.discoveryStrategy.toStrategyType())
            .setExtension(
                ExtensionArgs.newBuilder()
                    .setType("device-discovery-sdk-extension-v1")
                    .setArgs(args.toByteString())
                    .build()
            )
            .setClient(client)
            .build()
    }

    /**
     * One-to-one mapping of the SDK pair actions to their wire values.
     */
    private fun PairAction.toInternalType(): PairActionMessage {
        return when (this) {
            PairAction.ACCEPT -> PairActionMessage.ACCEPT
            PairAction.REJECT -> PairActionMessage.REJECT
            PairAction.PIN_AUTH -> PairActionMessage.PIN_AUTH
            PairAction.CUSTOMIZE_AUTH -> PairActionMessage.CUSTOMIZE_AUTH
        }
    }

    /**
     * Presence bits: unique 1, discovery strategy 2, scan mode 8, duration 0x10; bit 4 is not set
     * here, and repeated device types need no bit.
     */
    private fun DeviceDiscoveryOptions.toArgs(
        unique: String
    ): DiscoveryParamsMessage {
        val builder = DiscoveryParamsMessage.DEFAULT_INSTANCE.toBuilder()
        builder.unique_ = unique
        builder.bitField0_ = builder.bitField0_ or 1
        builder.onChanged()
        builder.durationMillis_ = durationMillis
        builder.bitField0_ = builder.bitField0_ or 0x10
        builder.onChanged()
        val mode = scanMode.toInternalGlobalScanMode()
        builder.bitField0_ = builder.bitField0_ or 8
        builder.scanMode_ = mode.number
        builder.onChanged()
        // Each requested type is appended as its major code in list order, so two types give two
        // entries; an empty list sends none.
        deviceTypes.forEach {
            val major = it.major()
            builder.ensureDeviceTypesIsMutable()
            builder.deviceTypes_.add(major)
            builder.onChanged()
        }
        val strategy = discoveryStrategy.toInternalGlobalDiscoveryStrategy()
        builder.bitField0_ = builder.bitField0_ or 2
        builder.discoveryStrategy_ = strategy.number
        builder.onChanged()
        val message = builder.buildPartial()
        if (!message.isInitialized) {
            throw UninitializedMessageException(message)
        }
        return message
    }

    /**
     * Wraps the serialized device list as an extension argument next to the probe agent's client.
     */
    private fun toParams(
        list: List<DisplayDevice>,
        client: InternalAgentClient
    ): ProbeDeviceParams {
        val args = toArgs(list)
        return ProbeDeviceParams.newBuilder()
            .setClient(client)
            .setExtension(
                ExtensionArgs.newBuilder()
                    .setType("device-discovery-sdk-extension-v1")
                    .setArgs(args.toByteString())
                    .build()
            )
            .build()
    }

    /**
     * Presence bits: device 1, action 2, confirm type 4; each SDK confirm type maps to the wire
     * confirm type of the same name.
     */
    private fun toParams(
        action: PairAction,
        device: DisplayDevice,
        type: ConfirmType
    ): PairMessage {
        val name = when (type) {
            ConfirmType.CONFIRM_FOR_ADVERTISE -> PairMessage.PairConfirmType.CONFIRM_FOR_ADVERTISE
            ConfirmType.CONFIRM_FOR_QR_CODE -> PairMessage.PairConfirmType.CONFIRM_FOR_QR_CODE
            ConfirmType.CONFIRM_FOR_QR_CODE_COMPAT_P2P -> PairMessage.PairConfirmType.CONFIRM_FOR_QR_CODE_COMPAT_P2P
        }
        val builder = PairMessage.DEFAULT_INSTANCE.toBuilder()
        builder.device_ = device.toByteString()
        builder.bitField0_ = builder.bitField0_ or 1
        builder.onChanged()
        val type2 = action.toInternalType()
        builder.bitField0_ = builder.bitField0_ or 2
        builder.action_ = type2.number
        builder.onChanged()
        builder.bitField0_ = builder.bitField0_ or 4
        builder.confirmType_ = name.number
        builder.onChanged()
        val message = builder.buildPartial()
        if (!message.isInitialized) {
            throw UninitializedMessageException(message)
        }
        return message
    }

    /**
     * Advertising is announced by the advertising client itself: the client id, this package and
     * pid, as a Provider.
     */
    private fun toParams(option: DeviceAdvertisingOptions, clientId: String): InternalAgentClient =
        buildInternalAgentClient(clientId, "com.oplus.pantaconnect.globaldevice.advertising", Role.Provider)

    /** A QR code request goes out as this instance's client, as a Provider. */
    private fun toParams(option: QrCodeRequestOption): InternalAgentClient =
        buildInternalAgentClient(getIdentityHash(), "com.oplus.pantaconnect.globaldevice.qrcode", Role.Provider)

    /**
     * Each function issues its request and returns right away; the passed future is completed
     * later from the reply callback.
     */
    companion object {
        /** The enableConnectionHolding request: sends args and completes futureResult from the reply. */
        @JvmStatic
        fun enableConnectionHoldingTask(args: ConnectionRequest, futureResult: CompletableFuture<SealedResult>): Any {
            AppIpc.remoteRequest(RequestScope.CONNECTION, "enableConnectionHolding", null, args.toByteArray()) { bytes ->
                futureResult.complete(SealedResult.parseFrom(bytes))
            }
            return Unit
        }

        /** The getModelId request: completes futureResult with the reply, or fails it with the reply's code. */
        @JvmStatic
        fun supplyFromTask(futureResult: CompletableFuture<SealedResult>): Any {
            AppIpc.remoteRequest(RequestScope.CONNECTION, "getModelId") { bytes ->
                val sealedResult = SealedResult.parseFrom(bytes)
                if (sealedResult.resultCode == ResultCode.SUCCESS) {
                    futureResult.complete(sealedResult)
                } else {
                    futureResult.completeExceptionally(
                        ServerRemoteException(sealedResult.resultCode.number, sealedResult.message)
                    )
                }
            }
            return Unit
        }
    }
}

/** The DeviceType whose major class code (DisplayDeviceExtension.toMajor) this is; UNSPECIFIED for any other code. */
fun Int.toDeviceType(): DeviceType =
    DeviceType.values().firstOrNull { DisplayDeviceExtension.toMajor(it) == this } ?: DeviceType.UNSPECIFIED

/** The strategy of the same name; null for an unrecognized wire number. */
fun ProtoDiscoveryType.toDiscoveryStrategy(): DiscoveryStrategy? =
    if (this == ProtoDiscoveryType.UNRECOGNIZED) null else DiscoveryStrategy.valueOf(name)

/**
 * Looks up the wire strategy by enum name, so each DiscoveryStrategy needs a ProtoDiscoveryType of
 * the same name, or valueOf throws IllegalArgumentException.
 */
fun DiscoveryStrategy.toInternalGlobalDiscoveryStrategy(): ProtoDiscoveryType = ProtoDiscoveryType.valueOf(name)

/**
 * Major class code of the device type, as used for device types on the wire.
 */
fun DeviceType.major(): Int = DisplayDeviceExtension.toMajor(this)

fun ByteString.toDisplayDeviceFromByteString(): DisplayDevice = DisplayDeviceExtension.toDisplayDeviceFromByteString(this)

fun ProtoDevice.toDisplayDevice(): DisplayDevice = DisplayDeviceExtension.toDisplayDevice(this)

/**
 * Each repeated entry is one serialized device, decoded in order.
 */
fun DeviceListMessage.toDisplayDeviceList(): List<DisplayDevice> = devices_.map { it.toDisplayDeviceFromByteString() }

/** A connect type number no ConnectType has gives a null connection type. */
fun ConnectionInfoMessage.toInfo(): GlobalDeviceConnectionInfo =
    GlobalDeviceConnectionInfo(deviceId_, ConnectType.forNumber(connectionType_).toConnectionType())

/** The wire form of a device, the reverse of DisplayDeviceExtension.toDisplayDevice. */
fun DisplayDevice.toProto(): ProtoDevice {
    val builder = ProtoDevice.newBuilder()
    // Null text fields are sent as empty strings.
    builder.deviceId = getProtocolDeviceId() ?: ""
    builder.name = getDisplayName() ?: ""
    // A device without a type is sent with the major code of UNSPECIFIED.
    builder.deviceType_ = (getDeviceType() ?: DeviceType.UNSPECIFIED).major()
    builder.address = address ?: ""
    builder.state_ = DeviceStateKt.toProto(getDeviceState() ?: DeviceState.UNKNOWN).number
    builder.accountState_ = AccountStateKt.toProto(getAccountState() ?: AccountState.UNKNOWN).number
    builder.connectable_ = connectable
    builder.priority_ = priority
    connectionTypes?.forEach {
        builder.ensureConnectionTypesIsMutable()
        // Connection types are sent by enum ordinal, so reordering ConnectionType changes what the
        // service receives.
        builder.connectionTypes_.add((it as ConnectionType).ordinal)
    }
    builder.version_ = version
    builder.deviceModel = deviceModel ?: ""
    builder.discoveryType_ = getDiscoveryStrategy()?.toInternalGlobalDiscoveryStrategy()?.number
        ?: ProtoDiscoveryType.UNRECOGNIZED.number
    builder.extra = extra ?: ""
    // every singular field (1 to 13, all but the repeated connection types, 9) is set
    builder.bitField0_ = builder.bitField0_ or 0x1eff
    builder.onChanged()
    return builder.build()
}

/**
 * Both serializers go through toProto, so the bytes match what DeviceListMessage entries and event
 * device fields hold.
 */
fun DisplayDevice.toByteString(): ByteString = toProto().toByteString()

fun DisplayDevice.toByteArray(): ByteArray = toProto().toByteArray()

/** The connect request for a device: its options (flags and direct decision only when given) and the device. */
fun GlobalDeviceConnectOptions.toParams(device: DisplayDevice): ConnectOptionsProto {
    val builder = ConnectOptionsProto.newBuilder()
    // With no connection type the wire value is 0.
    builder.connectType_ = connectionType?.toConnectType()?.number ?: 0
    builder.channelType_ = channelType.ordinal
    // Bits 1 and 2 (connect type, channel type) are always set; bit 4 is set only with option
    // args, bit 8 only with a direct decision, and bit 0x10 for the device.
    builder.bitField0_ = builder.bitField0_ or 3
    optionArgs?.let {
        builder.optionParams = OptionExtensionArgsKt.toParams(it)
        builder.bitField0_ = builder.bitField0_ or 4
    }
    directDecision?.let {
        builder.directParams = DirectDecisionKt.toParams(it)
        builder.bitField0_ = builder.bitField0_ or 8
    }
    builder.device_ = device.toByteString()
    builder.bitField0_ = builder.bitField0_ or 0x10
    builder.onChanged()
    return builder.build()
}
