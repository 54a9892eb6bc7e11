package com.oplus.pantaconnect.sdk.connectionservice.connection

import android.os.Bundle
import com.google.protobuf.InvalidProtocolBufferException
import com.oplus.pantaconnect.sdk.DeviceType
import com.oplus.pantaconnect.sdk.connection.ConnectionType
import java.util.concurrent.CompletableFuture

/**
 * 功能：提供设备间连接
 * 注意：请自行开线程
 */
interface ConnectionService {

    /**
     * 启动全局设备发现
     * @param deviceDiscoveryOptions 设备发现参数选项
     * @param discoveryCallback 设备发现回调
     * @return 启动成功与否
     */
    fun startGlobalDeviceDiscovery(deviceDiscoveryOptions: DeviceDiscoveryOptions?, discoveryCallback: GlobalDeviceDiscoveryCallback): CompletableFuture<Boolean>
    /**
     * 配对设备，会触发设备间的配对流程，最后通过回调status、deviceList、rspMsg等信息
     * @param displayDeviceList 设备列表
     * @param deviceDiscoveryCallback 设备发现结果回调
     * @return 探测设备成功与否
     */
    fun probeDevices(displayDeviceList: List<DisplayDevice?>, deviceDiscoveryCallback: GlobalDeviceDiscoveryCallback?): CompletableFuture<Boolean>
    /**
     * 停止设备发现，停止发现全局设备。必须调用，否则设备广播持续存在
     * @return  停止设备发现成功与否
     */
    fun stopGlobalDeviceDiscovery(): CompletableFuture<Boolean>
    /**
     * 连接设备
     * @param displayDevice 配对设备信息
     * @param globalDeviceConnectOptions 连接选项
     * @param connectionCallback 连接结果回调
     */
    fun requestConnection(
        displayDevice: DisplayDevice?,
        globalDeviceConnectOptions: GlobalDeviceConnectOptions?,
        connectionCallback: GlobalDeviceConnectionCallback
    )

    /**
     * 开始作为设备暴露给其他连接设备搜索到
     * @param deviceAdvertisingOptions 设备广播参数选项
     * @param globalDeviceConnectionCallback 连接结果回调
     */
    fun startGlobalDeviceAdvertising(deviceAdvertisingOptions: DeviceAdvertisingOptions?, globalDeviceConnectionCallback: GlobalDeviceConnectionCallback): CompletableFuture<Boolean>
   /**
     * 开始作为设备暴露给其他连接设备扫码
     * @param qrCodeRequestOption 设备广播参数选项
     * @param globalDeviceConnectionCallback 连接结果回调
     */
    fun startGlobalDeviceAdvertising(qrCodeRequestOption: QrCodeRequestOption?, globalDeviceConnectionCallback: GlobalDeviceConnectionCallback): CompletableFuture<String>

    /**
     * 关闭设备广播，停止作为设备暴露给其他连接设备搜索到
     * @return 退出广播成功与否
     */
    fun stopGlobalDeviceAdvertising(): CompletableFuture<Boolean>

    /**
     * 停止作为设备暴露给其他连接设备二维码
     */
    fun stopGlobalDeviceQrCode(): CompletableFuture<Boolean>

    /**
     * 断开连接入参
     * @param deviceConnectInfo 断开连接入参里面需要携带 deviceId 和 connectId
     * @return 断开成功与否
     */
    fun closeConnection(deviceConnectInfo: DisplayDevice?, options: GlobalDeviceConnectOptions?): CompletableFuture<Boolean>

    /**
     * 获取连接列表信息, 支持按照deviceId或者ConnectionType维度查询
     * @param deviceId 获取连接列表信息过滤的deviceId，为空则获取所有连接列表信息
     * @param type 获取连接列表信息过滤的ConnectionType，为空则获取所有连接列表信息
     * @return 设备信息连接列表，失败返回空列表
     */
    fun getConnectionList(deviceId: String?, type: ConnectionType?): CompletableFuture<List<GlobalDeviceConnectionInfo>>

    /**
     * 按照deviceId查询，获取所有连接列表信息
     */
    fun getConnectionList(deviceId: String?): CompletableFuture<List<GlobalDeviceConnectionInfo>> {
        // A null type means no type filter, so this returns every connection of the given device.
        // A null deviceId as well returns all connections. From Kotlin, a bare
        // getConnectionList(null) matches both single-argument overloads and does not compile.
        // Write getConnectionList(deviceId = null) or cast the null to pick this one.
        return getConnectionList(deviceId, null)
    }

