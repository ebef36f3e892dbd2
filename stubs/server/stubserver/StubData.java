/*
 * Stand-in for the app's learning server (the PHP web services under https://<name>.example/prod/web/),
 * written from the app's own callers: this class answers the "module" requests from the rows in
 * stubs/server/data.json and keeps what the puts send in memory. For tests and for running the app
 * here; it is not the real server.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every reply has the envelope the app parses:
 * {"message":{"success":"true"|"false","data":{"result":[...] (, "deleted":[...])},"toast_msg":"..."}},
 * where the app reads "data" with getString and hands it to Gson, so the keys are the app's model
 * field names. A get returns the asking user's rows (userid), narrowed to one course when the
 * request names schedule_course_id; a put changes the rows here, so a later get shows it.
 * <p>
 * data.json holds one array of rows per table: users (with their password and reporting manager,
 * which no reply carries), main_menus, sub_menus, banners, courses, sessions, properties,
 * subjects, contents, quizzes, participants, pre_reading, notifications, mob_reports, approvals
 * (approver_id is the manager who decides), feedback, and "deleted": the ids the server tells the
 * app to drop, per table. A row with a user_id belongs to that user only.
 */
final class StubData {

    /** Keys of a users row that never leave the server. */
    private static final Set<String> PRIVATE_USER_KEYS = new LinkedHashSet<String>(Arrays.asList("password", "reporting_manager_id"));
    /** The answer a put of course_quiz rows may change; the question itself stays as the server has it. */
    private static final String[] QUIZ_ANSWER_KEYS = {"user_response", "marks_gain", "score_gain", "rating_gain",
            "comments", "attempt_status", "no_of_attempts", "user_response_time", "upload_file"};
    private static final String[] QUIZ_ROW_KEYS = {"user_id", "dmode_id", "schedule_course_id", "course_id",
            "session_id", "session_pro_id", "subject_id", "question_id"};
    /** Profile fields updateprofile may change, with the form field that carries each. */
    private static final String[][] PROFILE_FIELDS = {{"user_display_name", "user_display_name"},
            {"first_name", "first_name"}, {"last_name", "last_name"}, {"mobile", "mobile"}, {"city", "city"},
            {"country", "country"}, {"profile_img_path", "profile_img_path"}, {"profile_img_path", "profileimg"}};

    private final File file;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Map<String, String>> lastRequests = new HashMap<String, Map<String, String>>();
    private JsonObject tables;
    private String loadedAt;

    StubData(File file) {
        this.file = file;
        reload();
    }

