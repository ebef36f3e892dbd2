/*
 * Data holder for one quiz question together with the user's answer and its results, with a getter
 * and setter per field and no logic. The fields fall into three groups. The first is the
 * question's context ids. The second is its definition: type codes, text, image path, up to eight
 * option slots, score limits and the correct answer. The third is the response side:
 * user_response, gains, comments, times, sync mode, attempts and upload. Nothing here checks one
 * field against another, so keeping them consistent rests with whoever fills the object.
 */
package com.melraro.evolve.model;

/**
 * One quiz question of QuizListData.result, stored in course_quiz. question_end_time goes to
 * the quiz_end_time column.
 */
public class CourseQuiz {

    /**
     * Gson matches each key to the field of the same name, case included, so the reply must use
     * option_A, not option_a; absent int keys stay 0 and absent String keys stay null.
     */
    private int user_id;
    private int dmode_id;
    private int schedule_course_id;
    private int course_id;
    private int session_id;
    private int session_pro_id;
    private int subject_id;
    /**
     * question_id is an int, as are all context ids here, schedule_course_id included, unlike the
     * String one in CourseContnet.
     */
    private int question_id;
    /**
     * question_type and question_type_code are two separate fields; setting one does not update
     * the other.
     */
    private int question_type;
    private String question_type_code;
    private String quiz_code;
    private String quiz_text;
    private String quiz_image_filepath;
    /**
     * option_type and option_type_code are likewise independent of each other.
     */
    private int option_type;
    private String option_type_code;
    /**
     * An int switch stored as given and never read by this class itself.
     */
    private int comment_enable;
    /**
     * Eight fixed option slots, A to H; slots whose keys are absent stay null, and no_of_option is
     * not checked against how many slots are set.
     */
    private String option_A;
    private String option_B;
    private String option_C;
    private String option_D;
    private String option_E;
    private String option_F;
    private String option_G;
    private String option_H;
    /**
     * min_score, max_score, max_rating and max_marks are limits held as plain ints. The matching
     * score_gain, rating_gain and marks_gain are not clamped to them here, so a marks_gain of 7
     * against a max_marks of 5 is kept as 7.
     */
    private int min_score;
    private int max_score;
    private int max_rating;
    private int max_marks;
    private int no_of_option;
    /**
     * correct_answer and user_response are both Strings; nothing here compares them or sets
     * marks_gain from the result.
     */
    private String correct_answer;
    private String user_response;
    private int marks_gain;
    private int score_gain;
    private int rating_gain;
    private String comments;
    /**
     * user_response_time and question_end_time are kept as text, not parsed as times, so ordering
     * them needs parsing first.
     */
    private String user_response_time;
    private String sync_mode;
    /**
     * quiz_time is an int while question_end_time is a String; the class does not derive one from
     * the other.
     */
    private int quiz_time;
    private String question_end_time;
    /**
     * no_of_attempts is a count and attempt_status is free text; neither changes when
     * user_response changes, since every setter assigns only its own field.
     */
    private int no_of_attempts;
    private String attempt_status;
    /**
     * upload_file_enable is an int switch and upload_file the stored value; setting one leaves the
     * other untouched.
     */
    private int upload_file_enable;
    private String upload_file;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getDmode_id() {
        return dmode_id;
    }

    public void setDmode_id(int dmode_id) {
        this.dmode_id = dmode_id;
    }

    public int getSchedule_course_id() {
        return schedule_course_id;
    }

