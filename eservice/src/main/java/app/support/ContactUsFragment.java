/*
 * Contact-us form screen that prefills name, email and phone from the session's userInfo, lets the
 * user choose a problem type, type a subject and description and attach one photo, and posts it
 * all to CSSERVICE/contactUs. markActive requests the problem-type list and handleApiResult turns
 * that reply into problemTypes. A successful submit chains a CSSERVICE/getContactUsList request
 * whose items replace MenuManager.sharedItems. Permission and picker results return through the
 * launchers registered in the constructor and through ContactUsCallback, which writes straight
 * into this fragment's fields. A userInfo type of "1" switches theme and tint, and for
 * non-Taiwanese users also swaps labels.
 */
package app.support;

import androidx.core.content.ContextCompat;
import app.nav.ToolbarFragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.dorbeza.tcpassapp.tw.ui.common.CustomNormalBtn;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.ApiResponse2;
import app.data.InfoJsonModel;
import app.data.JsonWrapper;
import app.data.SelectableOption;
import app.menu.MenuManager;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.widget.PickerDialog;
import app.widget.PromptDialog;
import app.checkin.ClickActionListener;
import app.bank.ActionRouter;
import app.handler.TaggedHandler;
import app.handler2.DelegatingHandler;
import app.action.TypedHolder;
import app.common.util.AppUtils;
import app.locale.AppLanguage;
import app.session.SessionManager2;
import app.intent.IntentUtils2;
import dispatch.EventDispatcher;
import app.dialog.MediaPermissionDialog;

public class ContactUsFragment extends ToolbarFragment {

    // Activity result launchers
    public final ActivityResultLauncher cameraPermissionLauncher;
    /**
     * Starts the IMAGE_CAPTURE intent built by launchCamera; the camera writes its picture to
     * cameraImageUri, and the result goes to ActionRouter with tag 24.
     */
    public final ActivityResultLauncher cameraLauncher;
    /**
     * Starts the image PICK intent from checkStoragePermission; its result is handled by
     * TaggedHandler with tag 23.
     */
    public final ActivityResultLauncher galleryLauncher;
    /**
     * Requests several permissions in one prompt; its result goes to ContactUsCallback kind 1,
     * which re-runs checkStoragePermission(true) whatever was granted.
     */
    public final ActivityResultLauncher problemTypeLauncher;
    /**
     * Item listener for problemTypeDialog; for code 1 it stores the picked index in
     * selectedProblemIndex and shows the item's name on problemTypeButton.
     */
    public final ContactUsCallback problemTypeCallback;

    /**
     * Created on the first tap of problemTypeButton and reused after that; reset to null whenever
     * a new problem-type list arrives, so the next tap rebuilds it over that list.
     */
    public PickerDialog problemTypeDialog;
    /**
     * Photo-source prompt opened by the add-photo area; built once, then reused.
     */
    public PromptDialog pickerMenuDialog = null;
    /**
     * Explanation prompt shown by checkStoragePermission(true) when no image-read permission is
     * held; built once, then reused.
     */
    public PromptDialog permissionDialog = null;
    public LinearLayout profileLayout;

    public EditText nameField;
    public EditText emailField;
    public EditText phoneField;
    public EditText contentField;
    public EditText titleField;

    public TextView fieldLabel1;
    public TextView fieldLabel2;
    public TextView fieldLabel3;
    public TextView fieldLabel4;
    public TextView fieldLabel5;
    public TextView fieldLabel6;
    public TextView fieldLabel7;
    /**
     * hiddenLabel1 to hiddenLabel4 are hidden for type-1 users who are not Taiwanese and stay
     * visible otherwise.
     */
    public TextView hiddenLabel1;
    public TextView hiddenLabel2;
    public TextView hiddenLabel3;
    public TextView hiddenLabel4;
    public ImageView photoRemoveButton;
    public Button submitButton;

