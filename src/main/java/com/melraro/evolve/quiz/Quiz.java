/*
 * Runs one quiz from the local course_quiz table. onCreate reads the course, session and subject
 * ids from the intent. loadQuestions keeps the unanswered rows, and showQuestion and readAnswer
 * copy answers between the screen and the in-memory CourseQuiz list as the user steps with
 * Previous and Next. submit writes the whole attempt in one transaction, then leaves through
 * goBack, which rebuilds the intent for the previous screen. index, questions and submitted are
 * shared by all of these. submit can be reached from the last Next or from the timer, whichever
 * comes first.
 */
package com.melraro.evolve.quiz;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melraro.evolve.BackPressed;
import com.melraro.evolve.ContentsListActivity;
import com.melraro.evolve.R;
import com.melraro.evolve.database.MelraroDb;
import com.melraro.evolve.model.CourseQuiz;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows the unanswered course_quiz rows of one course, session, property or subject one question
 * at a time and stores the answers with attempt_status 'ANS' and sync_mode 'RS', so the next sync
 * uploads them (putCourseQuiz_FLD). quiz_time is a countdown in minutes that submits when it runs
 * out (0 = no limit); max_attempt caps no_of_attempts (0 = no limit). Unlocking the next item and
 * clearing answers below the cut-off is done by the list screens, not here. After the quiz it goes
 * back to the last screen of current_screen_id, as ContentsListActivity's back does.
 */
public class Quiz extends AppCompatActivity {

    /**
     * Option letter by position: index 0 is A. A radio button with id i+1 maps back to
     * OPTION_LETTERS[id-1]. At most eight options are shown, even if no_of_option is larger.
     */
    static final String[] OPTION_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H"};
    /**
     * Question kinds returned by kind(), which picks the layout and how an answer is stored and
     * scored.
     */
    static final int CHOICE = 0, RATING = 1, TEXT = 2;
    /** option_type_code values whose options are file paths (as in DBHandler.getQuizContent). */
    static final List<String> MEDIA_OPTIONS = Arrays.asList("IMG", "VDI", "MDI");
    /**
     * Key of one quiz, seven columns wide. whereArgs supplies the values in exactly this order,
     * and submit appends question_id to reach a single row.
     */
    static final String WHERE = "user_id=? and dmode_id=? and schedule_course_id=? and course_id=?"
            + " and session_id=? and session_pro_id=? and subject_id=?";

    int userId, participantId, dmodeId, scheduleCourseId, courseId, sessionId, sessionProId, subjectId;
    int quizTime, maxAttempt, preReading, scoreEnable, enableNextScreenSequence, prevEnableNextScreenSequence;
    String scheduleCourseTitle, sessionName, sessionProName, subjectName, preReadTitle, participantName;
    String courseEndTime, currentScreenId;

    MelraroDb dbHelper;
    /**
     * Holds only the unanswered rows, ordered by question_id. index points into this list and is
     * kept within 0..size-1 by the button states.
     */
    ArrayList<CourseQuiz> questions = new ArrayList<CourseQuiz>();
    int index = 0;
    /**
     * Stops a second write when the timer ends while the last Next is being handled, or the other
     * way round.
     */
    boolean submitted = false;
    CountDownTimer timer;

    TextView timerView, progressView, questionView;
    ImageView questionImage;
    RadioGroup optionGroup;
    RatingBar ratingBar;
    EditText answerInput, commentInput;
    Button prevButton, nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // A missing int extra reads as 0, so an absent quiz_time or max_attempt means no limit.
        Bundle extras = getIntent().getExtras();
        userId = extras.getInt("user_id");
        participantId = extras.getInt("participant_id");
        dmodeId = extras.getInt("dmode_id");
        scheduleCourseId = extras.getInt("schedule_course_id");
        scheduleCourseTitle = extras.getString("schedule_course_title");
        courseId = extras.getInt("course_id");
        sessionId = extras.getInt("session_id");
        sessionName = extras.getString("session_name");
        sessionProId = extras.getInt("session_pro_id");
        sessionProName = extras.getString("session_pro_name");
        subjectId = extras.getInt("subject_id");
        subjectName = extras.getString("subject_name");
        preReadTitle = extras.getString("pre_read_title");
        participantName = extras.getString("participant_name");
        quizTime = extras.getInt("quiz_time");
        courseEndTime = extras.getString("course_end_time");
        maxAttempt = extras.getInt("max_attempt");
        preReading = extras.getInt("pre_reading");
        scoreEnable = extras.getInt("score_enable");
        currentScreenId = extras.getString("current_screen_id");
        enableNextScreenSequence = extras.getInt("enable_nextscreen_sequence");
        prevEnableNextScreenSequence = extras.getInt("prev_enable_nextscreen_sequence");

