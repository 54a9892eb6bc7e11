/*
 * Acts as a factory for fact access objects: each getter builds and returns a new instance of its
 * type. Nothing is cached, so two calls never hand back the same object. The client holds no
 * fields, and its single instance lives in InstanceHolder. Many getter names differ from the type
 * they return (getTvDao returns ScreenCastCapabilityDao), so trace callers by the declared return
 * type.
 */
package com.oplus.metis.v2.fact;

import com.oplus.metis.v2.fact.core.dao.DataWithStampDao;
import com.oplus.sdp.dao2.AgendaDao;
import com.oplus.sdp.dao2.AiMemoryInfoDao;
import com.oplus.sdp.dao2.AiMemoryServiceDao;
import com.oplus.sdp.dao2.AirportDao;
import com.oplus.sdp.dao2.AppPreferenceDao;
import com.oplus.sdp.dao2.AppUseTimeFact;
import com.oplus.sdp.dao2.ApplicationDao;
import com.oplus.sdp.dao2.AttractionDao;
import com.oplus.sdp.dao2.AudioVoipCallDao;
import com.oplus.sdp.dao2.BluetoothDao;
import com.oplus.sdp.dao2.BreenoMapper;
import com.oplus.sdp.dao2.BtDeviceMapper;
import com.oplus.sdp.dao2.BusStationDao;
import com.oplus.sdp.dao2.CommuteAdviceFact;
import com.oplus.sdp.dao2.DataPlanFact;
import com.oplus.sdp.dao2.DataPlanOrderDao;
import com.oplus.sdp.dao2.DataUsageDao;
import com.oplus.sdp.dao2.DefaultDao2;
import com.oplus.sdp.dao2.DemoStateDao;
import com.oplus.sdp.dao2.DeviceDao;
import com.oplus.sdp.dao2.BusStationFenceDao;
import com.oplus.sdp.dao2.EventDao;
import com.oplus.sdp.dao2.ExpressOrderDao;
import com.oplus.sdp.dao2.ExpressServiceDao;
import com.oplus.sdp.dao2.FileObserverDao;
import com.oplus.sdp.dao2.HealthAppDataDao;
import com.oplus.sdp.dao2.HomeSpaceDao;
import com.oplus.sdp.dao2.HostDeviceMapper;
import com.oplus.sdp.dao2.HotelDao;
import com.oplus.sdp.dao2.HotelOrderDao;
import com.oplus.sdp.dao2.HouseDao;
import com.oplus.sdp.dao2.HumanDao;
import com.oplus.sdp.dao2.IntentStateDao;
import com.oplus.sdp.dao2.JointUpgradeDao;
import com.oplus.sdp.dao2.LocationDao;
import com.oplus.sdp.dao2.AppVersionDao;
import com.oplus.sdp.dao2.MallFenceFact;
import com.oplus.sdp.dao2.MeetingDao;
import com.oplus.sdp.dao2.MemberBenefitsServicesDao;
import com.oplus.sdp.dao2.MetisIntentDao;
import com.oplus.sdp.dao2.MetroStationDao;
import com.oplus.sdp.dao2.MetroStationFenceDao;
import com.oplus.sdp.dao2.MovieServicesDao;
import com.oplus.sdp.dao2.OfficeDao;
import com.oplus.sdp.dao2.OnetDao;
import com.oplus.sdp.dao2.OutboundServicesDao;
import com.oplus.sdp.dao2.PadDao;
import com.oplus.sdp.dao2.PhoneDao;
import com.oplus.sdp.dao2.PhoneManagerDao;
import com.oplus.sdp.dao2.PlaneInfoDao;
import com.oplus.sdp.dao2.RailwayStationDao;
import com.oplus.sdp.dao2.RedBookServiceDao;
import com.oplus.sdp.dao2.RideHailingServiceDao;
import com.oplus.sdp.dao2.SatelliteDao;
import com.oplus.sdp.dao2.SceneStateFact;
import com.oplus.sdp.dao2.ScenicOrderFact;
import com.oplus.sdp.dao2.ScreenCastCapabilityDao;
import com.oplus.sdp.dao2.ScreenStateDao;
import com.oplus.sdp.dao2.SellModeStateDao;
import com.oplus.sdp.dao2.ServiceInfoDao;
import com.oplus.sdp.dao2.SleepTimeMapper;
import com.oplus.sdp.dao2.SmartCarDao;
import com.oplus.sdp.dao2.SmartConnectionDao;
import com.oplus.sdp.dao2.TakeoutDao;
import com.oplus.sdp.dao2.TakeoutOrderDao;
import com.oplus.sdp.dao2.TravelServiceFact;
import com.oplus.sdp.dao2.TrainDao;
import com.oplus.sdp.dao2.TripPreferenceDao;
import com.oplus.sdp.dao2.UserIDDao;
import com.oplus.sdp.dao2.VehicleDao;
import com.oplus.sdp.dao2.VideoPlayerDao;
import com.oplus.sdp.dao2.WeatherAlertInfoDao;
import com.oplus.sdp.dao2.WeatherMapper;
import com.oplus.sdp.dao2.WorkingDayDao;
import com.oplus.sdp.dao2.WorkingTimeDao;

