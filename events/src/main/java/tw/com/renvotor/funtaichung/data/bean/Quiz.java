/*
 * Holds a list of quiz questions read from JSON: Gson fills lstQuiz, and each LstQuiz carries its
 * question strings, an upload flag and a nested list of LstQuizOption entries. Every field has a
 * @SerializedName equal to its own name, so the JSON keys stay fixed even if a field is renamed in
 * Java. The code only stores and returns values; nothing here validates, sorts or compares them.
 */
package tw.com.renvotor.funtaichung.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Quiz {

    /**
     * Gson fills a List field from a JSON array with an ArrayList; when the key is absent the
     * field stays null, so getLstQuiz can return null.
     */
    @SerializedName("lstQuiz")
    private List<LstQuiz> lstQuiz;

    public List<LstQuiz> getLstQuiz() {
        return lstQuiz;
    }

    public void setLstQuiz(List<LstQuiz> lstQuiz) {
        this.lstQuiz = lstQuiz;
    }

    /**
     * Serializable while Quiz is not, so one question and its options can go through Java
     * serialization alone; this works when lstQuizOption holds a serializable list such as the
     * ArrayList Gson creates.
     */
    public static class LstQuiz implements Serializable  {
        @SerializedName("QID")
        private String QID;
        @SerializedName("LatestAnsweredSerials")
        private String LatestAnsweredSerials;
        @SerializedName("RightAnswer")
        private String RightAnswer;
        @SerializedName("Subject")
        private String Subject;
        /**
         * Gson reads the field itself, so the key stays isRequireUploadImg whatever the accessor
         * is called; a missing key leaves it false.
         */
        @SerializedName("isRequireUploadImg")
        private boolean isRequireUploadImg;
        @SerializedName("lstQuizOption")
        private List<LstQuizOption> lstQuizOption;

        public String getQID() {
            return QID;
        }

        public void setQID(String QID) {
            this.QID = QID;
        }

        public String getLatestAnsweredSerials() {
            return LatestAnsweredSerials;
        }

        public void setLatestAnsweredSerials(String latestAnsweredSerials) {
            LatestAnsweredSerials = latestAnsweredSerials;
        }

        public String getRightAnswer() {
            return RightAnswer;
        }

        public void setRightAnswer(String rightAnswer) {
            RightAnswer = rightAnswer;
        }

        public String getSubject() {
            return Subject;
        }

        public void setSubject(String subject) {
            Subject = subject;
        }

        public boolean isIsRequireUploadImg() {
            return isRequireUploadImg;
        }

        public void setIsRequireUploadImg(boolean isRequireUploadImg) {
            this.isRequireUploadImg = isRequireUploadImg;
        }

        public List<LstQuizOption> getLstQuizOption() {
            return lstQuizOption;
        }

        public void setLstQuizOption(List<LstQuizOption> lstQuizOption) {
            this.lstQuizOption = lstQuizOption;
        }

        public static class LstQuizOption implements Serializable {
            @SerializedName("OptionDescription")
            private String OptionDescription;
            @SerializedName("Serial")
            private String Serial;

            public String getOptionDescription() {
                return OptionDescription;
            }

            public void setOptionDescription(String optionDescription) {
                OptionDescription = optionDescription;
            }

            public String getSerial() {
                return Serial;
            }

            public void setSerial(String serial) {
                Serial = serial;
            }
        }
    }

}
