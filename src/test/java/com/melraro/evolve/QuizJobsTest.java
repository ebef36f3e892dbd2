/*
 * Drives the quiz flow from end to end under Robolectric. Each test registers and logs in the test
 * user and takes the main menu's TR tile into the course lists. From there it reaches a course's
 * contents and its quiz screen, and answers by ticking options, setting a rating or typing text.
 * It then checks the scores, attempt status and sync mode written to the app's course_quiz table,
 * read through rows(), and the requests the stub server stored. Helpers find list rows and quiz
 * options by their visible text, not by position, so each step depends on the previous screen
 * having started the next one. thumbnailsInPlace runs after login and before any course tap.
 */
package com.melraro.evolve;

import android.app.Activity;
import android.database.Cursor;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melraro.evolve.Design.Training.ScheduledCoursesActivity_Fragments;
import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.Design.vodafone_home_menu.demoDynamic.LandingHomeDynamic_old;
import com.melraro.evolve.Encrypt.ContentEncryption;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.database.MelraroDb;
import com.melraro.evolve.quiz.Quiz;
import com.melraro.evolve.quiz.Quiz_Sqlfile;
import com.melraro.evolve.sessionPropertyList.CourseSessionPropertyListActivity;
import com.melraro.evolve.sessionSubjectsList.SessionSubjectsListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Take a course's quiz, score it and upload the answers. */
@RunWith(RobolectricTestRunner.class)
public class QuizJobsTest {

