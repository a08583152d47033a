/*
 * Shows one contact-us message and its reply. onCreateView binds the views and reads the message
 * id from the arguments. markActive then posts the member uuid and that id to
 * "CSSERVICE/getContactUsInfo", and handleApiResult fills the views from the response, so the
 * views must exist before markActive runs. Failures call notifyHostUpdate for a special status, or
 * show an error dialog unless the response is forbidden.
 */
package app.support;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.InfoJsonModel;
import app.data.JsonWrapper;
import app.image.ImageLoader;
import app.nav.ToolbarFragment;
import app.session.SessionManager2;
import app.util2.DialogUtil;

import app.util.ScreenMetrics;
import com.dorbeza.tcpassapp.tw.R;

import org.json.JSONObject;

public class ContactUsDetailFragment extends ToolbarFragment {

    /**
     * Stays null when the fragment has no arguments or no "JO_KEY_MESSAGE_ID" entry.
     */
    public String messageId; //messageid詢問狀態的id

    public TextView createTimeView;
    public TextView problemTypeView;
    public TextView titleView;
    public TextView contentView;
    public TextView statusView;
    public TextView replyTimeView;
    public View replyLayout;
    public ImageView imageView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_contactus_detail, container, false);

        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(false);
        setScreenTitle(getString(R.string.contact_us_title));

        // Users whose session type is "1" get toolbar theme 1; others keep the default theme.
        if(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(1)))
            setToolbarTheme(1);


        if(getArguments()!=null)
            messageId = getArguments().getString("JO_KEY_MESSAGE_ID");

        createTimeView = (TextView) rootView.findViewById(R.id.create_time_textview);
        problemTypeView = (TextView) rootView.findViewById(R.id.problem_type_textview);
        titleView = (TextView) rootView.findViewById(R.id.title_textview);
        contentView = (TextView) rootView.findViewById(R.id.content_textview);
        statusView = (TextView) rootView.findViewById(R.id.status_reply_textview);
        replyTimeView = (TextView) rootView.findViewById(R.id.reply_time_textview);
        replyLayout = rootView.findViewById(R.id.reply_layout);
        imageView = (ImageView) rootView.findViewById(R.id.image_view);

        return rootView;
    }


    @Override
    public final void onHiddenChanged(boolean hidden) {

        // Only hiding is handled: the back button is hidden, and nothing here restores it when the
        // page is shown again.
        if (hidden) {
            setToolbarBackVisible(false);
        }

    }


    @Override
    public final void markActive() {
        super.markActive();
        String memberUuid = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");

        JSONObject object = new JSONObject();
        try{
            object.put("memberUuid", memberUuid);
            // With org.json, putting a null messageId removes the key, so the request then carries
            // only memberUuid.
            object.put("messageId", messageId);
        }catch (Exception e) {
            e.printStackTrace();
        }

        runNetworkTask(AppUtils.createRequest(getActivity(), "CSSERVICE/getContactUsInfo", object, true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 msg)  {
        super.handleApiResult(msg);

        try {
            // Responses from other sources skip the body handling but still return true.
            if(msg.source.compareToIgnoreCase("CSSERVICE/getContactUsInfo")==0)
            {

                if (msg.isSuccess())
                {
                    InfoJsonModel infoJM = new InfoJsonModel(msg.body, 0);

                    // Each label resource is a format string whose placeholder takes the matching
                    // response field.
                    createTimeView.setText(String.format(getString(R.string.contact_us_message_time), infoJM.getString("create_time")));
                    problemTypeView.setText(String.format(getString(R.string.contact_us_message_type), infoJM.getString("problem_type_name")));
                    titleView.setText(String.format(getString(R.string.contact_us_message_title), infoJM.getString("title")));
                    contentView.setText(String.format(getString(R.string.contact_us_message_content), infoJM.getString("content")));

                    // An empty "image" value leaves the image view and its layout untouched.
                    if(!infoJM.getString("image").isEmpty())
                    {
                        Bitmap mResizedBmp =  ImageLoader.decodeBitmap(infoJM.getString("image"));

                        // The view height keeps the bitmap's aspect ratio at full screen width: a
                        // 540 by 300 bitmap on a 1080 pixel wide screen gives a ratio of 2.0 and a
                        // height of 600.
                        int imageWidth = ScreenMetrics.screenWidth;

                        double ratio = (double) imageWidth / mResizedBmp.getWidth();
                        int imageHeight = (int) (mResizedBmp.getHeight() * ratio);

                        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                        imageView.setLayoutParams(imageParam);

                        imageView.setImageBitmap(ImageLoader.decodeBitmap(infoJM.getString("image")));

                    }

                    // An empty reply_time means no reply yet, so the status name is shown and both
                    // reply views are hidden; otherwise the status view carries a fixed label plus
                    // reply_content, and the reply time appears with its own label.
                    if(infoJM.getString("reply_time").isEmpty()) {
                        statusView.setText(infoJM.getString("status_name"));
                        replyTimeView.setVisibility(View.GONE);
                        replyLayout.setVisibility(View.GONE);

                    }else{
                        statusView.setText("回覆內容：\n"+infoJM.getString("reply_content"));
                        replyTimeView.setText("回覆時間："+infoJM.getString("reply_time"));
                        replyTimeView.setVisibility(View.VISIBLE);
                        replyLayout.setVisibility(View.VISIBLE);
                    }

                }
                else {
                    // A special status asks the host to update; forbidden responses show nothing
                    // here, and all others show an OK dialog or a titled dialog depending on
                    // whether errorTitle is empty.
                    if(msg.isSpecialStatus())
                        notifyHostUpdate();
                    else if(!msg.isForbidden()) {
                        if(TextUtils.isEmpty(msg.errorTitle))
                            DialogUtil.showOkDialog(2131820549, getActivity(), msg.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), msg.errorTitle, msg.errorMessage, 2131820549);
                    }
                }
            }

            return true;
        }
        catch(Exception e) {
            e.printStackTrace();
            // Any exception while reading the response, such as a missing JSON key, is printed and
            // reported as false.
            return false;
        }
    }
}
