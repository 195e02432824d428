/*
 * Checks the two SPFUtils preference flags and that PddHelper's calls surface as log lines under
 * the PddConfig tag. Both flags read false until set, and setting one leaves the other false, so
 * each is stored independently.
 */
package com.meldevio.paintly3dnumber.color.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ThirdpartyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesDefaultFalseAndKeepWhatIsSet() {
        assertFalse(SPFUtils.getShowPermission(app));
        assertFalse(SPFUtils.getOppoHasAdjust(app));
        SPFUtils.setShowPermission(app, true);
        assertTrue(SPFUtils.getShowPermission(app));
        assertFalse(SPFUtils.getOppoHasAdjust(app));
        SPFUtils.setOppoHasAdjust(app, true);
        assertTrue(SPFUtils.getOppoHasAdjust(app));
    }

    @Test
    public void pddReportsReachPddConfig() {
        PddHelper.getInstance().checkPddExist(app, true);
        PddHelper.getInstance().reportRegisterEvent("phone", true);
        PddHelper.getInstance().reportPurchaseEvent("order-7", 600L, false);
        // Only the last three lines are compared because the application's own startup init may
        // already appear earlier under the same tag. The value 600 prints as a plain long.
        List<String> logs = ShadowLog.getLogsForTag("PddConfig").stream()
                .map(log -> log.msg).collect(Collectors.toList());
        assertEquals(List.of("init " + app.getPackageName() + " debug=true", "reportRegister phone isNew=true",
                "reportPurchase order-7 value=600 isNew=false"), logs.subList(logs.size() - 3, logs.size()));
    }
}
