/*
 * Names the tables and columns of a database as string constants, grouped by table under short
 * comments, so statements, inserts and cursor reads can share one set of names instead of
 * repeating literals. The class declares no methods and holds no mutable state. Each member is a
 * public static final String set from a literal, which makes it a compile-time constant that Java
 * copies into every class reading it, so a changed value reaches a caller only after that caller
 * is recompiled too. Many constants in different groups hold the same column text, such as
 * user_id, status or next_screen_id. Some values carry a leading or trailing space, so the exact
 * string matters wherever a name is compared rather than pasted into SQL.
 */
package com.melraro.evolve.database;

/**
 * Used only for its static fields: the class creates no instance and needs none, and its values
 * cannot change, so any thread reads the same names.
 */
public class DbColumn {

    //Final Table Name
    public static final String TABLE_COURSE_CONTENT = " course_contnet ";
    // user table
    public static final String TABLE_USER_LOGIN = "user_login";

    // mobile_registration table
    public static final String TABLE_MOBILE_REGISTRATION = "mobile_registration";

    // ev_module table
    public static final String TABLE_EV_MODULE = "ev_module";

    // mobilereport Table
    public static final String TABLE_MOBILE_REPORTS = "mobilereport";

    // Table Profile Master Table
    public static final String TABLE_PROFILE_MASTER = "profile_master";

    // Table main menu Table
    public static final String TABLE_MAIN_MENU = "main_menu";

    // Table menu access Table
    public static final String TABLE_MENU_ACCESS = "menu_access";

    // Table home menus Table
    public static final String TABLE_HOME_MENUS = "home_menus";
    // notify master table
    public static final String TABLE_NOTIFY = "notify";

    // ask expert Table
    public static final String TABLE_ASKEXPERT = "ask_expert";
    // master Banner Table
    public static final String TABLE_BANNERS = "banners";
    // scheduled course
    public static final String TABLE_SCHEDULED_COURSES = "scheduled_courses";
    // delivery mode
    public static final String TABLE_DELIVERY_MODE = "course_delivery_mode ";
    // course sessions
    public static final String TABLE_COURSE_SESSIONS = "course_sessions";
    // session subjects
    public static final String TABLE_SESSION_SUBJECTS = "session_subjects";
    // course session properties
    public static final String TABLE_COURSE_SESSION_PROPERTIES = "course_session_properties";
    //sub menu Table
    public static final String TABLE_SUBMENU = "sub_menu";
    // user attend
    public static final String TABLE_USER_ATTEND = "user_attend";
    // Table Last Sync Settings
    public static final String TABLE_LAST_SYNC = "lastsync";
    // Table Last Sync Modules
    public static final String TABLE_LAST_SYNC_TIME = "last_sync_time ";
    // content file
    public static final String TABLE_CONTENT_FILE = "content_file";
    // Participent
    public static final String TABLE_PARTICIPANT = "participant_view";
    // Certificate table
    public static final String TABLE_CERTIFICATE = "certificate";
    // course pre reading meterial
    public static final String TABLE_COURSE_PRE_READING_MATERIAL = "course_pre_reading_meterial";
    //Quiz Table
    public static final String TABLE_COURSE_QUIZ = " course_quiz";
    /**
     * Like TABLE_COURSE_QUIZ above and the content table name at the top of the class, this value
     * begins with a space. After FROM or INTO the extra space only separates tokens, but code that
     * compares it with a table name string has to include the space or the match fails.
     */
    public static final String TABLE_COURSE_QUIZ_DD = " course_quiz_dd";
    // course_certificate
    public static final String TABLE_COURSE_CERTIFICATE = "course_certificate";



