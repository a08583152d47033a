/*
 * Drives contact-us through real screens against the local events server. The home menu leads to
 * the record list, which starts the form; the test fills the form, attaches a picked file, sends
 * it, then checks the posted JSON and the list and detail screens. Each screen comes from follow,
 * which waits for the intent the previous screen started, so the screens must be opened in this
 * order.
 */
package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.events.EventsServer;
import tw.com.renvotor.funtaichung.activity.contactus.ContactUSDetailActivity;
import tw.com.renvotor.funtaichung.activity.contactus.ContactUsActivity;
import tw.com.renvotor.funtaichung.activity.contactus.ContactUsListActivity;

/**
 * Job: contact us — with no records yet the form opens; a message with a picture is sent; the
 * records then list it and its detail shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @After
    public void finishRequests() {
        ServiceScreens.finishRequests();
    }

    @Test
    public void sendMessageWithPictureThenReadIt() throws Exception {
        MainActivity2 main = ServiceScreens.openMain();
        EventsServer server = EventsTestSupport.server();
        ServiceScreens.clickMenu(main, "聯繫客服");
        ContactUsListActivity list = EventsTestSupport.follow(main, ContactUsListActivity.class);
        ContactUsActivity form = EventsTestSupport.follow(list, ContactUsActivity.class);
        // The name field already holds a value when the form opens, before anything is typed.
        assertEquals("王小明", ((TextView) form.findViewById(R.id.etName)).getText().toString());

        EventsTestSupport.type(form, R.id.etTitle, "發票登錄問題");
        EventsTestSupport.type(form, R.id.etContent, "掃描後沒有出現紀錄");
        EventsTestSupport.click(form, R.id.btnImage);
        // The image button starts a picker intent rather than one of the app's screens, so the
        // intent is read off the form's shadow.
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A few bytes go into a file in the cache dir, and its file Uri comes back as the picker's
        // RESULT_OK answer to the form.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        EventsTestSupport.click(form, R.id.btnSend);
        // The send is answered on OkHttp's threads, so the main looper idles until the form
        // finishes, which must be with result code 9.
        EventsTestSupport.waitUntil(form::isFinishing);
        assertEquals(9, shadowOf(form).getResultCode());
        List<JsonObject> kept = server.service.messages();
        // The last message the server kept is the one just sent; its AttachPath carrying fileID=
        // shows the file went with it.
        JsonObject sent = kept.get(kept.size() - 1);
        assertEquals("發票登錄問題", sent.get("Title").getAsString());
        assertTrue(sent.get("AttachPath").getAsString().contains("fileID="));

        ServiceScreens.clickMenu(main, "聯繫客服");
        ContactUsListActivity records = EventsTestSupport.follow(main, ContactUsListActivity.class);
        RecyclerView rv = records.findViewById(R.id.rvContactRecord);
        // The records load asynchronously, so the row is looked up only once the adapter holds at
        // least one item.
        EventsTestSupport.waitUntil(() -> rv.getAdapter().getItemCount() >= 1);
        ServiceScreens.clickRow(rv, ServiceScreens.rowWithText(rv, "發票登錄問題"));
        ContactUSDetailActivity detail = EventsTestSupport.follow(records, ContactUSDetailActivity.class);
        // The detail title puts the 標題：[App] prefix before the typed title.
        assertEquals("標題：[App]發票登錄問題", ((TextView) detail.findViewById(R.id.tvContactTitle)).getText().toString());
    }
}
