package tw.com.renvotor.funtaichung.invoice;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import android.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tw.com.renvotor.funtaichung.EventsTestSupport;
import tw.com.renvotor.funtaichung.MainActivity2;
import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.barcodereader.ui.camera.CameraSource;

/**
 * What the invoice tests share: a signed-in member with a chosen event stored as the app
 * stores them after sign-in (fetched from the stand-in server), the main tab host, and a
 * back camera that shows QR codes.
 */
final class InvoiceTestSupport {

    static final String USER_ID = "U0001";

    private InvoiceTestSupport() {
    }

    private static JsonObject get(String path) throws IOException {
        try (InputStream in = new URL(EventsTestSupport.server().url() + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Stores the member U0001 and the event activityID, then opens the main tab host. */
    static MainActivity2 signedIn(String activityID) throws IOException {
        return signedIn(activityID, USER_ID);
    }

    /** Stores the member userID and the event activityID, then opens the main tab host. */
    static MainActivity2 signedIn(String activityID, String userID) throws IOException {
        EventsTestSupport.server();
        Gson gson = new Gson();
        UserInfo user = gson.fromJson(get("/AppApi/UserInfo?UserID=" + userID).get("Datas"), UserInfo.class);
        SharedPreferencesUtils.getInstance().saveUserInfoData(user);
        for (AllActivityListBean event : gson.fromJson(get("/AppApi/AllActivityList").get("Datas"), AllActivityListBean[].class)) {
            if (event.getActivityID().equals(activityID)) {
                SharedPreferencesUtils.getInstance().saveActivityData(event);
            }
        }
        SharedPreferencesUtils.getInstance().setBoolean("first_open_app", true);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        EventsTestSupport.settle();
        return main;
    }

    /** Taps the tab whose icon is iconRes and returns the fragment it shows. */
    static Fragment openTab(MainActivity2 main, int iconRes) {
        TabLayout tabs = main.findViewById(R.id.tl);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (Integer.valueOf(iconRes).equals(tabs.getTabAt(i).getTag())) {
                tabs.getTabAt(i).select();
            }
        }
        EventsTestSupport.settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fl);
    }

    /** A back camera the app may use. */
    static void backCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The camera the scan screen opened (held by its camera source), or null. */
    static Camera openedCamera(Fragment scanFragment) throws ReflectiveOperationException {
        Object source = field(scanFragment, "mCameraSource");
        return source == null ? null : (Camera) field(source, "mCamera");
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The scan screen's camera sees text as a QR code: one NV21 preview frame of its preview size. */
    static void show(Fragment scanFragment, String text) throws ReflectiveOperationException, WriterException {
        CameraSource source = (CameraSource) field(scanFragment, "mCameraSource");
        Camera camera = (Camera) field(source, "mCamera");
        int width = source.getPreviewSize().getWidth();
        int height = source.getPreviewSize().getHeight();
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 0xff);
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        int side = Math.min(width, height) - 40;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /**
     * Taps a date field and picks year/month(1-12)/day in the date picker it opens.
     */
    static void pickDate(View field, int year, int month, int day) {
        EventsTestSupport.click(field, field.getId());
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        picker.updateDate(year, month - 1, day);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** Confirms the invoice-detail dialog the screen shows before writing. */
    static void confirmInvoice(FragmentActivity activity) {
        idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("InvoiceDetailDialogFragment");
        EventsTestSupport.click(confirm.getDialog().getWindow().getDecorView(), R.id.btnOk);
        idle();
    }

    /** Lays a list out on a tall screen, so every row has a view. */
    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** Lays a list out and taps the row at position. */
    static void tapRow(RecyclerView list, int position) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The dialog fragment shown under tag, once it is there. */
    static DialogFragment dialog(FragmentActivity activity, String tag) {
        EventsTestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits for a toast with this text. */
    static void waitForToast(String text) {
        EventsTestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Idles the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Fragment> T child(Fragment parent, String tag) {
        @SuppressWarnings("unchecked")
        T child = (T) parent.getChildFragmentManager().findFragmentByTag(tag);
        return child;
    }
}