    /**
     * MediaStore row inserted by launchCamera; it is passed as the capture output, so the full
     * picture is written there.
     */
    public Uri cameraImageUri;
    /**
     * Photo to attach. On submit it is compressed to JPEG and Base64-encoded, and null sends an
     * empty image string; the remove button clears it.
     */
    public Bitmap selectedBitmap;
    /**
     * Problem types from the latest getQuesCategoryList reply, replaced wholesale on each success;
     * null until the first reply arrives, and both the picker and submit read it.
     */
    public ArrayList problemTypes;
    /**
     * Index into problemTypes, or -1 when none is chosen; -1 fails validation, and the picker
     * opens at index 0 in that case.
     */
    public int selectedProblemIndex = -1;
    public CustomNormalBtn problemTypeButton;
    public ImageView photoPreview;
    public ImageView photoPlaceholder;

    /**
     * Stores hasList under JO_KEY_HAS_LIST; when it is true, onCreateView shows toolbar left
     * button 1 and hides the toolbar menu.
     */
    public static ContactUsFragment newInstance(boolean hasList) {
        Bundle bundle = new Bundle();
        ContactUsFragment fragment = new ContactUsFragment();
        bundle.putBoolean("JO_KEY_HAS_LIST", hasList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * All launchers are registered here because registerForActivityResult must be called before
     * the fragment is created; registering later throws.
     */
    public ContactUsFragment() {
        ActivityResultContract galleryPickerContract = new ActivityResultContracts.RequestPermission();
        // The grant goes to ContactUsCallback kind 0, which calls checkCameraPermission again. For
        // example, below API 33 with nothing granted, the first pass asks for CAMERA, the second
        // for WRITE_EXTERNAL_STORAGE, and the third launches the camera.
        cameraPermissionLauncher = registerForActivityResult(galleryPickerContract, new ContactUsCallback(this, 0));

        ActivityResultContract galleryPickerContract2 = new ActivityResultContracts.StartActivityForResult();
        cameraLauncher = registerForActivityResult(galleryPickerContract2, new ActionRouter(this, 24));

        ActivityResultContract video = new ActivityResultContracts.StartActivityForResult();
        galleryLauncher = registerForActivityResult(video, new TaggedHandler(this, 23));

        ActivityResultContract galleryPickerContract3 = new ActivityResultContracts.RequestMultiplePermissions();
        problemTypeLauncher = registerForActivityResult(galleryPickerContract3, new ContactUsCallback(this, 1));

        // Not registered for a result; in this fragment it is used as the picker's item listener.
        this.problemTypeCallback = new ContactUsCallback(this, 2);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(2131427464, viewGroup, false);

        Bundle arguments = getArguments();
        // Missing arguments count as false, keeping the default toolbar.
        boolean hasList = arguments != null ? arguments.getBoolean("JO_KEY_HAS_LIST") : false;

        if (hasList) {
            setToolbarLeftButton(1, "");
            setToolbarMenuVisible(false);
        }

        setScreenTitle(getString(2131755313));

        // The email field falls back from preferred_username to email, and the phone field from
        // preferred_username2 to mobile, whenever the first value is empty.
        String user = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("preferred_username");
        String string = user.isEmpty() ?
                ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("email") : user;
        String user2 = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("preferred_username2");
        user2 = user2.isEmpty() ?
                ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("mobile") : user2;
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(2131231314);
        profileLayout = linearLayout;
        // Opens the page tagged with ContactUsListFragment's class name via onClick.
        linearLayout.setOnClickListener(this);

        // 姓名
        EditText editText = (EditText) inflate.findViewById(2131231051);
        nameField = editText;
        editText.setText(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("name"));

        // Email
        EditText editText2 = (EditText) inflate.findViewById(2131231049);
        emailField = editText2;
        editText2.setText(string);

        // Phone
        EditText editText3 = (EditText) inflate.findViewById(2131231053);
        phoneField = editText3;
        editText3.setText(user2);

        // 問題分類
        CustomNormalBtn customNormalBtn = (CustomNormalBtn) inflate.findViewById(2131230946);
        problemTypeButton = customNormalBtn;
        // Opens the problem-type picker via onClick.
        customNormalBtn.setOnClickListener(this);

        // 主旨
        titleField = (EditText) inflate.findViewById(2131231058);

        // 說明
        EditText editText4 = (EditText) inflate.findViewById(2131231054);
        contentField = editText4;
        editText4.setOnTouchListener(new DisallowInterceptTouchListener());

        ImageView imageView = (ImageView) inflate.findViewById(2131231250);
        photoPreview = imageView;

        ImageView imageView2 = (ImageView) inflate.findViewById(2131231183);
        photoPlaceholder = imageView2;

        ImageView imageView3 = (ImageView) inflate.findViewById(2131231195);
        photoRemoveButton = imageView3;
        // Removes the attached photo via onClick.
        imageView3.setOnClickListener(this);

        // 新增照片
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(2131231582);
        // Opens the photo-source prompt via onClick.
        relativeLayout.setOnClickListener(this);

        // 送出鈕
        Button button = (Button) inflate.findViewById(2131230847);
        submitButton = button;
        // Validates and sends the form via onClick.
        button.setOnClickListener(this);

        // Field labels
        fieldLabel1 = (TextView) inflate.findViewById(2131231977);
        fieldLabel2 = (TextView) inflate.findViewById(2131231895);
        fieldLabel3 = (TextView) inflate.findViewById(2131232000);
        fieldLabel4 = (TextView) inflate.findViewById(2131232022);
        fieldLabel6 = (TextView) inflate.findViewById(2131232019);
        fieldLabel7 = (TextView) inflate.findViewById(2131231928);
        fieldLabel5 = (TextView) inflate.findViewById(2131232070);
        hiddenLabel1 = (TextView) inflate.findViewById(2131231543);
        hiddenLabel2 = (TextView) inflate.findViewById(2131231544);
        hiddenLabel3 = (TextView) inflate.findViewById(2131231545);
        hiddenLabel4 = (TextView) inflate.findViewById(2131231546);

        // A type equal to "1" selects toolbar theme 1 and tints the submit button and profile bar
        // with the same colour; onHiddenChanged repeats this when the screen is shown again.
        if (((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(1))) {
            setToolbarTheme(1);
            submitButton.setBackgroundTintList(ColorStateList.valueOf(requireContext().getColor(2131034275)));
            profileLayout.setBackgroundTintList(ColorStateList.valueOf(requireContext().getColor(2131034275)));
        }

        // For type-1 users whose isTaiwanese flag is false, the seven field labels get other
        // strings passed through toHighlightedHtml, and the four extra labels are removed from the
        // layout.
        if (((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type")
                .equals(String.valueOf(1)) &&
                !((JsonWrapper) SessionManager2.getInstance().userInfo).getBoolean("isTaiwanese")) {

            fieldLabel1.setText(InputTextUtils.toHighlightedHtml(getString(2131755408)));
            fieldLabel2.setText(InputTextUtils.toHighlightedHtml(getString(2131755404)));
            fieldLabel3.setText(InputTextUtils.toHighlightedHtml(getString(2131755402)));
            fieldLabel4.setText(InputTextUtils.toHighlightedHtml(getString(2131755410)));
            fieldLabel5.setText(InputTextUtils.toHighlightedHtml(getString(2131755413)));
            fieldLabel6.setText(InputTextUtils.toHighlightedHtml(getString(2131755403)));
            fieldLabel7.setText(InputTextUtils.toHighlightedHtml(getString(2131755416)));

            hiddenLabel1.setVisibility(View.GONE);
            hiddenLabel2.setVisibility(View.GONE);
            hiddenLabel3.setVisibility(View.GONE);
            hiddenLabel4.setVisibility(View.GONE);
        }

        return inflate;
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        if (!z) {
            if (((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(1))) {
                setToolbarTheme(1);
                submitButton.setBackgroundTintList(ColorStateList.valueOf(requireContext().getColor(2131034275)));
                profileLayout.setBackgroundTintList(ColorStateList.valueOf(requireContext().getColor(2131034275)));
            }
            setScreenTitle(getString(2131755313));
            setToolbarBackVisible(false);
        }
    }

    /**
     * Tries to open the gallery and returns whether some picker path started. Checks run in order:
     * API 33+ with image or video access launches PICK, API 34+ with only user-selected access
     * shows MediaPermissionDialog, and READ_EXTERNAL_STORAGE access launches PICK. Otherwise it
     * returns false and shows permissionDialog when z is true. Example: on API 34 with only
     * partial access, hasPermission and hasPermission2 are false and z3 is true, so the dialog
     * branch runs and it returns true.
     */
    public final boolean checkStoragePermission(boolean z) {
        boolean z2 = true;
        // checkSelfPermission returns 0, PERMISSION_GRANTED, when the permission is held.
        boolean hasPermission = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_IMAGES") == 0;
        boolean hasPermission2 = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VIDEO") == 0;
        boolean z3 = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0;

        if (Build.VERSION.SDK_INT >= 33 && (hasPermission || hasPermission2)) {
            Intent createIntent = IntentUtils2.createIntent("android.intent.action.PICK", "image/*");
            galleryLauncher.launch(createIntent);
        } else if (Build.VERSION.SDK_INT >= 34 && z3) {
            MediaPermissionDialog dialog = MediaPermissionDialog.newInstance(new DelegatingHandler(this, 24));
            dialog.show(getChildFragmentManager(), MediaPermissionDialog.class.getName());
        } else if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            Intent createIntent2 = IntentUtils2.createIntent("android.intent.action.PICK", "image/*");
            galleryLauncher.launch(createIntent2);
        } else {
            if (z) {
                // Built once, with a text colour that depends on whether type is "0".
                if (permissionDialog == null) {
                    Context context = requireContext();
                    TypedHolder typedHolder = new TypedHolder(this, 21);
                    int colorRes = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(0)) ? 2131034268 : 2131034275;
                    PromptDialog promptDialog = new PromptDialog(context);
                    promptDialog.textColorRes = colorRes;
                    promptDialog.host = typedHolder;
                    permissionDialog = promptDialog;
                }
                DialogUtil.trackDialogSized(permissionDialog);
            }
            // False is returned whether or not the prompt was shown, so callers can tell that no
            // picker started.
            z2 = false;
        }
        return z2;
    }

    /**
     * Requests missing permissions one at a time through cameraPermissionLauncher and starts the
     * camera once all of them are held: CAMERA first, then WRITE_EXTERNAL_STORAGE below API 33
     * only. A denial ends the chain, because ContactUsCallback kind 0 retries only on a grant.
     */
    public final void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA") != 0) {
            cameraPermissionLauncher.launch("android.permission.CAMERA");
        } else if (Build.VERSION.SDK_INT < 33) {
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                cameraPermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                launchCamera();
            }
        } else {
            launchCamera();
        }
    }

    /**
     * Returns one message per missing required entry, concatenated in field order, or an empty
     * string when the form is complete; phone is not checked. Example: with an empty name and an
     * empty subject and a problem type chosen, it returns the name message followed by the subject
     * message.
     */
    public final String buildValidationErrors() {
        StringBuilder sb = new StringBuilder();
        if (IntentUtils2.isEmpty(nameField)) {
            sb.append(InputTextUtils.requestInputMessage(getString(2131755543)));
        }

        if (IntentUtils2.isEmpty(emailField)) {
            sb.append(InputTextUtils.requestInputMessage(getString(2131755540)));
        }

        if (selectedProblemIndex == -1) {
            // The problem-type message is built directly from the label, a full-width exclamation
            // mark and a newline.
            sb.append(getString(2131755411) + "！\n");
        }

        if (IntentUtils2.isEmpty(titleField)) {
            sb.append(InputTextUtils.requestInputMessage(getString(2131755548)));
        }

        if (IntentUtils2.isEmpty(contentField)) {
            sb.append(InputTextUtils.requestInputMessage(getString(2131755545)));
        }

        return sb.toString();
    }

    /**
     * Inserts a new MediaStore image row whose title and description are the same string, keeps
     * its Uri and passes it as the capture output extra, so the camera app writes the photo there
     * before cameraLauncher's result arrives.
     */
    public final void launchCamera() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", requireContext().getString(2131755380));
        contentValues.put("description", requireContext().getString(2131755380));
        ContentResolver contentResolver = requireContext().getContentResolver();
        cameraImageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", cameraImageUri);
        cameraLauncher.launch(intent);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case 2131230847:
                // Validation runs twice, once to decide and once for the dialog text; both calls
                // see the same field contents.
                if (!buildValidationErrors().isEmpty()) {
                    FragmentActivity hostActivity = getActivity();
                    // The dialog style depends on whether type is "0".
                    int dialogStyle = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(0)) ? 2131820549 : 2131820551;
                    String errors = buildValidationErrors();
                    DialogUtil.showOkDialog(dialogStyle, hostActivity, errors);
                    return;
                }

