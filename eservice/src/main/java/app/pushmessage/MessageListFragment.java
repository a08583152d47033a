/*
 * Shows the member's push messages in a RecyclerView, with messageList holding one map per
 * message. Each time the screen becomes active, loadMessages posts PUSHMESSAGE/getPushMessageList,
 * and handleApiResult rebuilds messageList from the answer's messageList array and redraws the
 * adapter. markRead posts PUSHMESSAGE/updReadFlag, an answer handleApiResult adds nothing of its
 * own for. A successful PUSHMESSAGE/updDeleteFlag answer triggers a full reload. newInstance
 * stores its values in the arguments, which onCreateView reads once.
 */
package app.pushmessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.JsonWrapper;
import app.locale.AppLanguage;
import app.lottery.MultiTypeAdapter;
import app.nav.ToolbarFragment;
import app.session.SessionManager2;

/**
 * The member's push messages (toolbar bell, notification taps): one row per message, unread ones
 * in bold; a row opens the message, a swipe marks it read or deletes it. Opened from a
 * notification, the message it names is opened as well.
 */
public class MessageListFragment extends ToolbarFragment {
    /** One map per message: id, title, content, date, read, source, sourceUuid, type, activId, ... */
    public final ArrayList<Map<String, Object>> messageList = new ArrayList<>();
    public MultiTypeAdapter adapter;
    public RecyclerView listView;

    /**
     * Packs the notification's values into the arguments. onCreateView opens a detail page only
     * when message_id is non-empty, so passing null or "" gives the plain list.
     */
    public static MessageListFragment newInstance(String messageId, String source, String content, String type, String activId) {
        Bundle bundle = new Bundle();
        bundle.putString("message_id", messageId);
        bundle.putString("source", source);
        bundle.putString("content", content);
        bundle.putString("type", type);
        bundle.putString("activId", activId);
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);
        setScreenTitle(getString(R.string.title_message));
        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        listView = (RecyclerView) view.findViewById(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new MultiTypeAdapter(this, requireContext());
        listView.setAdapter(adapter);
        Bundle args = getArguments();
        // A notification names a message: open it on top of the list.
        if (args != null && args.getString("message_id", "").length() > 0) {
            Bundle detail = new Bundle();
            detail.putString("BUNDLE_KEY_MESSAGE_ID", args.getString("message_id"));
            // True makes the detail page look the message up by this id, the same choice
            // PushClickListener makes for a row that carries no content.
            detail.putBoolean("BUNDLE_KEY_MESSAGE_API", true);
            PushDetailFragment detailFragment = new PushDetailFragment();
            detailFragment.setArguments(detail);
            // The detail is pushed during view creation, so each time the view is created with
            // these arguments the same message opens again over the list.
            registerFragment(detailFragment);
        }
        return view;
    }

    @Override
    public void markActive() {
        super.markActive();
        // Loads on every activation, not only the first, so the list is fetched afresh whenever
        // the screen comes back into view, such as after a detail page closes.
        loadMessages();
    }

    /** Asks the server for the member's messages. */
    public final void loadMessages() {
        JSONObject params = new JSONObject();
        try {
            // Needs a logged-in member: with userInfo null this call throws and the catch swallows
            // it, so the request is sent without memberUuid and also without langCode, which comes
            // after it.
            params.put("memberUuid", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"));
            params.put("langCode", AppLanguage.savedLanguage().code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The answer returns through handleApiResult, with response.source equal to this endpoint
        // name.
        runNetworkTask(AppUtils.createRequest(getActivity(), "PUSHMESSAGE/getPushMessageList", params, true));
    }

    /** Tells the server the message was read. */
    public final void markRead(String pushUuid) {
        JSONObject params = new JSONObject();
        try {
            params.put("pushUuid", pushUuid);
            params.put("langCode", AppLanguage.savedLanguage().code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No branch of handleApiResult matches this endpoint, so the rows shown change only at the
        // next loadMessages.
        runNetworkTask(AppUtils.createRequest(getActivity(), "PUSHMESSAGE/updReadFlag", params, false));
    }

    @Override
    public boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        // compareToIgnoreCase returning 0 matches the endpoint name whatever its letter case.
        if (response.isSuccess() && response.source.compareToIgnoreCase("PUSHMESSAGE/getPushMessageList") == 0) {
            // Cleared first so a reload replaces the rows instead of appending to them. A
            // successful answer without a messageList array leaves the list empty.
            messageList.clear();
            JSONArray list = response.body != null ? response.body.optJSONArray("messageList") : null;
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                Map<String, Object> row = new HashMap<>();
                for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Every value is stored as a String: a number 3 becomes "3" and a nested
                    // object becomes its JSON text. A JSON null is kept as Java null instead of
                    // going through optString.
                    row.put(key, item.isNull(key) ? null : item.optString(key));
                }
                messageList.add(row);
            }
            // Redraws the whole list, since any row may have changed.
            adapter.notifyDataSetChanged();
        } else if (response.isSuccess() && response.source.compareToIgnoreCase("PUSHMESSAGE/updDeleteFlag") == 0) {
            // After a delete the list is fetched again, not edited locally, so messageList follows
            // the server's answer.
            loadMessages();
        }
        // Returns true for every answer, whichever endpoint it came from.
        return true;
    }
}
