/*
 * Turns a ProtoDevice message, or its serialized bytes or ByteString, into a DisplayDevice, and
 * maps DeviceType values to integer major-class codes. The raw integers for connection state,
 * account state and discovery type are first matched to protobuf enum constants, with unmatched
 * values becoming UNRECOGNIZED, then converted to the SDK's external types. Connection types are
 * read as enum ordinals, and unknown ones are dropped. The byte overloads parse first and then
 * share the same mapping.
 */
package com.oplus.pantaconnect.sdk.connectionservice.connection;

import com.google.protobuf.InvalidProtocolBufferException;
import com.oplus.pantaconnect.sdk.DeviceType;
import com.oplus.pantaconnect.sdk.connection.ConnectionType;
import com.oplus.pantaconnect.sdk.discovery.DiscoveryStrategy;
import com.google.protobuf.ByteString;
import com.google.protobuf.Parser;
import com.oplus.sdp.protobuf.ProtoAccountState;
import com.oplus.sdp.protobuf.ProtoConnectState;
import com.oplus.sdp.protobuf.ProtoDevice;
import com.oplus.sdp.protobuf.ProtoDiscoveryType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class DisplayDeviceExtension {
   /**
    * Named major-class codes holding the same numbers toMajor returns, for example 10 for a pad
    * and -82 for an unspecified type.
    */
   private static final int MAJOR_CLASS_ALL = 0;
   private static final int MAJOR_CLASS_BRACELET = 7;
   private static final int MAJOR_CLASS_COMPUTER = 6;
   private static final int MAJOR_CLASS_IMAC = 12;
   private static final int MAJOR_CLASS_MACBOOK = 11;
   private static final int MAJOR_CLASS_MOBILE_PHONE = 8;
   private static final int MAJOR_CLASS_NECK_MOUNTED_HEADPHONES = 4;
   private static final int MAJOR_CLASS_PAD = 10;
   private static final int MAJOR_CLASS_SMART_TV = 5;
   private static final int MAJOR_CLASS_SMART_WATCH = 1;
   private static final int MAJOR_CLASS_TWS_HEADPHONES = 3;
   private static final int MAJOR_CLASS_UNKNOWN = -82;

   public static final DisplayDevice toDisplayDevice(ProtoDevice device) {
      String deviceId = device.getDeviceId();
      String name = device.getName();
      DeviceType deviceType = ConnectionServiceClientsImplKt.toDeviceType(device.deviceType_);
      String deviceModel = device.getDeviceModel();
      String address = device.getAddress();
      // Raw state 0 maps to DISCOVERED, 1 to CONNECTED, 2 to DISCONNECTED and 3 to LOST; any other
      // number, such as 7, leaves connectState null, which becomes UNRECOGNIZED below.
      int rawValue = device.state_;
      ProtoConnectState connectState = null;
      if (rawValue != 0) {
         if (rawValue != 1) {
            if (rawValue != 2) {
               if (rawValue != 3) {
                  ProtoConnectState ignored = ProtoConnectState.DISCOVERED;
               } else {
                  connectState = ProtoConnectState.LOST;
               }
            } else {
               connectState = ProtoConnectState.DISCONNECTED;
            }
         } else {
            connectState = ProtoConnectState.CONNECTED;
         }
      } else {
         connectState = ProtoConnectState.DISCOVERED;
      }

      DeviceState deviceState = DeviceStateKt.toExternalType(connectState == null ? ProtoConnectState.UNRECOGNIZED : connectState);
      // Account state follows the same pattern: 0 is NO_ACCOUNT, 1 is DIFFERENT_ACCOUNT, 2 is
      // SAME_ACCOUNT, and anything else ends as UNRECOGNIZED.
      rawValue = device.accountState_;
      ProtoAccountState protoAccountState = null;
      if (rawValue != 0) {
         if (rawValue != 1) {
            if (rawValue != 2) {
               ProtoAccountState ignored = ProtoAccountState.NO_ACCOUNT;
            } else {
               protoAccountState = ProtoAccountState.SAME_ACCOUNT;
            }
         } else {
            protoAccountState = ProtoAccountState.DIFFERENT_ACCOUNT;
         }
      } else {
         protoAccountState = ProtoAccountState.NO_ACCOUNT;
      }

      AccountState accountState = AccountStateKt.toExternalType(protoAccountState == null ? ProtoAccountState.UNRECOGNIZED : protoAccountState);
      boolean connectable = device.connectable_;
      int priority = device.priority_;
      Iterable connectionTypeValues = (Iterable)device.connectionTypes_;
      // The result keeps the stored order and is empty when the stored list is empty or every
      // number is out of range.
      Collection connectionTypes = (Collection)(new ArrayList());
      Iterator iterator = connectionTypeValues.iterator();

      while(iterator.hasNext()) {
         // Each stored number is used as an ordinal of ConnectionType, so the enum's declaration
         // order must match the wire numbering. A number outside the constants is skipped.
         int ordinal = (Integer)iterator.next();
         ConnectionType[] allTypes = ConnectionType.values();
         ConnectionType connectionType = ordinal >= 0 && ordinal < allTypes.length ? allTypes[ordinal] : null;
         if (connectionType != null) {
            connectionTypes.add(connectionType);
         }
      }

      int version = device.version_;
      // Discovery numbers 0 through 5 map to BLE, NSD, BASED_CONNECT, RTC, AUTO and LAN; a value
      // of 6 or more, or a negative one, gives null and then UNRECOGNIZED.
      int discoveryValue = device.discoveryType_;
      ProtoDiscoveryType discoveryType;
      if (discoveryValue != 0) {
         if (discoveryValue != 1) {
            if (discoveryValue != 2) {
               if (discoveryValue != 3) {
                  if (discoveryValue != 4) {
                     if (discoveryValue != 5) {
                        ProtoDiscoveryType ignored = ProtoDiscoveryType.BLE;
                        discoveryType = null;
                     } else {
                        discoveryType = ProtoDiscoveryType.LAN;
                     }
                  } else {
                     discoveryType = ProtoDiscoveryType.AUTO;
                  }
               } else {
                  discoveryType = ProtoDiscoveryType.RTC;
               }
            } else {
               discoveryType = ProtoDiscoveryType.BASED_CONNECT;
            }
         } else {
            discoveryType = ProtoDiscoveryType.NSD;
         }
      } else {
         discoveryType = ProtoDiscoveryType.BLE;
      }

      DiscoveryStrategy strategy = ConnectionServiceClientsImplKt.toDiscoveryStrategy(discoveryType == null ? ProtoDiscoveryType.UNRECOGNIZED : discoveryType);
      String extra = device.getExtra();
      return new DisplayDevice(deviceId, name, deviceType, address, deviceState, accountState, connectable, priority, (List)connectionTypes, version, deviceModel, strategy, extra);
   }

   /**
    * Malformed bytes make parseFrom throw InvalidProtocolBufferException before any field is
    * mapped.
    */
   public static final DisplayDevice toDisplayDevice(byte[] bytes) throws InvalidProtocolBufferException {
      return toDisplayDevice((ProtoDevice)((Parser)ProtoDevice.PARSER).parseFrom(bytes));
   }

   /**
    * Same as the byte-array overload, parsing from a ByteString instead.
    */
   public static final DisplayDevice toDisplayDeviceFromByteString(ByteString byteString) throws InvalidProtocolBufferException {
      return toDisplayDevice((ProtoDevice)((Parser)ProtoDevice.PARSER).parseFrom(byteString));
   }

   /**
    * Codes 2 and 9 are never returned, and UNSPECIFIED gives -82. A DeviceType constant without a
    * case throws NoWhenBranchMatchedException, and a null type throws NullPointerException from
    * the switch.
    */
   public static final int toMajor(DeviceType type) {
      int major;
      switch(type) {
      case ALL:
         major = 0;
         break;
      case SMART_WATCH:
         major = 1;
         break;
      case TWS_HEADPHONES:
         major = 3;
         break;
      case NECK_MOUNTED_HEADPHONES:
         major = 4;
         break;
      case TV:
         major = 5;
         break;
      case PC:
         major = 6;
         break;
      case BRACELET:
         major = 7;
         break;
      case PHONE:
         major = 8;
         break;
      case PAD:
         major = 10;
         break;
      case MACBOOK:
         major = 11;
         break;
      case IMAC:
         major = 12;
         break;
      case UNSPECIFIED:
         major = -82;
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      return major;
   }
}