    // Menu Profile Table - Columns names
    public static final String MENU_PROFILE_ID = "profile_id ";
    /**
     * MENU_ID, MAIN_MENU_ID and HOME_MAIN_MENU_ID all hold main_menu_id, and MENU_SUB_MENU_ID
     * holds the same sub_menu_id as SUB_MENU_ID and HOME_SUB_MENU_ID. A statement built with one
     * group's constant therefore names the same column as the other groups' constants.
     */
    public static final String MENU_ID = "main_menu_id";
    /**
     * Holds user_id with an underscore, whereas USER_ID in the mobilereport group holds userid
     * without one, so the two constants name different columns and cannot stand in for each other.
     */
    public static final String MENU_USER_ID = "user_id";
    public static final String MENU_SUB_MENU_ID = "sub_menu_id";
    public static final String MENU_STATUS = "menu_status";
    public static final String AKEY = "akey";
    public static final String ACESS_ID = "acess_id";
    /**
     * The text status is also held by Login_STATUS, COLOUMN_STATUS, CS_STATUS, SS_STATUS,
     * CSP_STATUS, PART_STATUS and CER_STATUS. In a statement joining two of those tables the bare
     * name is ambiguous and needs a table prefix.
     */
    public static final String STATUS = "status";

    // ev_module Table Columns names
    public static final String EV_MODULE_ID = "ev_module_id";
    public static final String EV_MODULE_NAME = "ev_module_name";
    public static final String EV_MODULE_STATUS = "ev_module_status";


    //Table login status
    public static final String Login_STATUS = "status";
    /**
     * Same value as MR_USER_NAME and CER_USER_NAME, so all three resolve to the user_name column.
     */
    public static final String USER_NAME = "user_name";

    // menu Table - Columns names
    public static final String SUB_MENU_ID = "sub_menu_id";
    public static final String MAIN_MENU_ID = "main_menu_id";
    public static final String MENU_TITLE = "menu_title";
    public static final String MENU_ICON_PATH = "menu_icon_path";
    public static final String MENU_DESCRIPTION = "menu_description";


    //mobilereport Table - Columns names
    public static final String VERSION = "version";
    public static final String IMEI = "imei";
    public static final String MOBILE = "mobile";
    public static final String EMP_CODE = "emp_code";
    public static final String ROLE_ID = "role_id";
    /**
     * NAME maps to user_display_name, not to user_name, so a value read through it comes from a
     * different column than one read through USER_NAME or MR_USER_NAME.
     */
    public static final String NAME = "user_display_name";
    public static final String USER_FLAG = "user_flag";
    /**
     * Of the constants whose names end in USER_ID, only this one holds userid. MENU_USER_ID,
     * NOTIFY_USER_ID, CS_USER_ID, QUIZ_USER_ID and the rest hold user_id.
     */
    public static final String USER_ID = "userid";

    // user table - Columns names
    public static final String USER_PROFILE_ID = "profile_id";
    /**
     * USER_PROFILE_ID just above holds profile_id with no trailing space, while MENU_PROFILE_ID
     * holds profile_id followed by a space. The two strings are equal only after trimming.
     */
    public static final String MR_PIN_NO = "pin_no";
    public static final String MR_USER_NAME = "user_name";

    //Profile Master Column
    public static final String PROFILE_CODE = "profile_code";
    /**
     * PROFILE_NAME and PROFILE_STATUS start with a space and PROFILE_CODE does not. The space is
     * harmless between SQL tokens, but it is part of the string in any equality check or map key
     * built from these constants.
     */
    public static final String PROFILE_NAME = " profile_name";
    public static final String PROFILE_STATUS = " profile_status";


    // Product Table - Columns names
    public static final String COLOUMN_ID = "id";
    public static final String COLOUMN_TITLE = "title";
    /**
     * desc is also an SQL keyword for descending sort order, so a statement that uses this value
     * as a column name must quote it for the parser to read it as an identifier.
     */
    public static final String COLOUMN_DESC = "desc";
    public static final String COLOUMN_URL_LINK = "url_link";
    public static final String COLOUMN_MR_ID = "mr_id";
    public static final String COLOUMN_STATUS = "status";
    /**
     * last_sync is distinct from the lastsync table name and from the last_sync_time column, so
     * the three are separate identifiers even though they read alike.
     */
    public static final String COLOUMN_LAST_SYNC = "last_sync";

