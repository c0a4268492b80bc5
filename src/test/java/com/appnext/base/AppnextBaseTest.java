/*
 * Robolectric tests of the com.appnext.base helpers. They cover Generator's CRC32, SHA-256 and
 * encryption, DataUtils's permission, network and key checks, the permission and setting gate of
 * CollectedDataSyncOperation, and the silence of DebugLog. Setup fixes ANDROID_ID and puts the
 * application into ContextHolder, where DataUtils calls and SyncOperation's permission check get
 * their context.
 */
package com.appnext.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;

import com.appnext.base.moments.OperationResult;
import com.appnext.base.moments.data.model.OperationContext;
import com.appnext.base.moments.operations.CollectedDataSyncOperation;
import com.appnext.base.util.ContextHolder;
import com.appnext.base.util.DataUtils;
import com.appnext.base.util.DebugLog;
import com.appnext.base.util.Generator;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppnextBaseTest {
    Application app;

    @Before
    public void holdTheContext() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // the SDK's ad components keep the context there when they are created
        ContextHolder.setContext(app);
    }

    @Test
    public void generatorHashesAndEncrypts() throws Exception {
        Generator generator = Generator.getInstance();
        // The CRC32 of "hello" is 0x3610a686, given as lowercase hex; the next line expects the
        // same value as a decimal Long, 907060870.
        assertEquals("3610a686", Generator.generateCrc32Hash("hello"));
        assertEquals(Long.valueOf(907060870L), Generator.generateCrc32("hello"));
        // The standard SHA-256 digest of "abc" in lowercase hex.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", generator.sha256("abc"));

        String encrypted = generator.encrypt("secret text");
        assertFalse(encrypted.contains("secret"));
        // encrypt must hide the plaintext, and decrypt must round-trip its output.
        assertEquals("secret text", generator.decrypt(encrypted));

        byte[] key = new byte[16];
        Arrays.fill(key, (byte) 7);
        byte[] sealed = generator.encryptWithKey("secret text", Base64.encodeToString(key, Base64.NO_WRAP));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The output is checked without Generator: the first 16 bytes are the IV, the rest is
        // AES-CBC with PKCS5 padding under the Base64-decoded key, here 16 bytes of 7.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(sealed, 16)));
        assertEquals("secret text", new String(cipher.doFinal(Arrays.copyOfRange(sealed, 16, sealed.length)), "UTF-8"));
    }

    /**
     * Empty or null input gives null instead of a value or an exception, as does an empty key for
     * encryptWithKey.
     */
    @Test
    public void generatorGivesNullForEmptyInput() {
        Generator generator = Generator.getInstance();
        assertNull(Generator.generateCrc32Hash(""));
        assertNull(Generator.generateCrc32(null));
        assertNull(generator.encrypt(""));
        assertNull(generator.decrypt(null));
        assertNull(generator.encryptWithKey("text", ""));
    }

    @Test
    public void dataUtilsChecksPermissionsNetworkAndKey() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        assertTrue(DataUtils.hasPermission(app, Manifest.permission.ACCESS_NETWORK_STATE));
        assertFalse(DataUtils.hasPermission(app, Manifest.permission.WRITE_SETTINGS));
        // Only the granted permission reports true; an ungranted one or an empty name gives false.
        assertFalse(DataUtils.hasPermission(app, ""));
        assertTrue(DataUtils.getNetworkInfo(app).isConnected());
        // CRC32 of the ad id
        assertEquals("b72fe279", DataUtils.getKey());
    }

    // stands in for the SDK's callers, which hand the operation in
    static class SyncOperation extends CollectedDataSyncOperation {
        boolean executed;
        OperationResult reported;

        SyncOperation() {
            super(new OperationContext());
        }

        @Override
        protected boolean hasPermission() {
            return DataUtils.hasPermission(ContextHolder.getContext(), Manifest.permission.ACCESS_NETWORK_STATE);
        }

        @Override
        protected void executeOperation() {
            executed = true;
        }

        @Override
        protected void reportResult(OperationResult result) {
            reported = result;
        }
    }

    static SyncOperation start() {
        SyncOperation operation = new SyncOperation();
        operation.startOperation();
        // Each start must either run the operation or report a result, never both and never
        // neither.
        assertTrue(operation.executed != (operation.reported != null));
        return operation;
    }

    @Test
    public void syncRunsOnlyWithPermissionAndTheSetting() {
        // Without the network-state permission the operation does not run.
        assertFalse(start().executed);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // It runs when isAidDisabled is unset or false, and stops once it is true.
        assertTrue(start().executed);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isAidDisabled", false).commit();
        assertTrue(start().executed);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isAidDisabled", true).commit();
        assertFalse(start().executed);
    }

    @Test
    public void debugLogStaysSilent() {
        DebugLog.debug("appnext", "debug");
        DebugLog.info("appnext", "info");
        DebugLog.warning("appnext", "warning");
        DebugLog.error("appnext", "error");
        DebugLog.verbose("appnext", "verbose");
        // ShadowLog keeps every log line, so an empty list for the tag shows that no level printed
        // anything.
        assertTrue(ShadowLog.getLogsForTag("appnext").isEmpty());
    }
}
