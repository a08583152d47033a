/*
 * One click listener shared by many unrelated screens. The mode given at construction picks how
 * the target is cast and what the click does. A target of the wrong type for its mode throws
 * ClassCastException on the first click. Modes 0 to 5 and 7 to 10 have their own cases; any other
 * value, 6 included, takes the default path, which treats the target as a MediaPermissionDialog.
 */
package app.bank;

import com.dorbeza.tcpassapp.tw.R;

import android.os.Build;
import android.view.View;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import ad.popup.AdDialog;
import app.banner.CitizenCardFragment;
import app.banner.ConfirmClickListener;
import app.banner.HomeEserviceFragment;
import app.data.PostParameterModel;
import app.camera.ui.CheckInResultDialog;
import app.lottery.CashAwardFragment;
import app.menu.PreferenceStore;
import app.dialog.MediaPermissionDialog;
import app.support.FaqItemHolder;
import app.support.InfoViewHolder;
import app.ui2.ImageSlideDialog;
import app.util2.DialogUtil;

public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default:
                MediaPermissionDialog dialog = (MediaPermissionDialog) this.target;
                // The earlier selection is cleared before permission is asked again.
                dialog.selectedItems.clear();
                // The permission set depends on the API level: 34 and up adds the partial-access
                // media permission, 33 asks for image and video media, and older versions ask for
                // external storage read.
                if (Build.VERSION.SDK_INT >= 34) {
                    dialog.launcher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    return;
                } else if (Build.VERSION.SDK_INT == 33) {
                    dialog.launcher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"});
                    return;
                } else {
                    dialog.launcher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    return;
                }
            case 0:
                ((BingoDialogFragment) this.target).hideHostLoading();
                return;
            case 1:
                CheckInResultDialog dialog2 = (CheckInResultDialog) this.target;
                // The dialog is dismissed before the listener is told, so the listener runs with
                // the dialog already closed.
                dialog2.dismiss();
                dialog2.listener.onConfirm();
                return;
            case 2:
                CitizenCardFragment fragment = (CitizenCardFragment) this.target;
                // The refresh timer is cancelled before a new card detail is requested.
                fragment.refreshTimer.cancel();
                fragment.requestCardDetail();
                return;
            case 3:
                HomeEserviceFragment fragment2 = (HomeEserviceFragment) this.target;
                // Saving needs exactly nine selections; any other count only shows an alert.
                if (fragment2.selected.size() == 9) {
                    StringBuilder selectedSB = new StringBuilder();
                    ArrayList alive = fragment2.selected;
                    Iterator it = alive.iterator();
                    while (it.hasNext()) {
                        String uuid = ((PostParameterModel) it.next()).getString("uuid");
                        selectedSB.append(",");
                        selectedSB.append(uuid);
                    }
                    // Each uuid is added with a leading comma, and then the first comma is
                    // removed. Example: uuids a and b build ",a,b", which becomes "a,b".
                    if (selectedSB.length() > 0) {
                        selectedSB.deleteCharAt(0);
                    }
                    // The order is saved before the confirm dialog is shown, so it is stored no
                    // matter what the dialog does.
                    PreferenceStore.getInstance().putString("HOME_ESERVICE_FUNC", selectedSB.toString());
                    String alertTitle = fragment2.getString(R.string.homeEservice_edit_title);
                    DialogUtil.showConfirmDialog(fragment2.getContext(), alertTitle, new ConfirmClickListener(fragment2, true), R.style.Dialog_title);
                    return;
                } else {
                    DialogUtil.showOkDialog(R.style.Dialog_title, fragment2.getContext(), fragment2.getString(R.string.homeEservice_edit_alert_no_nine));
                    return;
                }
            case 4:
                ((AdDialog) this.target).dismiss();
                return;
            case 5:
                ((CashAwardFragment) this.target).hideHostLoading();
                return;
            case 7:
                FaqItemHolder holder = (FaqItemHolder) this.target;
                // A hidden answer is shown with a down
                // arrow, and a shown one is hidden with a right arrow.
                boolean expanded = holder.answerLayout.getVisibility() == View.GONE;
                int visibility = expanded ? View.VISIBLE : View.GONE;
                holder.answerLayout.setVisibility(visibility);
                int imageResId = expanded ? R.drawable.ic_faq_down : R.drawable.ic_faq_right;
                holder.arrowImage.setImageResource(imageResId);
                return;
            case 8:
                InfoViewHolder holder2 = (InfoViewHolder) this.target;
                // Same toggle as the FAQ case: a hidden section opens with a down arrow, and an
                // open one closes with a right arrow.
                boolean expanded2 = holder2.expandLayout.getVisibility() == View.GONE;
                int visibility2 = expanded2 ? View.VISIBLE : View.GONE;
                holder2.expandLayout.setVisibility(visibility2);
                int imageResId2 = expanded2 ? R.drawable.ic_faq_down : R.drawable.ic_faq_right;
                holder2.iconView.setImageResource(imageResId2);
                return;
            case 9:
                ImageSlideDialog dialog3 = (ImageSlideDialog) this.target;
                // With the box checked, today's date in yyyy-MM-dd (default time zone) is stored
                // under "AD_DATE/" plus the dialog title. The dialog closes either way.
                if (dialog3.selectBox.isChecked()) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String currentDate = dateFormat.format(new Date());
                    String key = "AD_DATE/" + dialog3.title;
                    PreferenceStore.getInstance().putString(key, currentDate);
                }
                dialog3.dismiss();
                return;
            case 10:
                ((AdDialog) this.target).dismiss();
                return;
        }
    }
}