    //Home Menu column names
    public static final String HOME_MAIN_MENU_ID = "main_menu_id";
    public static final String HOME_SUB_MENU_ID = "sub_menu_id";
    public static final String HOME_SUB_MENU_TITLE = "sub_menu_title";
    public static final String HOME_SUB_MENU_CODE = "sub_menu_code";
    /**
     * HOME_SUB_MENU_ICON_PATH holds sub_name_icon_data, while SUB_MENU_ICON_PATH in the sub menu
     * group holds sub_name_icon_path. The two icon constants name different columns despite their
     * similar names.
     */
    public static final String HOME_SUB_MENU_ICON_PATH = "sub_name_icon_data";

    // Notify master table
    public static final String NOTIFY_PORTAL_ID = "p_id";
    public static final String NOTIFY_USER_ID = "user_id";
    public static final String NOTIFY_MOBILE_PID = "mobile_id";
    public static final String NOTIFY_MESSAGE = "text";
    /**
     * NOTIFY_DATE maps to delivery_time and NOTIFY_MESSAGE maps to text, so here the constant
     * names and the column text do not share words.
     */
    public static final String NOTIFY_DATE = "delivery_time";

    // Notify master table flag variable
    public static final String NOTIFY_READ_STATUS = "read_status";

    // ask expert Table - Columns names
    public static final String ASK_ID = "ask_id";
    public static final String ASK_USER_ID = "user_id";
    public static final String ASK_TYPE_ID = "type_id";
    public static final String ASK_MESSAGE = "message";
    public static final String ASK_CREATED_DATE = "created_date";

    // master Banner Table - Columns names
    public static final String BANNER_ID = "banner_id";
    public static final String BANNER_TITLE = "banner_title";
    public static final String BANNER_DESC = "banner_desc";
    public static final String BANNER_ICON_PATH = "banner_icon_path";
    public static final String BANNER_URL = "banner_url";
    public static final String BANNER_CODE = "banner_code";
    public static final String BANNER_ORDER = "banner_order";

    // scheduled course Columns name

    public static final String SCHEDULE_COURSE_ID = "schedule_course_id";
    public static final String SC_USER_ID = "user_id";
    /**
     * SHEDULE_COURSE_ID holds course_id, whereas SCHEDULE_COURSE_ID one line up holds
     * schedule_course_id. The two names differ by one letter and name different columns.
     */
    public static final String SHEDULE_COURSE_ID = "course_id";
    public static final String SHEDULE_COURSE_NAME = "course_name";
    public static final String SHEDULE_TITLE = "schedule_course_title";
    /**
     * SHEDULE_DMODE_ID, CS_DMODE_ID, SS_DMODE_ID, CSP_DMODE_ID, CONTENT_DMODE_ID, PART_DMODE_ID,
     * CER_DMODE_ID, PRE_DMODE_ID, QUIZ_DMODE_ID and SYNC_DMODE_ID all hold dmode_id. DMODE_ID in
     * the delivery mode group holds mode_id, so a join with the delivery mode table pairs dmode_id
     * with mode_id.
     */
    public static final String SHEDULE_DMODE_ID = "dmode_id";
    public static final String SHEDULE_START_DATE = "schedule_start_date";
    public static final String SHEDULE_END_DATE = "schedule_end_date";
    /**
     * enable_nextscreen_sequence is also held by CS_, SS_ and CSP_ENABLE_NEXTSCREEN_SEQUENCE, by
     * CONTENT_NEXT_SCREEN_SEQUENCE and by PART_NEXT_SCREEN_SEQ. next_screen_id is likewise shared
     * by the session, subject, property, content and participant groups and by NEXT_SCREEN_ID.
     */
    public static final String SHEDULE_ENABLE_NEXTSCREEN_SEQUENCE = "enable_nextscreen_sequence";
    public static final String SHEDULE_COURSE_CODE = "schedule_course_code";

