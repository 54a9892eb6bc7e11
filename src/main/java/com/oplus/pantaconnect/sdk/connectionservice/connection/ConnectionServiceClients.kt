package com.oplus.pantaconnect.sdk.connectionservice.connection

import android.os.Bundle
import com.google.protobuf.InvalidProtocolBufferException
import com.oplus.pantaconnect.sdk.DeviceType
import com.oplus.pantaconnect.sdk.SealedResult
import com.oplus.pantaconnect.sdk.connection.ConnectionType
import java.util.concurrent.CompletableFuture

/**
 * 功能：提供设备间连接
 * 注意：请自行开线程
 */
interface ConnectionServiceClients {

    /**
     * 启动全局设备发现
     * @param deviceDiscoveryOptions 设备发现参数选项
     * @param discoveryCallback 设备发现回调
     * @return 启动成功与否
     */
    @Throws(InvalidProtocolBufferException::class)
    fun startGlobalDeviceDiscovery(deviceDiscoveryOptions: DeviceDiscoveryOptions, discoveryCallback: GlobalDeviceDiscoveryCallback): SealedResult
    /**
     * 配对设备，会触发设备间的配对流程，最后通过回调status、deviceList、rspMsg等信息
     * @param displayDeviceList 设备列表
     * @param deviceDiscoveryCallback 设备发现结果回调
     * @return 探测设备成功与否
     */
    @Throws(InvalidProtocolBufferException::class)
    fun probeDevices(displayDeviceList: List<DisplayDevice>, deviceDiscoveryCallback: GlobalDeviceDiscoveryCallback): SealedResult
    /**
     * 停止设备发现，停止发现全局设备。必须调用，否则设备广播持续存在
     * @return  停止设备发现成功与否
     */
    @Throws(InvalidProtocolBufferException::class)
    fun stopGlobalDeviceDiscovery(): SealedResult
    /**
     * 连接设备
     * @param displayDevice 配对设备信息
     * @param globalDeviceConnectOptions 连接选项
     * @param connectionCallback 连接结果回调
     */
    fun requestConnection(
        displayDevice: DisplayDevice,
        globalDeviceConnectOptions: GlobalDeviceConnectOptions,
        connectionCallback: GlobalDeviceConnectionCallback
    )

    /**
     * 开始作为设备暴露给其他连接设备搜索到
     * @param option 设备广播参数选项
     * @param globalDeviceConnectionCallback 连接结果回调
     * @param confirmChannel 确认通道
     */
    fun startGlobalDeviceAdvertising(option: DeviceBaseOption, globalDeviceConnectionCallback: GlobalDeviceConnectionCallback, confirmChannel: ConfirmType = ConfirmType.CONFIRM_FOR_ADVERTISE): CompletableFuture<SealedResult>

    /**
     * 断开连接入参
     * @param deviceConnectInfo 断开连接入参里面需要携带 deviceId 和 connectId
     * @return 断开成功与否
     */
    @Throws(InvalidProtocolBufferException::class)
    fun closeConnection(deviceConnectInfo: DisplayDevice, options: GlobalDeviceConnectOptions): SealedResult

    /**
     * 获取连接列表信息, 支持按照deviceId维度查询
     * @param deviceId 获取连接列表信息过滤的deviceId，为空则获取所有连接列表信息
     * @param type  @see ConnectionType
     * @return 设备信息连接列表，失败返回空列表
     */
    fun getConnectionList(deviceId: String, type: ConnectionType?): CompletableFuture<SealedResult>
    /**
     * 使能/关闭非直连连接保持
     * @param deviceId  设备id
     * @param type 连接类型
     * @param enable 使能/关闭
     * @return enableConnectionHolding CompletableFuture<SealedResult>
     */
    fun enableConnectionHolding(deviceId: String, type: ConnectionType, enable: Boolean): CompletableFuture<SealedResult>
    /**
     * 注册待配对设备状态回调
     * @param pairStateChangedCallback 连接结果回调
     */
    fun registerDisplayDeviceStateListener(pairStateChangedCallback: DisplayDeviceChangedCallback)

    /**
     * 反注册待配对设备状态回调
     */
    @Throws(InvalidProtocolBufferException::class)
    fun unregisterDisplayDeviceStateListener(): SealedResult

