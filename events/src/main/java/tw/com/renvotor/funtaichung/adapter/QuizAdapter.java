/*
 * Lists quiz answer options, highlights the one chosen through changeSelectAnswer and draws every
 * other option in the unselected style.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.Quiz;

public class QuizAdapter extends BaseRvAdapter<Quiz.LstQuiz.LstQuizOption> {

    /**
     * The chosen option. It starts at -1 so that no option is highlighted until changeSelectAnswer
     * is called.
     */
    private int position = -1;

    /**
     * Choosing the highlighted option again keeps it highlighted; there is no toggle. The full
     * redraw is needed so the previously chosen row loses its highlight.
     */
    public void changeSelectAnswer(int position){
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    protected void initView(ViewHolder holder, Quiz.LstQuiz.LstQuizOption data, int position) {
        TextView tvContent = holder.getView(R.id.tvContent);
        ImageView ivTitle = holder.getView(R.id.ivTitle);
        ConstraintLayout layout = holder.getView(R.id.layout);
        // Both branches set the text colour, the arrow icon and the background together, so
        // recycled rows never mix the two styles.
        if(position == this.position){
            tvContent.setTextColor(Color.WHITE);
            ivTitle.setImageResource(R.drawable.ic_gamemap_arrow2);
            layout.setBackgroundResource(R.drawable.btn_gamemap_quiz_select);
        }else{
            tvContent.setTextColor(Color.BLACK);
            ivTitle.setImageResource(R.drawable.ic_gamemap_arrow);
            layout.setBackgroundResource(R.drawable.btn_gamemap_quiz_unselect);
        }
        tvContent.setText(data.getOptionDescription());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_quiz;
    }
}
