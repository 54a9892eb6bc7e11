package com.oplus.pantaconnect.sdk.connectionservice.connection;

// Stand-in for the PantaConnect SDK's AccountStateKt.

import com.oplus.sdp.protobuf.ProtoAccountState;

public final class AccountStateKt {
   /** Each wire account state maps to the AccountState of the same name; UNRECOGNIZED gives UNKNOWN. */
   public static final AccountState toExternalType(ProtoAccountState state) {
      switch (state) {
      case NO_ACCOUNT:
         return AccountState.NO_ACCOUNT;
      case DIFFERENT_ACCOUNT:
         return AccountState.DIFFERENT_ACCOUNT;
      case SAME_ACCOUNT:
         return AccountState.SAME_ACCOUNT;
      default:
         return AccountState.UNKNOWN;
      }
   }

   /** The wire account state of an AccountState; UNKNOWN gives UNRECOGNIZED. */
   public static final ProtoAccountState toProto(AccountState state) {
      switch (state) {
      case NO_ACCOUNT:
         return ProtoAccountState.NO_ACCOUNT;
      case DIFFERENT_ACCOUNT:
         return ProtoAccountState.DIFFERENT_ACCOUNT;
      case SAME_ACCOUNT:
         return ProtoAccountState.SAME_ACCOUNT;
      default:
         return ProtoAccountState.UNRECOGNIZED;
      }
   }
}
