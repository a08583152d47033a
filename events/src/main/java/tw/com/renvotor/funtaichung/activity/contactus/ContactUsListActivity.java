/*
 * Shows the signed-in user's contact-us records for the current activity and leads to the create
 * and detail screens. initView sets up the list. If no user info is stored, it opens
 * ContactUsActivity for a result with request code 7. onResume fetches the list whenever user info
 * exists. The fetch fills the adapter, or opens the create screen with code 7 when the list is
 * empty. onActivityResult closes this screen after any code-7 return, and fetches again on code 9.
 */
package tw.com.renvotor.funtaichung.activity.contactus;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.ContactUSRecordRvAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTContactUsListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.ContactUSBean;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;

public class ContactUsListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener,
        OnItemClickListener<ContactUSBean> {
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvContactRecord)
    RecyclerView rvContactRecord;

    @BindView(R.id.btnContactUS)
    Button btnContactUS;

    /**
     * Created once in initView and kept; each successful fetch with records replaces its contents
     * through setDataList.
     */
    private ContactUSRecordRvAdapter adapter;

    /**
     * init toolbar
     */
    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this,toolbar,0);
        tvToolbarTitle.setText(getResources().getString(R.string.title_contact_us));
        // onMenuItemClick always returns false, so no menu item is consumed here.
        toolbar.setOnMenuItemClickListener(this);

    }



    @Override
    protected void initView() {
        adapter = new ContactUSRecordRvAdapter(mActivity);
        adapter.setOnItemClickListener(this);
        rvContactRecord.setLayoutManager(new LinearLayoutManager(mActivity));
        rvContactRecord.setAdapter(adapter);
        // With no stored user info the list cannot be fetched, and onResume skips it, so the user
        // goes straight to the create screen. Request code 7 makes onActivityResult close this
        // screen when that screen returns.
        if (SharedPreferencesUtils.getInstance().getUserInfoData() == null)
            openActivityForResult(ContactUsActivity.class,null,7);
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us_list;
    }

    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    @OnClick({ R.id.btnContactUS })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnContactUS:
                // Opened without a request code, so coming back reaches only onResume, which
                // fetches the list again.
                openActivity(ContactUsActivity.class, null);
                break;
        }
    }

    /**
     * get contact us record list
     */
    private void getACTContactUsList() {
        // The activity ID and user ID are read from SharedPreferencesUtils at call time; onResume
        // checks that user info exists before calling.
        ApiManager.getACTContactUsList(mActivity,
                SharedPreferencesUtils.getInstance().getActivityData().getActivityID(),
                SharedPreferencesUtils.getInstance().getUserInfoData().getUserID())
                .execute(new JsonCallback<BaseBean<ACTContactUsListBean>>() {
                    @Override
                    public void onStart(Request<BaseBean<ACTContactUsListBean>, ? extends Request> request) {
                        super.onStart(request);
                        // onStart and onFinish bracket the request, so the loading dialog stays up
                        // exactly for its lifetime.
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<ACTContactUsListBean>> response) {
                        // Any exception while reading the body, such as null data, is printed and
                        // ignored, and the list keeps what it showed before.
                        try{
                            BaseBean<ACTContactUsListBean> result = response.body();
                            if (result.isSuccess()){
                                ACTContactUsListBean data = result.getDatas();
                                // An empty record list opens the create screen with code 7 instead
                                // of showing an empty list, so this screen closes once that screen
                                // returns.
                                if (data.getLstComplain().size() > 0) {

                                    adapter.setDataList(data.getLstComplain());
                                } else {
                                    openActivityForResult(ContactUsActivity.class, null,7);
                                }
                            }else {
                                UiUtils.message(mActivity,result.getMessage()).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }



                });
    }

    /**
     * Detail in Detail activity
     * @param v
     * @param position
     * @param data
     */
    @Override
    public void onItemClick(View v, int position, ContactUSBean data) {
        Bundle bundle = new Bundle();
        // The tapped record goes to the detail screen under the key "data"; putSerializable needs
        // ContactUSBean to be Serializable.
        bundle.putSerializable("data",data);
        openActivity(ContactUSDetailActivity.class,bundle);
    }

    /**
     * result from the contact us screens
     * @param requestCode
     * @param resultCode
     * @param data
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //when haven't any data, show contact us create and leave this view.
        if (requestCode == 7){
            // Code 7 finishes the screen whatever the resultCode is, so both the no-user path and
            // the empty-list path leave this screen after the create screen.
            finish();
        }
        // This is checked after the code-7 branch, so a code-7 return with resultCode 9 both
        // finishes the screen and starts a fetch.
        if (resultCode == 9 || requestCode == 9){
            getACTContactUsList();
        }
    }

    /**
     * onMenuItemClick
     * @param item item
     * @return boolean
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on first display and after every return from another screen, so the list
        // refreshes each time.
        if (SharedPreferencesUtils.getInstance().getUserInfoData() != null) {
            getACTContactUsList();
        }

    }
}
