/*
 * Shows point missions as rows whose background, button tint and label follow each mission's
 * status. New lists arrive through setMissionList. It diffs them against the held list by mission
 * ID and by the fields the row shows, dispatches the changes, then replaces the held data with
 * clone() results. Clicks look up the row's current adapter position before calling the listener.
 */
package tw.com.renvotor.funtaichung.adapter.member;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACT_PointMissionList;

public class PointTaskRvAdapter extends BaseRvAdapter<ACT_PointMissionList.LstPointMission> {
    @Override
    protected void initView(ViewHolder holder, ACT_PointMissionList.LstPointMission itemPointTask, int position) {
        //標題
        AppCompatTextView tvTaskName = holder.getView(R.id.tvTaskName);
        tvTaskName.setText(itemPointTask.getName());
        // White is set on every bind because the default status branch turns the name gray5;
        // without this reset, a recycled row would keep grey text.
        tvTaskName.setTextColor(ContextCompat.getColor(context, R.color.white));

        //點數
        SpannableString sPoint = new SpannableString(String.valueOf(itemPointTask.getMissionPoint()));
        sPoint.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.sp_24)),
                0, sPoint.length(), 0);
        sPoint.setSpan(new StyleSpan(Typeface.BOLD), 0, sPoint.length(), 0);

        AppCompatTextView tvPoint = holder.getView(R.id.tvPoint);
        // Spans covering every digit make the number sp_24 and bold, and concat keeps them, so
        // only the number is enlarged ahead of the point2 unit.
        tvPoint.setText(TextUtils.concat(sPoint, context.getString(R.string.point2)));
        tvPoint.setTextColor(ContextCompat.getColor(context, R.color.white));

        //任務走向
        AppCompatTextView tvPointTask = holder.getView(R.id.tvPointTask);
        tvPointTask.setTextColor(ContextCompat.getColor(context, R.color.white));

        View view = holder.getView(R.id.clPointTask);
        // The button's own background drawable is tinted with SRC_ATOP. Every branch sets a
        // filter, so no earlier status tint survives recycling.
        Drawable background = holder.getView(R.id.btnPointTask).getBackground();
        // Any status other than "go" or "receive" goes to default, which shows the finish label
        // and greys the name and points.
        switch (itemPointTask.getStatus()) {
            case "go":
                view.setBackgroundResource(R.drawable.bg_template3_1);
                background.setColorFilter(ContextCompat.getColor(context, R.color.blue2), PorterDuff.Mode.SRC_ATOP);

                tvPointTask.setText(R.string.go_to);
                break;
            case "receive":
                view.setBackgroundResource(R.drawable.bg_template1);
                background.setColorFilter(ContextCompat.getColor(context,R.color.pink), PorterDuff.Mode.SRC_ATOP);

                tvPointTask.setText(R.string.receive);
                break;
            default:
                // Null removes the template background that the other two branches set, so a
                // reused row does not keep it.
                view.setBackground(null);
                background.setColorFilter(ContextCompat.getColor(context, R.color.yellow), PorterDuff.Mode.SRC_ATOP);
                tvTaskName.setTextColor(ContextCompat.getColor(context, R.color.gray5));
                tvPoint.setTextColor(ContextCompat.getColor(context, R.color.gray6));

                tvPointTask.setText(R.string.finish);
                tvPointTask.setTextColor(ContextCompat.getColor(context, R.color.yellow));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_point_task;
    }

    @Override
    public void onClick(View v) {
        // Rows that the diff moves or shifts are not rebound, so the position in their tag may be
        // old; the list gives the row's current one.
        int position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
        // NO_POSITION comes back for a row whose item is being removed or is not yet laid out;
        // such clicks, and clicks with no listener, are dropped.
        if (position != RecyclerView.NO_POSITION && getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(v, position, getDataList().get(position));
        }
    }

    /**
     * oldList is the held list itself, so the diff must be calculated before clear(); clearing
     * first would diff from an empty list and report every row as inserted. Updates are dispatched
     * before the data is swapped.
     */
    public void setMissionList(List<ACT_PointMissionList.LstPointMission> newList) {
        //取得舊資料
        ArrayList<ACT_PointMissionList.LstPointMission> oldList = getDataList();

        //計算差異
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtilCallback(oldList, newList));

        //結果反應到 RV
        diffResult.dispatchUpdatesTo(this);

        //清除全部舊資料
        getDataList().clear();

        //重新 add 進新資料
        for (ACT_PointMissionList.LstPointMission data : newList) {
            // Each entry is stored as its clone(), and the next setMissionList call diffs against
            // these stored entries.
            getDataList().add(data.clone());
        }
    }


    /**
     * Holds both lists by reference for a single calculateDiff call, so neither list may change
     * while the diff runs.
     */
    private static class DiffUtilCallback extends DiffUtil.Callback {
        private List<ACT_PointMissionList.LstPointMission> oldList;
        private List<ACT_PointMissionList.LstPointMission> newList;

        private DiffUtilCallback(ArrayList<ACT_PointMissionList.LstPointMission> oldList, List<ACT_PointMissionList.LstPointMission> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        //舊資料的數量
        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        //新資料的數量
        @Override
        public int getNewListSize() {
            return newList.size();
        }

        //單個對象資料是否為相同對象
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            String oMissionID = oldList.get(oldItemPosition).getMissionID();
            String nMissionID = newList.get(newItemPosition).getMissionID();
            // Rows are matched by mission ID, and Objects.equals treats two null IDs as the same
            // item.
            return Objects.equals(oMissionID, nMissionID);
        }

        //單個對象資料內的值是否有發生異動
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // When this returns true for a matched pair, no change is dispatched for that row, so
            // it is not rebound.
            ACT_PointMissionList.LstPointMission oItemMission = oldList.get(oldItemPosition);
            ACT_PointMissionList.LstPointMission nItemMission = newList.get(newItemPosition);

            // Status, name and mission points are compared, since each of them is shown in the row.
            return Objects.equals(oItemMission.getStatus(), nItemMission.getStatus())
                    && Objects.equals(oItemMission.getName(), nItemMission.getName())
                    && Objects.equals(oItemMission.getMissionPoint(), nItemMission.getMissionPoint());
        }

    }
}
