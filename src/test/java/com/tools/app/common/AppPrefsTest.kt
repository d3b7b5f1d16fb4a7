/*
 * Writes through AppPrefs and reads the same values back from a separate MMKV handle in
 * multi-process mode. This pins the stored keys: k_from_type_<n>, isPrivacyAccepted and
 * database_id_<name>. It also checks the "zh" and "en" defaults for unset from and to types.
 * MMKV.initialize must run before AppPrefs is touched.
 */
package com.tools.app.common

import android.app.Application
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppPrefsTest {
    @Test
    fun valuesWrittenThroughAppPrefsAreReadByANewStore() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        // Type 7 has not been written yet, so the default is read.
        assertEquals("zh", AppPrefs.getFromType(7))
        AppPrefs.setFromType(7, "fr")
        AppPrefs.isPrivacyAccepted = true
        AppPrefs.setDatabaseId("CHAT", 42)

        val other = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
        assertEquals("fr", other.decodeString("k_from_type_7"))
        assertTrue(other.decodeBool("isPrivacyAccepted"))
        assertEquals(42L, other.decodeLong("database_id_CHAT", 0L))
        // The to-type for 7 was never written, so it still reads its default even after the
        // from-type changed.
        assertEquals("en", AppPrefs.getToType(7))
    }
}
