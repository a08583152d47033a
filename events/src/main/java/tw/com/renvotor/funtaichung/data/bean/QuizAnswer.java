/*
 * Builds an answer payload from a user string, a kid string and a list of answers, and renders it
 * as JSON in toString.
 */
package tw.com.renvotor.funtaichung.data.bean;

import com.google.gson.Gson;

import java.util.List;

public class QuizAnswer {
    String userid;
    String kid;
    List<LstAnswer> lstAnswers;

    public QuizAnswer(String userid, String kid, List<LstAnswer> lstAnswers) {
        this.userid = userid;
        this.kid = kid;
        this.lstAnswers = lstAnswers;
    }

    /**
     * Gson uses the field names as keys and skips null fields: userid "u1", kid "k1" and one
     * LstAnswer("q1","2") give
     * {"userid":"u1","kid":"k1","lstAnswers":[{"QID":"q1","SelectedSerial":"2"}]}.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this );
    }

    public static class LstAnswer{
        String QID;
        String SelectedSerial;

        public LstAnswer(String QID, String SelectedSerial) {
            this.QID = QID;
            this.SelectedSerial = SelectedSerial;
        }
    }
}
