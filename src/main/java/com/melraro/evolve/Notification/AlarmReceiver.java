/*
 * Each time the broadcast arrives, the receiver reads the stored user id and the local unread
 * count. When some network is connected and the count is non-zero, it starts a chain of three
 * POSTs to one web service. putNotify uploads the portal ids of rows already read; its response
 * starts getNotifymodel, which stores downloaded notifications; that response starts lastsync,
 * which stores the sync time and then posts one system notification listing the unread messages.
 * Each step is started only from the previous step's success listener, so a network error or
 * unparseable reply silently ends the chain. The fields keep the context and database helpers
 * available to callbacks that run after onReceive returns.
 */
package com.melraro.evolve.Notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.melraro.evolve.R;
import com.melraro.evolve.controller.MelraroApplication;
import com.melraro.evolve.database.DBHandler;
import com.melraro.evolve.database.MelraroDb;
import com.melraro.evolve.model.LastSyncData;
import com.melraro.evolve.model.Last_sync;
import com.melraro.evolve.model.NotificationListData;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmReceiver
		extends BroadcastReceiver {
	/**
	 * Socket timeout for each attempt; Volley's default retry count and backoff multiplier are
	 * applied on top of it.
	 */
	private static final int MY_SOCKET_TIMEOUT_MS = 5000;
	Context context;
	DBHandler dbHandler;
	ArrayList<Last_sync> lastSyncList;
	ArrayList<Notify_data> notifyList;

	private SharedPreferences loginPreferences;

	String userId;


	Notify_sql notifySql;
	ArrayList<String> unreadMessages;
	String unreadCount;

	/**
	 * Replaced in createNotification by an array sized to the message count, so this initial size
	 * has no effect there.
	 */
	String[] messageLines = new String[100];


	SQLiteDatabase database;
	MelraroDb melraroDb;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		loginPreferences = this.context.getSharedPreferences("loginData", Context.MODE_PRIVATE);
		// May be null when nobody is signed in; it is then sent as the user id in getNotifytext.
		userId = loginPreferences.getString("user_id", null);
		notifySql = new Notify_sql(this.context);
		// The count comes back as text; the null check at the condition below runs before
		// parseInt, but a non-numeric value would still throw.
		unreadCount = notifySql.getCount();
		Log.i("urrr", "urrr" + unreadCount);
		unreadMessages = notifySql.getMsg();
		melraroDb = new MelraroDb(this.context);
		dbHandler = new DBHandler(this.context);
		GregorianCalendar.getInstance().get(GregorianCalendar.DAY_OF_WEEK);
		boolean isNetworkConnected = isConnected();
		if (isNetworkConnected && unreadCount != null && Integer.parseInt(unreadCount) != 0) {
			getSyncDownload();
		}
	}

	private void getSyncDownload() {

		putnotify(userId);
	}

	/**
	 * Returns true as soon as any network reports CONNECTED, and false if the manager or the
	 * network array is missing.
	 */
	public boolean isConnected() {
		boolean connected = false;
		final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();
			if (netInfoArray != null) {
				for (int i = 0; i < netInfoArray.length; i++) {
					if (netInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {
						connected = true;
						return true;
					}
				}
			}
		}
		return connected;
	}

	/**
	 * Uploads the portal ids of read notifications, then fetches new ones.
	 *
	 * @param uid
	 */
	private void putnotify(final String uid) {

		// Builds one {"portal_id": p_id} object per row whose read_status is '1'. For example,
		// read rows with p_id 7 and 9 give [{"portal_id":7},{"portal_id":9}]. With no read rows
		// the upload still goes out as "[]".
		JSONArray notify_arr = new JSONArray();

		try {
			database = melraroDb.getReadableDatabase();


			String notfy_sql = "select * from notify where read_status='1'";

			Cursor cursor = database.rawQuery(notfy_sql, null);

			Log.i("Pro::- ", "Pro::- " + "DBHandler getNotifylist query: " + notfy_sql);
			Log.i("Pro::- ", "Pro::- " + "DBHandler getNotifylist cursor: " + cursor.getCount());

			ArrayList<Notify_data> notify_array_list = new ArrayList<Notify_data>();


			Notify_data notify_data = new Notify_data(context);

			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						JSONObject notify_course_id = new JSONObject();

						notify_course_id.put("portal_id", cursor.getInt(cursor.getColumnIndex("p_id")));
						Log.i("Pro::- ", "Pro::- " + "DBHandler NotifyActivity MOBILE_P_ID id: " + cursor.getInt(cursor.getColumnIndex("mobile_id")));
						notify_arr.put(notify_course_id);


						Log.i("Pro::- ", "Pro::- " + "DBHandler notifycourse inside notifycourse_quiz_arr: " + notify_arr);

					} while (cursor.moveToNext());
				}
			}


		} catch (JSONException jse) {
		}

		// Serialised before the request is built, so getParams sends a fixed snapshot even if the
		// array changed later.
		String registration_request = notify_arr.toString();
		Log.i("", "Pro::- " + "Uploading notify Json " + registration_request);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://learning.example/prod/web/webservice.php",
				new Response.Listener<String>() {
					@SuppressLint("LongLogTag")
					@Override
					public void onResponse(String response) {
						Log.d("NotifyActivity response", response);
						JSONObject jsonObject;
						try {

							jsonObject = new JSONObject(response);
							jsonObject = jsonObject.getJSONObject("message");
							// Comparing the text of "success" accepts both a JSON boolean true and
							// the string "true".
							if (jsonObject.get("success").toString().equals("true")) {
								Gson gson = new Gson();
								Log.e("quzData: ", jsonObject.getString("data").toString());

								NotificationListData scheduleCourse = gson.fromJson(jsonObject.getString("data").toString(), NotificationListData.class);

								if (scheduleCourse.getResult().size() > 0) {
									Log.e("scheduledCoursesArrayList: ", "" + scheduleCourse.getResult().size());
								}
							}
							// Runs whatever the success flag says; only a JSON parse failure or a
							// network error stops the chain here.
							getNotifytext(uid);

						} catch (JSONException e) {
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}
		) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("module", "putNotify");
				params.put("data", registration_request);

				return params;
			}
		};

		int socketTimeout = MY_SOCKET_TIMEOUT_MS;
		// Applies the 5000 ms timeout together with Volley's default retry count and backoff.
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		stringRequest.setRetryPolicy(policy);

		MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Downloads the user's notifications and stores them, then fetches the last sync time.
	 *
	 * @param uid
	 */
	private void getNotifytext(final String uid) {
		Log.e("notify url", "https://learning.example/prod/web/webservice.php");


		StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://learning.example/prod/web/webservice.php",
				new Response.Listener<String>() {
					@SuppressLint("LongLogTag")
					@Override
					public void onResponse(String response) {
						Log.d("NotifyActivity Participant response", "notify;-" + response);
						JSONObject jsonObject;
						try {

							jsonObject = new JSONObject(response);
							jsonObject = jsonObject.getJSONObject("message");
							if (jsonObject.get("success").toString().equals("true")) {
								Gson gson = new Gson();
								Log.e("NotifyActivity: ", jsonObject.getString("data").toString());

								NotificationListData scheduleCourse = gson.fromJson(jsonObject.getString("data").toString(), NotificationListData.class);

								if (scheduleCourse.getResult().size() > 0) {
									Log.e("NotifyActivity Participant: ", "" + scheduleCourse.getResult().size());
									notifyList = scheduleCourse.getResult();
								}

								// Stores the whole parsed payload even when its result list is
								// empty.
								dbHandler.insertNotify(scheduleCourse);

							}
							// Like the step before, continues to the sync step regardless of the
							// success flag.
							getlastsync(uid);


						} catch (JSONException e) {
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}
		) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("module", "getNotifymodel");
				params.put("userid", uid);
				return params;
			}
		};
		int socketTimeout = MY_SOCKET_TIMEOUT_MS;
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		stringRequest.setRetryPolicy(policy);
		MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Stores the last sync time and shows a notification for unread messages.
	 *
	 * @param uid
	 */
	private void getlastsync(final String uid) {
		Log.e("123userid", uid);
		Log.e("synctime url", "https://learning.example/prod/web/webservice.php");

		StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://learning.example/prod/web/webservice.php",
				new Response.Listener<String>() {
					@SuppressLint("LongLogTag")
					@Override
					public void onResponse(String response) {
						Log.d("Sync response", "notify;-" + response);
						JSONObject jsonObject;
						try {

							jsonObject = new JSONObject(response);
							jsonObject = jsonObject.getJSONObject("message");

							if (jsonObject.get("success").toString().equals("true")) {
								Gson gson = new Gson();

								Log.e("Sync: ", jsonObject.getString("data").toString());
								LastSyncData scheduleCourse = gson.fromJson(jsonObject.getString("data").toString(), LastSyncData.class);
								if (scheduleCourse.getResult().size() > 0) {
									Log.e("Sync time: ", "" + scheduleCourse.getResult().size());

									lastSyncList = scheduleCourse.getResult();

								}


								// The unread count and messages are reread only when storing the
								// sync data reports success, so they include the notifications
								// inserted in the previous step.
								boolean status = dbHandler.insertLastSync(scheduleCourse);
								Log.i("unreadnotif", " insertLastSync size: status " + status);
								if (status == true) {
									unreadCount = notifySql.getCount();
									Log.i("unreadnotif", "unreadnotif " + unreadCount);
									unreadMessages = notifySql.getMsg();
									if (unreadCount != null && Integer.parseInt(unreadCount) > 0) {
										createNotification("You have " + unreadCount + " New Message ");
									}


								}
							}

						} catch (JSONException e) {
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}
		) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// Unlike the other two requests, this one sends no user id.
				params.put("module", "lastsync");

				return params;
			}
		};
		int socketTimeout = MY_SOCKET_TIMEOUT_MS;
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		stringRequest.setRetryPolicy(policy);
		MelraroApplication.getAppInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Builds an inbox-style notification with one line per unread message; tapping it opens the
	 * notification list.
	 */
	private void createNotification(String msg) {
		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(context)
						.setAutoCancel(true)
						.setSmallIcon(R.drawable.logo)
						.setContentTitle("Mlearn")
						.setContentText(msg)
						.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
						.setTicker("Still you have some Unread Messages");

		NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
		inboxStyle.setBigContentTitle("Evolve");
		// Sized to the current unread list, which onReceive fills and the sync step refreshes just
		// before this call.
		messageLines = new String[unreadMessages.size()];
		Log.i("msg_val", "msg_val " + messageLines);
		for (int i = 0; i < unreadMessages.size(); i++) {
			messageLines[i] = String.valueOf(unreadMessages.get(i));

			Log.i("", " Notification msg: new " + messageLines[i]);
			inboxStyle.addLine(messageLines[i]);
		}
		mBuilder.setStyle(inboxStyle);
		NotificationManager mNotificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Opens the notification list when tapped
		Intent notifyIntent =
				new Intent(context, NotifyActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, updating it instead of
		// creating a new one on each call.
		PendingIntent notifyPendingIntent =
				PendingIntent.getActivity(
						context,
						0,
						notifyIntent,
						PendingIntent.FLAG_UPDATE_CURRENT
				);
		mBuilder.setContentIntent(notifyPendingIntent);

		// The fixed id 1 means each new notification replaces the previous one rather than
		// stacking.
		mNotificationManager.notify(1, mBuilder.build());

	}


}
