/*
 * Shared string constants: web service URLs under one path, request key names, and action names
 * starting with get or put. Every field is static final. All but one are compile-time literals
 * that the compiler copies into calling classes, so changing a value means recompiling the classes
 * that use it.
 */
package com.melraro.evolve.common;

import android.os.Environment;

import java.io.File;

public class MelraroConstants {


    public static final String SCHEDULE_COURSE_ID = "schedule_course_id";
    /**
     * BASE_URL and UPLOAD_PROFILE_URL repeat this prefix as full literals instead of building on
     * it, so changing the host means editing all three.
     */
    public static final String HTTPS_MELRARO_COM_TUNEEMPRO_WEB = "https://learning.example/prod/web/";
    public static final String BASE_URL = "https://learning.example/prod/web/webservice_app.php";
    public static final String UPLOAD_PROFILE_URL = "https://learning.example/prod/web/UploadToServer_Profile.php";
    /**
     * Not a compile-time constant: it calls Environment.getExternalStorageDirectory once when the
     * class initializes, then stays fixed. It joins the directory, two File.separator characters
     * and .userprofile.
     */
    public static final String profile_img_path = Environment.getExternalStorageDirectory() + File.separator + File.separator  + ".userprofile";

    public static final String MODULE = "module";
    public static final String DATA = "data";



    public static final String LOGIN = "login";
    public static final String MAIN_MENU_MODULE = "getPrimaryMenu";
    public static final String SUB_MENU_MODULE = "getSecondaryMenu";
    public static final String SESSION_MODULE = "getScheduledCourses_coursera";
    public static final String COURSE_SESSION_MODULE = "getCourseSessions";
    public static final String COURSE_SESSION_PROPERTY_MODULE = "getCourseSessionProperties";
    public static final String COURSE_SESSION_SUBJECT_MODULE = "getSessionSubjects";
    public static final String COURSE_CONTENT_MODULE = "getCourseContent";
    public static final String QUIZ_MODULE = "getCourseQuiz";
    public static final String PART_MODULE = "getParticipant";
    public static final String PRE_MODULE = "getCoursePreReadingMaterial";
    public static final String NOTIFY_MODULE = "getNotifymodel";
    public static final String PUTNOTIFY= "putNotify";
    public static final String PUTBANNERREPORT= "putBannerReport";
    public static final String PUTCOURSEQUIZ= "putCourseQuiz_FLD";
    /**
     * USERID, PROFILEIMG, LOGIN_USERNAME, LOGIN_PASSWORD and LAST_SYNC hold short key strings
     * whose text differs from the constant names, for example uname and pass.
     */
    public static final String USERID = "userid";
    public static final String UPDATEPROFILE = "updateprofile";
    public static final String PUTREGISTARTION = "putRegistartion";

    public static final String PROFILEIMG = "profileimg";
    public static final String LOGIN_USERNAME = "uname";
    public static final String LOGIN_PASSWORD = "pass";
    public static final String LAST_SYNC = "lastsync";

    public static final String PUTPARTICIPANTFEEDBACK= "putParticipantFeedback";
    public static final String GETPARTICIPANTFEEDBACK= "getParticipantFeedback";
    public static final String PUTAPPROVALS= "putApprovals";
    public static final String PUTINSERTAPPROVALS= "putinsertAprovals";
    public static final String GETAPPROVAL= "getApprovals";
    public static final String GETMOBREPORTS= "getMobReports";


    /**
     * Grouped apart from the other get names, but follows the same get prefix.
     */
    public static final String BANNER_MODULE = "getBanners";

}
