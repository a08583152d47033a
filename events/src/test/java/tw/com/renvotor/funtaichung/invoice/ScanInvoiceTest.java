package tw.com.renvotor.funtaichung.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import tw.com.renvotor.funtaichung.EventsTestSupport;
import tw.com.renvotor.funtaichung.MainActivity2;
import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.InvoiceManager;

/**
 * Job: the invoice-registration tab scans e-invoice QR codes: the camera's frames go through
 * the barcode detector, the trackers and InvoiceManager's write pipeline (e-invoice platform,
 * seller location check, write) to the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanInvoiceTest {

    /** QR of the e-invoice AB12345678 (2024/08/15, random code 1234, total 620) of seller 24681357. */
    static final String QR_AB = "AB12345678" + "1130815" + "1234" + "00000244" + "0000026C" + "00000000" + "24681357"
            + "QUJDREVGR0hJSktMTU5PUFFS==" + ":**********:1:1:1:Bento:4:155";

    @Test
    public void scannedInvoiceIsRegistered() throws Exception {
        InvoiceTestSupport.backCamera();
        MainActivity2 main = InvoiceTestSupport.signedIn("A2024");
        Fragment tab = InvoiceTestSupport.openTab(main, R.drawable.ic_register_receipt);
        Fragment scan = InvoiceTestSupport.child(tab, "scan");
        assertNotNull(scan);

        // The preview surface becomes ready: the camera source starts.
        SurfaceView surface = (SurfaceView) ((ViewGroup) main.findViewById(R.id.cameraPreView)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertNotNull(InvoiceTestSupport.openedCamera(scan));

        InvoiceTestSupport.show(scan, QR_AB);
        String ok = InvoiceManager.Result.OK.getMessage();
        EventsTestSupport.waitUntil(() -> ok.equals(ShadowToast.getTextOfLatestToast()));
        // A special store shows its name and its message.
        assertEquals("中區好食堂", ((android.widget.TextView) scan.getView().findViewById(R.id.tvSlogan)).getText().toString());
        assertTrue(((android.widget.TextView) scan.getView().findViewById(R.id.tvHint)).getText().toString().contains("感謝"));
    }
}
