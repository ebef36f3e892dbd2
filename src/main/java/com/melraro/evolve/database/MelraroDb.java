/*
 * Defines the app's local SQLite schema as one helper class that keeps a CREATE TABLE statement
 * per table in a string field and runs them all when the database file is first made. On top of
 * the Android SQLiteOpenHelper lifecycle, onCreate runs every statement once, then seeds one
 * welcome row into ask_expert. onUpgrade runs the same sequence again, so it relies on each
 * statement using IF NOT EXISTS. Several tables use UNIQUE ... ON CONFLICT REPLACE, so inserting a
 * row whose key already exists overwrites the stored row.
 */
package com.melraro.evolve.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The helper opens the file named by DATABASE_NAME and compares its stored version with
 * DATABASE_VERSION to decide whether onCreate or onUpgrade runs.
 */
public class MelraroDb extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "edelweiss.db";
    /**
     * Raising this number makes the helper call onUpgrade on devices holding version 1; lowering
     * it makes SQLiteOpenHelper call onDowngrade, which is not overridden here.
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * Holds the context passed to the constructor; nothing in this class reads it after it is
     * stored.
     */
    public Context m_context;

    /**
     * Only records the name, a null cursor factory and the version; the file is not opened or
     * created until a readable or writable database is first requested.
     */
    public MelraroDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        m_context = context;
    }


    /**
     * user_name is the primary key here, while user_login keys on userid, so the same layout
     * admits different duplicates in the two tables. SQLite does not enforce VARCHAR lengths.
     */
    String createMobileRegistration = "CREATE TABLE IF NOT EXISTS mobile_registration(userid VARCHAR(50) ," +
            "akey VARCHAR(50)," +
            "user_display_name VARCHAR(50)," +
            "mobile VARCHAR(50)," +
            "role_id VARCHAR(50)," +
            "user_name VARCHAR(200) PRIMARY KEY," +
            "imei VARCHAR(200)," +
            "emp_code VARCHAR(150)," +
            "version VARCHAR(150)," +
            "status VARCHAR(50)," +
            "istrainer VARCHAR(50)," +
            "profile_image_url VARCHAR(50))";

    String createUserLogin = "CREATE TABLE IF NOT EXISTS user_login(userid VARCHAR(50) PRIMARY KEY," +
            "akey VARCHAR(50)," +
            "user_display_name VARCHAR(50)," +
            "mobile VARCHAR(50)," +
            "role_id VARCHAR(50)," +
            "user_name VARCHAR(200)," +
            "imei VARCHAR(200)," +
            "emp_code VARCHAR(150)," +
            "version VARCHAR(150)," +
            "status VARCHAR(50)," +
            "istrainer VARCHAR(50)," +
            "profile_image_url VARCHAR(50))";

    /**
     * With userid as primary key, the table can hold only one attendance row per user; a second
     * plain insert for that user fails with a constraint error.
     */
    String createUserAttend = "CREATE TABLE IF NOT EXISTS user_attend(userid VARCHAR(50) PRIMARY KEY," +
            "attend_type VARCHAR(50)," +
            "attend_status VARCHAR(50)," +
            "attend_date VARCHAR(50)," +
            "latitude VARCHAR(50)," +
            "longitude VARCHAR(50)," +
            "file_path VARCHAR(200)," +
            "file_name VARCHAR(150)," +
            "file_type VARCHAR(150)," +
            "status VARCHAR(50))";

    String createProfileMaster = "CREATE TABLE IF NOT EXISTS profile_master(profile_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "profile_code VARCHAR(20), profile_status VARCHAR(15), profile_name VARCHAR(100))";


    /**
     * main_menu_id is declared exactly INTEGER PRIMARY KEY, so it aliases the rowid and is
     * assigned automatically when an insert leaves it null.
     */
    String createMainMenu = "CREATE TABLE IF NOT EXISTS main_menu(main_menu_id INTEGER PRIMARY KEY," +
            "menu_code VARCHAR(50)," +
            "menu_title VARCHAR(50) NOT NULL," +
            "menu_description VARCHAR(50) NOT NULL," +
            "menu_icon_path VARCHAR(50)," +
            "menu_status VARCHAR(50))";

    /**
     * Three NOT NULL columns mean any insert must supply main_menu_id, sub_menu_description and
     * sub_menu_status.
     */
    String createSubMenu = "CREATE TABLE IF NOT EXISTS sub_menu(sub_menu_id INTEGER PRIMARY KEY," +
            "main_menu_id INT NOT NULL," +
            "sub_menu_code VARCHAR(20)," +
            "sub_menu_title VARCHAR(20)," +
            "sub_menu_description VARCHAR(25) NOT NULL," +
            "sub_name_icon_path VARCHAR(100)," +
            "sub_menu_status VARCHAR(25) NOT NULL," +
            "sub_menu_delivery_type VARCHAR(25)," +
            "sub_menu_delivery_link VARCHAR(500))";

    /**
     * sub_name_icon_data is TEXT, so icon data is stored in the row itself rather than as a path,
     * unlike sub_menu's icon column.
     */
    String createHomeMenus = "CREATE TABLE IF NOT EXISTS home_menus(sub_menu_id INTEGER PRIMARY KEY," +
            "main_menu_id INT," +
            "sub_menu_title VARCHAR(50)," +
            "sub_name_icon_data TEXT)";

    /**
     * The id column is spelled acess_id, and queries must use that spelling. No uniqueness is
     * declared, so the same user, profile and sub-menu triple can be stored more than once.
     */
    String createMenuAccess = "CREATE TABLE IF NOT EXISTS menu_access(acess_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "user_id INT NOT NULL," +
            "profile_id  INT NOT NULL," +
            "sub_menu_id INT NOT NULL)";

    String createCourseDeliveryMode =
            "CREATE TABLE IF NOT EXISTS course_delivery_mode (" +
                    "mode_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "delivery_mode_code VARCHAR(25)," +
                    "delivery_mode VARCHAR(250) NOT NULL," +
                    "delivery_mode_description VARCHAR(50)" +
                    ")";

    /**
     * DATETIME gives last_sync_time NUMERIC affinity. A text value such as the yyyy-MM-dd HH:mm:ss
     * format therefore stays text because it is not a number.
     */
    String createLastSyncTime = "CREATE TABLE IF NOT EXISTS last_sync_time (sync_id INTEGER PRIMARY KEY AUTOINCREMENT,dmode_id INT NOT NULL,last_sync_time DATETIME)";

    /**
     * Public and static, so other code can run this statement without an instance, unlike the
     * instance-level strings around it.
     */
    public static final String LASTSYNC_QUERY = "CREATE TABLE IF NOT EXISTS lastsync(id INTEGER PRIMARY KEY AUTOINCREMENT,last_sync TEXT)";

    /**
     * A declared type like INTEGER TEXT contains INT, so SQLite gives these columns INTEGER
     * affinity. Numeric-looking strings such as "12" are stored as integers. Because the type is
     * not exactly INTEGER, schedule_course_id is an ordinary primary key rather than a rowid
     * alias. Most columns are NOT NULL, so an insert that leaves any of them out is rejected.
     */
    String createScheduledCourses = "CREATE TABLE IF NOT EXISTS scheduled_courses(schedule_course_id INTEGER TEXT PRIMARY KEY," +
            "user_id INTEGER TEXT," +
            "dmode_id INTEGER TEXT NOT NULL," +
            "course_id INTEGER TEXT NOT NULL," +
            "schedule_course_code VARCHAR(25) NOT NULL," +
            "course_name VARCHAR(500) NOT NULL," +
            "schedule_course_title VARCHAR(500) NOT NULL," +
            "schedule_start_date TEXT NOT NULL," +
            "schedule_end_date INTEGER TEXT ," +
            "enable_nextscreen_sequence INTEGER TEXT ," +
            "pre_reading_enable TEXT NOT NULL," +
            "next_screen_id TEXT NOT NULL," +
            "content_visibility TEXT NOT NULL," +
            "quiz_time TEXT NOT NULL," +
            "max_attempts TEXT NOT NULL," +
            "meeting_url TEXT NOT NULL," +
            "status VARCHAR(50) NOT NULL," +
            "course_image_path TEXT NOT NULL," +
            "course_description TEXT NOT NULL," +
            "author_name TEXT NOT NULL," +
            "overdue_date TEXT NOT NULL," +
            "batch_type TEXT NOT NULL," +
            "user_flag TEXT NOT NULL," +
            "course_status TEXT NOT NULL," +
            "percent TEXT NOT NULL," +
            "delivery_mode TEXT NOT NULL," +
            "attempt TEXT NOT NULL," +
            "course_order TEXT NOT NULL" +
            ")";


    /**
     * schedule_course_id is TEXT here, while most other tables declare it INT. A joining query
     * therefore compares values under different affinities.
     */
    String createCourseCertificate = "CREATE TABLE IF NOT EXISTS course_certificate(certificate_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "schedule_course_id TEXT NOT NULL," +
            "grade VARCHAR(100)," +
            "min_score INT NOT NULL," +
            "max_score INT NOT NULL," +
            "badge VARCHAR(100))";


    /**
     * The table name is spelled course_pre_reading_meterial, and statements must match it exactly.
     */
    String createCoursePreReadingMaterial = "CREATE TABLE IF NOT EXISTS course_pre_reading_meterial(pre_reading_id INTEGER PRIMARY KEY NOT NULL," +
            "schedule_course_id INT NOT NULL," +
            "user_id INT NOT NULL," +
            "dmode_id INT NOT NULL," +
            "course_id INT NOT NULL," +
            "subject_id INT NOT NULL," +
            "pre_read_code VARCHAR(25)," +
            "pre_read_title VARCHAR(500) NOT NULL," +
            "pre_read_desc VARCHAR(500)," +
            "max_attempts INT NOT NULL)";

    /**
     * cs_id is INTEGER PRIMARY KEY, so it aliases the rowid. The other ids are plain columns with
     * no foreign-key constraints, so rows can reference sessions or courses that do not exist.
     */
    String createCourseSessions = "CREATE TABLE IF NOT EXISTS course_sessions(cs_id INTEGER PRIMARY KEY  ," +
            "user_id INT NOT NULL," +
            "schedule_course_id INT NOT NULL," +
            "dmode_id INT NOT NULL," +
            "course_id INT NOT NULL," +
            "session_id INT NOT NULL," +
            "session_code VARCHAR(50)," +
            "session_name VARCHAR(500) NOT NULL," +
            "session_start_date DATETIME," +
            "session_end_date DATETIME," +
            "session_seq_order TINYINT NOT NULL," +
            "pass_lock TINYINT NOT NULL," +
            "password_text VARCHAR(25) NOT NULL," +
            "cutoff_score INT," +
            "next_screen_id INT NOT NULL," +
            "enable_nextscreen_sequence TINYINT NOT NULL," +
            "content_visibility TINYINT NOT NULL," +
            "quiz_time INT NOT NULL," +
            "max_attempts INT NOT NULL," +
            "status VARCHAR(25) NOT NULL," +
            "session_image_path TEXT NOT NULL)";

    /**
     * session_id and property_id are text-typed here but INT in course_sessions and
     * course_contnet. Equality across tables then depends on SQLite's affinity conversions.
     */
    String createCourseSessionProperties = "CREATE TABLE IF NOT EXISTS course_session_properties(csp_id INTEGER PRIMARY KEY ," +
            "user_id INT NOT NULL," +
            "cs_id INT NOT NULL," +
            "dmode_id INT NOT NULL," +
            "schedule_course_id INT NOT NULL," +
            "course_id INT NOT NULL," +
            "session_id VARCHAR(50)," +
            "property_id VARCHAR(500) NOT NULL," +
            "property_code VARCHAR(500) NOT NULL," +
            "property_name VARCHAR(500) NOT NULL," +
            "property_seq_order TINYINT NOT NULL," +
            "property_lock_enable TINYINT NOT NULL," +
            "property_pass_text VARCHAR(25) NOT NULL," +
            "property_cutoff_score INT," +
            "property_gain_score INT NOT NULL," +
            "next_screen_id TINYINT NOT NULL," +
            "enable_nextscreen_sequence TINYINT NOT NULL," +
            "content_visibility INT NOT NULL," +
            "quiz_time INT NOT NULL," +
            "max_attempts INT NOT NULL," +
            "status VARCHAR(25) NOT NULL)";

    /**
     * subject_code, subject_name and sub_pass_text carry TINYINT, which is INTEGER affinity.
     * Non-numeric text placed there is still kept as text, because SQLite does not reject it.
     */
    String createSessionSubjects = "CREATE TABLE IF NOT EXISTS session_subjects(ssid INTEGER PRIMARY KEY ," +
            "user_id INT NOT NULL," +
            "cs_id INT NOT NULL," +
            "dmode_id INT NOT NULL," +
            "schedule_course_id INT NOT NULL," +
            "csp_id INT NOT NULL," +
            "course_id VARCHAR(50)," +
            "session_id VARCHAR(500) NOT NULL," +
            "property_id VARCHAR(500) NOT NULL," +
            "subject_id VARCHAR(500) NOT NULL," +
            "subject_code TINYINT NOT NULL," +
            "subject_name TINYINT NOT NULL," +
            "subject_desc VARCHAR(25) NOT NULL," +
            "subject_seq_order INT," +
            "subject_lock_enable INT NOT NULL," +
            "sub_pass_text TINYINT NOT NULL," +
            "sub_cutoff_score TINYINT NOT NULL," +
            "sub_gain_score INT NOT NULL," +
            "next_screen_id INT NOT NULL," +
            "enable_nextscreen_sequence INT NOT NULL," +
            "content_visibility INT NOT NULL," +
            "quiz_time INT NOT NULL," +
            "max_attempts INT NOT NULL," +
            "status VARCHAR(25) NOT NULL)";

    /**
     * The table name is course_contnet as written. download_status and thumbnail_image_path are
     * NOT NULL, so every inserted content row needs both.
     */
    String createCourseContent = "CREATE TABLE IF NOT EXISTS  course_contnet (" +
            "content_id INTEGER PRIMARY KEY ," +
            " user_id INT NOT NULL," +
            " course_id INT NOT NULL,"+
            "session_id INT NOT NULL,"+
            "dmode_id INT NOT NULL," +
            "session_pro_id INT NOT NULL," +
            "schedule_course_id INT NOT NULL,"+
            "subject_id INT NOT NULL,"+
            "content_name VARCHAR(50)," +
            "file_name VARCHAR(50)," +
            "content_status VARCHAR(50)," +
            "file_type VARCHAR(1000) ," +
            "file_path VARCHAR(50) , "+
            "thumbnail_image VARCHAR(25), " +
            " thumbnail_image_path VARCHAR(500) NOT NULL, " +
            " download_status INT NOT NULL, " +
            "ssid INT NOT NULL," +
            "next_screen_id INT NOT NULL," +
            "enable_nextscreen_sequence INT NOT NULL" +
            " " +
            ")";

    /**
     * With ON CONFLICT REPLACE on content_file_name, inserting a name already present deletes the
     * old row and stores the new one. If no id is supplied, the new row gets a fresh
     * content_file_id. Rows whose name is NULL never conflict with each other.
     */
    String createContentFile = "CREATE TABLE IF NOT EXISTS content_file(" +
            "content_file_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "content_file_size INTEGER NOT NULL DEFAULT 0," +
            "content_file_name TEXT NULL,UNIQUE(content_file_name) ON CONFLICT REPLACE" +
            ")";

    /**
     * The eight-column UNIQUE constraint makes a re-sent question for the same user and course
     * context replace the whole row. That replacement also drops stored user_response, scores and
     * no_of_attempts unless they are supplied again. SQLite treats NULLs as distinct, so a row
     * with any of those eight columns NULL never triggers the replace. The quiz_end_time default
     * '9999-99-99 99:99:99' compares as text greater than any yyyy-MM-dd HH:mm:ss value whose year
     * is below 9999.
     */
    String createCourseQuiz = "CREATE TABLE IF NOT EXISTS  course_quiz(" +
            "mobile_p_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "question_id INTEGER," +
            "subject_id INTEGER," +
            "session_pro_id INTEGER," +
            "session_id INTEGER," +
            "course_id INTEGER," +
            "schedule_course_id INTEGER," +
            "dmode_id INTEGER," +
            "user_id INTEGER," +
            "question_type INTEGER NOT NULL DEFAULT 1," +
            "quiz_text TEXT NULL," +   // question text
            "quiz_image_filepath TEXT NULL," + //path for the stored file
            "option_type INTEGER NOT NULL DEFAULT 1," +
            "comment_enable INTEGER NOT NULL DEFAULT 0," +
            "no_of_option INTEGER," +
            "option_A TEXT NULL," +  //answer text
            "option_B TEXT NULL," +
            "option_C TEXT NULL," +
            "option_D TEXT NULL," +
            "option_E TEXT NULL," +
            "option_F TEXT NULL," +
            "option_G TEXT NULL," +
            "option_H TEXT NULL," +
            "correct_answer TEXT NULL," +
            "min_score INTEGER NOT NULL DEFAULT 0," +// minimum pass score for the question
            "max_score INTEGER NOT NULL DEFAULT 0," +//maximum score for the question
            "max_rating INTEGER NOT NULL DEFAULT 0," +//max rating for the question
            "max_marks INTEGER NOT NULL DEFAULT 0," +//max marks for the question
            "user_response TEXT NULL," +  //submitted response
            "marks_gain INTEGER," +
            "score_gain INTEGER," +
            "rating_gain INTEGER," +
            "comments TEXT NULL," +
            "attempt_status  TEXT NOT NULL DEFAULT 'NEW'," +
            "quiz_time INTEGER NOT NULL DEFAULT 0," +
            "quiz_end_time TEXT NOT NULL DEFAULT '9999-99-99 99:99:99'," +
            "no_of_attempts INTEGER NOT NULL DEFAULT 0," +
            "user_response_time TEXT NULL," +
            "sync_mode TEXT NULL," +
            "quiz_id TEXT NULL," +
            "ssid TEXT NULL," +
            "quiz_code TEXT NULL," +
            "question_type_code TEXT NULL," +
            "option_type_code TEXT NULL," +
            "upload_file_enable INTEGER NOT NULL DEFAULT 0," +
            "upload_file TEXT NULL," +
            "UNIQUE(question_id,subject_id,session_pro_id,session_id," +
            "course_id,dmode_id,user_id,schedule_course_id) ON CONFLICT REPLACE" +
            ")";

    /**
     * Run as it stands, with no clause appended, this statement removes every row from
     * course_quiz.
     */
    public String Delete_Quiz = "Delete from course_quiz ";

    /**
     * participant_name has INT affinity, but a name that is not numeric is still stored as text. A
     * repeat of the five key columns replaces the earlier row.
     */
    String createParticipantView = "CREATE TABLE IF NOT EXISTS participant_view(" +
            "mobile_p_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "user_id INT NOT NULL, " +
            "dmode_id INT NOT NULL," +
            "schedule_course_id INT NOT NULL," +
            "course_id INT NOT NULL," +
            "participant_id INT NOT NULL," +
            "participant_name INT NOT NULL," +
            "next_screen_id VARCHAR(50)," +
            "enable_nextscreen_sequence VARCHAR(50)," +
            "status VARCHAR(1000) ," +
            "UNIQUE(user_id,dmode_id,schedule_course_id," +
            "course_id,participant_id) ON CONFLICT REPLACE" +
            ")";

    /**
     * ask_id is the only unique column, so each insert adds a new row and identical messages are
     * never merged.
     */
    String createAskExpert = "CREATE TABLE IF NOT EXISTS ask_expert(ask_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "user_id INTEGER,type_id INTEGER,message TEXT,created_date TEXT)";

    /**
     * An instance field initializer, so the timestamp is taken when this helper is constructed,
     * not when onCreate runs. It uses the device's default time zone and a 24-hour, zero-padded,
     * 19-character pattern.
     */
    String currentTimestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    /**
     * The timestamp is concatenated into the SQL text inside single quotes. The format yields only
     * digits, dashes, colons and a space, so the literal stays well formed.
     */
    String insertWelcomeMessage = "insert into ask_expert (message,type_id,user_id,created_date) values('Hi, How can i help you', 2, 1, '" + currentTimestamp + "')";

    /**
     * The pair user_id and p_id identifies a notification. Receiving the same pair again replaces
     * the text, delivery_time and read_status stored earlier.
     */
    String createNotify = "CREATE TABLE IF NOT EXISTS notify(mobile_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "user_id INTEGER," +
            "p_id INTEGER," +
            "text TEXT," +
            "delivery_time TEXT,read_status TEXT ," +
            "UNIQUE(user_id,p_id) ON CONFLICT REPLACE)";

    /**
     * The UNIQUE constraint repeats the primary key. An insert giving an existing ev_module_id
     * therefore replaces that row instead of failing.
     */
    String createEvModule = "CREATE TABLE IF NOT EXISTS ev_module(" +
            "ev_module_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "ev_module_name TEXT," +
            "ev_module_status TEXT," +
            "UNIQUE(ev_module_id) ON CONFLICT REPLACE" +
            ")";

    /**
     * One certificate row is kept per schedule_course_id, user_id, dmode_id and course_id
     * combination, and newer inserts overwrite older ones.
     */
    String createCertificate = "CREATE TABLE IF NOT EXISTS certificate(certificate_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "schedule_course_id INTEGER ," +
            "schedule_course_title TEXT," +
            "user_id INTEGER ," +
            "user_name TEXT," +
            "dmode_id INTEGER ," +
            "dmode_name TEXT," +
            "course_id INTEGER ," +
            "course_name TEXT," +
            "status TEXT," +
            "UNIQUE(schedule_course_id,user_id,dmode_id,course_id) ON CONFLICT REPLACE)";

    /**
     * mr_id is a plain INTEGER column with a UNIQUE constraint, not a primary key. Rows with a
     * NULL mr_id can therefore accumulate without replacing each other.
     */
    String createMobileReport = "CREATE TABLE IF NOT EXISTS mobilereport(mr_id INTEGER,title TEXT,desc TEXT,url_link TEXT,status TEXT,UNIQUE(mr_id) ON CONFLICT REPLACE)";


    /**
     * Public and static like LASTSYNC_QUERY. banner_id is the rowid alias, and every column except
     * banner_url must be supplied.
     */
    public static final String BANNERS_QUERY = "CREATE TABLE IF NOT EXISTS banners(banner_id INTEGER PRIMARY KEY NOT NULL,banner_order INT NOT NULL,banner_code VARCHAR(25) NOT NULL,banner_title VARCHAR(500) NOT NULL,banner_desc VARCHAR(500) NOT NULL,banner_icon_path VARCHAR(500) NOT NULL,banner_url TEXT)";



    /**
     * SQLiteOpenHelper runs this inside a transaction the first time the file is created. If any
     * execSQL throws, all tables made so far are rolled back and the open fails.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // No statement declares foreign keys, so the table order does not matter. The one
        // exception is that ask_expert must exist before its seed insert.
        db.execSQL(createMobileRegistration);
        db.execSQL(createUserLogin);
        db.execSQL(createUserAttend);
        db.execSQL(createProfileMaster);
        db.execSQL(createMainMenu);
        db.execSQL(createSubMenu);
        db.execSQL(createHomeMenus);
        db.execSQL(createMenuAccess);
        db.execSQL(createCourseDeliveryMode);
        db.execSQL(createLastSyncTime);
        db.execSQL(LASTSYNC_QUERY);
        db.execSQL(createScheduledCourses);
        db.execSQL(createCourseCertificate);
        db.execSQL(createCoursePreReadingMaterial);

        db.execSQL(createCourseSessions);
        db.execSQL(createCourseSessionProperties);
        db.execSQL(createSessionSubjects);
        db.execSQL(createCourseQuiz);

        db.execSQL(createCourseContent);
        db.execSQL(createContentFile);

        db.execSQL(createParticipantView);

        db.execSQL(this.createAskExpert);
        // Seeds one message with the type_id and user_id values written in the statement. Each
        // further run of onCreate adds another copy, because ask_expert has nothing unique but its
        // autoincrement id.
        db.execSQL(this.insertWelcomeMessage);

        db.execSQL(this.createNotify);
        db.execSQL(this.createEvModule);
        db.execSQL(createCertificate);
        db.execSQL(createMobileReport);
        db.execSQL(BANNERS_QUERY);
    }

    /**
     * Called when the stored version is below DATABASE_VERSION. It reruns onCreate, so tables
     * missing from an older file are added, while existing tables keep their old columns because
     * IF NOT EXISTS skips them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs the full creation sequence, including the welcome-message insert, against a
        // database that may already hold data.
        onCreate(db);
    }

}
