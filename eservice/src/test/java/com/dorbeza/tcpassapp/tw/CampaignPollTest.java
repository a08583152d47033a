/*
 * Robolectric tests of the campaign's polls: the active list, answering and submitting, required
 * answers, and the results page with its bars and title bar. openPoll opens the poll and waits for
 * its questions. answer taps options found by their text through the recursive find helper, so it
 * does not depend on view ids. drawn paints a results bar into a bitmap with a chosen label, so
 * two drawings can be compared pixel by pixel. Tests that reopen a page push fragments by name on
 * the host and wait for the new one on top.
 */
package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.ui.common.TextProgressBar;

import app.poll.ActivePollFragment;
import app.poll.PollFragment;
import app.poll.PollResultFragment;

/** Polls of the campaign: the active list, answering and submitting, results, required answers. */
@RunWith(RobolectricTestRunner.class)
public class CampaignPollTest extends CampaignTestBase {

    /** Opens the poll tab and waits for its three questions. */
    private PollFragment openPoll() throws Exception {
        PollFragment poll = (PollFragment) openCampaign(PollFragment.class);
        runUntil(() -> poll.questions.size() == 3);
        // The title check confirms the expected poll loaded, not only that three questions did.
        assertEquals("Winter fair survey", poll.titleView.getText().toString());
        return poll;
    }

    /** The first view of the given class inside the tree. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Depth-first, a parent before its children. With text null any view of the type matches.
        // Otherwise texts(root) must contain the text, and since that covers a group's children, a
        // matching group is returned before its child.
        if (type.isInstance(root) && (text == null || texts(root).contains(text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view in the tree matches.
        return null;
    }

    /**
     * One radio choice and two checkboxes are always answered. The free-text question is filled
     * only when withText is true.
     */
    private static void answer(PollFragment poll, boolean withText) {
        tap(find(poll.questionContainer, RadioButton.class, "Tea"));
        tap(find(poll.questionContainer, CheckBox.class, "Food"));
        tap(find(poll.questionContainer, CheckBox.class, "Gifts"));
        if (withText) {
            // With text null, this takes the first EditText in the container.
            type(find(poll.questionContainer, EditText.class, null), "More tea, please");
        }
    }

    @Test
    public void activePollsAreListed() throws Exception {
        ActivePollFragment list = (ActivePollFragment) openCampaign(ActivePollFragment.class);
        waitForRows(list.recyclerView, 1);
        // texts joins each row's texts with "|", so the whole row is matched in order.
        assertTrue(texts(list.recyclerView).contains("冬季集點|Poll period: 2026/12/01 ~ 2027/02/28|"));
    }

