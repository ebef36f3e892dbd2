/*
 * End-to-end Robolectric tests that walk from registration and login through the home screen and
 * the landing screen into a course's session, property and subject lists and its contents screen.
 * They check what each list shows, which intent each tap starts, and how downloads, pauses and
 * viewers behave against the stub server. The helpers below model a user's steps: discard intents
 * already started, click and idle the main looper, then wait for the target activity's intent and
 * build that activity from it with Robolectric. Lists are read by laying each RecyclerView out on
 * a large fixed canvas so that every row gets a bound holder, then searching the row's view tree
 * for its text.
 */
package com.melraro.evolve;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melraro.evolve.Design.Training.ScheduledCoursesActivity_Fragments;
import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.Design.vodafone_home_menu.demoDynamic.LandingHomeDynamic_old;
import com.melraro.evolve.mediaPlayer.AudioPlayer;
import com.melraro.evolve.mediaPlayer.Videoplayer;
import com.melraro.evolve.quiz.Quiz;
import com.melraro.evolve.sessionList.CourseSessionListActivity;
import com.melraro.evolve.sessionList.CourseSessions;
import com.melraro.evolve.sessionList.CourseSessions_Sqlfile;
import com.melraro.evolve.sessionPropertyList.CourseSessionPropertyListActivity;
import com.melraro.evolve.sessionSubjectsList.SessionSubjects;
import com.melraro.evolve.sessionSubjectsList.SessionSubjectsListActivity;
import com.melraro.evolve.sessionSubjectsList.SessionSubjects_Sqlfile;
import com.melraro.evolve.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A course's sessions, properties, subjects and contents, reached from the app's start
 * (home, the Training tile, the landing screen's course rows), and the downloads and viewers of
 * the contents. Sales Conversations (807) opens on its sessions, Digital Tools (1004) on its
 * subjects. Sales Conversations is one of asha's recommended courses, older than the two the
 * landing screen shows, so the user reaches it through the list's View All.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentsJobsTest {

    /** On a device /sdcard is the external storage; the code names both for the same folders. */
    @Before
    public void sdcardIsExternalStorage() {
        // Runs before every test, so a path built from the storage directory and one built from
        // the literal folder name resolve to the same place.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
    }

    @Test
    public void sessionsListTheCourseRowsAndOpenTheScreenOfEachRow() {
        // Each test starts with its own registration and login, which reloads the server's data,
        // so earlier tests' downloads and added rows do not carry over.
        CourseSessionListActivity sessions = salesConversations(CourseSessionListActivity.class);
        assertEquals(Arrays.asList("Opening the Call", "Handling Objections", "Closing Practice", "Follow-up Visits"), names(sessions));
        // The query is lowercase and still finds "Closing Practice", so the filter ignores case.
        type(sessions, "closing");
        assertEquals(Arrays.asList("Closing Practice"), names(sessions));
        tap(sessions, "Closing Practice");
        Intent properties = AppRun.started(CourseSessionPropertyListActivity.class);
        assertEquals(3, properties.getIntExtra("session_id", -1));
        // The chain of screens walked so far; the back test shows the same value coming back when
        // the user leaves the contents screen.
        assertEquals("1,2", properties.getStringExtra("current_screen_id"));
        // Clearing the search restores all four rows. "Opening the Call" opens contents directly
        // rather than its properties.
        type(sessions, "");
        tap(sessions, "Opening the Call");
        Intent contents = AppRun.started(ContentsListActivity.class);
        assertEquals(1, contents.getIntExtra("session_id", -1));
        assertEquals(807, contents.getIntExtra("schedule_course_id", -1));
    }

    @Test
    public void aLockedSessionAsksItsPasswordAndOpensOnlyOnTheRightOne() {
        CourseSessionListActivity sessions = salesConversations(CourseSessionListActivity.class);
        type(sessions, "objection");
        tap(sessions, "Handling Objections");
        // The locked row raises a password dialog instead of starting a screen, so the latest
        // dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.password)).setText("objection1");
        // The sync test shows the stored password is "objection2", so this first try is the wrong
        // one.
        click(dialog.findViewById(R.id.submit));
        assertEquals("Password Wrong", ShadowToast.getTextOfLatestToast());
        // Nothing is queued, because tap drained earlier intents and the wrong password started
        // none.
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        ((EditText) dialog.findViewById(R.id.password)).setText("objection2");
        click(dialog.findViewById(R.id.submit));
        Intent contents = AppRun.started(ContentsListActivity.class);
        assertEquals(2, contents.getIntExtra("session_id", -1));
        assertEquals("Handling Objections", contents.getStringExtra("session_name"));
    }

    /** Follow-up Visits keeps its properties out of sequence: the row the search finds opens its contents. */
    @Test
    public void propertiesListTheCourseRowsAndOpenTheirContents() {
        CourseSessionListActivity sessions = salesConversations(CourseSessionListActivity.class);
        tap(sessions, "Follow-up Visits");
        // bringUp builds the screen from the exact intent the app started, so its extras reach
        // onCreate.
        CourseSessionPropertyListActivity properties = bringUp(AppRun.started(CourseSessionPropertyListActivity.class));
        assertEquals(Arrays.asList("Visit Planning", "Visit Report"), names(properties));
        type(properties, "report");
        assertEquals(Arrays.asList("Visit Report"), names(properties));
        tap(properties, "Visit Report");
        Intent opened = AppRun.started(ContentsListActivity.class);
        // The filtered row sits at position 0 of the narrowed list, yet the intent carries its own
        // id 2.
        assertEquals(2, opened.getIntExtra("session_pro_id", -1));
        ContentsListActivity contents = bringUp(opened);
        assertEquals(Arrays.asList("Visit Report Form"), names(contents));
    }

    @Test
    public void subjectsListTheCourseRowsAndOpenContentsOrTheQuiz() {
        // Digital Tools opens on its subjects, so the landing screen's own course rows are used
        // rather than View All.
        SessionSubjectsListActivity subjects = openCourse("Digital Tools", SessionSubjectsListActivity.class);
        assertEquals(Arrays.asList("Module 1: SCORM Lesson", "Module 2: Online Resources", "Module 3: Assessment"), names(subjects));
        type(subjects, "online");
        assertEquals(Arrays.asList("Module 2: Online Resources"), names(subjects));
        tap(subjects, "Module 2: Online Resources");
        assertEquals(2, AppRun.started(ContentsListActivity.class).getIntExtra("subject_id", -1));
        type(subjects, "");
        tap(subjects, "Module 3: Assessment");
        // The assessment row skips the contents screen and starts the quiz directly. Its delivery
        // mode 2 matches the one the sync test queries Digital Tools' subjects with.
        Intent quiz = AppRun.started(Quiz.class);
        assertEquals(3, quiz.getIntExtra("subject_id", -1));
        assertEquals(2, quiz.getIntExtra("dmode_id", -1));
    }

    /**
     * Closing Practice enables the sequence: Closing Techniques is answered above its cutoff, so
     * it counts as done and Closing Role Play is the one that opens; Closing Review waits.
     */
    @Test
    public void theSequenceOpensOnlyTheRowThatTheQuizResultsBeforeItAllow() {
        CourseSessionPropertyListActivity properties = closingPractice();
        tap(properties, "Closing Techniques");
        // Closing Techniques counts as done, so it toasts and stays closed.
        assertEquals("Already Completed Session!", ShadowToast.getTextOfLatestToast());
        tap(properties, "Closing Review");
        // Closing Review is behind Closing Role Play, which is not done yet.
        assertEquals("Complete Previous Session Property!", ShadowToast.getTextOfLatestToast());
        // Only the Review tap is checked here: tap drains started intents before each tap, so
        // anything the first tap started was already discarded.
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        // A search binds the rows again: Closing Role Play opens from the narrowed list, and keeps
        // its unlocked icon in the whole one.
        type(properties, "role");
        tap(properties, "Closing Role Play");
        // Closing Role Play's own id, read from the narrowed list.
        assertEquals(2, AppRun.started(ContentsListActivity.class).getIntExtra("session_pro_id", -1));
        type(properties, "");
        // seqIcon reads back the resource the icon's drawable was created from, so it can be
        // compared with R.drawable.unlock.
        assertEquals(R.drawable.unlock, seqIcon(properties, "Closing Role Play"));
    }

    /**
     * Sales Follow-ups keeps its sessions in sequence, and its Follow-up Review session its
     * subjects. The first row of each has no quiz and counts as done, so the second one opens,
     * also when a search has found it.
     */
    @Test
    public void aSearchKeepsTheSessionAndSubjectThatTheSequenceOpens() {
        AppRun.registerAndLogIn("asha", "asha123");
        // The first sync starts the home screen again. open waits for that intent and builds the
        // fresh screen, which is the one the rows added below sync through.
        Vodafone_MainMenu home = AppRun.open(Vodafone_MainMenu.class);
        StubServer server = StubServer.start();
        // copy moves each row to schedule 808. The sequence flag on the course row puts its
        // sessions in sequence.
        server.addRow("courses", copy(server, "courses", 807, "schedule_course_title", "Sales Follow-ups", "enable_nextscreen_sequence", 1));
        server.addRow("sessions", copy(server, "sessions", 807, "session_name", "Follow-up Call", "cs_id", 81));
        // The second session carries its own sequence flag and order 2, so its subjects are in
        // sequence as well.
        server.addRow("sessions", copy(server, "sessions", 807, "session_name", "Follow-up Review", "cs_id", 82, "session_id", 2,
                "session_seq_order", 2, "next_screen_id", 4, "enable_nextscreen_sequence", 1));
        server.addRow("subjects", copy(server, "subjects", 1004, "subject_name", "Follow-up Notes", "ssid", 91, "session_id", 2));
        server.addRow("subjects", copy(server, "subjects", 1004, "subject_name", "Follow-up Quiz", "ssid", 92, "session_id", 2,
                "subject_id", 2, "subject_seq_order", 2));
        // Only the second subject gets a quiz row, so the first one has no quiz and counts as
        // done.
        server.addRow("quizzes", copy(server, "quizzes", 1004, "session_id", 2, "subject_id", 2, "question_id", 20));
        // The sync icon fills the tables on other threads. This waits for the quiz row under 808
        // first.
        AppRun.sync(home, "course_quiz", "schedule_course_id = 808", 1);
        // The quiz row alone does not show that the other two tables are filled, so their counts
        // are awaited too.
        AppRun.until("the added sessions and subjects", () -> AppRun.count("course_sessions", "schedule_course_id = 808") == 2
                && AppRun.count("session_subjects", "schedule_course_id = 808") == 2);
        AppRun.tapTile(home, "TR");

        // Copied with delivery mode 1, the new course sits on the same E-Learning tab as Sales
        // Conversations.
        CourseSessionListActivity sessions = openRecommended(AppRun.open(LandingHomeDynamic_old.class), "Sales Follow-ups", CourseSessionListActivity.class);
        type(sessions, "review");
        tap(sessions, "Follow-up Review");
        // Both list screens stay alive, so each one's search can be changed on its own afterwards.
        SessionSubjectsListActivity subjects = bringUp(AppRun.started(SessionSubjectsListActivity.class));
        type(sessions, "");
        // With the search cleared, the row is bound again in the full list and must still show the
        // unlocked icon.
        assertEquals(R.drawable.unlock, seqIcon(sessions, "Follow-up Review"));
        type(subjects, "quiz");
        tap(subjects, "Follow-up Quiz");
        assertEquals(2, AppRun.started(ContentsListActivity.class).getIntExtra("subject_id", -1));
        type(subjects, "");
        assertEquals(R.drawable.unlock, seqIcon(subjects, "Follow-up Quiz"));
    }

    @Test
    public void backWalksTheScreenChainToTheCourseList() {
        CourseSessionPropertyListActivity properties = closingPractice();
        tap(properties, "Closing Role Play");
        ContentsListActivity contents = bringUp(AppRun.started(ContentsListActivity.class));
        assertEquals(Arrays.asList("Role Play Script"), names(contents));
        // Discards the intents left from opening, so started below sees what onBackPressed starts.
        drainStarted();
        contents.onBackPressed();
        Intent back = AppRun.started(CourseSessionPropertyListActivity.class);
        // Back from contents returns to properties with the chain "1,2" that they were opened
        // with.
        assertEquals("1,2", back.getStringExtra("current_screen_id"));
        CourseSessionPropertyListActivity propertiesAgain = bringUp(back);
        assertEquals(Arrays.asList("Closing Techniques", "Closing Role Play", "Closing Review"), names(propertiesAgain));
        propertiesAgain.onBackPressed();
        Intent toSessions = AppRun.started(CourseSessionListActivity.class);
        // One step further back the chain shortens to "1", and the course id still rides along.
        assertEquals("1", toSessions.getStringExtra("current_screen_id"));
        assertEquals(807, toSessions.getIntExtra("schedule_course_id", -1));
        CourseSessionListActivity sessions = bringUp(toSessions);
        assertEquals(4, names(sessions).size());
        sessions.onBackPressed();
        // Back from the sessions list starts the landing screen again. open fails after 20 seconds
        // if it does not.
        AppRun.open(LandingHomeDynamic_old.class);
    }

    @Test
    public void contentsListTheirThumbnails() {
        ContentsListActivity contents = openingTheCall();
        assertEquals(Arrays.asList("Call Guide", "Call Demo Video", "Call Podcast"), names(contents));
        for (String name : names(contents)) {
            // The row's name is the assertion message, so a failure shows which thumbnail is
            // missing.
            assertNotNull(name, ((ImageView) row(contents, name).findViewById(R.id.img_seestion_type)).getDrawable());
        }
    }

    /** Store Floor OJT has no quiz rows; Sales Conversations (E-Learning, dmode 1) has. */
    @Test
    public void theQuizButtonShowsForQuizRowsLabelledByDeliveryModeAndOpensTheQuiz() {
        LandingHomeDynamic_old landing = landing();
        // Store Floor OJT is on one of the landing screen's own lists.
        ContentsListActivity noQuiz = openFrom(landing, "Store Floor OJT", ContentsListActivity.class);
        // With no quiz rows, the quiz button is removed from the layout rather than just hidden.
        assertEquals(View.GONE, noQuiz.findViewById(R.id.button).getVisibility());

        // Reuses the same landing screen. openRecommended drains first, so the intent left from
        // the first course is not matched.
        CourseSessionListActivity sessions = openRecommended(landing, "Sales Conversations", CourseSessionListActivity.class);
        tap(sessions, "Opening the Call");
        ContentsListActivity contents = bringUp(AppRun.started(ContentsListActivity.class));
        Button quizButton = contents.findViewById(R.id.button);
        assertEquals(View.VISIBLE, quizButton.getVisibility());
        assertEquals("Start Quiz", quizButton.getText().toString());
        click(quizButton);
        Quiz quiz = bringUp(AppRun.started(Quiz.class));
        // The quiz gets the course's delivery mode, its schedule and the session it was started
        // from.
        assertEquals(1, quiz.getIntent().getIntExtra("dmode_id", -1));
        assertEquals(807, quiz.getIntent().getIntExtra("schedule_course_id", -1));
        assertEquals(1, quiz.getIntent().getIntExtra("session_id", -1));
    }

    @Test
    public void downloadFetchesTheFileReportsItAndOpensIt() {
        ContentsListActivity contents = openingTheCall();
        // buttonOne starts the row's download. The file arrives on another thread, so the toast is
        // polled.
        click(row(contents, "Call Guide").findViewById(R.id.buttonOne));
        AppRun.until("the download", () -> "Call Guide is Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file takes the server's file name, not the content title, and holds 635 bytes.
        assertEquals(635, new File(Utils.getRootDirPath(contents), "safety_handbook.pdf").length());

        // Each finished download posts a report row to the server.
        List<JsonObject> reports = StubServer.start().rows("content_reports");
        assertEquals(1, reports.size());
        assertEquals("Call Guide", reports.get(0).get("content_title").getAsString());
        // The schedule id is reported as a string, not a number.
        assertEquals("807", reports.get(0).get("schedule_course_id").getAsString());
        assertEquals("safety_handbook.pdf", reports.get(0).get("fileName").getAsString());

        // The podcast download runs between, so opening the guide afterwards does not rest on the
        // guide being the last download.
        click(row(contents, "Call Podcast").findViewById(R.id.buttonOne));
        AppRun.until("the podcast", () -> "Call Podcast is Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        click(row(contents, "Call Guide").findViewById(R.id.img_seestion_type));
        AppRun.started(com.melraro.evolve.pdf_viewer.MainActivity.class);
        // The PDF viewer gets its file name through the shared preferences, not through the
        // intent.
        assertEquals("safety_handbook.pdf", AppRun.prefs().getString("pdf_file", null));
    }

    @Test
    public void progressPauseAndResumeActOnTheRunningDownload() {
        ContentsListActivity contents = openingTheCall();
        // Slows the server's responses so the pause is tapped while the video is still arriving.
        StubServer.start().throttle(1000);
        View video = row(contents, "Call Demo Video");
        Button button = video.findViewById(R.id.buttonOne);
        ProgressBar progress = video.findViewById(R.id.progressBarOne);
        tapShown(button, "Start");
        // Progress above zero shows the download has begun before it is paused.
        AppRun.until("progress", () -> progress.getProgress() > 0);
        assertTrue(((TextView) video.findViewById(R.id.textViewProgressOne)).getText().toString().contains("/"));
        tapShown(button, "Pause");
        AppRun.until("the pause", () -> "Resume".equals(button.getText().toString()));
        File root = new File(Utils.getRootDirPath(contents));
        // While paused, the bytes so far sit in a ".part" file, fewer than the full 4744 checked
        // below.
        long part = new File(root, "fire_drill.mp4.part").length();
        assertTrue(part > 0 && part < 4744);
        // The final name appears only once the download completes.
        assertFalse(new File(root, "fire_drill.mp4").exists());
        int paused = progress.getProgress();
        assertTrue(paused < 100);
        // Lifts the slowdown, so the resumed download finishes within the wait.
        StubServer.start().throttle(0);
        tapShown(button, "Resume");
        AppRun.until("the download", () -> "Call Demo Video is Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        // A finished row hides its download button.
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(4744, new File(root, "fire_drill.mp4").length());
        // Completion leaves only the final file, with no ".part" file beside it.
        assertFalse(new File(root, "fire_drill.mp4.part").exists());
    }

    /** A phone shows a row or so at a time: a row scrolled into view is bound to the holder of one scrolled out. */
    @Test
    public void aRowScrolledIntoTheHolderOfADownloadedRowOffersItsOwnStart() {
        ContentsListActivity contents = openingTheCall();
        click(row(contents, "Call Guide").findViewById(R.id.buttonOne));
        AppRun.until("the download", () -> "Call Guide is Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView rv = list(contents);
        // The list scrolls sideways, so one row's width is the scroll step.
        int width = rv.getChildAt(0).getWidth();
        // One row wide, and no holder kept aside, as on a list longer than the screen.
        rv.setItemViewCacheSize(0);
        // Exactly one row wide (padding added), so only one holder is attached at a time.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getPaddingLeft() + width + rv.getPaddingRight(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, rv.getMeasuredWidth(), 8000);
        // Two row widths bring position 2, "Call Podcast", into view, most likely in the holder
        // that showed the downloaded guide.
        rv.scrollBy(2 * width, 0);
        shadowOf(getMainLooper()).idle();
        View podcast = rv.findViewHolderForAdapterPosition(2).itemView;
        assertNotNull(findText(podcast, "Call Podcast"));
        // The reused holder must show the podcast's own Start button, not the guide's downloaded
        // state.
        tapShown(podcast.findViewById(R.id.buttonOne), "Start");
        AppRun.until("the podcast", () -> "Call Podcast is Downloaded".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadedFilesOpenByTheirType() {
        ContentsListActivity contents = openingTheCall();
        for (String name : Arrays.asList("Call Guide", "Call Demo Video", "Call Podcast")) {
            // One download at a time: each waits for its own toast, since a later toast replaces
            // the latest one.
            click(row(contents, name).findViewById(R.id.buttonOne));
            AppRun.until(name, () -> (name + " is Downloaded").equals(ShadowToast.getTextOfLatestToast()));
        }
        String root = Utils.getRootDirPath(contents);
        // Drained so the sessions screen opened below comes from the back press.
        drainStarted();
        contents.onBackPressed();
        CourseSessionListActivity sessions = AppRun.open(CourseSessionListActivity.class);
        tap(sessions, "Opening the Call");
        ContentsListActivity again = bringUp(AppRun.started(ContentsListActivity.class));
        // A fresh contents screen hides the guide's button, so the downloaded state comes from
        // stored data rather than the closed screen's views.
        assertEquals(View.GONE, row(again, "Call Guide").findViewById(R.id.buttonOne).getVisibility());

        click(row(again, "Call Demo Video").findViewById(R.id.img_seestion_type));
        // The video player gets the full path under the download folder.
        assertEquals(root + "/fire_drill.mp4", AppRun.started(Videoplayer.class).getStringExtra("video_url"));
        click(row(again, "Call Podcast").findViewById(R.id.img_seestion_type));
        assertEquals(root + "/safety_podcast.mp3", AppRun.started(AudioPlayer.class).getStringExtra("audio_url"));
        click(row(again, "Call Guide").findViewById(R.id.img_seestion_type));
        AppRun.started(com.melraro.evolve.pdf_viewer.MainActivity.class);
        assertEquals("safety_handbook.pdf", AppRun.prefs().getString("pdf_file", null));
    }

    @Test
    public void scormOpensOnlineOnlyAndAUrlOpensItsAddress() {
        SessionSubjectsListActivity subjects = openCourse("Digital Tools", SessionSubjectsListActivity.class);
        tap(subjects, "Module 1: SCORM Lesson");
        ContentsListActivity scorm = bringUp(AppRun.started(ContentsListActivity.class));
        // The first tap fetches the course's files, so the row is tapped until the online viewer
        // starts.
        Intent online = tapUntil(scorm, "SCORM Lesson", Online_scrom_content.class);
        // The viewer is given the package's address on the server.
        assertEquals("https://lms.example/prod/web/uploads/content/scorm_lesson.zip", online.getStringExtra("webURL"));

        AppRun.network(false);
        // With the network off, the SCORM row toasts and starts nothing.
        click(row(scorm, "SCORM Lesson"));
        assertEquals("You are currently offline, please connect to the internet now", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        // The network is restored before the link content is tried.
        AppRun.network(true);

        tap(subjects, "Module 2: Online Resources");
        ContentsListActivity links = bringUp(AppRun.started(ContentsListActivity.class));
        click(row(links, "Product Portal"));
        // click has already idled the looper, so the intent is queued. A link row starts a plain
        // view action rather than an app screen.
        Intent view = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://evolve.example/prod/web/index.php?r=content/link&content_id=11", view.getDataString());
    }

    /** The sync fills course_sessions and session_subjects, and the helpers read them back. */
    @Test
    public void theSyncFillsTheSessionAndSubjectTablesThatTheScreensRead() {
        Vodafone_MainMenu home = AppRun.registerAndLogIn("asha", "asha123");
        CourseSessions_Sqlfile sessionsDb = new CourseSessions_Sqlfile(home);
        // Four sessions in the order the list screen shows them.
        List<CourseSessions> sessions = sessionsDb.getCourseSessionsList(101, 1, 807, 507, 0);
        assertEquals(4, sessions.size());
        assertEquals("Handling Objections", sessions.get(1).getSession_name());
        // The lock flag and stored password behind the dialog in the locked-session test.
        assertEquals(1, sessions.get(1).getPass_lock());
        assertEquals("objection2", sessions.get(1).getPassword_text());
        // Closing Practice's next screen and sequence flag, which send it to the property list in
        // sequence.
        assertEquals(3, sessions.get(2).getNext_screen_id());
        assertEquals(1, sessions.get(2).getEnable_nextscreen_sequence());
        // The stored quiz figures for session 3, Closing Practice, which the sequence test relies
        // on: 2 and 33.
        assertEquals(2, sessionsDb.getAns_new(101, 1, 807, 507, 3));
        assertEquals(33, sessionsDb.getGainScore_new(101, 1, 807, 507, 3));

        SessionSubjects_Sqlfile subjectsDb = new SessionSubjects_Sqlfile(home);
        List<SessionSubjects> subjects = subjectsDb.getSessionSubjectsList(101, 2, 1004, 504, 0);
        // Subjects come back ordered by their ids 1, 2, 3.
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(subjects.get(0).getSubject_id(), subjects.get(1).getSubject_id(), subjects.get(2).getSubject_id()));
        assertEquals("Module 3: Assessment", subjects.get(2).getSubject_name());
        // The assessment's next screen, 7, is the one the subjects test sees opening the quiz.
        assertEquals(7, subjects.get(2).getNext_screen_id());
        assertEquals(3, subjectsDb.getSessionwithSubjectsList(101, 2, 1004, 504, 0, 0).size());
        // Answer counts differ by subject: 2 for the assessment (3) and 0 for the SCORM lesson
        // (1).
        assertEquals(2, subjectsDb.getAns_new(101, 2, 504, 0, 0, 3));
        assertEquals(0, subjectsDb.getAns_new(101, 2, 504, 0, 0, 1));
    }

    /**
     * The first row of this schedule in a table of the server's data, moved to Sales Follow-ups
     * (schedule 808, course 508, dmode 1), with these fields changed.
     */
    private static JsonObject copy(StubServer server, String table, int scheduleCourseId, Object... fields) {
        // Only the first matching row is kept. The null guard stops later matches from replacing
        // it.
        JsonObject row = null;
        for (JsonObject candidate : server.rows(table)) {
            if (row == null && candidate.get("schedule_course_id").getAsInt() == scheduleCourseId) {
                // A deep copy, so the server's own row stays as it was when the copy is changed.
                row = candidate.deepCopy();
            }
        }
        // If no row of that schedule exists, row is still null here and this throws
        // NullPointerException.
        row.addProperty("schedule_course_id", 808);
        row.addProperty("course_id", 508);
        row.addProperty("dmode_id", 1);
        // fields are name and value pairs. Any Number goes in as a number and anything else is
        // cast to String. For example ("cs_id", 81) adds a number, and ("session_name", "Follow-up
        // Call") adds a string. Pairs are applied after the three fixed fields, so a pair may
        // override them. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] instanceof Number) {
                row.addProperty((String) fields[i], (Number) fields[i + 1]);
            } else {
                row.addProperty((String) fields[i], (String) fields[i + 1]);
            }
        }
        return row;
    }

    // ------------------------------------------------------------------ steps a user takes

    private static <T extends Activity> T salesConversations(Class<T> target) {
        return openRecommended(landing(), "Sales Conversations", target);
    }

    private ContentsListActivity openingTheCall() {
        CourseSessionListActivity sessions = salesConversations(CourseSessionListActivity.class);
        tap(sessions, "Opening the Call");
        return bringUp(AppRun.started(ContentsListActivity.class));
    }

    private CourseSessionPropertyListActivity closingPractice() {
        CourseSessionListActivity sessions = salesConversations(CourseSessionListActivity.class);
        tap(sessions, "Closing Practice");
        return bringUp(AppRun.started(CourseSessionPropertyListActivity.class));
    }

    /**
     * Home, the Training tile, then the course's row on the landing screen. The landing screen
     * first fetches the course's thumbnails; when it has fetched some it does not open the course
     * itself yet (LongThread_Training), so the user taps the row again, which then finds them all.
     */
    private <T extends Activity> T openCourse(String title, Class<T> target) {
        return openFrom(landing(), title, target);
    }

    /** Home (as the first sync opens it again) and its Training tile. */
    private static LandingHomeDynamic_old landing() {
        AppRun.registerAndLogIn("asha", "asha123");
        // The first sync starts the home screen again, so this builds that one before the Training
        // tile is tapped.
        Vodafone_MainMenu home = AppRun.open(Vodafone_MainMenu.class);
        // "TR" is the sub-menu code of the Training tile.
        AppRun.tapTile(home, "TR");
        return AppRun.open(LandingHomeDynamic_old.class);
    }

    /** The course's row on the landing screen. */
    private static <T extends Activity> T openFrom(LandingHomeDynamic_old landing, String title, Class<T> target) {
        View course = null;
        // The course may be on any of three landing lists. The first list that shows it wins, and
        // row returns null for the others.
        for (int list : new int[]{R.id.communication_view, R.id.learing_view, R.id.rc}) {
            if (course == null) {
                course = row(landing.findViewById(list), title);
            }
        }
        assertNotNull(title + " on the landing screen", course);
        return openRow(course, target);
    }

    /** The recommended list's View All, its E-Learning tab, then the course's card there. */
    private static <T extends Activity> T openRecommended(LandingHomeDynamic_old landing, String title, Class<T> target) {
        // Drained so the screen started by View All is not confused with older intents.
        drainStarted();
        click(landing.findViewById(R.id.rv));
        ScheduledCoursesActivity_Fragments all = AppRun.open(ScheduledCoursesActivity_Fragments.class);
        TabLayout tabs = all.findViewById(R.id.tabs);
        int tab = 0;
        // Tabs carry custom views, so the E-Learning tab is found by its text. If none matches,
        // the index runs past the last tab and getTabAt returns null, making findText throw.
        while (findText(tabs.getTabAt(tab).getCustomView(), "E-Learning") == null) {
            tab++;
        }
        // The tab strip is the TabLayout's first child, and clicking its tab view selects that
        // tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(tab));
        // The tag that FragmentPagerAdapter gives each page: the pager's id and the page's
        // position.
        Fragment page = all.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
        View course = row(page.getView().findViewById(R.id.recyclerview), title);
        assertNotNull(title + " in the recommended courses", course);
        return openRow(course, target);
    }

    /**
     * Taps the course's row and brings up the screen it opens. The course list first fetches the
     * course's thumbnails; when it has fetched some it may not open the course itself yet
     * (LongThread_Training), so the user taps the row again, which then finds them all.
     */
    private static <T extends Activity> T openRow(View course, Class<T> target) {
        drainStarted();
        click(course);
        // The first tap gets 5 seconds; if it starts nothing, the second tap below waits the full
        // 20 seconds.
        Intent opened = startedWithin(target, 5000);
        if (opened == null) {
            click(course);
            opened = AppRun.started(target);
        }
        // Discards other screens started meanwhile, so later lookups start clean.
        drainStarted();
        return bringUp(opened);
    }

    /** Taps a content row until the screen opens it: the first tap fetches the course's files. */
    private Intent tapUntil(ContentsListActivity contents, String name, Class<? extends Activity> target) {
        // At most ten taps of 2 seconds each before the test fails.
        for (int i = 0; i < 10; i++) {
            click(row(contents, name));
            Intent opened = startedWithin(target, 2000);
            if (opened != null) {
                return opened;
            }
        }
        throw new AssertionError(name + " never opened " + target.getSimpleName());
    }

    private static <T extends Activity> T bringUp(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) classOf(intent);
        // The class comes from the intent's component, so the caller's type parameter is taken on
        // trust by an unchecked cast.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polls like AppRun.until, but returns null on timeout instead of failing. Intents of other
     * classes are consumed and dropped.
     */
    private static Intent startedWithin(Class<? extends Activity> target, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(AppRun.app()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                    return next;
                }
            }
            sleep(50);
        }
        return null;
    }

    private static void drainStarted() {
        shadowOf(getMainLooper()).idle();
        // Each call removes the intent it returns, so the loop ends once the queue is empty.
        while (shadowOf(AppRun.app()).getNextStartedActivity() != null) {
            // the screens the app started meanwhile are not looked at
        }
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs what the click posted to the main looper before the test reads the result.
        shadowOf(getMainLooper()).idle();
    }

    /** A tap as a user makes it: on a button that shows, can be tapped and reads as expected. */
    private static void tapShown(View view, String label) {
        // The checks before the click make the tap fail if the button is hidden, disabled or
        // labelled otherwise.
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.isEnabled());
        assertEquals(label, ((Button) view).getText().toString());
        click(view);
    }

    private static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.search_list_view)).setText(text);
        // Idling lets the filter's results post to the list before it is read.
        shadowOf(getMainLooper()).idle();
    }

    /** The drawable that a row's sequence icon shows. */
    private static int seqIcon(Activity screen, String name) {
        return shadowOf(((ImageView) row(screen, name).findViewById(R.id.seq_enable_icon)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Draining first means a started intent found after this tap came from it. A missing row fails
     * with its name.
     */
    private static void tap(Activity screen, String name) {
        drainStarted();
        View row = row(screen, name);
        assertNotNull(name, row);
        click(row);
    }

    // ------------------------------------------------------------------ reading the lists

    private static RecyclerView list(Activity screen) {
        // The screens use one of two ids for their list.
        View list = screen.findViewById(R.id.recyclerSession);
        return (RecyclerView) (list != null ? list : screen.findViewById(R.id.recyclerViewSession));
    }

    private static void layout(RecyclerView rv) {
        // A canvas large enough that every row is laid out and bound, unlike the one-row width in
        // the scroll test.
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 4000, 8000);
    }

    /** The names the list shows, in order (the first text of each row). */
    private static List<String> names(Activity screen) {
        RecyclerView rv = list(screen);
        layout(rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for rows not laid out, so this depends
            // on the layout above binding every row.
            TextView text = firstText(rv.findViewHolderForAdapterPosition(i).itemView);
            names.add(text.getText().toString());
        }
        return names;
    }

    private static View row(Activity screen, String name) {
        return row(list(screen), name);
    }

    private static View row(View list, String text) {
        RecyclerView rv = (RecyclerView) list;
        layout(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            // Holders that are not laid out come back null and are skipped. A list without the
            // text returns null.
            if (holder != null && findText(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static TextView firstText(View view) {
        // Depth first, with Buttons skipped, so a row's button label is never taken as its name.
        if (view instanceof TextView && !(view instanceof Button)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        // An exact, case-sensitive match on the whole text. Buttons count here, which lets tab and
        // card labels be found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }
}
