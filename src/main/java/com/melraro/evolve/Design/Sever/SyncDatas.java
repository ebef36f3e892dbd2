/*
 * Uploads locally answered quiz rows and the ids of read notifications, then downloads
 * notifications, last-sync data, scheduled courses and quizzes, and on one path also sessions,
 * session properties, subjects, content and pre-reading material. Each download is written to the
 * local database through DBHandler or one of the table helpers. getScheduleData starts the chain,
 * and each step hands the user id and the intent flag to the next. After notifications, a reports
 * request branches off alongside the main chain and leads nowhere further. The global_sync
 * preference picks the long path or the short one, and the last step sets the synced preference,
 * closes the dialog and may open the main menu.
 */
package com.melraro.evolve.Design.Sever;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.melraro.evolve.Design.ProgressDialog.CustomProgressDialog;
import com.melraro.evolve.Design.dashBoard_Reports.DashBoard_Data;
import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.Encrypt.ContentEncryption;
import com.melraro.evolve.Notification.Notify_data;
import com.melraro.evolve.Notification.Notify_sql;
import com.melraro.evolve.R;
import com.melraro.evolve.controller.MelraroApplication;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.database.MelraroDb;
import com.melraro.evolve.model.CourseContnet;
import com.melraro.evolve.model.CoursePreReadingMeterial;
import com.melraro.evolve.model.CourseQuiz;
import com.melraro.evolve.model.Courses_Deleted;
import com.melraro.evolve.model.DeleteContents;
import com.melraro.evolve.model.DeleteContentsData;
import com.melraro.evolve.model.DeleteSessionsData;
import com.melraro.evolve.model.DeletedCourses;
import com.melraro.evolve.model.LastSyncData;
import com.melraro.evolve.model.Last_sync;
import com.melraro.evolve.model.NotificationListData;
import com.melraro.evolve.model.ScheduledCourses;
import com.melraro.evolve.model.UserLogin;
import com.melraro.evolve.modelListData.CourseContentData;
import com.melraro.evolve.modelListData.PreReadingListData;
import com.melraro.evolve.modelListData.QuizListData;
import com.melraro.evolve.modelListData.ScheduleData;
import com.melraro.evolve.quiz.Question_model;
import com.melraro.evolve.quiz.Quiz_Sqlfile;
import com.melraro.evolve.sessionList.CourseSessions;
import com.melraro.evolve.sessionList.CourseSessionsData;
import com.melraro.evolve.sessionList.CourseSessions_Sqlfile;
import com.melraro.evolve.sessionPropertyList.CourseSessionProperties;
import com.melraro.evolve.sessionPropertyList.CourseSessionPropertiesData;
import com.melraro.evolve.sessionPropertyList.CourseSessionProperties_Sqlfile;
import com.melraro.evolve.sessionSubjectsList.SessionSubjects;
import com.melraro.evolve.sessionSubjectsList.SessionSubjectsData;
import com.melraro.evolve.sessionSubjectsList.SessionSubjects_Sqlfile;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the whole sync as a chain of POST requests to one web service endpoint. Each request is
 * queued from inside the previous request's response listener, so the steps run strictly one after
 * another. A network error ends the chain at that step and dismisses the progress dialog. The
 * results are kept in instance fields that persist across calls on the same instance.
 */
public class SyncDatas {
	/**
	 * Supplies preferences, the database helpers, the notification service and the context used to
	 * start the main menu at the end of the chain.
	 */
	Context context;
	/**
	 * Unread message texts, loaded in getlastsync after a successful last-sync insert;
	 * createNotification turns each entry into one inbox line.
	 */
	ArrayList<String> messages;

	/**
	 * Each list field here is assigned only when the server returns at least one entry, so an
	 * empty reply on a later sync leaves the earlier list in place.
	 */
	ArrayList<Notify_data> notifications;
	ArrayList<Last_sync> lastSyncList;
	Notify_sql notifySql;
	CourseSessions_Sqlfile courseSessionsSql;
	CourseSessionProperties_Sqlfile sessionPropertiesSql;
	SessionSubjects_Sqlfile sessionSubjectsSql;
	Quiz_Sqlfile quizSql;

	/**
	 * Unread notification count as text from notifySql.getCount(). It is read once in the
	 * constructor and again after each successful last-sync insert, and parsed as an integer
	 * before a notification is posted.
	 */
	String unreadnotif;
	/**
	 * Created in the constructor, but the sync steps show and dismiss only customProgressDialog.
	 */
	private ProgressDialog dialog;
	/**
	 * Shown per user in getScheduleData and again when the long path starts. It is dismissed by a
	 * step's network error listener or by getCourseQuiz when the chain completes.
	 */
	private CustomProgressDialog customProgressDialog;
	DBHandler dbHandler;
	MelraroDb melraroDb;
	/**
	 * Private store named loginData: holds username, which starts the sync, plus the global_sync
	 * and synced flags that this class reads and writes.
	 */
	private SharedPreferences loginPreferences;
	private SharedPreferences.Editor loginPrefsEditor;
	/**
	 * Per-attempt timeout for every request. With one retry and Volley's default backoff
	 * multiplier of 1, the first attempt waits 10 s and the retry 20 s before the error listener
	 * runs.
	 */
	private static final int MY_SOCKET_TIMEOUT_MS = 10000;
	/**
	 * Reassigned to a readable database each time a local table is read for upload.
	 */
	SQLiteDatabase db;
	ArrayList<CourseQuiz> quizzes;
	ContentEncryption nEncryption;
	ArrayList<Courses_Deleted> courses_deleteds;
	/**
	 * After the schedule step this holds the schedule_course_id of the last deleted entry; the
	 * loop overwrites earlier values.
	 */
	int deleted_schedule_id;
	ArrayList<ScheduledCourses> scheduledCourses;
	ArrayList<CourseSessions> courseSessionArrayList;
	ArrayList<CourseSessionProperties> courseSessionPropertiesArrayList;
	ArrayList<SessionSubjects> sessionSubjectsArrayList;
	ArrayList<CourseContnet> cde;
	ArrayList<CoursePreReadingMeterial> PrmList;
	/**
	 * Scratch values for deleteCourseContentData. Because they are fields, they are overwritten
	 * for each deleted entry and keep the last entry's values afterwards.
	 */
	String file_name = "", fileName_encrptd = "", fileNameext_encrptd = "",
			file_name_encrp = "", file_name_decrptd = "", fileName_encdecryptd = "";
	ArrayList<CourseContnet> map = null;
	/**
	 * Filter text for the answered-quiz count, which is only logged.
	 */
	String quiz_where;
	/**
	 * Replaced by an array of exactly the message count each time createNotification runs.
	 */
	String msgval[] = new String[100];