    // delivery mode Columns Name
    public static final String DMODE_ID = "mode_id";
    public static final String DMODE_CODE = "delivery_mode_code";
    /**
     * DELIVERY_NAME and DMODE_NAME both hold delivery_mode. CER_DMODE_NAME holds dmode_name, which
     * is a different column.
     */
    public static final String DELIVERY_NAME = "delivery_mode";
    public static final String DMODE_DESC = "delivery_mode_description";

    // course sessions Columns Name
    public static final String CS_ID = "cs_id";
    public static final String CS_USER_ID = "user_id";
    public static final String CS_COURSE_ID = "course_id";
    public static final String CS_DMODE_ID = "dmode_id";
    public static final String CS_SCHEDULE_COURSE_ID = "schedule_course_id";
    public static final String CS_SESSION_ID = "session_id";
    public static final String CS_SESSION_CODE = "session_code";
    public static final String CS_SESSION_NAME = "session_name";
    public static final String CS_SESSION_DESCRIPTION = "session_description";
    /**
     * Each level keeps its own score column names: sessions use cutoff_score and
     * session_gain_score, subjects use sub_cutoff_score and sub_gain_score, and properties use
     * property_cutoff_score and property_gain_score.
     */
    public static final String CS_CUTOFF_SCORE = "cutoff_score";
    public static final String CS_SESSION_GAIN_SCORE = "session_gain_score";
    public static final String CS_SESSION_IMAGE_PATH = "session_image_path";
    public static final String CS_SESSION_SUBJECT_ENABLE = "session_subject_enable";
    public static final String CS_SESSION_CONTNET_QUIZ_ENABLE = "session_contnet_quiz_enable";
    public static final String CS_SESSION_SEQ_ORDER = "session_seq_order";
    public static final String CS_SESSION_START_DATE = "session_start_date";
    public static final String CS_SESSION_END_DATE = "session_end_date";
    public static final String CS_SESSION_TYPE_PASS_STATUS = "session_type_pass_status";
    /**
     * max_attempts is shared by CS_MAX_ATTEMPTS, SS_MAX_ATTEMPTS, CSP_MAX_ATTEMPTS,
     * PRE_MAX_ATTEMPTS and MAX_ATTEMPTS, so any of them produces the same column name.
     */
    public static final String CS_MAX_ATTEMPTS = "max_attempts";
    public static final String CS_STATUS = "status";
    /**
     * content_visibility is held here and by SS_CONTENT_VISIBILITY, CSP_CONTENT_VISIBILITY and
     * CONTENT_VISIBILITY at the end of the class.
     */
    public static final String CS_CONTENT_VISIBILITY = "content_visibility";
    /**
     * quiz_time is held here and by SS_QUIZ_TIME, CSP_QUIZ_TIME, QUIZ_TIME and DB_QUIZ_TIME.
     * QUIZ_END_TIME is a separate column, quiz_end_time.
     */
    public static final String CS_QUIZ_TIME = "quiz_time";
    public static final String CS_NEXT_SCREEN_ID = "next_screen_id";
    public static final String CS_ENABLE_NEXTSCREEN_SEQUENCE = "enable_nextscreen_sequence";
    public static final String CS_SESSION_PROPERTY_ENABLE = "session_property_enable";
    public static final String CS_PASS_LOCK = "pass_lock";
    public static final String CS_PASSWORD_TEXT = "password_text";