                String imageData = "";
                Bitmap bitmap = selectedBitmap;
                if (bitmap != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    // Base64 flag 2 is NO_WRAP, so the image string has no line breaks; quality
                    // 100 keeps JPEG loss to a minimum.
                    imageData = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2);
                }

                String sub = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
                // Validation above rules out -1 here, so the id sent is that of the item chosen in
                // the picker.
                SelectableOption selectableOption = (SelectableOption) problemTypes.get(selectedProblemIndex);
                String id2 = selectableOption.getId();

                FragmentActivity activity = getActivity();
                String nameStr = nameField.getText().toString();
                String emailStr = emailField.getText().toString();
                String phoneStr = phoneField.getText().toString();
                String contentStr = contentField.getText().toString();
                String titleStr = titleField.getText().toString();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("member_uid", sub);
                    jsonObject.put("name", nameStr);
                    jsonObject.put("email", emailStr);
                    jsonObject.put("phone", phoneStr);
                    jsonObject.put("content", contentStr);
                    jsonObject.put("problem_type", id2);
                    jsonObject.put("title", titleStr);
                    jsonObject.put("image", imageData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runNetworkTask(AppUtils.createRequest(activity, "CSSERVICE/contactUs", jsonObject, true));
                return;

            case 2131230946:
                int i = selectedProblemIndex;
                // A negative index, meaning nothing is chosen, opens the picker at item 0.
                int i2 = i < 0 ? 0 : i;
                PickerDialog pickerDialog = problemTypeDialog;
                if (pickerDialog == null) {
                    problemTypeDialog = new PickerDialog(
                            requireContext(),
                            requireContext().getString(2131755411),
                            problemTypes,
                            i2,
                            problemTypeCallback,
                            1
                    );
                } else {
                    // A reused dialog only has its selection reset; it is rebuilt after
                    // problemTypes is reloaded.
                    pickerDialog.selectedIndex = i2;
                }
                // The theme colour is applied after showing and depends on whether type is "0".
                DialogUtil.showAndTrack(problemTypeDialog);
                problemTypeDialog.setThemeColor(
                        ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type")
                                .equals("0") ? 2131034268 : 2131034275
                );
                return;

            case 2131231195:
                // Clearing the bitmap makes the next submit send an empty image; preview and
                // remove button hide and the placeholder shows.
                selectedBitmap = null;
                photoPreview.setImageBitmap(null);
                photoPreview.setVisibility(View.GONE);
                photoPlaceholder.setVisibility(View.VISIBLE);
                photoRemoveButton.setVisibility(View.GONE);
                return;

            case 2131231314:
                showPageByTag(ContactUsListFragment.class.getName());
                return;

            case 2131231582:
                // Built once with EventDispatcher tag 24 as its host and a colour chosen by type;
                // later taps reuse it.
                if (pickerMenuDialog == null) {
                    pickerMenuDialog = new PromptDialog(
                            requireContext(),
                            new EventDispatcher(this, 24),
                            ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type")
                                    .equals(String.valueOf(0)) ? 2131034268 : 2131034275
                    );
                }
                DialogUtil.trackDialogSized(pickerMenuDialog);
                return;

            default:
                return;
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        FragmentActivity activity = getActivity();
        String langCode = AppLanguage.savedLanguage().code;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("langCode", langCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(activity, "CSSERVICE/getQuesCategoryList", jsonObject, true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 apiResponse2) {
        super.handleApiResult(apiResponse2);

        try {
            if (apiResponse2.source.compareToIgnoreCase("CSSERVICE/getQuesCategoryList") == 0) {
                if (!apiResponse2.isSuccess()) {
                    if (apiResponse2.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiResponse2.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse2.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, getActivity(), apiResponse2.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), apiResponse2.errorTitle, apiResponse2.errorMessage, 2131820549);
                        }
                    }
                } else {
                    JSONArray jsonArray = apiResponse2.body.getJSONArray("list");
                    // The old dialog is dropped along with the old list, so the next tap builds a
                    // picker over the new list.
                    problemTypes = new ArrayList();
                    problemTypeDialog = null;
                    int i = 0;
                    while (i < jsonArray.length()) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // A missing key throws into the catch, which returns false with
                        // problemTypes holding only the items read before it.
                        String problemId = jsonObject.getString("problemTypeId");
                        String problemName = jsonObject.getString("problemTypeName");
                        SelectableOption selectableOption = new SelectableOption(problemId, problemName);
                        problemTypes.add(selectableOption);
                        i++;
                    }
                }
            } else if (apiResponse2.source.compareToIgnoreCase("CSSERVICE/contactUs") == 0) {
                if (!apiResponse2.isSuccess()) {
                    if (apiResponse2.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiResponse2.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse2.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, getActivity(), apiResponse2.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), apiResponse2.errorTitle, apiResponse2.errorMessage, 2131820549);
                        }
                    }
                } else {
                    FragmentActivity activity = getActivity();
                    // After a successful submit, this reloads the member's contact list by
                    // memberUuid and then shows the confirmation dialog, whose button goes to
                    // ClickActionListener with tag 9.
                    String sub = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("memberUuid", sub);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runNetworkTask(AppUtils.createRequest(activity, "CSSERVICE/getContactUsList", jsonObject, false));
                    DialogUtil.showListenedDialog(getActivity(), getString(2131755395), getString(2131755394), new ClickActionListener(this, 9), 2131820549);
                }
            } else if (apiResponse2.source.compareToIgnoreCase("CSSERVICE/getContactUsList") == 0) {
                if (!apiResponse2.isSuccess()) {
                    if (apiResponse2.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiResponse2.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse2.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, getActivity(), apiResponse2.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), apiResponse2.errorTitle, apiResponse2.errorMessage, 2131820549);
                        }
                    }
                } else {
                    JSONArray jsonArray2 = apiResponse2.body.getJSONArray("list");
                    // sharedItems is a static list replaced on each reply; loadActivityMenu runs
                    // once it is filled.
                    MenuManager.sharedItems = new ArrayList();
                    int j = 0;
                    while (j < jsonArray2.length()) {
                        JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                        InfoJsonModel infoJsonModel = new InfoJsonModel(jsonObject2, 0);
                        MenuManager.sharedItems.add(infoJsonModel);
                        j++;
                    }
                    loadActivityMenu();
                }
            }
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }
}