	/**
	 * Builds every helper up front and reads the unread count once, so constructing an instance
	 * already queries the notify table.
	 */
	public SyncDatas(Context context) {
		this.context=context;
		customProgressDialog = new CustomProgressDialog(this.context, R.drawable.loading);
		// MODE_PRIVATE keeps the loginData store readable only by this app; the editor below is
		// reused for every flag written during the chain.
		loginPreferences = this.context.getSharedPreferences("loginData", this.context.MODE_PRIVATE);
		loginPrefsEditor = loginPreferences.edit();

		dbHandler = new DBHandler(this.context);
		melraroDb = new MelraroDb(this.context);
		notifySql = new Notify_sql(this.context);
		unreadnotif = notifySql.getCount();
		dialog = new ProgressDialog(this.context);
		courseSessionsSql = new CourseSessions_Sqlfile(this.context);
		sessionPropertiesSql = new CourseSessionProperties_Sqlfile(this.context);
		sessionSubjectsSql = new SessionSubjects_Sqlfile(this.context);
		quizSql = new Quiz_Sqlfile(this.context);

	}

	/**
	 * Starts one sync chain per UserLogin row found for the stored user name. When the lookup
	 * returns null, nothing is sent and no dialog appears. With several rows, several chains run
	 * at once over the same fields and dialog. The intent flag travels to getCourseQuiz, where
	 * true opens the main menu.
	 */
	public void getScheduleData(final boolean intent){
		String username = (loginPreferences.getString("username", null));
		Log.i("UserName= ", " getScheduleData username= "+username+"\n intent= "+intent);
		ArrayList<UserLogin> log = dbHandler.getUserLoginArrayList(username);
		if (log != null) {
			for (UserLogin ul : log) {
				Log.i("User Id", ul.getUserid());
				// Shown before the first request so it covers the whole chain. Only an error
				// listener or the final quiz step closes it.
				customProgressDialog.show();
				syncCourseQuiz(ul.getUserid(),intent);

			}
		}
	}
//SYNC ACTIVITIES

	private void syncCourseQuiz(final String dquserid, final boolean intent)

