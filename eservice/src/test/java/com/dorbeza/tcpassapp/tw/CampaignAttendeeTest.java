/*
 * Checks attendee check-in under Robolectric. A work code typed on ActivityCodeFragment either
 * opens the check-in tabs or raises a refusal dialog from the server. The manual tab lists the
 * members and marks one as checked in. enterCode opens the code screen through openCampaign from
 * CampaignTestBase and submits the code, and each test then waits on the screen or dialog that
 * results.
 */
package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.ui.ActivityCodeFragment;
import app.camera.ui.CheckInTabsFragment;
import app.camera.ui.ManualSignFragment;

/** Attendee check-in: the activity work code, the check-in tabs and the manual sign-in list. */
@RunWith(RobolectricTestRunner.class)
public class CampaignAttendeeTest extends CampaignTestBase {

    /**
     * Types the code and submits it with home_button_code, returning the code screen so callers
     * can still inspect it.
     */
    private ActivityCodeFragment enterCode(String code) throws Exception {
        ActivityCodeFragment screen = (ActivityCodeFragment) openCampaign(ActivityCodeFragment.class);
        type(screen.codeInput, code);
        tap(screen.getView().findViewById(R.id.home_button_code));
        return screen;
    }

    @Test
    public void manualSignInOfAnAttendee() throws Exception {
        enterCode("2468");
        CheckInTabsFragment tabs = waitForTop(CheckInTabsFragment.class);
        tap(tabs.manualTabButton);
        // Waits for the manual fragment, its two members and two bound rows, since the row texts
        // and findViewByPosition need laid-out children.
        runUntil(() -> tabs.manualFragment != null && tabs.manualFragment.members != null && tabs.manualFragment.members.size() == 2
                && tabs.manualFragment.membersList.getChildCount() == 2);
        ManualSignFragment manual = tabs.manualFragment;
        assertTrue(texts(manual.membersList), texts(manual.membersList).startsWith("Amy Chen|amy@example.com|0912345678|Check in|"));
        // Taps the first row's status button; both the success dialog and the row's new status
        // text follow from the server's answer.
        tap(manual.membersList.getLayoutManager().findViewByPosition(0).findViewById(R.id.sign_member_status));
        waitForDialog("報到成功");
        runUntil(() -> texts(manual.membersList).startsWith("Amy Chen|amy@example.com|0912345678|Checked in|"));
        assertTrue(texts(manual.membersList).startsWith("Amy Chen|amy@example.com|0912345678|Checked in|"));
    }

    @Test
    public void unknownWorkCodeIsRefused() throws Exception {
        enterCode("0000");
        waitForDialog("查無此活動代碼");
    }
}
