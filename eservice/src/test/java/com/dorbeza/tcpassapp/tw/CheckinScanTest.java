package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.renritor.decoder.funtaichung.FunDecode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import app.checkin.CheckInScanFragment;

/** Check-in by scanning a place's code: the decoder hands over the text, the rest runs as on a phone. */
@RunWith(RobolectricTestRunner.class)
public class CheckinScanTest extends CampaignTestBase {

    /** The campaign's scan screen with the camera allowed, its scanner running, the device at the position. */
    private CheckInScanFragment openScanner(double lat, double lng) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        InvoiceJobsTest.installPlayServices();
        CampaignCheckinTest.standAt(lat, lng);
        FunDecode.current = null;
        CheckInScanFragment scan = (CheckInScanFragment) openCampaign(CheckInScanFragment.class);
        runUntil(() -> FunDecode.current != null);
        assertTrue("the scanner runs", FunDecode.current == scan.decoder);
        return scan;
    }

    /** A place's check-in code: "CK_" and the Base64 of campaign|place uuid. */
    private static String code(String campaign, String place) {
        return "CK_" + Base64.getEncoder().encodeToString((campaign + "|" + place).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void scannedPlaceCodeChecksIn() throws Exception {
        openScanner(24.1633, 120.6471);
        FunDecode.deliver(code("A2026WINTER", "P-101"));
        waitForDialog("打卡成功：Harbor Gate");
    }

    @Test
    public void codeOfAnotherCampaignSendsNoCheckIn() throws Exception {
        CheckInScanFragment scan = openScanner(24.1633, 120.6471);
        FunDecode.deliver(code("A2026SUMMER", "P-101"));
        waitForDialog(scan.getString(R.string.str_check_in_need_wifi));
        assertTrue("no check-in is sent", scan.needsLocation);
    }
}