    //session subject table for Master session
    public static final String SS_ID = "ssid";
    /**
     * SS_ID and SSID hold the same text, and CONTENT_COURSE_SSID near the end holds ssid too, so
     * the session subject and content column constants name one and the same column.
     */
    public static final String SSID = "ssid";
    public static final String SS_USER_ID = "user_id";
    public static final String SS_COURSE_ID = "course_id";
    public static final String SS_DMODE_ID = "dmode_id";
    public static final String SS_SUBJECT_ID = "subject_id";
    public static final String SS_SUBJECT_CODE = "subject_code";
    public static final String SS_SUBJECT_NAME = "subject_name";
    public static final String SS_SUBJECT_DESC = "subject_desc";
    /**
     * SS_CSP_ID and SS_CS_ID hold the same csp_id and cs_id text as CSP_ID and CS_ID, the first
     * constants of the course session properties and course sessions groups.
     */
    public static final String SS_CSP_ID = "csp_id";
    public static final String SS_CS_ID = "cs_id";
    public static final String SS_SCHEDULE_COURSE_ID = "schedule_course_id";
    public static final String SS_SESSION_ID = "session_id";
    public static final String SS_SUB_CUTOFF_SCORE = "sub_cutoff_score";
    public static final String SS_SUB_GAIN_SCORE = "sub_gain_score";
    public static final String SS_SUB_PASS_TEXT = "sub_pass_text";
    public static final String SS_SUBJECT_SEQ_ORDER = "subject_seq_order";
    public static final String SS_SUBJECT_LOCK_ENABLE = "subject_lock_enable";
    /**
     * Holds property_id, the same value as CSP_PROPERTY_ID, while CSP_PROPERTY_CODE holds the
     * separate property_code.
     */
    public static final String SS_PROPERTY_ID = "property_id";
    public static final String SS_MAX_ATTEMPTS = "max_attempts";
    public static final String SS_STATUS = "status";
    public static final String SS_CONTENT_VISIBILITY = "content_visibility";
    public static final String SS_QUIZ_TIME = "quiz_time";
    public static final String SS_NEXT_SCREEN_ID = "next_screen_id";
    public static final String SS_ENABLE_NEXTSCREEN_SEQUENCE = "enable_nextscreen_sequence";

    //Course session properties columns
    public static final String CSP_ID = "csp_id";
    public static final String CSP_USER_ID = "user_id";
    public static final String CSP_COURSE_ID = "course_id";
    public static final String CSP_DMODE_ID = "dmode_id";
    public static final String CSP_SCHEDULE_COURSE_ID = "schedule_course_id";
    public static final String CSP_SESSION_ID = "session_id";
    public static final String CSP_PROPERTY_CUTOFF_SCORE = "property_cutoff_score";
    public static final String CSP_PROPERTY_GAIN_SCORE = "property_gain_score";
    public static final String CSP_PROPERTY_PASS_TEXT = "property_pass_text";
    public static final String CSP_PROPERTY_ID = "property_id";
    public static final String CSP_PROPERTY_NAME = "property_name";
    public static final String CSP_PROPERTY_SEQ_ORDER = "property_seq_order";
    public static final String CSP_PROPERTY_LOCK_ENABLE = "property_lock_enable";
    public static final String CSP_MAX_ATTEMPTS = "max_attempts";
    public static final String CSP_STATUS = "status";
    public static final String CSP_CONTENT_VISIBILITY = "content_visibility";
    public static final String CSP_QUIZ_TIME = "quiz_time";
    public static final String CSP_NEXT_SCREEN_ID = "next_screen_id";
    public static final String CSP_ENABLE_NEXTSCREEN_SEQUENCE = "enable_nextscreen_sequence";
    public static final String CSP_PROPERTY_CODE = "property_code";

    // user attend table
    public static final String ATTEND_DATE = "attend_date";
    public static final String ATTEND_LATITUDE = "latitude";
    public static final String ATTEND_LONGITUDE = "longitude";
    public static final String ATTEND_TYPE = "attend_type";
    public static final String ATTEND_STATUS = "attend_status";
    /**
     * file_name, file_path and file_type are also held by CONTENT_COURSE_FILE_NAME,
     * CONTENT_COURSE_PATH and CONTENT_COURSE_FILE_TYPE. Only the surrounding statement tells which
     * table a given use refers to.
     */
    public static final String ATTEND_FILE_NAME = "file_name";
    public static final String ATTEND_FILE_PATH = "file_path";
    public static final String ATTEND_FILE_TYPE = "file_type";