    /** Workplace Safety Basics (schedule 1001): a choice, an image question and a rating. */
    @Test
    public void answeringTheCourseQuizStoresScoredResponsesAndCompletesTheCourse() throws Exception {
        // Registration, the first sync and the TR tile all run here, so the database holds the
        // synced courses before any list is read.
        LandingHomeDynamic_old landing = landing();
        ScheduledCoursesActivity_Fragments all = viewAll(landing);
        // Tab 0's count badge reads 1 while this course's quiz is still open to take; the same
        // badge is read again at the end, once the quiz is answered.
        assertEquals("1", tabCount(all, 0));
        ContentsListActivity contents = openCourse(all, "Workplace Safety Basics");

        // R.id.button on the contents screen starts the quiz, and the next line picks up the Quiz
        // screen it started.
        AppRun.click(contents, R.id.button);
        Quiz quiz = AppRun.open(Quiz.class);
        assertEquals("Question 1 of 3", AppRun.text(quiz, R.id.quiz_progress));
        // Pressing next with no option ticked does not move on; the toast is the check that it was
        // refused.
        AppRun.click(quiz, R.id.quiz_next);
        assertEquals("Please answer the question", ShadowToast.getTextOfLatestToast());
        choose(quiz, "Green");
        AppRun.click(quiz, R.id.quiz_next);
        choose(quiz, "No entry");
        AppRun.click(quiz, R.id.quiz_next);
        ((RatingBar) quiz.findViewById(R.id.quiz_rating)).setRating(4);
        // On the last question the next button's label becomes Submit, and this click saves all
        // three answers.
        assertEquals("Submit", AppRun.text(quiz, R.id.quiz_next));
        AppRun.click(quiz, R.id.quiz_next);
        assertEquals("Your answers have been saved", ShadowToast.getTextOfLatestToast());

        // Columns are joined by single spaces. Question 1 answered B earns 10 marks and 10 score,
        // and question 2 answered B earns nothing. Every row ends with ANS, sync mode RS and one
        // attempt.
        assertEquals(list("1 B 10 10 0 ANS RS 1", "2 B 0 0 0 ANS RS 1", "3 4 0 0 4 ANS RS 1"),
                rows("select question_id, user_response, marks_gain, score_gain, rating_gain, attempt_status,"
                        + " sync_mode, no_of_attempts from course_quiz where schedule_course_id=1001 order by question_id"));

        // back along the chain: the course's contents, then the landing screen
        contents = AppRun.open(ContentsListActivity.class);
        // Backing out of the contents returns to the landing screen, and a fresh view-all list is
        // opened from it so its badge is read anew.
        contents.onBackPressed();
        all = viewAll(AppRun.open(LandingHomeDynamic_old.class));
        assertEquals("0", tabCount(all, 0));
        // The same row, tapped once every question is answered, now only gives the completion
        // toast.
        tapCourse(all, "Workplace Safety Basics");
        assertEquals("Course Completed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Product Knowledge (schedule 1003) keeps its properties in sequence: Case Study opens once
     * the Pre-work quiz scores at least its cut-off of 50.
     */
    @Test
    public void passingAPropertyQuizUnlocksTheNextProperty() throws Exception {
        CourseSessionPropertyListActivity properties = properties();
        // Case Study is the second property and is locked until Pre-work passes, so this tap only
        // toasts.
        tapCourse(properties, "Case Study");
        assertEquals("Complete Previous Session Property!", ShadowToast.getTextOfLatestToast());

        // Roaming pack is the right answer to question 7 (10 marks) and Printer queue the wrong
        // one to question 8 (0 marks), and this total counts as a pass.
        takePreWorkQuiz(properties, "Roaming pack", "Printer queue");
        assertEquals(list("7 10", "8 0"), rows("select question_id, marks_gain from course_quiz where schedule_course_id=1003 and session_pro_id=1 order by question_id"));

        properties = AppRun.open(CourseSessionPropertyListActivity.class);
        // Once its quiz is answered, Pre-work itself refuses to open again.
        tapCourse(properties, "Pre-work");
        assertEquals("Already Completed Session!", ShadowToast.getTextOfLatestToast());
        ContentsListActivity caseStudy = openCourse(properties, "Case Study");
        assertEquals(2, caseStudy.getIntent().getIntExtra("session_pro_id", 0));
        assertNull("a tap on the second row opens one screen", shadowOf(AppRun.app()).getNextStartedActivity());
    }

    /** Below the cut-off the list clears the Pre-work answers and Case Study stays locked. */
    @Test
    public void failingAPropertyQuizClearsItsAnswersAndKeepsTheNextLocked() throws Exception {
        CourseSessionPropertyListActivity properties = properties();
        // Data saver is wrong on question 7 and Printer queue is wrong on question 8, so the quiz
        // earns no marks at all.
        takePreWorkQuiz(properties, "Data saver", "Printer queue");

        properties = AppRun.open(CourseSessionPropertyListActivity.class);
        tapCourse(properties, "Case Study");
        assertEquals("Complete Previous Session Property!", ShadowToast.getTextOfLatestToast());
        // The cleared rows keep their question ids, but user_response is null again (rows() prints
        // it as the word null), marks are 0 and the status is NEW, so the quiz can be taken
        // afresh.
        assertEquals(list("7 null 0 NEW", "8 null 0 NEW"), rows("select question_id, user_response, marks_gain, attempt_status"
                + " from course_quiz where schedule_course_id=1003 and session_pro_id=1 order by question_id"));
    }

    /** The next sync uploads the stored answers; the server keeps them and the rows turn 'RU'. */
    @Test
    public void theNextSyncUploadsTheAnswers() throws Exception {
        CourseSessionPropertyListActivity properties = properties();
        // Both answers here earn 10 marks each, the values the server is later expected to hold
        // for questions 7 and 8.
        takePreWorkQuiz(properties, "Roaming pack", "Billing portal");
        // Backs out of the property list to reach the landing screen, whose toolbar has the sync
        // action.
        AppRun.open(CourseSessionPropertyListActivity.class).onBackPressed();
        LandingHomeDynamic_old landing = AppRun.open(LandingHomeDynamic_old.class);

        AppRun.click(landing, R.id.action_sync);
        // The sync runs behind a progress dialog; polling until the latest dialog is hidden is how
        // the test knows the upload and its database update have ended.
        AppRun.until("the sync to end", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The upload's body travels as a JSON string in the request's data field; here only the
        // parts for question 7 are checked, and the full result is checked through the server's
        // stored rows.
        String sent = StubServer.start().lastPut("putCourseQuiz_FLD").get("data");
        assertTrue(sent, sent.contains("\"question_id\":7") && sent.contains("\"user_response\":\"A\""));
        List<String> stored = new ArrayList<String>();
        // Only this course's Pre-work rows are kept. question_id and marks_gain go through
        // JsonElement.toString, which prints a JSON number bare, so 7 appears as 7. The string
        // fields are read with getAsString so no quotes are added.
        for (JsonObject row : StubServer.start().rows("quizzes")) {
            if (row.get("schedule_course_id").getAsInt() == 1003 && row.get("session_pro_id").getAsInt() == 1) {
                stored.add(row.get("question_id") + " " + row.get("user_response").getAsString() + " "
                        + row.get("marks_gain") + " " + row.get("attempt_status").getAsString());
            }
        }
        assertEquals(list("7 A 10 ANS", "8 A 10 ANS"), stored);
        // After the upload the device rows keep their answers and ANS status, but their sync mode
        // moves from RS to RU.
        assertEquals(list("7 A ANS RU", "8 A ANS RU"), rows("select question_id, user_response, attempt_status, sync_mode"
                + " from course_quiz where schedule_course_id=1003 and session_pro_id=1 order by question_id"));
    }

    /**
     * Quiz_Sqlfile's counts and Clear_Answer on course_quiz. The subject screen opens
     * Module 3's quiz (next_screen_id 7); once it is answered the home screen's pending count,
     * which counts courses with 'NEW' rows, drops, and clearing the answers brings it back.
     */
    @Test
    public void quizCountsAndClearAnswerFollowTheCourseQuizRows() throws Exception {
        // The home screen's pending count starts at 1, a single course with unanswered rows.
        Vodafone_MainMenu home = home();
        assertEquals("1", AppRun.text(home, R.id.pendingtr_tv_val));
        LandingHomeDynamic_old landing = training(home);
        tapCourse(landing, "Digital Tools");
        // Module 3 is the quiz-bearing subject of Digital Tools, and tapping it goes straight to
        // the quiz screen.
        tapCourse(AppRun.open(SessionSubjectsListActivity.class), "Module 3: Assessment");
        Quiz quiz = AppRun.open(Quiz.class);
        choose(quiz, "Shared drive");
        AppRun.click(quiz, R.id.quiz_next);
        // The second question takes typed text in quiz_answer instead of an option, and the next
        // click saves both answers.
        AppRun.type(quiz, R.id.quiz_answer, "A shared calendar");
        AppRun.click(quiz, R.id.quiz_next);
        // Backing out through the subject list and the landing screen opens the home screen
        // afresh, so its pending count is read again.
        AppRun.open(SessionSubjectsListActivity.class).onBackPressed();
        AppRun.open(LandingHomeDynamic_old.class).onBackPressed();
        // With Module 3 answered, no course has NEW rows left, so the count falls from 1 to 0.
        assertEquals("0", AppRun.text(AppRun.open(Vodafone_MainMenu.class), R.id.pendingtr_tv_val));

        Quiz_Sqlfile quizSql = new Quiz_Sqlfile(AppRun.app());
        // Each Quiz_Sqlfile call here takes a bare SQL condition; this one picks Module 3's rows
        // for user 101 and is reused for the count and the clear.
        String module3 = "user_id=101 and dmode_id=2 and schedule_course_id=1004 and course_id=504 and subject_id=3";
        // Questions 4 and 5 are both ANS after the quiz, so the count is 2.
        assertEquals(2, quizSql.Quiz_Count(module3 + " and attempt_status=='ANS'"));
        // Clear_Answer returns how many rows it reset, 2 here. Each one loses its response and
        // marks and goes back to NEW, while sync mode RS and the attempt count of 1 stay.
        assertEquals(2, quizSql.Clear_Answer(module3));
        assertEquals(list("4 null 0 NEW RS 1", "5 null 0 NEW RS 1"), rows("select question_id, user_response, marks_gain,"
                + " attempt_status, sync_mode, no_of_attempts from course_quiz where subject_id=3 order by question_id"));
        // Quiz_Count_el's condition names its table through alias a and carries its own group by,
        // so it counts schedule and course pairs with NEW rows; Module 3's course alone makes 1.
        assertEquals(1, quizSql.Quiz_Count_el("a.attempt_status='NEW' and a.dmode_id in (2,5,4,3)  group by a.schedule_course_id,a.course_id"));
    }

    /**
     * Reaches Product Knowledge's session property list through the same login and landing path
     * the other tests use.
     */
    private static CourseSessionPropertyListActivity properties() throws Exception {
        tapCourse(landing(), "Product Knowledge");
        return AppRun.open(CourseSessionPropertyListActivity.class);
    }

    /** Opens Pre-work's contents, takes its quiz with these two answers and submits it. */
    private static void takePreWorkQuiz(Activity properties, String first, String second) {
        ContentsListActivity preWork = openCourse(properties, "Pre-work");
        AppRun.click(preWork, R.id.button);
        Quiz quiz = AppRun.open(Quiz.class);
        // Pre-work has two questions, so the second next click below submits the quiz.
        assertEquals("Question 1 of 2", AppRun.text(quiz, R.id.quiz_progress));
        choose(quiz, first);
        AppRun.click(quiz, R.id.quiz_next);
        choose(quiz, second);
        AppRun.click(quiz, R.id.quiz_next);
    }

    // ------------------------------------------------------------------ the user's way there

    /** Registers asha, then taps the home screen's Training tile. */
    private static LandingHomeDynamic_old landing() throws Exception {
        return training(home());
    }

    /** The home screen that asha's first sync opens, now with its tiles and counts. */
    private static Vodafone_MainMenu home() throws Exception {
        // Registration and the first sync fill the database before any screen below is opened.
        AppRun.registerAndLogIn("asha", "asha123");
        // Thumbnails must be on disk before any course is tapped; a tap with them missing takes
        // the download path instead.
        thumbnailsInPlace();
        return AppRun.open(Vodafone_MainMenu.class);
    }

    private static LandingHomeDynamic_old training(Vodafone_MainMenu home) {
        // TR is the training tile, and the landing screen it starts is picked up on the next line.
        AppRun.tapTile(home, "TR");
        return AppRun.open(LandingHomeDynamic_old.class);
    }

    private static ScheduledCoursesActivity_Fragments viewAll(LandingHomeDynamic_old landing) {
        // R.id.tv is the landing screen's view-all link, which opens the courses in delivery-mode
        // tabs.
        AppRun.click(landing, R.id.tv);
        return AppRun.open(ScheduledCoursesActivity_Fragments.class);
    }

    private static ContentsListActivity openCourse(Activity list, String title) {
        tapCourse(list, title);
        return AppRun.open(ContentsListActivity.class);
    }

    /** Taps the row showing this title in any list of the screen. */
    private static void tapCourse(Activity screen, String title) {
        // Every RecyclerView in the window is searched in tree order, so the first list holding a
        // row with exactly this title wins.
        for (RecyclerView list : recyclers(screen.getWindow().getDecorView())) {
            // Under Robolectric the lists are not laid out on their own. Measuring and laying out
            // at 1080 by 5000 pixels binds view holders for the rows that fit; rows past that
            // height stay unbound and are skipped.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            // The adapter is checked on each pass because a list with no adapter has no rows to
            // try.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                if (row != null && shows(row.itemView, title)) {
                    row.itemView.performClick();
                    // Idling the main looper runs what the click posted, such as starting the next
                    // activity, before the caller looks for it.
                    shadowOf(getMainLooper()).idle();
                    return;
                }
            }
        }
        // Fails when no list shows the title, rather than letting the test go on from the wrong
        // screen.
        throw new AssertionError("no row " + title);
    }

    /**
     * Searches the row's views depth-first for a TextView whose whole text equals the title; a
     * partial match does not count.
     */
    private static boolean shows(View view, String title) {
        if (view instanceof TextView) {
            return title.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), title)) return true;
            }
        }
        return false;
    }

    private static List<RecyclerView> recyclers(View view) {
        List<RecyclerView> found = new ArrayList<RecyclerView>();
        // A RecyclerView is collected without looking inside it, so lists nested within list rows
        // are never searched.
        if (view instanceof RecyclerView) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(recyclers(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static String tabCount(ScheduledCoursesActivity_Fragments all, int tab) {
        TabLayout tabs = (TabLayout) all.findViewById(R.id.tabs);
        // Reads the count badge from the tab's custom view, and callers compare it as text such as
        // 1 or 0.
        return ((TextView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.tv_count)).getText().toString();
    }

    /** Ticks the option showing this text. */
    private static void choose(Quiz quiz, String option) {
        RadioGroup options = (RadioGroup) quiz.findViewById(R.id.quiz_options);
        // Every child of the group is cast to TextView, which holds for radio buttons, and the
        // match is on the whole label.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i)).getText().toString().equals(option)) {
                // performClick checks the radio button as a user's tap would.
                options.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    private static List<String> rows(String sql) {
        Cursor c = new MelraroDb(AppRun.app()).getReadableDatabase().rawQuery(sql, null);
        List<String> rows = new ArrayList<String>();
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                // Columns are joined with single spaces. A SQL null comes back from getString as
                // null, which StringBuilder appends as the text null, so a cleared answer reads as
                // 7 null 0 NEW.
                row.append(i == 0 ? "" : " ").append(c.getString(i));
            }
            rows.add(row.toString());
        }
        c.close();
        return rows;
    }

    /**
     * Arrays.asList keeps the argument order, so expected rows must be listed in the query's order
     * by.
     */
    private static List<String> list(String... rows) {
        return Arrays.asList(rows);
    }

    /**
     * The course thumbnails as an earlier download left them in /sdcard/.edel/ under their
     * encrypted names, with their sizes recorded, so a course tap takes the app's no-download path
     * (utils/LongThread_Training does not yet open the course after a download).
     */
    private static void thumbnailsInPlace() throws Exception {
        // Each thumbnail is written under a file name built from its plain name, and its size is
        // recorded under that same name.
        ContentEncryption encryption = new ContentEncryption();
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), ".edel");
        folder.mkdirs();
        for (String image : new String[]{"blue.png", "green.png", "orange.png"}) {
            // The plain image name is encrypted with the encryption object's own key, then
            // trimmed.
            String name = encryption.encrypt(image, encryption.key).trim();
            // Digits are then swapped for letters, 1 to a through 9 to i, and 0 to j on the tenth
            // pass, since 10 % 10 is 0; each pass works on the result of the one before.
            for (int digit = 1; digit <= 10; digit++) {
                name = name.replaceAll(String.valueOf(digit % 10), String.valueOf((char) ('a' + digit - 1)));
            }
            // Slashes and apostrophes are removed, so the result is a single file name with no
            // path separator.
            name = name.replaceAll("/", "").replaceAll("'", "");
            // The bytes are read from the stub server's own image files, so content and size match
            // what a download would give.
            byte[] bytes = Files.readAllBytes(Paths.get("stubs/server/files/uploads/images", image));
            Files.write(new File(folder, name).toPath(), bytes);
            new DBHandler(AppRun.app()).insertFileSize(name, bytes.length);
        }
    }
}