    /**
     * 按照ConnectionType查询，获取所有连接列表信息
     */
    fun getConnectionList(type: ConnectionType?): CompletableFuture<List<GlobalDeviceConnectionInfo>> {
        // Same as the deviceId overload, with the device filter left null, so every connection of
        // the given type is returned whatever its device. Callers passing a literal null must name
        // the argument (type = null) or cast it, since the deviceId overload also takes a single
        // nullable argument.
        return getConnectionList(null, type)
    }
    /**
     * 使能/关闭非直连连接保持
     * @param deviceId  设备id
     * @param type 连接类型
     * @param enable 使能/关闭
     * @return enableConnectionHolding CompletableFuture<Boolean>
     */
    fun enableConnectionHolding(deviceId: String, type: ConnectionType, enable: Boolean): CompletableFuture<Boolean>
    /**
     * 注册待配对设备状态回调
     * @param pairStateChangedCallback 连接结果回调
     */
    fun registerDisplayDeviceStateListener(pairStateChangedCallback: DisplayDeviceChangedCallback?)

    /**
     * 反注册待配对设备状态回调
     */
    fun unregisterDisplayDeviceStateListener(): CompletableFuture<Boolean>

    /**
     * 获取待配对设备列表
     * @return 待配对设备列表
     */
    fun getDisplayDeviceList(): CompletableFuture<List<DisplayDevice>>

    /**
     * 确认连接，协议不支持
     * @param displayDevice 配对设备信息
     * @param pairAction 配对操作
     * @param confirmType 确认类型
     */
    fun confirmConnection(displayDevice: DisplayDevice, pairAction: PairAction, confirmType: ConfirmType)

    /**
     * 设备是否可被发现, 可设置超时时间
     * T 时间后设备不可被发现
     * @param deviceType 设备类型
     * @param isDiscoverable  0：设备不可被本地发现或者动态发现,功能关闭，1:设备可被本地发现，由上层决策何时可被动态发现
     * @param timeoutSec 设备是否可被发现，0：使用设置，1：仅本次连接允许被发现
     */
    fun enableDiscoverability(deviceType: DeviceType?, isDiscoverable: Boolean, timeoutSec: Long): CompletableFuture<Boolean>
    /**
     * 获取本端设备信息
     * @return 本端设备信息
     */
    fun getLocalDeviceInfo(): CompletableFuture<DisplayDevice?>?
    /**
     * 获取待配对设备列表
     * @return 待配对设备列表，失败为空列表
     */
    fun getAvailableDevices(): CompletableFuture<List<DisplayDevice>>



    /**
     * 取消连接，协议不支持
     * @param displayDevice 待取消连接设备
     * @return 取消结果
     */
    fun cancelConnection(displayDevice: DisplayDevice): CompletableFuture<Boolean>




    /**
     * 获取Oplus设备OSVersion
     * @param deviceId  设备id
     * @return OSVersion
     */
    @Throws(InvalidProtocolBufferException::class)
    fun getOSVersion(deviceId: String): Int

    /**
     * 获取Oplus设备型号
     * @return CompletableFuture<String> 获取Oplus设备型号
     */
    fun getModelId(): CompletableFuture<String>

    /**
     * 获取Oplus设备型号资源Uri
     * @param level 图片级别
     * @param google GMS或者ColorOs平台
     * @param country 国家码
     * @return CompletableFuture<String> 获取Oplus设备型号资源Uri
     */
    fun getModelIdResUri(level: Int, google: String, country: String): CompletableFuture<String>

    /**
     * fetchDeviceConnectedStatus
     * @param connectionType  @see ConnectionType
     * @return DeviceStatusType  @see DeviceStatusType
     */
    @Throws(InvalidProtocolBufferException::class)
    fun fetchDeviceStatus(deviceId: String? = null, connectionType: String): Int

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
    fun getP2pStatus(deviceId: String? = null): CompletableFuture<P2pStatus>

    /**
     * 是否支持设备P2P物理通道
     */
    fun isP2pPhysicalSupported(deviceId: String): CompletableFuture<Bundle>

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
    /**
     * create() is the only factory here, and the interface exposes no constructor. Callers depend
     * on this interface rather than on ConnectionServiceImpl, so the implementation class can
     * change without touching call sites.
     */
    companion object {
        // Lets Java callers write ConnectionService.create() instead of going through
        // ConnectionService.Companion.create().
        @JvmStatic
        fun create():ConnectionService{

            // Every call builds a new instance, and nothing here caches one. Callers that want a
            // single service for register/unregister pairs, such as
            // registerDisplayDeviceStateListener and unregisterDisplayDeviceStateListener, should
            // keep and reuse the returned reference.
            return ConnectionServiceImpl()
        }
    }

}