public class MainFactClient {


  /**
   * Private, so instances come only from InstanceHolder.
   */
  private MainFactClient() {

  }

  /**
   * Singleton.
   *
   * @return single instance
   */
  public static MainFactClient getInstance() {
    // The JVM initializes InstanceHolder once, on first use, so the instance is created lazily and
    // concurrent first calls get the same object. No readiness check happens here; only
    // FactManager.getMainFactClient returns null until FactManager.init runs.
    return InstanceHolder.instance;
  }

  /**
   * Returns the general DefaultDao2 type rather than a type named after the getter.
   */
  public DefaultDao2 getAlipayEventDao() {
    return new DefaultDao2();
  }

  public EventDao getAppSwitchEventDao() {
    return new EventDao();
  }

  public AppUseTimeFact getAppUseTimeDao() {
    return new AppUseTimeFact();
  }

  public ApplicationDao getApplicationDao() {
    return new ApplicationDao();
  }

  /**
   * Bluetooth access is split over two unrelated return types: BtDeviceMapper here and
   * BluetoothDao from getBtStateDao.
   */
  public BtDeviceMapper getBtDeviceStateDao() {
    return new BtDeviceMapper();
  }

  public BluetoothDao getBtStateDao() {
    return new BluetoothDao();
  }

  public ServiceInfoDao getContentServiceEventDao() {
    return new ServiceInfoDao();
  }

  public ScreenCastCapabilityDao getTvDao() {
    return new ScreenCastCapabilityDao();
  }

  public HostDeviceMapper getElectricDeviceDao() {
    return new HostDeviceMapper();
  }

  public HumanDao getHumanDao() {
    return new HumanDao();
  }

  public PhoneDao getPhoneDao() {
    return new PhoneDao();
  }

  public PadDao getPadDao() {
    return new PadDao();
  }

  public DeviceDao getDeviceDao() {
    return new DeviceDao();
  }

  public OfficeDao getOfficeDao() {
    return new OfficeDao();
  }

  public HouseDao getHouseDao() {
    return new HouseDao();
  }

  public VehicleDao getVehicleDao() {
    return new VehicleDao();
  }

  public LocationDao getLocationDao() {
    return new LocationDao();
  }

  public UserIDDao getUserIDDao() {
    return new UserIDDao();
  }

  public AgendaDao getAgendaDao() {
    return new AgendaDao();
  }

  public TripPreferenceDao getTripPreferenceDao() {
    return new TripPreferenceDao();
  }

  /**
   * The return type is raw, so the diamond has no type arguments to match. Callers that want a
   * typed DataWithStampDao get one only through an unchecked assignment.
   */
  public DataWithStampDao getDataWithStampDao() {
    return new DataWithStampDao<>();
  }

  public MetisIntentDao getMetisIntentDao() {
    return new MetisIntentDao();
  }

  public IntentStateDao getIntentStateDao() {
    return new IntentStateDao();
  }

  public BreenoMapper getBreenoDao() {
    return new BreenoMapper();
  }

  /**
   * A Fact-suffixed type is returned through a Dao-suffixed getter, as with getAppUseTimeDao,
   * getMallDao and getScenicOrderDao.
   */
  public SceneStateFact getSceneStateDao() {
    return new SceneStateFact();
  }

  public ScreenStateDao getScreenStateDao() {
    return new ScreenStateDao();
  }

  public SellModeStateDao getSellModeStateDao() {
    return new SellModeStateDao();
  }

  public DemoStateDao getDemoStateDao() {
    return new DemoStateDao();
  }

  public TravelServiceFact getTourismAndTravelServicesDao() {
    return new TravelServiceFact();
  }

  public CommuteAdviceFact getAdviceCommuteServiceDao() {
    return new CommuteAdviceFact();
  }

  public HomeSpaceDao getHomeSpacesServiceDao() {
    return new HomeSpaceDao();
  }

  public RideHailingServiceDao getRideHailingServicesDao() {
    return new RideHailingServiceDao();
  }

  /**
   * Service data and order data use separate types: TakeoutDao here and TakeoutOrderDao from
   * getTakeoutOrderDao.
   */
  public TakeoutDao getTakeoutServicesDao() {
    return new TakeoutDao();
  }

  /**
   * ExpressServiceDao is distinct from the ExpressOrderDao that getExpressOrderDao returns.
   */
  public ExpressServiceDao getExpressServiceDao() {
    return new ExpressServiceDao();
  }

  public MemberBenefitsServicesDao getMemberBenefitsServicesDao() {
    return new MemberBenefitsServicesDao();
  }

  public MallFenceFact getMallDao() {
    return new MallFenceFact();
  }

