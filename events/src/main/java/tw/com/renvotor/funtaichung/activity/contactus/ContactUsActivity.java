/*
 * On send, the form is checked first. Then the message is posted directly, or the chosen picture
 * is uploaded first and the message is posted from the upload's success callback, so the two
 * requests run one after the other. The picture goes from the picker result into a cache copy held
 * in image, and onClick reads that field to choose between the two paths. The stored member and
 * event supply the user and activity IDs for both requests, and a missing member gives an empty
 * user ID.
 */
package tw.com.renvotor.funtaichung.activity.contactus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACT_ConTactUs;
import tw.com.renvotor.funtaichung.data.bean.ACT_ConTactusImageUpload;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.RegularExpressionUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 聯繫客服
 * Contact form of the current event: name, e-mail, phone, subject and message (pre-filled from
 * the stored member), with an optional picture that is uploaded first and sent by its fileID. On
 * success it returns result 9, which makes ContactUsListActivity reload.
 */
public class ContactUsActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.ivImage)
    ImageView ivImage;

    /** Request code of the picture picker. */
    private static final int PICK_IMAGE = 11;
    /** The picked picture, copied into the cache; null when none. */
    private File image;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText("聯繫客服");
    }

    @Override
    protected void initView() {
        // Fields are pre-filled only when a member is stored; otherwise they start empty and the
        // user types everything.
        UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
        if (userInfo != null) {
            etName.setText(userInfo.getUserName());
            etEmail.setText(userInfo.getEmail());
            etPhone.setText(userInfo.getCellPhone());
        }
    }

    @Override
    protected void setViewListener() {

    }

    @OnClick({R.id.btnSend, R.id.btnImage})
    @Override
    public void onClick(View view) {
        // The picture button opens the picker and returns before any validation, so choosing a
        // picture never sends.
        if (view.getId() == R.id.btnImage) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
            return;
        }
        // TextUtils.isEmpty treats null and empty text alike. Phone is not required here, and
        // e-mail is checked on its own below.
        if (TextUtils.isEmpty(etName.getText()) || TextUtils.isEmpty(etTitle.getText()) || TextUtils.isEmpty(etContent.getText())) {
            UiUtils.toast(mActivity, "尚有未填欄位");
            return;
        }
        // The address is trimmed before the check and again when sent, so surrounding spaces
        // neither fail the check nor reach the server.
        if (!RegularExpressionUtils.checkEmail(etEmail.getText().toString().trim())) {
            UiUtils.toast(mActivity, getString(R.string.message_error_email));
            return;
        }
        if (image == null) {
            postContactUs(null);
            return;
        }
        UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
        ApiManager.postContactUsImageUpload(mActivity, userInfo == null ? "" : userInfo.getUserID(),
                SharedPreferencesUtils.getInstance().getActivityData().getActivityID(), image)
                .execute(new JsonCallback<BaseBean<ACT_ConTactusImageUpload>>() {
            @Override
            public void onStart(Request<BaseBean<ACT_ConTactusImageUpload>, ? extends Request> request) {
                super.onStart(request);
                // Each request shows the load dialog on start and hides it on finish. With a
                // picture, the upload's dialog is dismissed and the send's dialog is then shown in
                // turn.
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<ACT_ConTactusImageUpload>> response) {
                BaseBean<ACT_ConTactusImageUpload> result = response.body();
                // A fileID is used only when the upload succeeds and carries data. Otherwise the
                // server's message is shown and nothing is sent, so the form stays filled for
                // another try.
                if (result.isSuccess() && !result.isDataEmpty()) {
                    postContactUs(String.valueOf(result.getDatas().getFileID()));
                } else {
                    UiUtils.message(mActivity, result.getMessage()).show();
                }
            }
        });
    }

    /**
     * Keeps a copy of the picked picture (the content Uri may not stay readable) and shows it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled picker or a result without a Uri leave the current
        // picture unchanged.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The copy always has the same cache name, so each new pick overwrites the previous one
        // rather than piling up files.
        File copy = new File(getCacheDir(), "contact_us_image.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop. Each chunk writes only the n
            // bytes actually read.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            // image is set only after the whole copy is written, so a failed copy never becomes
            // the picture to upload.
            image = copy;
            ivImage.setImageURI(Uri.fromFile(copy));
        } catch (IOException | RuntimeException e) {
            UiUtils.toast(mActivity, "無法讀取圖片");
        }
    }

    /**
     * Sends the message, with the uploaded picture's fileID when there is one.
     */
    private void postContactUs(String fileID) {
        ACT_ConTactUs bean = new ACT_ConTactUs();
        // The request is authorised with the app's token from resources, not with the member's
        // session.
        bean.setAuth_token(getString(R.string.auth_token));
        bean.setLang(AppUtils.getLanguage());
        bean.setActivityID(SharedPreferencesUtils.getInstance().getActivityData().getActivityID());
        UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
        // Without a stored member the message is still sent, with an empty user ID.
        bean.setUserID(userInfo == null ? "" : userInfo.getUserID());
        bean.setUserName(etName.getText().toString());
        bean.setEmail(etEmail.getText().toString().trim());
        bean.setPhone(etPhone.getText().toString());
        bean.setTitle(etTitle.getText().toString());
        bean.setContent(etContent.getText().toString());
        bean.setCategory("App");
        // fileID is null on the path without a picture.
        bean.setFileID(fileID);
        ApiManager.postACTContactUs(mActivity, bean).execute(new JsonCallback<BaseBean>() {
            @Override
            public void onStart(Request<BaseBean, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean result = response.body();
                // On failure the activity stays open and shows the server's message, keeping the
                // typed text.
                if (result.isSuccess()) {
                    setResult(9);
                    finish();
                } else {
                    UiUtils.message(mActivity, result.getMessage()).show();
                }
            }
        });
    }
}
