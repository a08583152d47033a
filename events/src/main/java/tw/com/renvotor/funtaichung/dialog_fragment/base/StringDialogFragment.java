/*
 * A dialog fragment that shows a list of strings under a title and reports the user's pick. Its
 * arguments carry the title, the list and an event id. When a row is picked, a StringValue with
 * that id, the text and the position is posted on the default EventBus, and the dialog is
 * dismissed. Every destroy also posts a DISMISS StringValue, so subscribers see a pick followed by
 * a dismissal.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.StringRecyclerViewAdapter;
import tw.com.renvotor.funtaichung.data.event.StringValue;

public class StringDialogFragment extends BaseDialogFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvDialogTitle)
    TextView tvDialogTitle;

    private ArrayList<String> data;
    private StringRecyclerViewAdapter adapter;

    /**
     * Lets subscribers tell which picker sent a result.
     */
    private int eventId;
    private String title;

    /**
     * 引用Fragment
     */
    public static StringDialogFragment newInstance(String title, ArrayList<String> data, int eventId) {
        StringDialogFragment fragment = new StringDialogFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putStringArrayList("data", data);
        b.putInt("eventId", eventId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing key leaves its default: null for title and data, and 0 for eventId.
        if (getArguments() != null) {
            if (getArguments().containsKey("title"))
                title = getArguments().getString("title");

            if (getArguments().containsKey("data"))
                data = getArguments().getStringArrayList("data");

            if (getArguments().containsKey("eventId"))
                eventId = getArguments().getInt("eventId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_dialog_pick;
    }

    @Override
    public void setViewListener() {

    }

    @Override
    protected void initView() {
        // The title is set before the list, and both use views bound in onCreateView().
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        tvDialogTitle.setText(title);
    }

    /**
     * 初始化recycler view
     */
    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        // data may be null if no list argument was given.
        adapter = new StringRecyclerViewAdapter(mActivity, data);
        adapter.setCallBackListener(new StringRecyclerViewAdapter.CallBackListener() {
            @Override
            public void onSelected(int position, String value) {
                // The pick is posted before dismissing. For example, picking "B" from ["A","B"]
                // with eventId 3 posts StringValue(3, "B", 0, 1).
                EventBus.getDefault().post(new StringValue(eventId, value, 0, position));

                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This is posted on every destroy, including right after a pick, and it carries DISMISS
        // instead of this fragment's eventId.
        EventBus.getDefault().post(new StringValue(StringValue.DISMISS, "", 0, 0));

        // Also reached after the host saved its state (the phone turned while the list is open).
        dismissAllowingStateLoss();
    }
}