    // course_contnet Table Columns names
    public static final String CONTENT_COURSE_ID = "course_id";
    /**
     * CONTENT_COURSE_NAME holds content_name, not course_name, while CONTENT_COURSE_ID just above
     * holds course_id. SHEDULE_COURSE_NAME and CER_COUR_NAME are the constants that hold
     * course_name.
     */
    public static final String CONTENT_COURSE_NAME = "content_name";
    public static final String CONTENT_ID = "content_id";
    public static final String CONTENT_USER_ID = "user_id";
    public static final String CONTENT_DMODE_ID = "dmode_id";
    public static final String CONTENT_SCHEDULE_ID = "schedule_course_id";
    public static final String CONTENT_SESSION_ID = "session_id";
    /**
     * session_pro_id is also held by QUIZ_SESSION_PRO_ID, and differs from the property_id text
     * used in the subject and property groups.
     */
    public static final String CONTENT_SESSION_PRO_ID = "session_pro_id";
    /**
     * content_status here and download_status under CONTENT_COURSE_STATUS are separate columns,
     * even though both constants read as a content status.
     */
    public static final String CONTENT_STATUS = "content_status";
    public static final String CONTENT_NEXT_SCREEN_SEQUENCE = "enable_nextscreen_sequence";
    public static final String CONTENT_NEXT_SCREEN_ID = "next_screen_id";



    // content_file Table Columns names
    public static final String CONTENT_FILE_ID = "content_file_id";
    public static final String CONTENT_FILE_NAME = "content_file_name";
    public static final String CONTENT_FILE_SIZE = "content_file_size";

    // participant Table Columns names
    public static final String PARTICIPANT_ID = "participant_id";
    public static final String PARTICIPANT_NAME = "participant_name";
    public static final String PART_COURSE_ID = "course_id";
    public static final String PART_USER_ID = "user_id";
    public static final String PART_DMODE_ID = "dmode_id";
    /**
     * Holds the same mobile_p_id as MOBILE_P_ID in the certificate constants below, which has no
     * group prefix.
     */
    public static final String PART_MOBILE_P_ID = "mobile_p_id";
    public static final String PART_SCHEDULE_ID = "schedule_course_id";
    public static final String PART_STATUS = "status";
    public static final String PART_NEXT_SCREEN_SEQ = "enable_nextscreen_sequence";
    public static final String PART_NEXT_SCREEN_ID = "next_screen_id";

    public static final String CERTIFICATE_ID = "certificate_id";
    public static final String CER_USER_ID = "user_id";
    public static final String MOBILE_P_ID = "mobile_p_id";
    public static final String CER_COUR_ID = "course_id";
    public static final String CER_COUR_NAME = "course_name";
    public static final String CER_SCH_COUR_ID = "schedule_course_id";
    /**
     * CER_SCH_COUR_NAME holds schedule_course_title, the same text as SHEDULE_TITLE, so its value
     * does not end in name.
     */
    public static final String CER_SCH_COUR_NAME = "schedule_course_title";
    public static final String CER_DMODE_ID = "dmode_id";
    /**
     * dmode_name differs from the delivery_mode text held by DELIVERY_NAME and DMODE_NAME, so a
     * certificate read must use this constant rather than those.
     */
    public static final String CER_DMODE_NAME = "dmode_name";
    public static final String PERCENT = "percent";
    public static final String CER_USER_NAME = "user_name";
    public static final String CER_STATUS = "status";

    //course resource Table Columns names
    public static final String DMODE_NAME = "delivery_mode";
    public static final String NEXT_SCREEN_ID = "next_screen_id";
    /**
     * MAX_SCORE and MIN_SCORE hold the same max_score and min_score text as QUIZ_MAX_SCORE and
     * QUIZ_MIN_SCORE in the question type group.
     */
    public static final String MAX_SCORE = "max_score";
    public static final String MIN_SCORE = "min_score";
    public static final String MENU_CODE = "menu_code";

    //home sub menu Table Columns names
    public static final String SUB_MENU_TITLE = "sub_menu_title";
    public static final String SUB_MENU_DESCRIPTION = "sub_menu_description";
    public static final String SUB_MENU_ICON_PATH = "sub_name_icon_path";
    public static final String SUB_MENU_CODE = "sub_menu_code";
    public static final String SUB_MENU_STATUS = "sub_menu_status";
    public static final String SUB_MENU_DELIVERY_TYPE = "sub_menu_delivery_type";
    public static final String SUB_MENU_DELIVERY_LINK = "sub_menu_delivery_link";