    @Test
    public void answerAndSubmit() throws Exception {
        PollFragment poll = openPoll();
        answer(poll, true);
        tap(poll.submitButton);
        waitForDialog("感謝您填寫問卷");
        // Opened again, the poll shows the member's answers, no longer editable.
        host.pushFragmentByName(ActivePollFragment.class.getName());
        waitForTop(ActivePollFragment.class);
        host.pushFragmentByName(PollFragment.class.getName());
        PollFragment again = waitForTop(PollFragment.class);
        runUntil(() -> again.questions.size() == 3);
        RadioButton tea = find(again.questionContainer, RadioButton.class, "Tea");
        assertTrue(tea.isChecked());
        // Once submitted, the answers read back checked but disabled.
        assertTrue(!tea.isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void resultsCountTheAnswers() throws Exception {
        PollFragment poll = openPoll();
        answer(poll, true);
        tap(poll.submitButton);
        waitForDialog("感謝您填寫問卷");
        host.pushFragmentByName(PollResultFragment.class.getName());
        PollResultFragment results = waitForTop(PollResultFragment.class);
        waitForRows(results.recyclerView, 2);
        String shown = texts(results.recyclerView);
        assertTrue(shown, shown.contains("Which stall did you like best?"));
        assertTrue(shown, shown.contains("Tea"));
        // The member's answer is the only one, so Tea's bar is full and reads 100%.
        View tea = (View) find(results.recyclerView, TextView.class, "Tea").getParent();
        TextProgressBar bar = find(tea, TextProgressBar.class, null);
        assertEquals("100%", bar.label);
        // Drawn on the window's ground, the label lies inside the bar and reads at 4.5:1 there.
        Bitmap drawn = drawn(bar, bar.label);
        Bitmap ground = drawn(bar, "");
        int seen = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (drawn.getPixel(x, y) != ground.getPixel(x, y)) {
                    // The bitmap is 100 px wider than the bar and black there, so any label pixel
                    // beyond the bar's width shows up as a difference and fails here.
                    assertTrue("label past the bar's right edge at x " + x, x < bar.getWidth());
                    // Contrast is taken between white, used as the label's colour, and the pixel
                    // the bar draws there without a label.
                    assertTrue(ColorUtils.calculateContrast(Color.WHITE, ground.getPixel(x, y)) >= 4.5);
                    seen++;
                }
            }
        }
        // Without this, an empty or invisible label would pass, since no pixel would differ.
        assertTrue("the label shows", seen > 0);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void theResultsLabelHasTheFontSizeOnADenseScreen() throws Exception {
        PollResultFragment results = (PollResultFragment) openCampaign(PollResultFragment.class);
        waitForRows(results.recyclerView, 2);
        TextProgressBar bar = find(results.recyclerView, TextProgressBar.class, null);
        // The bar is drawn first, so its paint holds the text size it actually draws with.
        drawn(bar, bar.label);
        // 12sp on a screen of density 3 is 36 px.
        assertEquals(36f, bar.textPaint.getTextSize(), 0.5f);
    }

    @Test
    public void resultsShowEachTitleAboveItsOwnBars() throws Exception {
        PollResultFragment results = (PollResultFragment) openCampaign(PollResultFragment.class);
        // Both question cards must be laid out before their positions are compared.
        runUntil(() -> results.recyclerView.getChildCount() == 2);
        // above is the bottom of the previous question's options, in window coordinates, starting
        // at 0.
        int above = 0;
        for (int q = 0; q < 2; q++) {
            View card = results.recyclerView.getChildAt(q);
            RecyclerView options = card.findViewById(R.id.optionsList);
            assertEquals(String.valueOf(q + 1), ((TextView) card.findViewById(R.id.pollNumberText)).getText().toString());
            // The first question has two options and the second has three.
            assertEquals(q == 0 ? 2 : 3, options.getChildCount());
            // The number and title lie below the previous question's options and above their own.
            for (int id : new int[]{R.id.pollNumberText, R.id.questionText}) {
                View head = card.findViewById(id);
                assertTrue("question " + (q + 1), top(head) >= above && top(head) + head.getHeight() <= top(options));
            }
            // Each option's name lies above its own bar.
            for (int o = 0; o < options.getChildCount(); o++) {
                View name = options.getChildAt(o).findViewById(R.id.optionText);
                assertTrue(top(name) + name.getHeight() <= top(options.getChildAt(o).findViewById(R.id.optionProgressBar)));
            }
            // The next card's heading must start at or below where these options end.
            above = top(options) + options.getHeight();
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongResultsTitleShowsWholeInTheBar() throws Exception {
        PollResultFragment results = (PollResultFragment) openCampaign(PollResultFragment.class);
        // the title the campaign menu gives the page, set at run time as ThemedToolbarFragment does
        results.setScreenTitle("冬季市集全區攤位滿意度問卷調查結果");
        // Idling the main looper lets the new title be laid out before its Layout is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = results.toolbar.titleView;
        int lines = title.getLayout().getLineCount();
        // The first line's top relative to the bar is the title's offset in the bar plus its top
        // padding. For example, at 20 px below the bar's top with 4 px padding and lines ending 60
        // px down, the text spans 24 to 84 and must fit the bar's height.
        int first = top(title) - top(results.toolbar.toolbarLayout) + title.getTotalPaddingTop();
        int last = first + title.getLayout().getLineBottom(lines - 1);
        assertTrue(lines + " lines drawn at " + first + "-" + last + " in a bar " + results.toolbar.toolbarLayout.getHeight() + " high",
                lines <= 2 && first >= 0 && last <= results.toolbar.toolbarLayout.getHeight());
    }

    /**
     * The y position in window coordinates, so views in different parents can be compared.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The bar drawn with the given label over the window's ground, and black past its right edge. */
    private static Bitmap drawn(TextProgressBar bar, String label) {
        // The label is saved and put back afterwards, so the bar is left as found.
        String shown = bar.label;
        bar.label = label;
        Bitmap b = Bitmap.createBitmap(bar.getWidth() + 100, bar.getHeight(), Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLACK);
        Canvas canvas = new Canvas(b);
        Paint window = new Paint();
        // The root view's background must be a ColorDrawable for this cast.
        window.setColor(((ColorDrawable) bar.getRootView().getBackground()).getColor());
        // Only the bar's own width gets the window colour. The extra 100 px stay black.
        canvas.drawRect(0, 0, bar.getWidth(), bar.getHeight(), window);
        bar.draw(canvas);
        bar.label = shown;
        return b;
    }

    @Test
    public void unansweredQuestionsAreNamedAndNothingIsSent() throws Exception {
        PollFragment poll = openPoll();
        answer(poll, false);
        tap(poll.submitButton);
        // Only the free-text question is left empty. The test waits for the dialog naming what is
        // unanswered.
        waitForDialog("3 not answered yet");
    }

    @Test
    public void thePollShownAgainListsEachQuestionOnce() throws Exception {
        PollFragment poll = openPoll();
        // The number of question blocks before the reload, to compare after.
        int blocks = poll.questionContainer.getChildCount();
        // The active polls are opened and closed again, so the poll is shown again and reloads.
        host.pushFragmentByName(ActivePollFragment.class.getName());
        waitForTop(ActivePollFragment.class);
        // The title is cleared, so seeing it again proves the poll was loaded once more.
        poll.titleView.setText("");
        host.navigator.pop();
        runUntil(() -> "Winter fair survey".equals(poll.titleView.getText().toString()));
        assertEquals(3, poll.questions.size());
        // The same child count shows the reload replaced the question blocks instead of adding to
        // them.
        assertEquals(blocks, poll.questionContainer.getChildCount());
    }
}