        TextView titleView = (TextView) findViewById(R.id.quiz_title);
        timerView = (TextView) findViewById(R.id.quiz_timer);
        progressView = (TextView) findViewById(R.id.quiz_progress);
        questionView = (TextView) findViewById(R.id.quiz_question);
        questionImage = (ImageView) findViewById(R.id.quiz_image);
        optionGroup = (RadioGroup) findViewById(R.id.quiz_options);
        ratingBar = (RatingBar) findViewById(R.id.quiz_rating);
        answerInput = (EditText) findViewById(R.id.quiz_answer);
        commentInput = (EditText) findViewById(R.id.quiz_comment);
        prevButton = (Button) findViewById(R.id.quiz_prev);
        nextButton = (Button) findViewById(R.id.quiz_next);
        // The title is the most specific name given: subject, then property, then session, then
        // pre-read title, then course. If all are empty, the title is blank.
        titleView.setText(firstNonEmpty(subjectName, sessionProName, sessionName, preReadTitle, scheduleCourseTitle));

        dbHelper = new MelraroDb(this);
        // attempts is counted over all rows, answered or not, so an earlier finished attempt still
        // counts against max_attempt.
        int attempts = loadQuestions();
        // If every row is already "ANS", or there are no rows, the list is empty and there is
        // nothing to ask.
        if (questions.isEmpty()) {
            Toast.makeText(this, "This quiz is already completed", Toast.LENGTH_SHORT).show();
            goBack();
            return;
        }
        // Example: with max_attempt 2 and a highest no_of_attempts of 2, the quiz stops here. A
        // max_attempt of 0 skips this check.
        if (maxAttempt > 0 && attempts >= maxAttempt) {
            Toast.makeText(this, "You have used all " + maxAttempt + " attempts", Toast.LENGTH_SHORT).show();
            goBack();
            return;
        }

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen is saved into the question before index moves, so stepping back and
                // forth keeps answers. Previous does not require an answer.
                readAnswer();
                index--;
                showQuestion();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next needs an answer on the current question. On the last question it submits
                // instead of moving on.
                if (!readAnswer()) {
                    Toast.makeText(Quiz.this, "Please answer the question", Toast.LENGTH_SHORT).show();
                } else if (index == questions.size() - 1) {
                    submit();
                } else {
                    index++;
                    showQuestion();
                }
            }
        });
        showQuestion();
        // The timer starts only after the first question is shown; submit and onDestroy cancel it.
        startTimer();
    }

    /**
     * Fills questions with the rows of this quiz not yet answered and returns the highest
     * no_of_attempts of all its rows.
     */
    int loadQuestions() {
        int attempts = 0;
        // Rows are ordered by question_id so that the screen order is stable between runs.
        Cursor c = dbHelper.getReadableDatabase().query("course_quiz", null, WHERE, whereArgs(),
                null, null, "question_id");
        while (c.moveToNext()) {
            CourseQuiz q = new CourseQuiz();
            q.setQuestion_id(c.getInt(c.getColumnIndex("question_id")));
            q.setQuestion_type_code(text(c, "question_type_code"));
            q.setQuiz_text(text(c, "quiz_text"));
            q.setQuiz_image_filepath(text(c, "quiz_image_filepath"));
            q.setOption_type_code(text(c, "option_type_code"));
            q.setComment_enable(c.getInt(c.getColumnIndex("comment_enable")));
            q.setNo_of_option(c.getInt(c.getColumnIndex("no_of_option")));
            q.setOption_A(text(c, "option_A"));
            q.setOption_B(text(c, "option_B"));
            q.setOption_C(text(c, "option_C"));
            q.setOption_D(text(c, "option_D"));
            q.setOption_E(text(c, "option_E"));
            q.setOption_F(text(c, "option_F"));
            q.setOption_G(text(c, "option_G"));
            q.setOption_H(text(c, "option_H"));
            q.setCorrect_answer(text(c, "correct_answer"));
            q.setMax_score(c.getInt(c.getColumnIndex("max_score")));
            q.setMax_rating(c.getInt(c.getColumnIndex("max_rating")));
            q.setMax_marks(c.getInt(c.getColumnIndex("max_marks")));
            q.setNo_of_attempts(c.getInt(c.getColumnIndex("no_of_attempts")));
            q.setAttempt_status(text(c, "attempt_status"));
            // The maximum is taken over every row, including the answered rows skipped below.
            attempts = Math.max(attempts, q.getNo_of_attempts());
            // Anything but "ANS", including null, counts as unanswered.
            if (!"ANS".equals(q.getAttempt_status())) {
                questions.add(q);
            }
        }
        c.close();
        return attempts;
    }

    void showQuestion() {
        CourseQuiz q = questions.get(index);
        int kind = kind(q);
        progressView.setText("Question " + (index + 1) + " of " + questions.size());
        // quiz_text may carry HTML markup, which is rendered through Html.fromHtml. A null text
        // shows nothing.
        questionView.setText(q.getQuiz_text() == null ? "" : Html.fromHtml(q.getQuiz_text()));
        Bitmap image = mediaBitmap(q.getQuiz_image_filepath());
        questionImage.setImageBitmap(image);
        // The image is hidden when no downloaded file matches the path.
        questionImage.setVisibility(image == null ? View.GONE : View.VISIBLE);

        // The listener is removed before the group is cleared and rebuilt, so these changes fire
        // no callbacks.
        optionGroup.setOnCheckedChangeListener(null);
        optionGroup.clearCheck();
        optionGroup.removeAllViews();
        optionGroup.setVisibility(kind == CHOICE ? View.VISIBLE : View.GONE);
        ratingBar.setVisibility(kind == RATING ? View.VISIBLE : View.GONE);
        answerInput.setVisibility(kind == TEXT ? View.VISIBLE : View.GONE);
        commentInput.setVisibility(q.getComment_enable() == 1 ? View.VISIBLE : View.GONE);
        // Comments from an earlier visit reappear; null leaves the field empty.
        commentInput.setText(q.getComments());

        if (kind == CHOICE) {
            // A null option is skipped, but the remaining options keep the letter of their
            // position, so C stays C even if B is missing.
            for (int i = 0; i < Math.min(q.getNo_of_option(), OPTION_LETTERS.length); i++) {
                String option = option(q, i);
                if (option == null) continue;
                RadioButton button = new RadioButton(this);
                // Ids start at 1 because readAnswer treats any checked id below 1 as no answer,
                // and RadioGroup reports -1 when nothing is checked.
                button.setId(i + 1);
                button.setText(option);
                // For the media option types, the option text is a file path. When that file is
                // found, the button shows only its letter with the image to its right; otherwise
                // the path text stays. String.valueOf turns a null type into "null", which matches
                // none of the media types.
                Bitmap optionImage = MEDIA_OPTIONS.contains(String.valueOf(q.getOption_type_code()))
                        ? mediaBitmap(option) : null;
                if (optionImage != null) {
                    button.setText(OPTION_LETTERS[i]);
                    button.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            new BitmapDrawable(getResources(), optionImage), null);
                }
                optionGroup.addView(button);
                // Restores an earlier choice, which is stored as its letter.
                if (OPTION_LETTERS[i].equals(q.getUser_response())) {
                    optionGroup.check(button.getId());
                }
            }
        } else if (kind == RATING) {
            // Stars and max both follow max_rating, so each star is one step. A stored rating
            // string is parsed back into a number.
            ratingBar.setNumStars(q.getMax_rating());
            ratingBar.setMax(q.getMax_rating());
            ratingBar.setRating(q.getUser_response() == null ? 0 : Integer.parseInt(q.getUser_response()));
        } else {
            answerInput.setText(q.getUser_response());
        }
        prevButton.setEnabled(index > 0);
        nextButton.setText(index == questions.size() - 1 ? "Submit" : "Next");
    }

    /**
     * Copies what is on screen into the current question; true when it has an answer. A choice is
     * kept as its option letter, a rating as its number of stars.
     */
    boolean readAnswer() {
        CourseQuiz q = questions.get(index);
        String response = null;
        int kind = kind(q);
        if (kind == CHOICE) {
            int checked = optionGroup.getCheckedRadioButtonId();
            // Example: checked id 3 gives OPTION_LETTERS[2], "C".
            if (checked > 0) response = OPTION_LETTERS[checked - 1];
        } else if (kind == RATING) {
            // The rating is cut to whole stars, and 0 stars means no answer.
            int stars = (int) ratingBar.getRating();
            if (stars > 0) response = String.valueOf(stars);
        } else {
            // A typed answer is trimmed, so input of only spaces counts as unanswered.
            String typed = answerInput.getText().toString().trim();
            if (!typed.isEmpty()) response = typed;
        }
        q.setUser_response(response);
        // Comments are read only when the field is shown, so a hidden field never overwrites them.
        if (q.getComment_enable() == 1) {
            q.setComments(commentInput.getText().toString().trim());
        }
        // Only the response decides whether the question is answered; a comment alone does not
        // count.
        return response != null;
    }

    /**
     * Stores every question of this attempt, answered or not (the timer may end it early), and
     * leaves the quiz.
     */
    void submit() {
        if (submitted) return;
        submitted = true;
        if (timer != null) timer.cancel();
        // The question on screen is saved first, since the timer can call submit without a Next
        // press.
        readAnswer();

        // Every row of this submit gets the same timestamp, in 24-hour local time with US digits.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        int marks = 0, maxMarks = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All the updates share one transaction. Either every row of the attempt is marked or, if
        // anything throws before setTransactionSuccessful, none is.
        db.beginTransaction();
        try {
            for (CourseQuiz q : questions) {
                boolean correct = isCorrect(q);
                ContentValues values = new ContentValues();
                values.put("user_response", q.getUser_response());
                // Marks and score are all or nothing per question.
                values.put("marks_gain", correct ? q.getMax_marks() : 0);
                values.put("score_gain", correct ? q.getMax_score() : 0);
                // For rating questions, rating_gain is the number of stars chosen; for every other
                // kind it is 0.
                values.put("rating_gain", kind(q) == RATING && q.getUser_response() != null
                        ? Integer.parseInt(q.getUser_response()) : 0);
                values.put("comments", q.getComments());
                values.put("user_response_time", now);
                values.put("attempt_status", "ANS");
                // Each row's attempt count goes up by one from the value loaded.
                values.put("no_of_attempts", q.getNo_of_attempts() + 1);
                values.put("sync_mode", "RS");
                String[] args = whereArgs(String.valueOf(q.getQuestion_id()));
                // whereArgs appends question_id as the eighth value, which fills the extra "?".
                db.update("course_quiz", values, WHERE + " and question_id=?", args);
                marks += correct ? q.getMax_marks() : 0;
                maxMarks += q.getMax_marks();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // The percentage uses integer division: 7 of 9 marks gives 700/9 = 77%. When total marks
        // are zero, the percentage is skipped so there is no division by zero.
        if (scoreEnable == 1 && maxMarks > 0) {
            Toast.makeText(this, "Your score: " + (marks * 100 / maxMarks) + "%", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Your answers have been saved", Toast.LENGTH_SHORT).show();
        }
        goBack();
    }

    /**
     * marks/score are gained when the response equals correct_answer; for a choice the server may
     * give either the option letter or the option text as the correct answer.
     */
    boolean isCorrect(CourseQuiz q) {
        String response = q.getUser_response();
        // Example: response "B", correct answer "Paris" and option_B " Paris ". The letters
        // differ, but the trimmed option matches, so the answer is correct. A blank correct answer
        // never scores.
        String correct = q.getCorrect_answer() == null ? "" : q.getCorrect_answer().trim();
        if (response == null || correct.isEmpty()) return false;
        if (response.equalsIgnoreCase(correct)) return true;
        if (kind(q) != CHOICE) return false;
        // indexOf gives the option's position, so "B" gives 1. Anything else gives -1, for which
        // option returns null.
        String option = option(q, "ABCDEFGH".indexOf(response));
        return option != null && option.trim().equalsIgnoreCase(correct);
    }

    void startTimer() {
        // A quiz_time of 0 or less hides the timer and never ends the quiz on time.
        if (quizTime <= 0) {
            timerView.setVisibility(View.GONE);
            return;
        }
        // Minutes become milliseconds through a long multiply, so 30 minutes is 1,800,000 ms. The
        // timer ticks every second.
        timer = new CountDownTimer(quizTime * 60000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // Example: 125,000 ms left shows "Time left 02:05".
                timerView.setText(String.format(Locale.US, "Time left %02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                Toast.makeText(Quiz.this, "Time is up", Toast.LENGTH_SHORT).show();
                // Submits what is answered so far; unanswered questions are stored with a null
                // response and no marks.
                submit();
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // Leaving this way writes nothing. The rows stay unanswered and their attempt counts
        // unchanged.
        new AlertDialog.Builder(this)
                .setMessage("Leave the quiz? Your answers will not be saved.")
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        goBack();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from calling submit after the activity is gone.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    /**
     * Opens the last screen of current_screen_id with the rest of the trail, as
     * ContentsListActivity.onBackPressed does ("5" is ContentsListActivity itself).
     */
    void goBack() {
        // current_screen_id is a comma-separated trail of screen codes. Example: "1,2,5" gives
        // last "5" and rest "1,2". With no comma, rest is empty and the whole string is last.
        String trail = currentScreenId == null ? "" : currentScreenId;
        int cut = trail.lastIndexOf(',');
        String last = trail.substring(cut + 1);
        String rest = cut < 0 ? "" : trail.substring(0, cut);
        // Other codes are looked up through BackPressed.screenFor. If there is no match, the quiz
        // simply finishes.
        Class<?> target = last.equals("5") ? ContentsListActivity.class
                : BackPressed.screenFor(getSharedPreferences("loginData", 0), last);
        if (target == null) {
            finish();
            return;
        }
        Intent i = new Intent(this, target);
        // Screen "1" gets only dmode, as a String. Every other screen gets back the extras the
        // quiz started with. It also gets dmode as an int, the course id under the key
        // "sechedule_course_id", and the shortened trail.
        if (last.equals("1")) {
            i.putExtra("dmode", String.valueOf(dmodeId));
        } else {
            Bundle extras = getIntent().getExtras();
            i.putExtras(extras);
            i.putExtra("dmode", dmodeId);
            i.putExtra("sechedule_course_id", scheduleCourseId);
            i.putExtra("current_screen_id", rest);
            if (last.equals("2")) {
                // Screen "2" gets the sequence flag from before this screen, replacing the copied
                // one.
                i.putExtra("enable_nextscreen_sequence", prevEnableNextScreenSequence);
            }
        }
        startActivity(i);
        finish();
    }

    int kind(CourseQuiz q) {
        // Order matters: a question with both a rating and options is shown as a rating.
        if (q.getMax_rating() > 0) return RATING;
        if (q.getNo_of_option() > 0) return CHOICE;
        return TEXT;
    }

    String option(CourseQuiz q, int i) {
        // 0..7 map to A..H; any other index, including -1, gives null.
        switch (i) {
            case 0: return q.getOption_A();
            case 1: return q.getOption_B();
            case 2: return q.getOption_C();
            case 3: return q.getOption_D();
            case 4: return q.getOption_E();
            case 5: return q.getOption_F();
            case 6: return q.getOption_G();
            case 7: return q.getOption_H();
            default: return null;
        }
    }

    /**
     * A quiz image downloaded by LongThreadQuiz (folder .tunnemQuizContent; the list screens look
     * in .edelQuizContent), or null when the path names no downloaded image.
     */
    Bitmap mediaBitmap(String path) {
        if (path == null || path.trim().isEmpty()) return null;
        // Only the file name after the last "/" is used. A path ending in "/" gives an empty name
        // and no image.
        String name = path.substring(path.lastIndexOf('/') + 1);
        File root = Environment.getExternalStorageDirectory();
        // The first of the two folders that holds the file wins.
        for (String folder : new String[]{".tunnemQuizContent", ".edelQuizContent"}) {
            File file = new File(root, folder + "/" + name);
            if (!name.isEmpty() && file.isFile()) return BitmapFactory.decodeFile(file.getPath());
        }
        return null;
    }

    String[] whereArgs(String... extra) {
        // Seven ids in WHERE's order, then any extras. For example, whereArgs("12") gives eight
        // values ending with "12".
        String[] args = new String[7 + extra.length];
        int[] ids = {userId, dmodeId, scheduleCourseId, courseId, sessionId, sessionProId, subjectId};
        for (int k = 0; k < ids.length; k++) args[k] = String.valueOf(ids[k]);
        System.arraycopy(extra, 0, args, 7, extra.length);
        return args;
    }

    static String text(Cursor c, String column) {
        // Reads a column by name; an SQL NULL comes back as null.
        return c.getString(c.getColumnIndex(column));
    }

    static String firstNonEmpty(String... values) {
        // Null and empty values are skipped, but a string of spaces is returned as it is.
        for (String v : values) if (v != null && !v.isEmpty()) return v;
        return "";
    }
}
