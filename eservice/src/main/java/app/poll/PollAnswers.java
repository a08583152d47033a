package app.poll;

import app.data.JsonWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answers of one poll submit, collected question by question before POLL/addActivPoll:
 * the field body holds {"answers": [{question_id, group, options}, ...]}.
 */
public final class PollAnswers {
    /** The JSON object the submit reads "answers" from. */
    public final JSONObject body = new JSONObject();

    /**
     * Adds the answer of one question (its JSON) at the end of "answers".
     */
    public final void add(JsonWrapper answer) {
        JSONArray answers = body.optJSONArray("answers");
        try {
            if (answers == null) {
                answers = new JSONArray();
                body.put("answers", answers);
            }
            answers.put(answer.json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