    //Table Course pre reading materials Colum Names
    public static final String PRE_READING_ID = "pre_reading_id";
    /**
     * PRE_READING_COURSE_ID holds schedule_course_id, while PRE_COURSE_ID below holds course_id,
     * so the two course keys of this group name different columns.
     */
    public static final String PRE_READING_COURSE_ID = "schedule_course_id";
    public static final String PRE_SUBJECT_ID = "subject_id";
    public static final String PRE_COURSE_ID = "course_id";
    public static final String PRE_DMODE_ID = "dmode_id";
    public static final String PRE_USER_ID = "user_id";
    public static final String PRE_MAX_ATTEMPTS = "max_attempts";
    public static final String PRE_READING_ENABLE = "pre_reading_enable";
    public static final String PRE_READ_CODE = "pre_read_code";
    public static final String PRE_READ_TITLE = "pre_read_title";
    public static final String PRE_READ_DESC = "pre_read_desc";
    public static final String QUIZ_CODE = "quiz_code";
    /**
     * QUIZ_TIME and DB_QUIZ_TIME hold the identical quiz_time text, so either gives the same
     * column.
     */
    public static final String QUIZ_TIME = "quiz_time";

    //course quiz Table columns
    public static final String QUIZ_USER_ID = "user_id";
    public static final String QUIZ_ID = "quiz_id";
    public static final String QUIZ_CORRECT_ANS = "correct_answer";
    public static final String QUIZ_CMNT_ENABLE = "comment_enable";
    public static final String QUIZ_COMMENTS = "comments";
    public static final String QUIZ_SCORE_GAIN = "score_gain";
    public static final String QUIZ_MARK_GAIN = "marks_gain";
    public static final String QUIZ_RATING_GAIN = "rating_gain";
    public static final String QUIZ_MAX_MARK = "max_marks";
    public static final String QUIZ_MAX_RATING = "max_rating";
    public static final String QUIZ_NO_OF_ATTEMPT = "no_of_attempts";
    public static final String QUIZ_ATTEMPT_STATUS = "attempt_status";
    public static final String QUIZ_IMAGE_FILEPATH = "quiz_image_filepath";
    public static final String QUIZ_USER_RESP_TIME = "user_response_time";
    /**
     * Names the option count column. OPTION_A through OPTION_H below give eight option columns,
     * one per letter.
     */
    public static final String QUIZ_NO_OF_OPT = "no_of_option";
    public static final String QUIZ_USER_RESPONSE = "user_response";
    public static final String QUIZ_DMODE_ID = "dmode_id";
    public static final String QUIZ_COURSE_ID = "course_id";
    /**
     * Like the other schedule constants in this class, QUIZ_SCHEDULE_ID holds schedule_course_id
     * rather than a quiz-specific column name.
     */
    public static final String QUIZ_SCHEDULE_ID = "schedule_course_id";
    public static final String QUIZ_SESSION_ID = "session_id";
    public static final String QUIZ_SUBJECT_ID = "subject_id";
    public static final String QUIZ_SESSION_PRO_ID = "session_pro_id";
    public static final String QUIZ_UPLOAD_FILE = "upload_file";
    public static final String QUIZ_SYNC_MODE = "sync_mode";

    public static final String QUIZ_END_TIME = "quiz_end_time";

