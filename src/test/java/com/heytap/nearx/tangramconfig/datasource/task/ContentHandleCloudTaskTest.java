package com.heytap.nearx.tangramconfig.datasource.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem;
import com.heytap.nearx.tangramconfig.datasource.DirConfig;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import okio.Buffer;
import okio.ByteString;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A config delivered inline is accepted only when its header signature verifies the content. */
@RunWith(RobolectricTestRunner.class)
public class ContentHandleCloudTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static UpdateConfigItem item(byte[] content) throws Exception {
        UpdateConfigItem item = new UpdateConfigItem();
        set(item, "config_code", "cfg");
        set(item, "type", 1);
        set(item, "version", 3);
        set(item, "config_version", 3);
        set(item, "content", ByteString.of(content));
        return item;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = UpdateConfigItem.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Header, filter "f", version 3, tag 1, the signature, then the content. */
    private static byte[] signedFile(byte[] sign, byte[] content) {
        Buffer buffer = new Buffer();
        buffer.writeShort(0).writeShort(1).writeInt(2 + 1 + 4 + 1 + sign.length);
        buffer.writeShort(1).writeByte('f').writeInt(3).writeByte(1);
        buffer.write(sign).write(content);
        return buffer.readByteArray();
    }

    @Test
    public void signedContentIsAcceptedAndTamperedContentRefused() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        byte[] content = "{\"a\":1}".getBytes("UTF-8");
        Signature signature = Signature.getInstance("SHA1withECDSA");
        signature.initSign(pair.getPrivate());
        signature.update(content);
        byte[] sign = signature.sign();
        DirConfig dir = new DirConfig(folder.getRoot(), 0);

        SourceDownRet good = new ContentHandleCloudTask(dir, null, item(signedFile(sign, content)), publicKey).process();
        assertTrue(good.isDataValid());
        assertArrayEquals(content, Files.readAllBytes(new File(good.getTempConfigFile()).toPath()));

        byte[] tampered = "{\"a\":2}".getBytes("UTF-8");
        SourceDownRet bad = new ContentHandleCloudTask(dir, null, item(signedFile(sign, tampered)), publicKey).process();
        assertFalse(bad.isDataValid());
        assertNull(bad.getTempConfigFile());
    }
}
