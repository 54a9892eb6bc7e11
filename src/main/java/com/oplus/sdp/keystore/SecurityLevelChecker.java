/*
 * Checks whether a protection level may be used for a given data security level. When it may not,
 * the method logs and then throws CipherOperationException with the same text. S1 and S2 data
 * accept NP or CP, S3 accepts CP or RP, and S4 accepts anything but NP. Any other security level
 * passes without a check.
 */
package com.oplus.sdp.keystore;

import com.oplus.sdp.exception.CipherOperationException;
import com.oplus.sdp.utils.DataProtectionLevel;
import com.oplus.sdp.utils.DataSecurityLevel;
import com.oplus.sdp.crypto.Logger2;
/** Utility class for validating security levels and protection levels. */
public final class SecurityLevelChecker {
  /**
   * Validates that the protection level is appropriate for the security level. Different security
   * levels require specific protection level combinations.
   *
   * @param dataSecurityLevel the security level of the data
   * @param protectionLevel the requested protection level
   * @throws CipherOperationException if the protection level is not allowed
   */
  public static void checkProtectionLevel(
      DataSecurityLevel dataSecurityLevel, DataProtectionLevel protectionLevel)
      throws CipherOperationException {
    // Null for either argument is rejected before the switch, which would otherwise throw
    // NullPointerException when switching on a null enum.
    if (dataSecurityLevel == null || protectionLevel == null) {
      throw new CipherOperationException(
          "DataSecurityLevel or DataProtectionLevel is null, please check!");
    }
    switch (dataSecurityLevel) {
      // S1 and S2 share one rule by falling through to the same check.
      case SECURITY_LEVEL_S1:
      case SECURITY_LEVEL_S2:
        // Both comparisons must be unequal to reject, so for example S2 with CP passes while S2
        // with RP throws.
        if (protectionLevel != DataProtectionLevel.PROTECTION_LEVEL_NP
            && protectionLevel != DataProtectionLevel.PROTECTION_LEVEL_CP) {
          // The message is built twice, once for the log under this tag and once for the
          // exception, so changing its wording means editing both copies.
          Logger2.e(
              "SecurityLevelManagerUtils",
              "For "
                  + DataSecurityLevel.SECURITY_LEVEL_S1.getLevel()
                  + "/"
                  + DataSecurityLevel.SECURITY_LEVEL_S2.getLevel()
                  + " level data, only "
                  + DataProtectionLevel.PROTECTION_LEVEL_NP.getLevel()
                  + "/"
                  + DataProtectionLevel.PROTECTION_LEVEL_CP.getLevel()
                  + " protection level can be used.");
          throw new CipherOperationException(
              "For "
                  + DataSecurityLevel.SECURITY_LEVEL_S1.getLevel()
                  + "/"
                  + DataSecurityLevel.SECURITY_LEVEL_S2.getLevel()
                  + " level data, only "
                  + DataProtectionLevel.PROTECTION_LEVEL_NP.getLevel()
                  + "/"
                  + DataProtectionLevel.PROTECTION_LEVEL_CP.getLevel()
                  + " protection level can be used.");
        }
        break;

      // Under this rule S3 with CP passes, while S3 with NP or FP throws.
      case SECURITY_LEVEL_S3:
        if (protectionLevel != DataProtectionLevel.PROTECTION_LEVEL_CP
            && protectionLevel != DataProtectionLevel.PROTECTION_LEVEL_RP) {
          Logger2.e(
              "SecurityLevelManagerUtils",
              "For "
                  + DataSecurityLevel.SECURITY_LEVEL_S3.getLevel()
                  + " level data, only "
                  + DataProtectionLevel.PROTECTION_LEVEL_CP.getLevel()
                  + "/"
                  + DataProtectionLevel.PROTECTION_LEVEL_RP.getLevel()
                  + " protection level can be used.");
          throw new CipherOperationException(
              "For "
                  + DataSecurityLevel.SECURITY_LEVEL_S3.getLevel()
                  + " level data, only "
                  + DataProtectionLevel.PROTECTION_LEVEL_CP.getLevel()
                  + "/"
                  + DataProtectionLevel.PROTECTION_LEVEL_RP.getLevel()
                  + " protection level can be used.");
        }
        break;

      case SECURITY_LEVEL_S4:
        // Only NP is tested, so S4 accepts every protection level except NP; S4 with FP passes and
        // S4 with NP throws.
        if (protectionLevel == DataProtectionLevel.PROTECTION_LEVEL_NP) {
          Logger2.e(
              "SecurityLevelManagerUtils",
              "For "
                  + DataSecurityLevel.SECURITY_LEVEL_S4.getLevel()
                  + " level data, only "
                  + DataProtectionLevel.PROTECTION_LEVEL_CP.getLevel()
                  + "/"
                  + DataProtectionLevel.PROTECTION_LEVEL_RP.getLevel()
                  + "/"
                  + DataProtectionLevel.PROTECTION_LEVEL_FP.getLevel()
                  + "/"
                  + DataProtectionLevel.PROTECTION_LEVEL_AP.getLevel()
                  + " protection level can be used.");
          throw new CipherOperationException(
              "For "
                  + DataSecurityLevel.SECURITY_LEVEL_S4.getLevel()
                  + " level data, only "
                  + DataProtectionLevel.PROTECTION_LEVEL_CP.getLevel()
                  + "/"
                  + DataProtectionLevel.PROTECTION_LEVEL_RP.getLevel()
                  + "/"
                  + DataProtectionLevel.PROTECTION_LEVEL_FP.getLevel()
                  + "/"
                  + DataProtectionLevel.PROTECTION_LEVEL_AP.getLevel()
                  + " protection level can be used.");
        }
        break;

      // Any security level without its own case passes with no restriction on the protection
      // level.
      default:
        break;
    }
  }
}