    //Quiz ququestion type and option type table columns
    public static final String QUESTION_TYPE = "question_type";
    public static final String QUESTION_TYPE_CODE = "question_type_code";
    public static final String QUIZ_OPT_TYPE = "option_type";
    public static final String QUIZ_OPT_TYPE_CODE = "option_type_code";
    public static final String QUIZ_MIN_SCORE = "min_score";
    public static final String QUIZ_MAX_SCORE = "max_score";
    public static final String QUIZ_UPLOAD_FILE_ENABLE = "upload_file_enable";
    public static final String QUIZ_TEXT = "quiz_text";
    //Quiz options table Columns names
    public static final String OPTION_A = "option_A";
    /**
     * Each option value keeps its capital letter, so a string comparison that respects case has to
     * use option_B as written, not option_b.
     */
    public static final String OPTION_B = "option_B";
    public static final String OPTION_C = "option_C";
    public static final String OPTION_D = "option_D";
    public static final String OPTION_E = "option_E";
    public static final String OPTION_F = "option_F";
    public static final String OPTION_G = "option_G";
    public static final String OPTION_H = "option_H";
    //Course Quiz Drag Drop Table Columns Names
    public static final String QUIZ_DD_QUESTION_ID = "question_id";
    /**
     * QUIZ_DD_QUESTION_ID just above and QUESTION_ID below both hold question_id, so either
     * constant names the same column.
     */
    public static final String QUIZ_DD_VALUE = "value";
    //Table Header Drag to drop
    public static final String QUESTION_ID = "question_id";


    //Table Columns names master last Sync Settings
    public static final String LAST_SYNC_TIME = "last_sync_time";
    /**
     * LAST_SYNC_TIME just above holds last_sync_time with no space, while TABLE_LAST_SYNC_TIME
     * names a table as last_sync_time followed by a space. The column and table names differ only
     * by that space.
     */
    public static final String SYNC_ID = "sync_id";
    public static final String SYNC_DMODE_ID = "dmode_id";
    public static final String MAX_ATTEMPTS = "max_attempts";
    public static final String PROFILE_IMG_URL = "profile_image_url";
    public static final String MEETING_URL = "meeting_url";
    public static final String IS_TRAINER = "istrainer";
    public static final String GRADE = "grade";
    /**
     * COURSE_ID holds schedule_course_id, not course_id. Code that wants the plain course_id
     * column must use SHEDULE_COURSE_ID, CS_COURSE_ID or another constant holding course_id.
     */
    public static final String COURSE_ID = "schedule_course_id";
    public static final String COURSE_ORDER = "course_order";
    public static final String COURSE_STATUS = "course_status";
    public static final String COURSE_IMAGE_PATH = "course_image_path";
    public static final String COURSE_DESCRIPTION = "course_description";
    public static final String ATTEMPT = "attempt";
    public static final String AUTHOR_NAME = "author_name";
    public static final String BADGE = "badge";
    public static final String BATCH_TYPE = "batch_type";
    public static final String DB_QUIZ_TIME = "quiz_time";
    /**
     * OVER_DATE holds overdue_date, so the constant name and the column text differ.
     */
    public static final String OVER_DATE = "overdue_date";

    //ContentSession table columns
    public static final String CONTENT_COURSE_PATH = "file_path";
    /**
     * CONTENT_COURSE_IMAGE holds thumbnail_image and CONTENT_COURSE_IMAGE_PATH holds
     * thumbnail_image_path, two separate columns.
     */
    public static final String CONTENT_COURSE_IMAGE = "thumbnail_image";
    public static final String CONTENT_COURSE_IMAGE_PATH = "thumbnail_image_path";
    public static final String CONTENT_COURSE_SSID = "ssid";
    public static final String CONTENT_COURSE_SUBJECT_ID = "subject_id";
    public static final String CONTENT_COURSE_FILE_NAME = "file_name";
    public static final String CONTENT_COURSE_FILE_TYPE = "file_type";
    /**
     * CONTENT_COURSE_STATUS holds download_status, not content_status, so it names a different
     * column than CONTENT_STATUS.
     */
    public static final String CONTENT_COURSE_STATUS = "download_status";
    /**
     * Same content_visibility text as CS_CONTENT_VISIBILITY, SS_CONTENT_VISIBILITY and
     * CSP_CONTENT_VISIBILITY, so all four name one column.
     */
    public static final String CONTENT_VISIBILITY = "content_visibility";
}
