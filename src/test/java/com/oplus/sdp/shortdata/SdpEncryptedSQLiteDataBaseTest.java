package com.oplus.sdp.shortdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.oplus.sdp.es.EncryptedColumnInfo;
import com.oplus.sdp.utils.DataProtectionLevel;
import com.oplus.sdp.utils.DataSecurityLevel;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdpEncryptedSQLiteDataBaseTest {
    /** The second argument of "brand = ? AND b = ?" belongs to b, so it is encrypted with b's key. */
    @Test
    public void encryptWhereArgs_uppercaseAndAfterColumnHoldingAnd_encryptsSecondColumnArg() throws Exception {
        HashMap<String, EncryptedColumnInfo> columns = new HashMap<>();
        columns.put(SdpSQLiteOpenHelperWrapper.getColumnKey("t", "b"), new EncryptedColumnInfo("keyB", new byte[0],
                DataProtectionLevel.PROTECTION_LEVEL_CP, DataSecurityLevel.SECURITY_LEVEL_S1, true));
        SdpEncryptedSQLiteDataBase db = new SdpEncryptedSQLiteDataBase(RuntimeEnvironment.getApplication(), null, columns);
        try {
            db.encryptWhereArgs("t", "brand = ? AND b = ?", new String[]{"x", "y"});
            fail("the argument of b was not encrypted");
        } catch (IllegalStateException e) {
            // No data key is stored in this tree, so encrypting with b's key stops here.
            assertEquals("Failed to decrypt dek", e.getMessage());
        }
    }
}
