/*
 * Lists point missions as rows showing the points to earn, the mission name and one action button
 * whose label, colours and enabled state follow the mission's status. setMissionList diffs the
 * incoming list against the stored one, dispatches the updates, then replaces the stored rows with
 * clones of the new items. A button tap is matched back to a row through the mission ID in the
 * button's tag. It then goes to the base adapter's item click listener with the view, the current
 * position and the item.
 */
package tw.com.renvotor.funtaichung.adapter.main;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACT_PointMissionList;

public class PersonalTaskRvAdapter extends BaseRvAdapter<ACT_PointMissionList.LstPointMission> {
    @Override
    protected int getLayoutId() {
        return R.layout.list_item_personal_task;
    }

    @Override
    protected void initView(ViewHolder holder, ACT_PointMissionList.LstPointMission data, int position) {
        AppCompatTextView tvPoint = holder.getView(R.id.tvPoint);
        // The point is shown with a leading plus sign, so a point of 50 reads "+50".
        tvPoint.setText(String.format("+%s", data.getMissionPoint()));
        AppCompatTextView tvTaskContent = holder.getView(R.id.tvTaskContent);
        tvTaskContent.setText(data.getName());
        AppCompatButton btnPersonalTask = holder.getView(R.id.btnPersonalTask);
        // Enabled again on every bind because a recycled button may have been disabled by a notyet
        // or finished row.
        btnPersonalTask.setEnabled(true);
        // Any status other than go, receive or notyet falls to the finished style with a disabled
        // button.
        switch (data.getStatus()) {
            case "go":
                setButtonType(btnPersonalTask, R.string.go_to, R.color.white, R.color.default_bg);
                break;
            case "receive":
                setButtonType(btnPersonalTask, R.string.receive, R.color.white, R.color.default_bg2);
                break;
            case "notyet":
                setButtonType(btnPersonalTask, R.string.unfinish, R.color.white, R.color.grey_400);
                btnPersonalTask.setEnabled(false);
                break;
            default:
                setButtonType(btnPersonalTask, R.string.finish, R.color.default_bg, R.color.light_blue);
                btnPersonalTask.setEnabled(false);
        }
        // The mission ID travels in the tag because this adapter is the shared click listener for
        // every row.
        btnPersonalTask.setTag(data.getMissionID());
        btnPersonalTask.setOnClickListener(this);
    }

    public void setMissionList(List<ACT_PointMissionList.LstPointMission> pointMissionList) {
        // Diffs the current list against the new one: rows match by missionID, and a status, name
        // or mission point change counts as changed content.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtilCallback(getDataList(), pointMissionList));
        // The callback reads the stored list itself as the old list, so it is cleared and refilled
        // only after the diff has been calculated and dispatched.
        diffResult.dispatchUpdatesTo(this);
        getDataList().clear();
        for (ACT_PointMissionList.LstPointMission pointMission : pointMissionList) {
            getDataList().add(pointMission.clone());
        }
    }

    /**
     * Tints the button's existing background with SRC_ATOP, so its shape and transparency stay
     * while its colour changes.
     */
    private void setButtonType(AppCompatButton button, int button_text, int text_color, int button_background) {
        button.setText(button_text);
        button.setTextColor(ContextCompat.getColor(context, text_color));
        button.getBackground().setColorFilter(ContextCompat.getColor(context, button_background), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onClick(View v) {
        // Only the task button is handled; in this file the adapter is set as listener only on
        // that button.
        if (v.getId() == R.id.btnPersonalTask) {
            if (getOnItemClickListener() != null) {
                // The position is looked up at tap time rather than captured at bind time, so it
                // stays right after a diff has moved rows.
                int position = indexOfMission(v.getTag());
                // Drops clicks whose tagged mission is no longer in the current list.
                if (position < 0) return;
                getOnItemClickListener().onItemClick(v, position, getDataList().get(position));
            }
        }
    }

    /**
     * Linear search comparing with Objects.equals, so a null ID matches a row with a null ID; with
     * duplicate IDs the first match wins, and -1 means not found.
     */
    private int indexOfMission(Object missionID) {
        for (int i = 0; i < getDataList().size(); i++) {
            if (Objects.equals(getDataList().get(i).getMissionID(), missionID)) return i;
        }
        return -1;
    }

    /**
     * Gives DiffUtil the sizes and comparisons for the stored and incoming lists; both are read
     * directly, so neither may change while the diff runs.
     */
    private static class DiffUtilCallback extends DiffUtil.Callback {
        private List<ACT_PointMissionList.LstPointMission> oldList;
        private List<ACT_PointMissionList.LstPointMission> newList;

        private DiffUtilCallback(ArrayList<ACT_PointMissionList.LstPointMission> oldList, List<ACT_PointMissionList.LstPointMission> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Matching by mission ID lets DiffUtil report a mission that changed position as a
            // move rather than a removal and an insertion.
            return Objects.equals(oldList.get(oldItemPosition).getMissionID(), newList.get(newItemPosition).getMissionID());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ACT_PointMissionList.LstPointMission oldItem = oldList.get(oldItemPosition);
            ACT_PointMissionList.LstPointMission newItem = newList.get(newItemPosition);
            // A difference only in fields outside these three does not cause the row to be
            // rebound.
            return Objects.equals(oldItem.getStatus(), newItem.getStatus()) &&
                    Objects.equals(oldItem.getName(), newItem.getName()) &&
                    oldItem.getMissionPoint() == newItem.getMissionPoint();
        }
    }
}