	{

		Log.i("Pro::- ", "Pro::- ProgressActivity syncCourseQuiz user_id: "+dquserid);
		// Collects every course_quiz row whose sync_mode is 'RS' into one JSON object per row.
		// With no such rows the array stays empty and "[]" is uploaded.
		JSONArray add_sync_course_quiz_arr = new JSONArray();
		// Only JSONException is caught, and outside the loop, so a failing put stops collection;
		// the rows gathered so far are still sent.
		try {
			db = melraroDb.getReadableDatabase();
			Cursor cursor = db
					.rawQuery("select * from  course_quiz where sync_mode='RS'", null);
			Log.i("Pro::- ", "Pro::- DBHandler getQuestionList query: " + "select * from  course_quiz where sync_mode='RS'");
			Log.i("Pro::- ", "Pro::- DBHandler getQuestionList cursor: " + cursor.getCount());
			ArrayList<Question_model> queList = new ArrayList<Question_model>();
			Question_model que = new Question_model();

			// Rows are read only when the cursor is non-null and non-empty; moveToNext walks the
			// rows until it returns false.
			if (cursor != null && cursor.getCount() > 0)
				if (cursor.moveToFirst())
					do {

						JSONObject add_sync_course_quiz_obj = new JSONObject();
						add_sync_course_quiz_obj.put("dmode_id", cursor.getInt(cursor.getColumnIndex("dmode_id")));
						add_sync_course_quiz_obj.put("user_id", cursor.getInt(cursor.getColumnIndex("user_id")));
						add_sync_course_quiz_obj.put("schedule_course_id", cursor.getInt(cursor.getColumnIndex("schedule_course_id")));
						add_sync_course_quiz_obj.put("course_id", cursor.getInt(cursor.getColumnIndex("course_id")));
						add_sync_course_quiz_obj.put("session_id", cursor.getInt(cursor.getColumnIndex("session_id")));
						add_sync_course_quiz_obj.put("session_pro_id", cursor.getInt(cursor.getColumnIndex("session_pro_id")));
						add_sync_course_quiz_obj.put("subject_id", cursor.getInt(cursor.getColumnIndex("subject_id")));
						add_sync_course_quiz_obj.put("question_id", cursor.getInt(cursor.getColumnIndex("question_id")));
						add_sync_course_quiz_obj.put("option_type", cursor.getInt(cursor.getColumnIndex("option_type")));
						add_sync_course_quiz_obj.put("comment_enable", cursor.getInt(cursor.getColumnIndex("comment_enable")));

						add_sync_course_quiz_obj.put("user_response", cursor.getString(cursor.getColumnIndex("user_response")));
						add_sync_course_quiz_obj.put("marks_gain", cursor.getInt(cursor.getColumnIndex("marks_gain")));
						add_sync_course_quiz_obj.put("score_gain", cursor.getInt(cursor.getColumnIndex("score_gain")));
						add_sync_course_quiz_obj.put("rating_gain", cursor.getInt(cursor.getColumnIndex("rating_gain")));
						add_sync_course_quiz_obj.put("comments", cursor.getString(cursor.getColumnIndex("comments")));
						add_sync_course_quiz_obj.put("attempt_status", cursor.getString(cursor.getColumnIndex("attempt_status")));
						add_sync_course_quiz_obj.put("no_of_attempts", cursor.getInt(cursor.getColumnIndex("no_of_attempts")));
						add_sync_course_quiz_obj.put("user_response_time", cursor.getString(cursor.getColumnIndex("user_response_time")));

						add_sync_course_quiz_obj.put("sync_mode", cursor.getInt(cursor.getColumnIndex("sync_mode")));
						add_sync_course_quiz_obj.put("upload_file_enable", cursor.getString(cursor.getColumnIndex("upload_file_enable")));
						add_sync_course_quiz_obj.put("upload_file", cursor.getString(cursor.getColumnIndex("upload_file")));

						Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz MOBILE_P_ID id: " + cursor.getInt(cursor.getColumnIndex("mobile_p_id")));
						Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz question id: " + cursor.getInt(cursor.getColumnIndex("question_id")));
						Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz inside add_sync_course_quiz_obj: " + add_sync_course_quiz_obj);

						add_sync_course_quiz_arr.put(add_sync_course_quiz_obj);
						Log.i("Pro::- ", "Pro::- DBHandler syncCourseQuiz inside add_sync_course_quiz_arr: " + add_sync_course_quiz_arr);

					}
					while (cursor.moveToNext());

		} catch (JSONException e) {
		}
		// Serialised once here, so getParams, which Volley calls later when it builds the body,
		// sends this snapshot instead of rereading the table.
		final String add_sync_course_quiz_val = add_sync_course_quiz_arr.toString();
		String url = "https://lms.example/prod/web/webservice.php";
		Log.i("", "Pro::- Uploading add_sync_course_quiz_val Json " +  add_sync_course_quiz_val);

		// Volley calls the first listener with the reply text and the second on a network failure
		// or a timeout after the retry.
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@SuppressLint("LongLogTag")
					@Override
					public void onResponse(String response) {

						Log.d("ScheduleCourse response", response);
						try {
							JSONObject jsonRootObject = new JSONObject(response);
							JSONObject respObj = jsonRootObject.getJSONObject("message");
							// Every step expects a reply shaped
							// {"message":{"success":...,"data":...}} and acts only when success
							// prints as "true". The data value is read as text and parsed again by
							// Gson into the step's list class.
							if (respObj.get("success").toString().equals("true")) {
								Gson gson = new Gson();
								Log.e("quzData: ", respObj.getString("data").toString());
								QuizListData qd = gson.fromJson(respObj.getString("data").toString(), QuizListData.class);
								if (qd.getResult().size() > 0) {
									Log.e("scheduledCoursesArrayList: ", "" + qd.getResult().size());
									quizzes = qd.getResult();

								}
								// Called for any successful reply, even when the result list is
								// empty; what it does with the list is up to DBHandler.
								dbHandler.updateQuiz(qd);
							}

						} catch (JSONException e) {
						}
						// Outside the try, so the chain moves on to the notification upload even
						// when this reply fails to parse or reports failure.
						putnotify(dquserid,intent);
					}
				},


				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error here ends the chain; no later step is queued.
						customProgressDialog.dismiss();
					}
				}
		) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				// Sent form-encoded in the POST body. module selects the server action, data
				// carries the quiz array and userid the user.
				params.put("module", "putCourseQuiz_FLD");
				params.put("data", add_sync_course_quiz_val);
				params.put("userid", dquserid);

				return params;
			}

		};


		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				MY_SOCKET_TIMEOUT_MS,
				1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Only queues the request and returns at once; the next step starts from onResponse.
		MelraroApplication.getAppInstance().addToRequestQueue(postRequest);

	}

	private void putnotify(final String dquserid, final boolean intent) {
		//------- put notifi ----------
		JSONArray add_sync_notify_arr = new JSONArray();
		try {
			db = melraroDb.getReadableDatabase();
			Cursor cursor = db
					.rawQuery("select * from notify where read_status='1'", null);
			Log.i("Pro::- ",
					"Pro::- DBHandler getNotifylist query: "
							+ "select * from notify where read_status='1'");
			Log.i("Pro::- ",
					"Pro::- DBHandler getNotifylist cursor: "
							+ cursor.getCount());
			ArrayList<Notify_data> postList = new ArrayList<Notify_data>();
			Notify_data post = new Notify_data(context);

			if (cursor != null && cursor.getCount() > 0)
				if (cursor.moveToFirst())
					do {
						JSONObject add_sync_notify_obj = new JSONObject();
						add_sync_notify_obj.put("portal_id", cursor.getInt(cursor.getColumnIndex("p_id")));
						Log.i("Pro::- ", "Pro::- DBHandler NotifyActivity MOBILE_P_ID id: " + cursor.getInt(cursor.getColumnIndex("mobile_id")));

						add_sync_notify_arr.put(add_sync_notify_obj);
						Log.i("Pro::- ", "Pro::- DBHandler notifycourse inside notifycourse_quiz_arr: " + add_sync_notify_arr);
					}
					while (cursor.moveToNext());


		} catch (JSONException e) {

		}
		// Frozen as text before queuing, for the same reason as the quiz upload.
		final String add_sync_notify_val = add_sync_notify_arr.toString();

		String url = "https://lms.example/prod/web/webservice.php";
		Log.i("", "Pro::- Uploading notify Json " + add_sync_notify_val);

		StringRequest putNotifyReq = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@SuppressLint("LongLogTag")
					@Override
					public void onResponse(String response) {


						Log.d(" Put NotifyActivity response", "  Syncdatas putnotify response : "+response);
						try {
							JSONObject jsonRootObject = new JSONObject(response);
							JSONObject respObj = jsonRootObject.getJSONObject("message");
							if (respObj.get("success").toString().equals("true")) {
								Gson gson = new Gson();
								Log.e("quzData: ", respObj.getString("data").toString());
								NotificationListData nv = gson.fromJson(respObj.getString("data").toString(), NotificationListData.class);
								if (nv.getResult().size() > 0) {
									Log.e("scheduledCoursesArrayList: ", "" + nv.getResult().size());
								}
							}
							// Inside the try, unlike the quiz step. A reply that is not valid JSON
							// throws before this call, which stops the chain with the dialog still
							// shown.
							getNotifytext(dquserid, intent);
						}
						catch (JSONException e) {
						}

					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				customProgressDialog.dismiss();
			}
		}
		) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				// This upload carries no userid; the server receives only the portal ids.
				params.put("module", "putNotify");
				params.put("data", add_sync_notify_val);


				return params;
			}

		};

		putNotifyReq.setRetryPolicy(new DefaultRetryPolicy(
				MY_SOCKET_TIMEOUT_MS,
				1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		MelraroApplication.getAppInstance().addToRequestQueue(putNotifyReq);
		//************ end of put notify ***********
	}

	/**
	 * Downloads notifications for the user, stores them with insertNotify, then queues the
	 * last-sync step and the reports request.
	 */
	private void getNotifytext(final String dquserid, final boolean intent) {
		Log.e("123userid", dquserid);

		String url = "https://lms.example/prod/web/webservice.php";
		Log.e("notify url", url);

		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@SuppressLint("LongLogTag")
					@Override
					public void onResponse(String response) {


						Log.d(" Get NotifyActivity response", " Syncdatas getNotifytext response:- "+response);
						try {
							JSONObject jsonRootObject = new JSONObject(response);
							JSONObject respObj = jsonRootObject.getJSONObject("message");
							if (respObj.get("success").toString().equals("true")) {
								Gson gson = new Gson();
								Log.e("NotifyActivity: ", respObj.getString("data").toString());
								NotificationListData nv = gson.fromJson(respObj.getString("data").toString(), NotificationListData.class);
								if (nv.getResult().size() > 0) {
									Log.e("NotifyActivity Participant: ", "" + nv.getResult().size());
									notifications = nv.getResult();

								}
								// Runs before getlastsync is queued, so that step's later getCount
								// sees the notify table after this insert.
								dbHandler.insertNotify(nv);
							}
							// Two requests are queued here. getlastsync continues the chain, and
							// getParticipantFeedback runs alongside it, so their replies may
							// arrive in either order.
							getlastsync(dquserid, intent);
							getParticipantFeedback(dquserid);


						} catch (JSONException e) {
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				customProgressDialog.dismiss();
			}
		}
		) {

			@Override
			protected Map<String, String> getParams() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("module", "getNotifymodel");
				params.put("userid", dquserid);

				return params;
			}
		};

		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				MY_SOCKET_TIMEOUT_MS,
				1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		MelraroApplication.getAppInstance().

				addToRequestQueue(postRequest);

	}

	//---------- GET PARTICIPANT  ---------

	private void getParticipantFeedback(final String dquserid) {

		// Side branch: stores server report rows through insertReports and queues nothing after
		// it.
		Log.e("userid", dquserid);
		String url = "https://lms.example/prod/web/webservice.php";
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@SuppressLint("LongLogTag")
					@Override
					public void onResponse(String response) {

						Log.d("SessionList response", response);
						try {
							JSONObject jsonRootObject = new JSONObject(response);
							JSONObject respObj = jsonRootObject.getJSONObject("message");
							if (respObj.get("success").toString().equals("true")) {
								Gson gson = new Gson();
								Log.e("Participant: ", respObj.getString("data").toString());
								DashBoard_Data dd = gson.fromJson(respObj.getString("data").toString(), DashBoard_Data.class);
								if (dd.getResult().size() > 0) {
									Log.e("report: ", "" + dd.getResult().size());
									dd.getResult();

								}
								dbHandler.insertReports(dd);
							}

						} catch (JSONException e) {
						}
					}
				}, new Response.ErrorListener() {

			// Errors are ignored here. The dialog belongs to the main chain, which this branch
			// neither continues nor ends.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}
		) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				params.put("module", "getMobReports");
				params.put("userid", dquserid);


				return params;
			}

		};
		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				MY_SOCKET_TIMEOUT_MS,
				1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		MelraroApplication.getAppInstance().

				addToRequestQueue(postRequest);

	}


	/**
	 * Fetches last-sync data, stores it, possibly posts an unread-message notification, then moves
	 * on to the scheduled courses.
	 */
	private void getlastsync(final String dquserid, final boolean intent) {
		Log.e("123userid", dquserid);

		String url = "https://lms.example/prod/web/webservice.php";
		Log.e("synctime url", url);

		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@SuppressLint("LongLogTag")
					@Override
					public void onResponse(String response) {


						Log.d("Sync response", " Syncdatas getlastsync response:- "+response);
						try {
							JSONObject jsonRootObject = new JSONObject(response);
							JSONObject respObj = jsonRootObject.getJSONObject("message");
							if (respObj.get("success").toString().equals("true")) {
								Gson gson = new Gson();
								Log.e("Sync: ", respObj.getString("data").toString());
								LastSyncData sd = gson.fromJson(respObj.getString("data").toString(), LastSyncData.class);
								if (sd.getResult().size() > 0) {
									Log.e("Sync time: ", "" + sd.getResult().size());
									lastSyncList = sd.getResult();

								}
								// insertLastSync returns whether anything was stored. Only then
								// are the unread count and message texts refreshed.
								boolean sync = dbHandler.insertLastSync(sd);
								Log.i("unreadnotif", " insertLastSync size: status " + sync);
								if(sync) {
									unreadnotif = notifySql.getCount();
									Log.i("unreadnotif", " getlastsync unreadnotif " + unreadnotif);
									messages = notifySql.getMsg();

									if(unreadnotif!=null) {
										// Example: a count of "3" posts "You have 3 New Message "
										// with the message texts in the inbox view; "0" posts
										// nothing.
										if (Integer.parseInt(unreadnotif) > 0) {
											createNotification("You have " + unreadnotif + " New Message ");
										}
									}
								}
							}

							// Reached after any parseable reply, whether or not success was
							// "true"; a parse error stops the chain before this call.
							getScheduleDataFromServer(dquserid,intent);
						} catch (JSONException e) {
						}

					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				customProgressDialog.dismiss();
			}
		}
		) {

			@Override
			protected Map<String, String> getParams() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("module", "lastsync");
				params.put("userid", dquserid);


				return params;
			}
		};

		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				MY_SOCKET_TIMEOUT_MS,
				1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		MelraroApplication.getAppInstance().addToRequestQueue(postRequest);

	}

	//notifications
	private void createNotification(String Title) {
		// Auto-cancel removes the notification when it is tapped; the defaults add sound and
		// vibration. messages must already be loaded by getlastsync, because the loop below reads
		// it.
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
		notificationBuilder.setAutoCancel(true)
				.setSmallIcon(R.drawable.logo)
				.setContentTitle("Evolve")
				.setContentText(Title)
				.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
				.setTicker("Still you have some Unread Messages");
		NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
		inboxStyle.setBigContentTitle("Evolve");
		// Sized to the current messages, so an empty list leaves the expanded view with only its
		// big title.
		msgval = new String[messages.size()];
		Log.i("msg_val", "msg_val " + msgval);
		for (int i = 0; i < messages.size(); i++) {
			msgval[i] = String.valueOf(messages.get(i));
			Log.i("", " Notification msg: new " + msgval[i]);
			inboxStyle.addLine(msgval[i]);
		}
		notificationBuilder.setStyle(inboxStyle);
		// The fixed id 1 makes each new notification replace the previous one instead of adding
		// another.
		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
		// Will display the notification in the notification bar
		notificationManager.notify(1, notificationBuilder.build());
	}

	//---------- GET SCHEDULE COURSE ----------
	private void getScheduleDataFromServer(final String dquserid, final boolean intent) {
		Log.e("userid", dquserid);
		String url = "https://lms.example/prod/web/webservice.php";
		// The address contains no spaces, so this replace leaves it unchanged.
		url = url.replaceAll(" ", "%20");
		Log.e("ScheduleCourse url", url);
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@SuppressLint("LongLogTag")
					@Override
					public void onResponse(String response) {

						Log.d("ScheduleCourse response", response);
						try {
							JSONObject jsonRootObject = new JSONObject(response);
							JSONObject respObj = jsonRootObject.getJSONObject("message");
							if (respObj.get("success").toString().equals("true")) {
								Gson gson = new Gson();
								Log.e("Dataschedule: ", respObj.getString("data").toString());
								Log.i("dataschedulecours", "dataschedulecours1" + respObj.getString("data").toString());


								// Inserts go first, and removals from the deleted list below then
								// act on the table as just updated.
								ScheduleData sd = gson.fromJson(respObj.getString("data").toString(), ScheduleData.class);
								if (sd.getResult().size() > 0) {
									Log.e("scheduledCoursesArrayList1: ", "" + sd.getResult().size());
									scheduledCourses = sd.getResult();

								}
								dbHandler.insertScheduledCourses(sd);
								// The same data text is parsed a second time, now as
								// DeletedCourses, to read its deleted list.
								DeletedCourses dc = gson.fromJson(respObj.getString("data").toString(), DeletedCourses.class);
								Log.i("DeletedCourses", "dc.getDeleted().size():-  " + dc.getDeleted().size());
								if (dc.getDeleted().size() > 0) {
									courses_deleteds = dc.getDeleted();
									Log.i("courses_deleteds", "courses_deleteds" + courses_deleteds.size());
									for (Courses_Deleted delete : courses_deleteds) {

										deleted_schedule_id = delete.getSchedule_course_id();
										Log.i("schedule_id", "schedule_id " + deleted_schedule_id);
									}
									Log.i("deleted_schedule_id", "deleted_schedule_id " + deleted_schedule_id);

								}
								// Called on every successful reply, even when the deleted list is
								// empty.
								dbHandler.deleteScheduledCourses(dc);
								// Check whether each course image is already stored locally
								if (scheduledCourses != null)
								for (int i = 0; i < scheduledCourses.size(); i++) {
									try {
										String fileUrl = "https://lms.example/prod/web/" + scheduledCourses.get(i).getCourse_image_path();
										String imagePath = scheduledCourses.get(i).getCourse_image_path().trim();
										// Example: a path "img/course/a.png" gives imageName
										// "a.png". A path without '/' gives the whole path, since
										// lastIndexOf returns -1.
										String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
										File root = Environment.getExternalStorageDirectory();
										String AppDirectoryName = root.getAbsolutePath().toString() + "/.courseContent";
										File imageRoot = new File(AppDirectoryName);
										// Creates the .courseContent folder under external storage
										// when absent; mkdir makes only this last level.
										if (!imageRoot.exists()) {
											imageRoot.mkdir();
										}

										// The result only chooses a log line; nothing is
										// downloaded in this loop.
										boolean fileAvailableStatus = (new File(root.getAbsolutePath().toString() + "/.courseContent/" + fileUrl).exists());
										Log.i("isAvaibale ", " " + root.getAbsolutePath() + "/.courseContent/" + imageName + "  " +
												fileAvailableStatus);

										if (!fileAvailableStatus) {
											Log.i("Course image", "This file is downloading " + imageName);
										} else {
											Log.i("Thumbnail_image", "This file has already been downloaded " + imageName);
										}
									} catch (Exception e) {
										// A failure for one entry, such as a null image path
										// reaching trim, is swallowed, and the loop goes on with
										// the next entry.
										e.getMessage();
									}
								}
							}

							// A stored global_sync of "yes" selects the long path through
							// sessions, properties, subjects, content and pre-reading before
							// quizzes; anything else, including an absent key, goes straight to
							// getCourseQuiz. Both branches reset the flag to "no", so the long
							// path runs once per "yes".
							if (loginPreferences.getString("global_sync","no").equals("yes"))
							{
								loginPrefsEditor.putString("global_sync", "no");
								// commit writes synchronously, so the reset is stored before the
								// next request is queued.
								loginPrefsEditor.commit();
								getCourseSessionDataFromServer(dquserid,intent);
								Log.d("TestTag", "onResponse: getCourseCalled 1");
							}
							else
							{
								loginPrefsEditor.putString("global_sync", "no");
								loginPrefsEditor.commit();
								Log.d("TestTag", "onResponse: getCourseCalled 2");
								getCourseQuiz(dquserid,intent);
							}


						} catch (JSONException e) {
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				customProgressDialog.dismiss();
			}
		}
		) {

			@Override
			protected Map<String, String> getParams() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("module", "getScheduledCourses_coursera");
				params.put("userid", dquserid);
				Log.d("TestTag", "getParams: " + dquserid);
				return params;
			}
		};


		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				MY_SOCKET_TIMEOUT_MS,
				1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		MelraroApplication.getAppInstance().addToRequestQueue(postRequest);

	}





	//------------------- GET COURSE QUIZ FROM SERVER ----------
	private void getCourseQuiz(final String dquserid, final boolean intent) {
		Request.Priority priority = Request.Priority.HIGH;
		Log.e("dquserid", dquserid);
		Log.d("TestTag", "getCourseQuiz:called ");
		Log.e("qus url", "https://lms.example/prod/web/webservice.php");
		// Last step of both paths: downloads quizzes, marks the sync done, closes the dialog and
		// may open the main menu.
		StringRequest postRequest = new StringRequest(Request.Method.POST, "https://lms.example/prod/web/webservice.php",
				new Response.Listener<String>() {

					@SuppressLint("LongLogTag")
					@Override
					public void onResponse(String response) {


						Log.d("quiz_res", response);
						try {
							JSONObject jsonRootObject = new JSONObject(response);
							JSONObject respObj = jsonRootObject.getJSONObject("message");
							if (respObj.get("success").toString().equals("true")) {
								Gson gson = new Gson();
								Log.e("quzData: ", respObj.getString("data").toString());
								QuizListData qd = gson.fromJson(respObj.getString("data").toString(), QuizListData.class);
								if (qd.getResult().size() > 0) {
									Log.e("scheduledCoursesArrayList quiz: ", "" + qd.getResult().size());
									quizzes = qd.getResult();

								}
								// Only feeds the logged count below; it is not passed to
								// insertQuiz.
								quiz_where = "attempt_status=='ANS'";
								Log.i("", " Quiz where: " + quiz_where);
								Log.i("", " Quiz Count: " + quizSql.Quiz_Count(quiz_where));
								dbHandler.insertQuiz(qd);
							}
							// Set to "yes" after any parseable reply, even when success is not
							// "true".
							loginPrefsEditor.putString("synced", "yes");
							loginPrefsEditor.commit();
							// On success the progress dialog is dismissed here; a network error
							// dismisses it in that step's error listener. If an earlier step
							// throws, the dialog stays on screen.
							customProgressDialog.dismiss();

							// True opens Vodafone_MainMenu after the chain completes; false leaves
							// the current screen in place.
							if(intent) {
								Intent i = new Intent(context, Vodafone_MainMenu.class);
								context.startActivity(i);
							}

						} catch (JSONException e) {
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("TestTag", "onErrorResponse: " + error);
				customProgressDialog.dismiss();
			}
		}
		) {

			@Override
			protected Map<String, String> getParams() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("module", "getCourseQuiz");
				params.put("userid", dquserid);

				return params;
			}

			// Returns the inherited priority, so this request is not raised above the others.
			@Override
			public Request.Priority getPriority() {
				return super.getPriority();
			}
		};

		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				MY_SOCKET_TIMEOUT_MS,
				1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		MelraroApplication.getAppInstance().addToRequestQueue(postRequest);
	}


	//******* start of COURSE SESSIONS
	@NonNull
	public ThreadPoolExecutor getThreadPoolExecutor() {
		/* creating a thread pool executor */
		int availableProcessors = Runtime.getRuntime().availableProcessors();
		// Core and maximum size are equal, at twice the processor count; for example, 4 processors
		// give 8 threads.
		int corePoolSize = availableProcessors * 2;
		// Core threads do not time out by default, and with core equal to maximum no extra threads
		// exist, so this keep-alive has no effect unless core timeouts are enabled.
		long keepAliveTime = 60;
		int maxPoolSize = availableProcessors * 2;

		// The LinkedBlockingQueue has no bound, so tasks beyond the busy threads wait in the queue
		// instead of being rejected. Each call builds a new pool, and the caller owns it.
		ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
				corePoolSize,
				maxPoolSize,
				keepAliveTime,
				TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		return threadPoolExecutor;
	}

	private void getCourseSessionDataFromServer(final String dquserid, final boolean intent) {
		// Shown again at the start of the long path; it stays up until getCourseQuiz or an error
		// listener dismisses it.
		customProgressDialog.show();
		ThreadPoolExecutor executor = getThreadPoolExecutor();

		Log.e("userid", dquserid);
		StringRequest postRequest = new StringRequest(Request.Method.POST, "https://lms.example/prod/web/webservice.php",
				new Response.Listener<String>() {

					@SuppressLint("LongLogTag")
					@Override
					public void onResponse(String response) {

						Log.d("ScheduleCourse response", " getCourseSessionDataFromServer response: "+response);
						try {
							JSONObject jsonRootObject = new JSONObject(response);
							JSONObject respObj = jsonRootObject.getJSONObject("message");
							if (respObj.get("success").toString().equals("true")) {
								Gson gson = new Gson();
								Log.e("Data: ", respObj.getString("data").toString());
								CourseSessionsData cs = gson.fromJson(respObj.getString("data").toString(), CourseSessionsData.class);
								if (cs.getResult().size() > 0) {
									Log.e(": ", "Pro::- getCourseSessionDataFromServer courseSessionArrayList: " + cs.getResult().size());
									courseSessionArrayList = cs.getResult();

								}
								// Sessions are inserted first; then the deleted list, parsed from
								// the same data text, is removed.
								courseSessionsSql.insertCourseSessions(cs);



								DeleteSessionsData ds=gson.fromJson(respObj.getString("data").toString(), DeleteSessionsData.class);
								courseSessionsSql.deleteSessions(ds);

								// Check whether each session image is already stored locally
								if (courseSessionArrayList != null)
										for (int i = 0; i < courseSessionArrayList.size(); i++) {
											try {
												String fileUrl = "https://lms.example/prod/web/" + courseSessionArrayList.get(i).getSession_image_path();
												Log.i("Session image", "Session image imageUrl " + fileUrl);
												String imagePath = courseSessionArrayList.get(i).getSession_image_path().trim();
												String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);

												File root = Environment.getExternalStorageDirectory();


												// Like the course image check, this only logs
												// whether each session image exists. Unlike it, the
												// folder is not created here.
												boolean fileAvailableStatus = (new File(root.getAbsolutePath().toString() + "/.courseContent/" + fileUrl).exists());
												Log.i("isAvaibale ", " " + root.getAbsolutePath() + "/.courseContent/" + imageName + "  " +
														fileAvailableStatus);

												if (!fileAvailableStatus) {
													Log.i("Session image", "getActivity() file is downloading " + imageName);
												} else {
													Log.i("Thumbnail_image", "getActivity() file has already been downloaded " + imageName);
												}
											} catch (Exception e) {
												// A failure for one session entry is swallowed, and
												// the loop continues with the next.
												e.getMessage();
											}
										}

							}

							// Inside the try: a parse failure ends the long path here with the
							// dialog still shown.
							getCourseSessionPropertyDataFromServer(dquserid,intent);

						}

						catch (JSONException e) {
						}

					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				customProgressDialog.dismiss();
			}
		}
		) {

			@Override
			protected Map<String, String> getParams() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("module", "getCourseSessions");
				params.put("userid", dquserid);
				return params;
			}
		};

		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				MY_SOCKET_TIMEOUT_MS,
				1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		MelraroApplication.getAppInstance().addToRequestQueue(postRequest);

	}

	//Get session property
	private void getCourseSessionPropertyDataFromServer(final String dquserid, final boolean intent) {
		Log.e("userid", dquserid);
		StringRequest postRequest = new StringRequest(Request.Method.POST, "https://lms.example/prod/web/webservice.php",
				new Response.Listener<String>() {

					@SuppressLint("LongLogTag")
					@Override
					public void onResponse(String response) {

						Log.d("ScheduleCourse response", " getCourseSessionPropertyDataFromServer response: "+response);
						try {
							JSONObject jsonRootObject = new JSONObject(response);
							JSONObject respObj = jsonRootObject.getJSONObject("message");
							if (respObj.get("success").toString().equals("true")) {
								Gson gson = new Gson();
								Log.e("Data: ", respObj.getString("data").toString());
								CourseSessionPropertiesData cs = gson.fromJson(respObj.getString("data").toString(), CourseSessionPropertiesData.class);
								if (cs.getResult().size() > 0) {
									Log.e(": ", "Pro::- getCourseSessionDataFromServer courseSessionArrayList: " + cs.getResult().size());
									courseSessionPropertiesArrayList = cs.getResult();

								}
								// Called for every successful reply, empty or not.
								sessionPropertiesSql.insertCourseSessionProperties(cs);
							}

						} catch (JSONException e) {
						}

						// Outside the try, so subjects are requested even when this reply cannot
						// be parsed.
						getSessionSubjectsDataFromServer(dquserid,intent);

					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				customProgressDialog.dismiss();
			}
		}
		) {

			@Override
			protected Map<String, String> getParams() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("module", "getCourseSessionProperties");
				params.put("userid", dquserid);
				return params;
			}
		};

		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				MY_SOCKET_TIMEOUT_MS,
				1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		MelraroApplication.getAppInstance().addToRequestQueue(postRequest);

	}

	//Get session subjects
	private void getSessionSubjectsDataFromServer(final String dquserid, final boolean intent) {
		Log.e("userid", dquserid);
		StringRequest postRequest = new StringRequest(Request.Method.POST, "https://lms.example/prod/web/webservice.php",
				new Response.Listener<String>() {

					@SuppressLint("LongLogTag")
					@Override
					public void onResponse(String response) {

						Log.d("ScheduleCourse response", " getSessionSubjectsDataFromServer response: "+response);
						try {
							JSONObject jsonRootObject = new JSONObject(response);
							JSONObject respObj = jsonRootObject.getJSONObject("message");
							if (respObj.get("success").toString().equals("true")) {
								Gson gson = new Gson();
								Log.e("Data: ", respObj.getString("data").toString());
								SessionSubjectsData ss = gson.fromJson(respObj.getString("data").toString(), SessionSubjectsData.class);
								if (ss.getResult().size() > 0) {
									Log.e(": ", "Pro::- getSessionSubjectsDataFromServer sessionSubjectsArrayList: " + ss.getResult().size());
									sessionSubjectsArrayList = ss.getResult();

								}
								sessionSubjectsSql.insertsessionSubjects(ss);

							}

							// Inside the try: a parse failure stops the chain before content is
							// fetched.
							getCourseContentData(dquserid,intent);

						} catch (JSONException e) {
						}

					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				customProgressDialog.dismiss();
			}
		}
		) {

			@Override
			protected Map<String, String> getParams() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("module", "getSessionSubjects");
				params.put("userid", dquserid);
				return params;
			}
		};

		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				MY_SOCKET_TIMEOUT_MS,
				1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		MelraroApplication.getAppInstance().addToRequestQueue(postRequest);

	}

	//******* end of COURSE SESSIONS //


	private void getCourseContentData(final String dquserid, final boolean intent) {

		Log.e("dquserid", dquserid);
		Log.e("content url", "https://lms.example/prod/web/webservice.php");
		StringRequest postRequest = new StringRequest(Request.Method.POST, "https://lms.example/prod/web/webservice.php",
				new Response.Listener<String>() {

					@SuppressLint("LongLogTag")
					@Override
					public void onResponse(String response) {

						Log.d("ScheduleCourse response", " getCourseContentData response: "+response);
						try {
							JSONObject jsonRootObject = new JSONObject(response);
							JSONObject respObj = jsonRootObject.getJSONObject("message");
							if (respObj.get("success").toString().equals("true")) {
								Gson gson = new Gson();
								Log.e("contenDta: ", respObj.getString("data").toString());
								CourseContentData cd = gson.fromJson(respObj.getString("data").toString(), CourseContentData.class);
								if (cd.getResult().size() > 0) {
									Log.e("content: ", "" + cd.getResult().size());
									cde = cd.getResult();
								}
								dbHandler.insertCourseContentData(cd);
								Log.e("insertContentData", cd.toString());
								// Content rows are inserted, then rows in the deleted list are
								// removed from the database, and then the matching files are
								// removed from storage.
								DeleteContentsData dcn = gson.fromJson(respObj.getString("data").toString(), DeleteContentsData.class);

								dbHandler.deleteContents(dcn);
								//function for delete from device memory
								deleteCourseContentData(dcn);
							}
							// Queued after any parseable reply, once the deletions above have run.
							getPreReadMat(dquserid, intent);

						} catch (JSONException e) {
						}

					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				customProgressDialog.dismiss();
			}
		}
		) {

			@Override
			protected Map<String, String> getParams() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("module", "getCourseContent");
				params.put("userid", dquserid);
				return params;
			}
		};

		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				MY_SOCKET_TIMEOUT_MS,
				1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		MelraroApplication.getAppInstance().addToRequestQueue(postRequest);

	}

	private void deleteCourseContentData(DeleteContentsData del) {

		// Derives each stored file name from the server file name by encrypting it with
		// ContentEncryption and its key, then deletes that name under /.courseContent if it
		// exists.
		nEncryption = new ContentEncryption();
		ArrayList<DeleteContents> deleteContents = del.getDeleted();
		Log.i("deletecontents","deletecontents "+deleteContents.size());
		// An empty deleted list leaves storage untouched.
		if (deleteContents.size() > 0) {
			for (DeleteContents delete : deleteContents)
			{
				try {
					String fileUrl = "https://lms.example/prod/web/" + delete.getFile_name();
					try {
						file_name = delete.getFile_name().trim();

						// Example: "notes/intro.pdf" gives filetype "pdf". A name without '.'
						// makes lastIndexOf return -1, so filetype is the whole name.
						int lastdotIdx = file_name.lastIndexOf(".");
						String filetype = file_name.substring(lastdotIdx + 1);
						// The extension is encrypted separately and used only in
						// fileName_encdecryptd.
						fileNameext_encrptd = String.valueOf(nEncryption.encrypt(filetype, nEncryption.key));
						fileName_encrptd = String.valueOf(nEncryption.encrypt(file_name, nEncryption.key)).trim();

						// Stored file names use letters in place of digits and contain no '/' or '\''
						fileName_encrptd = fileName_encrptd.replaceAll("1", "a");
						// Letters replace digits one at a time; none of the letters is a digit, so
						// a later swap never changes an earlier one.
						fileName_encrptd = fileName_encrptd.replaceAll("2", "b");
						fileName_encrptd = fileName_encrptd.replaceAll("3", "c");
						fileName_encrptd = fileName_encrptd.replaceAll("4", "d");
						fileName_encrptd = fileName_encrptd.replaceAll("5", "e");
						fileName_encrptd = fileName_encrptd.replaceAll("6", "f");
						fileName_encrptd = fileName_encrptd.replaceAll("7", "g");
						fileName_encrptd = fileName_encrptd.replaceAll("8", "h");
						fileName_encrptd = fileName_encrptd.replaceAll("9", "i");
						fileName_encrptd = fileName_encrptd.replaceAll("0", "j");

						// Example: "Xa1/0b'" becomes "Xaa/jb'" after the digit swaps and "Xaajb"
						// after these two removals.
						fileName_encrptd = fileName_encrptd.replaceAll("/", "");
						fileName_encrptd = fileName_encrptd.replaceAll("'", "");

						// The combined name with the encrypted extension is only logged; the
						// delete below uses fileName_encrptd alone.
						fileName_encdecryptd = fileName_encrptd + "." + fileNameext_encrptd;

						Log.i("", " ProgressActivity File Name fileName: " + file_name + " fileext: " + filetype
								+ " fileName_encrptd: " + fileName_encrptd + " fileNameext_encrptd: " + fileNameext_encrptd + " fileName_encdecryptd: "
								+ fileName_encdecryptd + "imageUrl : " + fileUrl);
					} catch (IOException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
					} catch (GeneralSecurityException e) {
					}
					// Runs even when encryption threw above; fileName_encrptd then still holds the
					// value set for an earlier entry.
					File root = Environment.getExternalStorageDirectory();
					File appName = new File(root.getAbsolutePath().toString() + "/.courseContent/" + fileName_encrptd);

					//Checks if the file exists in directory or not
					if (appName.exists()) {
						//Deletes the file from the directory
						if (appName.delete()) {
							// The outcome is only printed; a failed delete does not stop the loop.
							System.out.println("file Deleted : " + fileName_encrptd);
						} else {
							System.out.println("file not Deleted : " + fileName_encrptd);
						}
					}
				} catch (Exception e) {
					// Any other failure for one entry is swallowed, and the next entry is
					// processed.
					e.getMessage();
				}
			}
		}
	}

	/**
	 * Downloads pre-reading material, stores it with insertPrm, then hands over to getCourseQuiz
	 * as the final step of the long path.
	 */
	private void getPreReadMat(final String dquserid, final boolean intent) {
		Log.e("dquserid", dquserid);
		Log.e("qus url", "https://lms.example/prod/web/webservice.php");
		StringRequest postRequest = new StringRequest(Request.Method.POST, "https://lms.example/prod/web/webservice.php",
				new Response.Listener<String>() {

					@SuppressLint("LongLogTag")
					@Override
					public void onResponse(String response) {


						Log.d("ScheduleCourse response", " getPreReadMat response: "+response);
						try {
							JSONObject jsonRootObject = new JSONObject(response);
							JSONObject respObj = jsonRootObject.getJSONObject("message");
							// The same success check as the other steps; insertPrm runs for empty
							// results too.
							if (respObj.get("success").toString().equals("true")) {
								Gson gson = new Gson();
								Log.e("quzData: ", respObj.getString("data").toString());
								PreReadingListData ps = gson.fromJson(respObj.getString("data").toString(), PreReadingListData.class);
								if (ps.getResult().size() > 0) {
									Log.e("PreReadinglist: ", "" + ps.getResult().size());
									PrmList = ps.getResult();

								}
								dbHandler.insertPrm(ps);
							}

							Intent i = new Intent(context, Vodafone_MainMenu.class);

							// Inside the try: a reply that cannot be parsed leaves the quiz step
							// unrequested and the dialog shown.
							getCourseQuiz(dquserid, intent);
						} catch (JSONException e) {
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				customProgressDialog.dismiss();
			}
		}
		) {

			@Override
			protected Map<String, String> getParams() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("module", "getCoursePreReadingMaterial");
				params.put("userid", dquserid);

				return params;
			}
		};


		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				MY_SOCKET_TIMEOUT_MS,
				1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		MelraroApplication.getAppInstance().addToRequestQueue(postRequest);

	}


}
