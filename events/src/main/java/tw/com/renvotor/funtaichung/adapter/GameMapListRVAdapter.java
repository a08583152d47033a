/*
 * Lists game maps and styles each row as passed or not passed, based on the bean's isIsPassed
 * flag.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.GameMapList;

public class GameMapListRVAdapter extends BaseRvAdapter<GameMapList.LstMapsBean> {

    @Override
    protected void initView(ViewHolder holder, GameMapList.LstMapsBean data, int position) {

        ImageView ivTitle = holder.getView(R.id.ivTitle);
        ImageView ivPass = holder.getView(R.id.ivPass);
        TextView tvMapName = holder.getView(R.id.tvMapName);
        ConstraintLayout layout = holder.getView(R.id.layout);

        // Each branch sets all four views, so a recycled row never keeps the other state's icon,
        // text colour, pass image or background. A passed map shows the pass image, white text and
        // the blue background.
        if(data.isIsPassed()){
            ivPass.setVisibility(View.VISIBLE);
            tvMapName.setTextColor(Color.WHITE);
            ivTitle.setImageResource(R.drawable.ic_gamemap2);
            layout.setBackgroundResource(R.drawable.btn_gamemap_list_blue);
        }else{
            ivPass.setVisibility(View.GONE);
            tvMapName.setTextColor(Color.BLACK);
            ivTitle.setImageResource(R.drawable.ic_gamemap);
            layout.setBackgroundResource(R.drawable.bg_dialog);
        }
        // The name is set outside the branches because it is the same in both states.
        tvMapName.setText(data.getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_game_map;
    }
}