    public void setSchedule_course_id(int schedule_course_id) {
        this.schedule_course_id = schedule_course_id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getSession_id() {
        return session_id;
    }

    public void setSession_id(int session_id) {
        this.session_id = session_id;
    }

    public int getSession_pro_id() {
        return session_pro_id;
    }

    public void setSession_pro_id(int session_pro_id) {
        this.session_pro_id = session_pro_id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public int getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    public String getQuestion_type_code() {
        return question_type_code;
    }

    public void setQuestion_type_code(String question_type_code) {
        this.question_type_code = question_type_code;
    }

    public String getQuiz_code() {
        return quiz_code;
    }

    public void setQuiz_code(String quiz_code) {
        this.quiz_code = quiz_code;
    }

    public String getQuiz_text() {
        return quiz_text;
    }

    public void setQuiz_text(String quiz_text) {
        this.quiz_text = quiz_text;
    }

    public String getQuiz_image_filepath() {
        return quiz_image_filepath;
    }

    public void setQuiz_image_filepath(String quiz_image_filepath) {
        this.quiz_image_filepath = quiz_image_filepath;
    }

    public int getOption_type() {
        return option_type;
    }

    public void setOption_type(int option_type) {
        this.option_type = option_type;
    }

    public String getOption_type_code() {
        return option_type_code;
    }

    public void setOption_type_code(String option_type_code) {
        this.option_type_code = option_type_code;
    }

    public int getComment_enable() {
        return comment_enable;
    }

    public void setComment_enable(int comment_enable) {
        this.comment_enable = comment_enable;
    }

    public String getOption_A() {
        return option_A;
    }

    public void setOption_A(String option_A) {
        this.option_A = option_A;
    }

    public String getOption_B() {
        return option_B;
    }

    public void setOption_B(String option_B) {
        this.option_B = option_B;
    }

    public String getOption_C() {
        return option_C;
    }

    public void setOption_C(String option_C) {
        this.option_C = option_C;
    }

    public String getOption_D() {
        return option_D;
    }

    public void setOption_D(String option_D) {
        this.option_D = option_D;
    }

    public String getOption_E() {
        return option_E;
    }

    public void setOption_E(String option_E) {
        this.option_E = option_E;
    }

    public String getOption_F() {
        return option_F;
    }

    public void setOption_F(String option_F) {
        this.option_F = option_F;
    }

    public String getOption_G() {
        return option_G;
    }

    public void setOption_G(String option_G) {
        this.option_G = option_G;
    }

    public String getOption_H() {
        return option_H;
    }

    public void setOption_H(String option_H) {
        this.option_H = option_H;
    }

    public int getMin_score() {
        return min_score;
    }

    public void setMin_score(int min_score) {
        this.min_score = min_score;
    }

    public int getMax_score() {
        return max_score;
    }

    public void setMax_score(int max_score) {
        this.max_score = max_score;
    }

    public int getMax_rating() {
        return max_rating;
    }

    public void setMax_rating(int max_rating) {
        this.max_rating = max_rating;
    }

    public int getMax_marks() {
        return max_marks;
    }

    public void setMax_marks(int max_marks) {
        this.max_marks = max_marks;
    }

    public int getNo_of_option() {
        return no_of_option;
    }

    public void setNo_of_option(int no_of_option) {
        this.no_of_option = no_of_option;
    }

    public String getCorrect_answer() {
        return correct_answer;
    }

    public void setCorrect_answer(String correct_answer) {
        this.correct_answer = correct_answer;
    }

    public String getUser_response() {
        return user_response;
    }

    /**
     * Replacing user_response leaves user_response_time, the gains and the attempt fields as they
     * were.
     */
    public void setUser_response(String user_response) {
        this.user_response = user_response;
    }

    public int getMarks_gain() {
        return marks_gain;
    }

    public void setMarks_gain(int marks_gain) {
        this.marks_gain = marks_gain;
    }

    public int getScore_gain() {
        return score_gain;
    }

    public void setScore_gain(int score_gain) {
        this.score_gain = score_gain;
    }

    public int getRating_gain() {
        return rating_gain;
    }

    public void setRating_gain(int rating_gain) {
        this.rating_gain = rating_gain;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getUser_response_time() {
        return user_response_time;
    }

    public void setUser_response_time(String user_response_time) {
        this.user_response_time = user_response_time;
    }

    public String getSync_mode() {
        return sync_mode;
    }

    public void setSync_mode(String sync_mode) {
        this.sync_mode = sync_mode;
    }

    public int getQuiz_time() {
        return quiz_time;
    }

    public void setQuiz_time(int quiz_time) {
        this.quiz_time = quiz_time;
    }

    public String getQuestion_end_time() {
        return question_end_time;
    }

    /**
     * The setter only stores the text; no format is enforced, so any string, empty included, is
     * accepted.
     */
    public void setQuestion_end_time(String question_end_time) {
        this.question_end_time = question_end_time;
    }

    public int getNo_of_attempts() {
        return no_of_attempts;
    }

    public void setNo_of_attempts(int no_of_attempts) {
        this.no_of_attempts = no_of_attempts;
    }

    public String getAttempt_status() {
        return attempt_status;
    }

    public void setAttempt_status(String attempt_status) {
        this.attempt_status = attempt_status;
    }

    public int getUpload_file_enable() {
        return upload_file_enable;
    }

    public void setUpload_file_enable(int upload_file_enable) {
        this.upload_file_enable = upload_file_enable;
    }

    public String getUpload_file() {
        return upload_file;
    }

    public void setUpload_file(String upload_file) {
        this.upload_file = upload_file;
    }
}
