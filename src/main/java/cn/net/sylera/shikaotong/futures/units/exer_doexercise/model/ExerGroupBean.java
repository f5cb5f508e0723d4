/*
 * One group of questions: a title, an answerCorrectNum count, the questions themselves and a
 * second list of QuestionBean records.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.model;

import java.util.List;

public class ExerGroupBean {

    public String groupTitle;
    public int answerCorrectNum;
    public List<ExerQuestionsBean> questionList;
    public List<QuestionBean> questionListInfo;

    /**
     * Per-question record; startIndex starts at 0 and answerSelect starts as an empty string
     * rather than null.
     */
    public static class QuestionBean {
        public int groupQuestionIndex;
        public int startIndex = 0;
        public float answerScore;
        public String answerSelect = "";
        public int answerStatusCode;
    }
}
