/*
 * Checks ReGeoUtil's helpers against fixed inputs: fillAdCode choosing which address field becomes
 * the ad code for a given level, getKeyFromLatLon building keys from coordinates and a zoom, and
 * applyReGeoResult marking a location. filled() builds a result around one address, runs
 * fillAdCode on it in place and returns the resulting adCode, so each assertion changes only the
 * level and the field it overrides.
 */
package com.cytavel.map.util

import com.cytavel.map.cache.LBSLocation
import com.cytavel.map.model.regeo.HLReGeoAddress
import com.cytavel.map.model.regeo.HLReGeoCodeResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReGeoUtilTest {

    /**
     * The defaults give each field a distinct value, so the returned string shows which field was
     * chosen.
     */
    private fun filled(length: Int, adCode: String? = "310104", cityCode: String? = "021", street: String? = "88号"): String? {
        val result = HLReGeoCodeResult(HLReGeoAddress(adCode, cityCode, street))
        ReGeoUtil.fillAdCode(result, length)
        return result.reGeoAddress.adCode
    }

    @Test
    fun fillsTheAdCodeByItsLevelRules() {
        assertEquals("310104", filled(4))              // level 4: the ad code itself
        assertEquals("021", filled(4, adCode = ""))     // level 3 is always empty, level 2 the city code
        assertEquals("021", filled(3))
        assertEquals("88号", filled(6))                 // levels 5, 6: the street number
        assertEquals("310104", filled(7, adCode = "310104", street = "x")) // above 6: untouched
        assertEquals("", filled(2, cityCode = null))    // nothing found: the empty value is set
    }

    @Test
    fun makesTileKeysAndMarksReGeocodedLocations() {
        // The expected key starts with the zoom that was passed in, 16, followed by two numbers
        // derived from the point.
        assertEquals("16_54881_26778", ReGeoUtil.getKeyFromLatLon(31.2304, 121.4737, 16))
        // Points about ten metres apart give the same key at zoom 16.
        assertEquals(ReGeoUtil.getKeyFromLatLon(31.2304, 121.4737, 16), ReGeoUtil.getKeyFromLatLon(31.2305, 121.4738, 16))
        // A latitude of 95 is out of range and yields an empty key rather than an exception.
        assertEquals("", ReGeoUtil.getKeyFromLatLon(95.0, 121.4737, 16))

        val location = LBSLocation()
        val result = HLReGeoCodeResult()
        // Even an empty result counts: the flag is set and the very same instance is stored, as
        // assertSame checks.
        ReGeoUtil.applyReGeoResult(location, result)
        assertTrue(location.reGeocoded)
        assertSame(result, location.reGeoCodeResult)
    }
}