  public AirportDao getAirportDao() {
    return new AirportDao();
  }

  public PlaneInfoDao getPlaneInfoDao() {
    return new PlaneInfoDao();
  }

  public MovieServicesDao getMovieServicesDao() {
    return new MovieServicesDao();
  }

  public AttractionDao getAttractionDao() {
    return new AttractionDao();
  }

  /**
   * HotelDao is distinct from the HotelOrderDao that getHotelOrderDao returns.
   */
  public HotelDao getHotelDao() {
    return new HotelDao();
  }

  public ScenicOrderFact getScenicOrderDao() {
    return new ScenicOrderFact();
  }

  public MeetingDao getMeetingDao() {
    return new MeetingDao();
  }

  public OnetDao getONetDao() {
    return new OnetDao();
  }

  public SleepTimeMapper getSleepTimeDao() {
    return new SleepTimeMapper();
  }

  public AppPreferenceDao getAppPreferenceDao() {
    return new AppPreferenceDao();
  }

  public WorkingTimeDao getWorkingTimeDao() {
    return new WorkingTimeDao();
  }

  public HealthAppDataDao getHealthDataDao() {
    return new HealthAppDataDao();
  }

  /**
   * MetroStationDao and the MetroStationFenceDao from getMetroStationFenceDao are separate types,
   * so changing one leaves the other as is.
   */
  public MetroStationDao getMetroStationDao() {
    return new MetroStationDao();
  }

  public RailwayStationDao getRailwayStationDao() {
    return new RailwayStationDao();
  }

  public BusStationDao getBusStationDao() {
    return new BusStationDao();
  }

  public MetroStationFenceDao getMetroStationFenceDao() {
    return new MetroStationFenceDao();
  }

  /**
   * This returns BusStationFenceDao, a different type from the DeviceDao that getDeviceDao returns.
   * Changing one getter leaves the other untouched.
   */
  public BusStationFenceDao getBusStationFenceDao() {
    return new BusStationFenceDao();
  }

  /**
   * Returns WorkingDayDao, a type separate from the WorkingTimeDao that getWorkingTimeDao returns.
   */
  public WorkingDayDao getDateDescriptionDao() {
    return new WorkingDayDao();
  }

  public RedBookServiceDao getRedBookServiceDao() {
    return new RedBookServiceDao();
  }

  public AiMemoryServiceDao getAiMemoryServiceDao() {
    return new AiMemoryServiceDao();
  }

  public AiMemoryInfoDao getAiMemoryInfoDao() {
    return new AiMemoryInfoDao();
  }

  /**
   * DataPlanFact here and DataPlanOrderDao from getDataPlanOrderDao are separate types.
   */
  public DataPlanFact getDataPlanServiceDao() {
    return new DataPlanFact();
  }

  public DataUsageDao getDataUsageDao() {
    return new DataUsageDao();
  }

  public SatelliteDao getSatelliteDao() {
    return new SatelliteDao();
  }

  public OutboundServicesDao getOutboundServicesDao() {
    return new OutboundServicesDao();
  }

  public AudioVoipCallDao getAudioVoipCallDao() {
    return new AudioVoipCallDao();
  }

  public FileObserverDao getFileObserverDao() {
    return new FileObserverDao();
  }

  public PhoneManagerDao getPhoneManagerDao() {
    return new PhoneManagerDao();
  }

  public TrainDao getTrainInfoDao() {
    return new TrainDao();
  }

  public TakeoutOrderDao getTakeoutOrderDao() {
    return new TakeoutOrderDao();
  }

  public DataPlanOrderDao getDataPlanOrderDao() {
    return new DataPlanOrderDao();
  }

  public ExpressOrderDao getExpressOrderDao() {
    return new ExpressOrderDao();
  }

  public VideoPlayerDao getVideoPlayerDao() {
    return new VideoPlayerDao();
  }

  /**
   * Returns AppVersionDao even though the getter name does not mention versions.
   */
  public AppVersionDao getManualDao() {
    return new AppVersionDao();
  }

  /**
   * Weather data comes through WeatherMapper, while alerts use the separate WeatherAlertInfoDao
   * from the next getter.
   */
  public WeatherMapper getWeatherDao() {
    return new WeatherMapper();
  }

  public WeatherAlertInfoDao getWeatherAlertInfoDao() {
    return new WeatherAlertInfoDao();
  }

  public SmartCarDao getSmartCarDao() {
    return new SmartCarDao();
  }

  public HotelOrderDao getHotelOrderDao() {
    return new HotelOrderDao();
  }

  public JointUpgradeDao getJointUpgradeDao() {
    return new JointUpgradeDao();
  }

  public SmartConnectionDao getSmartConnectionDao() {
    return new SmartConnectionDao();
  }

  /**
   * Public, so InstanceHolder.instance can also be read directly; it is the same object that
   * getInstance returns.
   */
  public static final class InstanceHolder {

    public static final MainFactClient instance = new MainFactClient();
  }


}