    /**
     * 获取待配对设备列表
     * @return 待配对设备列表，失败为空列表
     */
    fun getDisplayDeviceList(): CompletableFuture<List<DisplayDevice>>

    /**
     * 设备是否可被发现, 可设置超时时间
     * T 时间后设备不可被发现
     * @param deviceType 设备类型
     * @param discoverable 0：设备不可被本地发现或者动态发现,功能关闭，1:设备可被本地发现，由上层决策何时可被动态发现
     * @param timeoutSec 设备是否可被发现，0：使用设置，1：仅本次连接允许被发现
     * @return 发送状态
     */
    @Throws(InvalidProtocolBufferException::class)
    fun enableDiscoverability(deviceType: DeviceType, discoverable: Boolean, timeoutSec: Long): SealedResult

    /**
     * 获取本端设备信息
     * @return 本端设备信息
     */
    fun getLocalDeviceInfo(): CompletableFuture<DisplayDevice>

    /**
     * 确认连接，协议不支持
     * @param displayDevice 配对设备信息
     * @param pairAction 配对操作
     * @param confirmType 确认类型
     */
    fun confirmConnection(displayDevice: DisplayDevice, pairAction: PairAction, confirmType: ConfirmType)

    /**
     * 关闭设备广播，停止作为设备暴露给其他连接设备搜索到
     * @return 退出广播结果
     */
    @Throws(InvalidProtocolBufferException::class)
    fun stopGlobalDeviceAdvertising(onlyResetStatus: Boolean = false): SealedResult

    /**
     * 获取Oplus设备型号
     * @return CompletableFuture<SealedResult> 获取Oplus设备型号
     */
    fun getModelId(): CompletableFuture<SealedResult>
    /**
     * 获取Oplus设备型号资源Uri
     * @param level 图片级别
     * @param google GMS或者ColorOs平台
     * @param country 国家码
     * @return CompletableFuture<SealedResult> 获取Oplus设备型号资源Uri
     */
    fun getModelIdResUri(level: Int, google: String, country: String): CompletableFuture<SealedResult>

    /**
     * 取消连接，协议不支持
     * @param displayDevice 待取消连接设备
     * @return 取消结果
     */
    @Throws(InvalidProtocolBufferException::class)
    fun cancelConnection(displayDevice: DisplayDevice): SealedResult


    /**
     * Unlike most queries in this interface, the result is not wrapped in SealedResult, so the
     * caller gets the device list directly with no status to inspect. The ConnectionService method
     * of the same name documents an empty list on failure. Unlike getDisplayDeviceList here, whose
     * future may complete with null, the declared type of this list is non-null. As with the rest
     * of this interface, no nullable arguments are taken, while ConnectionService accepts nullable
     * ones.
     */
    fun getAvailableDevices(): CompletableFuture<List<DisplayDevice>>

    /**
     * 获取Oplus设备OSVersion
     * @param deviceId  设备id
     * @return OSVersion
     */
    @Throws(InvalidProtocolBufferException::class)
    fun getOSVersion(deviceId: String): Int

    /**
     * fetchDeviceConnectedStatus
     * @param connectionType  @see ConnectionType
     * @return DeviceStatusType  @see DeviceStatusType
     */
    @Throws(InvalidProtocolBufferException::class)
    fun fetchDeviceStatus(deviceId: String, connectionType: String): Int

    /**
     * 是否是移动网络
     * @return boolean
     */
    @Throws(InvalidProtocolBufferException::class)
    fun isCellularStatus(): Boolean

    /**
     * 获取设备黑名单列表配置
     * @return  List<String> 设备黑名单列表
     */
    @Throws(InvalidProtocolBufferException::class)
    fun getBlacklist(): List<String>

    /**
     * 获取P2P状态
     */
    fun getP2pStatus(deviceId: String): CompletableFuture<SealedResult>

    /**
     * 是否支持设备P2P物理通道
     */
    fun isP2pPhysicalSupported(id: String):CompletableFuture<Bundle>

    /**
     * 注册P2P物理通道回调
     * @param callback callback
     * @see P2PPhysicalCallback
     */
    fun registerP2PPhysicalCallback(callback: P2PPhysicalCallback)

    /**
     * 注销P2P物理通道回调
     */
    @Throws(InvalidProtocolBufferException::class)
    fun unregisterP2PPhysicalCallback()
}
