/*
 * Runs a multiple-choice quiz one question at a time, records the chosen option for each question
 * and submits all answers together at the end. getBundle sizes the answer array from the "data"
 * list and sets every slot to -1, meaning unanswered. initView shows the first question and
 * onItemClick stores the picked position. backPage and nextPage move currentQuiz and redraw
 * through updateQuiz. On the last question nextPage sends the answers. If the result has mistakes,
 * a dialog tagged 90 appears and its StringValue event finishes the quiz; a fully correct result
 * finishes it at once with RESULT_QUIZ.
 */
package tw.com.renvotor.funtaichung.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.QuizAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.Quiz;
import tw.com.renvotor.funtaichung.data.bean.QuizAnswer;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.base.StringDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.LogUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;

public class QuizActivity extends BaseActivity implements OnItemClickListener<Quiz.LstQuiz.LstQuizOption>, View.OnClickListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btnGoBack)
    TextView btnGoBack;
    @BindView(R.id.btnNext)
    TextView btnNext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.tvQuantity)
    TextView tvQuantity;

    private QuizAdapter adapter;
    private List<Quiz.LstQuiz> lstQuizs;
    private String[] quizQIDs;
    /**
     * Holds the selected option position for each question, parallel to lstQuizs and quizQIDs; -1
     * means unanswered.
     */
    private int[] recordAnses;
    private int quizSum;
    /**
     * Index of the question on screen, starting at 0; the progress label shows currentQuiz + 1.
     */
    private int currentQuiz = 0;
    /**
     * Holds the selection for the current question only; nextPage refuses to advance while it is
     * -1.
     */
    private int currentAnswer = -1;
    /**
     * buildQuizAnswer fills this with one formatted line per wrong answer, and the list is then
     * handed to the result dialog.
     */
    private ArrayList<String> wrongAnswers = new ArrayList<>();
    private String strProgress;

    private String userID, markerID;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("data")) {
                // Without "data", lstQuizs stays null and initView closes the screen.
                lstQuizs = (List<Quiz.LstQuiz>) bundle.getSerializable("data");
                quizSum = lstQuizs.size();
                recordAnses = new int[quizSum];
                quizQIDs = new String[quizSum];
                // For example, three questions give recordAnses {-1, -1, -1} and quizQIDs holding
                // each question's QID in list order.
                for (int i = 0; i < recordAnses.length; i++) {
                    recordAnses[i] = -1;
                    quizQIDs[i] = lstQuizs.get(i).getQID();
                }
            }

            if (bundle.containsKey("userId")) {
                userID = bundle.getString("userId");
            }

            if (bundle.containsKey("markerId")) {
                markerID = bundle.getString("markerId");
            }
        }
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(getString(R.string.game_quiz_label));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        strProgress = getResources().getString(R.string.message_question);

        // Null here means the "data" extra was missing; returning early skips the adapter setup
        // that reads lstQuizs.
        if (lstQuizs == null) {
            UiUtils.toast(mActivity, getResources().getString(R.string.std_eroor));
            finish();
            return;
        }
        tvQuantity.setText(String.format(strProgress, 1, lstQuizs.size()));
        tvTitle.setText(lstQuizs.get(0).getSubject());
        // With a single question the first page is already the last, so the button starts with the
        // submit label.
        if (currentQuiz + 1 == quizSum) {
            btnNext.setText(getString(R.string.game_quiz_btn_submit));
        }

        adapter = new QuizAdapter();
        adapter.setDataList(lstQuizs.get(currentQuiz).getLstQuizOption());
        adapter.setOnItemClickListener(this);

        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onItemClick(View view, int position, Quiz.LstQuiz.LstQuizOption item) {
        // The position is the option's row index, starting at 0. It is kept both for the check in
        // nextPage and in recordAnses, which is used when redrawing and when submitting.
        currentAnswer = position;
        recordAnses[currentQuiz] = position;
        // The quiz item also keeps the chosen position, as a string.
        lstQuizs.get(currentQuiz).setLatestAnsweredSerials(String.valueOf(position));
        adapter.changeSelectAnswer(position);
    }

    private void postQuizAnswer() {
        // The body is built before sending, and building it also refills wrongAnswers, which
        // onSuccess then reads.
        ApiManager.postQuizAnswer(this, buildQuizAnswer(userID, markerID, quizQIDs, recordAnses)).execute(new JsonCallback<BaseBean>() {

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
                BaseBean baseBean = response.body();
                if (baseBean.isSuccess()) {
                    // Dialog id 90 must match the id checked in onStringValueEvent, which
                    // completes the quiz when that event arrives.
                    if (wrongAnswers.size() > 0) {
                        StringDialogFragment stringDialogFragment = StringDialogFragment.newInstance(getResources().getString(R.string.message_mission_pass), wrongAnswers, 90);
                        stringDialogFragment.show(getSupportFragmentManager(), "StringDialogFragment");
                    } else {
                        UiUtils.toast(mActivity, getResources().getString(R.string.message_mission_pass_all));
                        quizPass();
                    }
                } else {
                    UiUtils.message(mActivity, baseBean.getMessage()).show();
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // currentQuiz and currentAnswer are left unchanged, so Next on the last question
                // submits again.
                UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
            }
        });
    }

    private QuizAnswer buildQuizAnswer(String userId, String markerId, String[] quizQIDs, int[] recordArray) {
        List<QuizAnswer.LstAnswer> answerList = new ArrayList<>();
        // Rebuilt on every submit, so results of an earlier attempt are dropped
        wrongAnswers.clear();

        for (int i = 0; i < quizQIDs.length; i++) {
            // recordArray holds option positions, so the value sent is that option's serial and
            // not the position itself.
            String anwserSerial = lstQuizs.get(i).getLstQuizOption().get(recordArray[i]).getSerial();
            answerList.add(new QuizAnswer.LstAnswer(quizQIDs[i], anwserSerial));
            // The right answer is compared as a serial and then parsed as an option number counted
            // from 1: a right answer of "3" reads the description at index 2. Each message carries
            // the question number i + 1, the chosen description and the correct description.
            if (!anwserSerial.equals(lstQuizs.get(i).getRightAnswer())) {
                wrongAnswers.add(String.format(getResources().getString(R.string.message_wrong_answer), i + 1, lstQuizs.get(i).getLstQuizOption().get(recordArray[i]).getOptionDescription(), lstQuizs.get(i).getLstQuizOption().get(Integer.valueOf(lstQuizs.get(i).getRightAnswer()) - 1).getOptionDescription()));
            }
        }

        QuizAnswer quizAnswer = new QuizAnswer(userId, markerId, answerList);
        LogUtils.d("TAG",quizAnswer.toString());
        return quizAnswer;
    }

    @Override
    @OnClick({R.id.btnGoBack, R.id.btnNext})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGoBack:
                backPage();
                break;

            case R.id.btnNext:
                nextPage();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValue event) {
        // Only the event with id 90, the id given to the wrong-answers dialog, ends the quiz;
        // other StringValue events are ignored.
        if (event.getId() == 90) {
            quizPass();
        }
    }

    private void quizPass() {
        Intent intent = new Intent();
        intent.setClass(mActivity, GameMapActivity.class);
        // GameMapActivity receives RESULT_QUIZ as this activity's result; the intent carries no
        // extras.
        setResult(GameMapActivity.QUIZ.RESULT_QUIZ, intent);
        finish();
    }

    private void backPage() {
        // Going from the second question back to the first hides Back, because there is no earlier
        // question.
        if (currentQuiz == 1) {
            btnGoBack.setVisibility(View.GONE);
            btnGoBack.setEnabled(false);
        }

        // Leaving the last question turns the submit label back into next.
        if (currentQuiz + 1 == quizSum) {
            btnNext.setText(getString(R.string.game_quiz_btn_next));
        }

        // The answer on the page being left is cleared, and the previous page's answer is loaded
        // into currentAnswer so Next works there without picking again.
        recordAnses[currentQuiz] = -1;
        currentQuiz -= 1;
        currentAnswer = recordAnses[currentQuiz];
        updateQuiz();
    }

    private void nextPage() {
        if (currentAnswer == -1) {
            UiUtils.message(this, getString(R.string.dialog_quiz_answer)).show();
            return;
        }

        // On the last question Next submits instead of advancing, and the index does not change.
        if (currentQuiz + 1 == quizSum) {
            postQuizAnswer();
            return;
        }

        // For example, with 5 questions, moving from index 3 to index 4 relabels the button as
        // submit.
        if (currentQuiz + 1 == quizSum - 1) {
            btnNext.setText(getString(R.string.game_quiz_btn_submit));
        }

        btnGoBack.setVisibility(View.VISIBLE);
        btnGoBack.setEnabled(true);
        // The page being entered also has -1 in recordAnses, because backPage clears each slot it
        // leaves.
        currentAnswer = -1;
        currentQuiz += 1;
        updateQuiz();
    }

    private void updateQuiz() {
        // Redraws the options, the highlighted choice (-1 for none), the subject and the progress
        // text for currentQuiz.
        adapter.setDataList(lstQuizs.get(currentQuiz).getLstQuizOption());
        adapter.changeSelectAnswer(recordAnses[currentQuiz]);
        tvTitle.setText(lstQuizs.get(currentQuiz).getSubject());
        tvQuantity.setText(String.format(strProgress, currentQuiz + 1, quizSum));
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