    synchronized void reload() {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            tables = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file + ": " + e, e);
        }
        loadedAt = now();
        lastRequests.clear();
    }

    synchronized Map<String, String> lastRequest(String module) {
        Map<String, String> fields = lastRequests.get(module);
        return fields == null ? null : new LinkedHashMap<String, String>(fields);
    }

    synchronized List<JsonObject> rows(String table) {
        List<JsonObject> copy = new ArrayList<JsonObject>();
        for (JsonElement row : table(table)) {
            copy.add(row.getAsJsonObject().deepCopy());
        }
        return copy;
    }

    synchronized void addRow(String table, JsonObject row) {
        table(table).add(row.deepCopy());
    }

    /** The JSON reply to one request of webservice*.php; every script answers every module. */
    synchronized String answer(String script, Map<String, String> form) {
        String module = text(form.get("module"));
        lastRequests.put(module, new LinkedHashMap<String, String>(form));
        String userId = text(form.get("userid"));
        String courseId = text(form.get("schedule_course_id"));
        try {
            if (module.equals("login")) return login(form);
            if (module.equals("putRegistartion")) return register(form);
            if (module.equals("updateprofile")) return updateProfile(userId, form);
            if (module.equals("getPrimaryMenu")) return reply(list(select("main_menus", userId, "")), "Main menu");
            if (module.equals("getSecondaryMenu")) return reply(withDeleted("sub_menus", userId, ""), "Sub menu");
            if (module.equals("getBanners")) return reply(withDeleted("banners", userId, ""), "Banners");
            if (module.equals("getScheduledCourses_coursera")) return reply(withDeleted("courses", userId, courseId), "Courses");
            if (module.equals("getCourseSessions")) return reply(withDeleted("sessions", userId, courseId), "Sessions");
            if (module.equals("getCourseSessionProperties")) return reply(list(select("properties", userId, courseId)), "Session properties");
            if (module.equals("getSessionSubjects")) return reply(list(select("subjects", userId, courseId)), "Subjects");
            if (module.equals("getCourseContent")) return reply(withDeleted("contents", userId, courseId), "Contents");
            if (module.equals("getCourseQuiz")) return reply(list(select("quizzes", userId, courseId)), "Quiz");
            if (module.equals("getCoursePreReadingMaterial")) return reply(list(select("pre_reading", userId, courseId)), "Pre-reading");
            if (module.equals("getParticipant")) return reply(list(select("participants", userId, courseId)), "Participants");
            if (module.equals("getNotifymodel")) return reply(list(select("notifications", userId, "")), "Notifications");
            if (module.equals("getMobReports")) return reply(list(select("mob_reports", userId, "")), "Reports");
            if (module.equals("lastsync")) return lastSync(userId);
            if (module.equals("getApprovals")) return reply(list(approvalsOf(userId)), "Approvals");
            if (module.equals("getParticipantFeedback")) return reply(list(unanswered(select("feedback", userId, ""))), "Feedback");
            if (module.equals("putCourseQuiz_FLD")) return putQuiz(userId, rowsOf(form));
            if (module.equals("putNotify")) return putNotify(rowsOf(form));
            if (module.equals("putApprovals")) return putApprovals(userId, rowsOf(form));
            if (module.equals("putinsertAprovals")) return putInsertApprovals(userId, rowsOf(form));
            if (module.equals("putParticipantFeedback")) return putFeedback(userId, rowsOf(form));
            if (module.equals("putBannerReport")) return store("banner_reports", rowsOf(form), "Banner visit saved");
            if (module.equals("putContentReport")) return store("content_reports", rowsOf(form), "Content report saved");
            return failure(module.isEmpty() ? "No module given" : "Unknown module: " + module);
        } catch (BadRequest e) {
            return failure(e.getMessage());
        }
    }

    // ---------------------------------------------------------------- users

    private String login(Map<String, String> form) {
        JsonObject user = userByCredentials(text(form.get("uname")), text(form.get("pass")));
        if (user == null) {
            return failure("Incorrect user name or password");
        }
        return reply(list(Arrays.asList(publicUser(user))), "Welcome " + text(user.get("user_display_name")));
    }

    private String register(Map<String, String> form) {
        JsonObject user = userByCredentials(text(form.get("uname")), text(form.get("pass")));
        if (user == null) {
            return failure("Registration failed: incorrect user name or password");
        }
        List<JsonObject> stored = new ArrayList<JsonObject>();
        for (JsonObject device : rowsOf(form)) {
            JsonObject row = device.deepCopy();
            row.add("userid", user.get("userid"));
            row.add("user_name", user.get("user_name"));
            row.addProperty("registered_at", now());
            table("registrations").add(row);
            stored.add(row);
        }
        return reply(list(stored), "Registration successful");
    }

    private String updateProfile(String userId, Map<String, String> form) {
        JsonObject user = userById(userId);
        if (user == null) {
            return failure("Unknown user");
        }
        for (String[] field : PROFILE_FIELDS) {
            if (form.containsKey(field[1])) {
                user.addProperty(field[0], form.get(field[1]));
            }
        }
        return reply(list(Arrays.asList(publicUser(user))), "Profile updated");
    }

    private JsonObject userByCredentials(String userName, String password) {
        for (JsonElement e : table("users")) {
            JsonObject user = e.getAsJsonObject();
            if (text(user.get("user_name")).equals(userName) && text(user.get("password")).equals(password)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject userById(String userId) {
        for (JsonElement e : table("users")) {
            if (text(e.getAsJsonObject().get("userid")).equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        for (String key : PRIVATE_USER_KEYS) {
            copy.remove(key);
        }
        return copy;
    }

    // ---------------------------------------------------------------- gets

    /** Rows of a table for this user (rows without user_id are everyone's), and this course if named. */
    private List<JsonObject> select(String table, String userId, String scheduleCourseId) {
        return owned(table(table), userId, scheduleCourseId);
    }

    private static List<JsonObject> owned(JsonArray table, String userId, String scheduleCourseId) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : table) {
            JsonObject row = e.getAsJsonObject();
            if (row.has("user_id") && !text(row.get("user_id")).equals(userId)) {
                continue;
            }
            if (!scheduleCourseId.isEmpty() && row.has("schedule_course_id")
                    && !text(row.get("schedule_course_id")).equals(scheduleCourseId)) {
                continue;
            }
            rows.add(row.deepCopy());
        }
        return rows;
    }

    private List<JsonObject> approvalsOf(String approverId) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : table("approvals")) {
            if (text(e.getAsJsonObject().get("approver_id")).equals(approverId)) {
                rows.add(e.getAsJsonObject().deepCopy());
            }
        }
        return rows;
    }

    /**
     * The courses still waiting for the participant's answer: the app lists every row it gets with
     * Accept and Reject and has no field for an answer given, so an answered course is not sent.
     */
    private static List<JsonObject> unanswered(List<JsonObject> rows) {
        List<JsonObject> open = new ArrayList<JsonObject>();
        for (JsonObject row : rows) {
            if (text(row.get("participant_status")).isEmpty()) {
                open.add(row);
            }
        }
        return open;
    }

    /** The newest notification time of this user (of everyone when no user is named). */
    private String lastSync(String userId) {
        String last = "";
        for (JsonElement e : table("notifications")) {
            JsonObject row = e.getAsJsonObject();
            if (!userId.isEmpty() && !text(row.get("user_id")).equals(userId)) {
                continue;
            }
            String time = text(row.get("delivery_time"));
            if (time.compareTo(last) > 0) {
                last = time;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("last_sync", last.isEmpty() ? loadedAt : last);
        return reply(list(Arrays.asList(row)), "Last sync");
    }

    /** select's rows, with the rows of the same table deleted since ("deleted" in data.json) for the same user and course. */
    private JsonObject withDeleted(String table, String userId, String scheduleCourseId) {
        JsonObject data = list(select(table, userId, scheduleCourseId));
        JsonArray deleted = new JsonArray();
        JsonElement all = tables.has("deleted") ? tables.getAsJsonObject("deleted").get(table) : null;
        if (all != null) {
            for (JsonObject row : owned(all.getAsJsonArray(), userId, scheduleCourseId)) {
                deleted.add(row);
            }
        }
        data.add("deleted", deleted);
        return data;
    }

    // ---------------------------------------------------------------- puts

    /** Stores the answers of the quiz rows sent and returns every quiz row of the users concerned. */
    private String putQuiz(String userId, List<JsonObject> sent) {
        Set<String> users = new LinkedHashSet<String>();
        if (!userId.isEmpty()) {
            users.add(userId);
        }
        int saved = 0;
        for (JsonObject answer : sent) {
            users.add(text(answer.get("user_id")));
            for (JsonElement e : table("quizzes")) {
                JsonObject question = e.getAsJsonObject();
                if (sameRow(question, answer, QUIZ_ROW_KEYS)) {
                    for (String key : QUIZ_ANSWER_KEYS) {
                        if (answer.has(key)) {
                            question.add(key, answer.get(key).deepCopy());
                        }
                    }
                    question.addProperty("sync_mode", "RU");
                    saved++;
                }
            }
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (String user : users) {
            rows.addAll(select("quizzes", user, ""));
        }
        return reply(list(rows), saved + " answers saved");
    }

    /** Marks the notifications named by portal_id as read; returns them. */
    private String putNotify(List<JsonObject> sent) {
        List<JsonObject> changed = new ArrayList<JsonObject>();
        for (JsonObject read : sent) {
            String id = text(read.get("portal_id"));
            for (JsonElement e : table("notifications")) {
                JsonObject row = e.getAsJsonObject();
                if (text(row.get("id")).equals(id)) {
                    row.addProperty("read_status", "1");
                    changed.add(row.deepCopy());
                }
            }
        }
        return reply(list(changed), changed.size() + " notifications read");
    }

    /** The manager's decision on a plan: category_status and comment of that approval. */
    private String putApprovals(String userId, List<JsonObject> sent) {
        List<JsonObject> changed = update("approvals", sent, "plan_id", "approver_id", userId, "category_status", "comment");
        return changed.isEmpty() ? failure("No approval found for this plan") : reply(list(changed), "Approval saved");
    }

    /** The participant's answer to a course: participant_status and participant_comments. */
    private String putFeedback(String userId, List<JsonObject> sent) {
        List<JsonObject> changed = update("feedback", sent, "ccp_id", "user_id", userId, "participant_status", "participant_comments");
        return changed.isEmpty() ? failure("No course found for this feedback") : reply(list(changed), "Feedback saved");
    }

    /**
     * Copies the given fields of each sent row into the table's rows with the same id whose owner
     * column names the sender (the sent user_id, else the request's userid); returns the changed rows.
     */
    private List<JsonObject> update(String table, List<JsonObject> sent, String idKey, String ownerKey,
                                    String userId, String... fields) {
        List<JsonObject> changed = new ArrayList<JsonObject>();
        for (JsonObject item : sent) {
            String owner = item.has("user_id") ? text(item.get("user_id")) : userId;
            String id = text(item.get(idKey));
            for (JsonElement e : table(table)) {
                JsonObject row = e.getAsJsonObject();
                if (text(row.get(idKey)).equals(id) && text(row.get(ownerKey)).equals(owner)) {
                    for (String field : fields) {
                        row.addProperty(field, text(item.get(field)));
                    }
                    changed.add(row.deepCopy());
                }
            }
        }
        return changed;
    }

    /**
     * A message for the sender's reporting manager (the app sends one when a participant rejects a
     * course): it becomes an unread notification of that manager; returns the new notifications.
     */
    private String putInsertApprovals(String userId, List<JsonObject> sent) {
        List<JsonObject> created = new ArrayList<JsonObject>();
        for (JsonObject message : sent) {
            String senderId = message.has("emp_id") ? text(message.get("emp_id")) : userId;
            JsonObject sender = userById(senderId);
            String managerId = sender == null ? "" : text(sender.get("reporting_manager_id"));
            if (managerId.isEmpty()) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", nextId("notifications", "id"));
            row.add("user_id", number(managerId));
            row.addProperty("text", (text(sender.get("user_display_name")) + " " + text(message.get("text")).trim()).trim());
            row.addProperty("delivery_time", now());
            row.addProperty("read_status", "0");
            table("notifications").add(row);
            created.add(row.deepCopy());
        }
        return reply(list(created), "Message sent");
    }

    /** Keeps the rows sent, with the time they arrived, in a table of their own. */
    private String store(String table, List<JsonObject> sent, String toast) {
        List<JsonObject> stored = new ArrayList<JsonObject>();
        for (JsonObject row : sent) {
            JsonObject copy = row.deepCopy();
            copy.addProperty("reported_at", now());
            table(table).add(copy);
            stored.add(copy.deepCopy());
        }
        return reply(list(stored), toast);
    }

    // ---------------------------------------------------------------- helpers

    /** The "data" field: a JSON array of objects (a single object counts as one). */
    private static List<JsonObject> rowsOf(Map<String, String> form) {
        String data = text(form.get("data")).trim();
        if (data.isEmpty()) {
            throw new BadRequest("No data given");
        }
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(data);
        } catch (RuntimeException e) {
            throw new BadRequest("data is not JSON");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if (parsed.isJsonObject()) {
            rows.add(parsed.getAsJsonObject());
        } else if (parsed.isJsonArray()) {
            for (JsonElement e : parsed.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    throw new BadRequest("data must be a list of objects");
                }
                rows.add(e.getAsJsonObject());
            }
        } else {
            throw new BadRequest("data must be a list of objects");
        }
        return rows;
    }

    private static boolean sameRow(JsonObject a, JsonObject b, String[] keys) {
        for (String key : keys) {
            if (!text(a.get(key)).equals(text(b.get(key)))) {
                return false;
            }
        }
        return true;
    }

    private JsonArray table(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    private long nextId(String table, String key) {
        long max = 0;
        for (JsonElement e : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(text(e.getAsJsonObject().get(key))));
            } catch (NumberFormatException ignored) {
                // a non-numeric id takes no part
            }
        }
        return max + 1;
    }

    private static JsonPrimitive number(String value) {
        try {
            return new JsonPrimitive(Long.parseLong(value));
        } catch (NumberFormatException e) {
            return new JsonPrimitive(value);
        }
    }

    /** A value as text: numbers as written, null and missing as "". */
    private static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof JsonElement) {
            JsonElement e = (JsonElement) value;
            if (e.isJsonNull()) {
                return "";
            }
            if (e.isJsonPrimitive()) {
                JsonPrimitive p = e.getAsJsonPrimitive();
                if (p.isNumber()) {
                    return new java.math.BigDecimal(p.getAsString()).stripTrailingZeros().toPlainString();
                }
                return p.getAsString();
            }
            return e.toString();
        }
        return value.toString();
    }

    private static JsonObject list(List<JsonObject> rows) {
        JsonArray result = new JsonArray();
        for (JsonObject row : rows) {
            result.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    private String reply(JsonObject data, String toast) {
        return envelope("true", data, toast);
    }

    private String failure(String toast) {
        return envelope("false", list(new ArrayList<JsonObject>()), toast);
    }

    private String envelope(String success, JsonObject data, String toast) {
        JsonObject message = new JsonObject();
        message.addProperty("success", success);
        message.add("data", data);
        message.addProperty("toast_msg", toast);
        JsonObject reply = new JsonObject();
        reply.add("message", message);
        return gson.toJson(reply);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A request the server refuses, with the toast the app shows. */
    private static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }
}
