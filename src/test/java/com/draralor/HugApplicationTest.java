/*
 * Checks that the Application Robolectric creates is the HugApplication singleton, with fixed fid
 * and platform values in its platform info. It also checks how appendCommonParams builds request
 * paths. The short form adds version, fid, os, system version, platform and network type in a
 * fixed order. The full form keeps any key the path already has and adds further keys, product and
 * locale among them.
 */
package com.draralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.draralor.model.bean.PlatformInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application starts and builds the platform info every request carries. */
@RunWith(RobolectricTestRunner.class)
public class HugApplicationTest {

    @Test
    public void startBuildsPlatformInfoAndTheCommonQuery() {
        HugApplication app = (HugApplication) RuntimeEnvironment.getApplication();
        assertSame(app, HugApplication.getInstance());
        PlatformInfoBean info = app.getPlatformInfo();
        assertEquals("gp", info.getFid());
        assertEquals("3", info.getPlatform());

        // The path has no query, so the short parameter set follows a "?" in exactly this order.
        assertEquals("x.do?version_key=" + info.getVersion() + "&fid_key=gp&os_key=android&systemVersion_key="
                + info.getSystemVersion() + "&platform_key=3&netType_key=" + info.getNetType(),
                app.appendCommonParams(false, "x.do"));
        // The path already has a query, so the parameters follow with "&", and the os_key already
        // present is kept and not added again.
        String full = app.appendCommonParams(true, "x.do?os_key=ios");
        assertTrue(full, full.startsWith("x.do?os_key=ios&version_key="));
        assertTrue(full, !full.contains("os_key=android"));
        assertTrue(full, full.contains("&netType_key=" + info.getNetType() + "&product_key=2&"));
        assertTrue(full, full.endsWith("&localeLanguage_key=" + info.getLocaleLanguage()));
        // The platform JSON carries the same fid as the bean.
        assertEquals("gp", app.getPlatformJson().optString("fid"));
    }
}
