// Stand-in for the supplier-CRM back end (https://crm-api.example/), which can't be had here.
// Used by the tests and the start runner; it is NOT the real server. It keeps its records in
// memory, seeded from seed.json beside it, and answers the app's form POSTs in the shape the
// app's ApiResponse reads: {"errCode": int, "message": string, "data": object or null}.
// Times in seed.json are written relative to today and turned into epoch millis at start:
// "@+2 09:30" is the day after tomorrow at 09:30, "@-3 10:00" three days ago, "@M1/8 10:00" the 8th
// of next month ("@M0/15" the 15th of this month). Pictures are served at GET /pictures/<file>, from
// the uploads kept in memory or from pictures/ beside this file.
package com.ralvito.supplier.crm.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StubServer {

  /** One endpoint: gets the logged-in user (null on open paths) and the form fields, returns `data`. */
  public interface Handler {
    Object handle(JsonObject user, Map<String, String> params);
  }

  /** Thrown by a handler to answer errCode `code` with `message` and null data. */
  public static final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public final int code;

    public ApiError(int code, String message) {
      super(message);
      this.code = code;
    }

    public ApiError(String message) {
      this(1, message);
    }
  }

  public static final int TOKEN_INVALID = 4300;
  public static final String TOKEN_HEADER = "token";
  static final String SEED_RESOURCE = "/com/ralvito/supplier/crm/server/seed.json";
  static final String SEED_FILE = "stubs/server/com/ralvito/supplier/crm/server/seed.json";
  static final String PICTURE_PATH = "/pictures/";
  static final int CLUE_LIMIT = 20;
  static final String[] CONTACT_FIELDS = {"contactName", "contactMobilePhone", "contactPost",
      "contactDepartment", "contactMail", "contactSex", "contactWechat"};

  private final Gson gson = new GsonBuilder().serializeNulls().create();
  private final Map<String, Handler> handlers = new HashMap<>();
  private final Map<String, Boolean> open = new HashMap<>();
  private final Map<String, String> tokenToUser = new HashMap<>();
  private final Map<String, String> userToToken = new HashMap<>();
  private final Map<String, Map<String, String>> lastHeaders = new HashMap<>();
  private final Map<String, Map<String, String>> lastParams = new HashMap<>();
  /** The records, as read from seed.json: top-level keys are collections ("users", ...). */
  final JsonObject db;
  private final Map<String, JsonObject> areaIndex = new LinkedHashMap<>();
  private final Map<String, byte[]> uploads = new HashMap<>();
  /** Of the request being handled: its multipart files, and "http://host:port/" it was sent to. */
  private Map<String, byte[]> files = Collections.emptyMap();
  private String base = "";
  private HttpServer http;

  public StubServer() {
    db = loadSeed();
    resolveTimes(db);
    indexAreas(rows("areas"), "0", 1);
    openRoute("/app/user/login", this::login);
    noticeRoutes();
    scheduleRoutes();
    visitRoutes();
    clueRoutes();
    contactRoutes();
    userRoutes();
    dictionaryRoutes();
    pictureRoutes();
  }

  // ---- lifecycle ----

  public static StubServer start(int port) {
    StubServer server = new StubServer();
    try {
      server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    } catch (IOException e) {
      throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
    }
    server.http.createContext("/", server::serve);
    server.http.start();
    return server;
  }

  public int port() {
    return http.getAddress().getPort();
  }

  public String url() {
    return "http://127.0.0.1:" + port() + "/";
  }

  public void stop() {
    http.stop(0);
  }

  public static void main(String[] args) {
    StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println(server.url());
  }

  // ---- for tests ----

  /** The token the user got at the last login, or null. */
  public synchronized String tokenOf(String username) {
    return userToToken.get(username);
  }

  /** Headers of the last request to `path` (names case-insensitive), or null if none came. */
  public synchronized Map<String, String> lastHeaders(String path) {
    return lastHeaders.get(norm(path));
  }

  /** Form fields of the last request to `path`, or null if none came. */
  public synchronized Map<String, String> lastParams(String path) {
    return lastParams.get(norm(path));
  }

  // ---- endpoints ----

  /** Adds an endpoint that needs a valid token. */
  public synchronized void route(String path, Handler handler) {
    handlers.put(norm(path), handler);
  }

  /** Adds an endpoint that needs no token (user is null). */
  public synchronized void openRoute(String path, Handler handler) {
    route(path, handler);
    open.put(norm(path), true);
  }

  /** A collection of the records, created empty if the seed has none. */
  public synchronized JsonArray table(String name) {
    if (!db.has(name)) {
      db.add(name, new JsonArray());
    }
    return db.getAsJsonArray(name);
  }

  // ---- notices: pull 1 = system list, 2 = visit list; readingStatus 1 unread, 2 read ----

  private void noticeRoutes() {
    route("/app/notice/pull/v1.1", (user, p) -> {
      List<JsonObject> mine = where("notices", n -> str(n, "userId").equals(me(user))
          && str(n, "pull").equals(p.getOrDefault("messagePullType", "1")));
      mine.sort(Comparator.comparingLong(n -> -lng(n.getAsJsonObject("body"), "time")));
      return obj("total", mine.size(), "unreadTotal", mine.stream().filter(n -> num(n, "readingStatus") != 2).count(),
          "list", map(page(mine, p), n -> obj("messageId", n.get("messageId"), "messageType", n.get("messageType"),
              "messageTitle", n.get("messageTitle"), "readingStatus", n.get("readingStatus"), "body", n.get("body"))));
    });
    route("/app/notice/detail/remove/v1.1", (user, p) -> {
      myNotices(user, p).forEach(table("notices")::remove);
      return null;
    });
    route("/app/notice/detail/reading/v1.1", (user, p) -> {
      myNotices(user, p).forEach(n -> n.addProperty("readingStatus", 2));
      return null;
    });
  }

  /** The user's notices named by messageId, a JSON array (["5","2"]) or a comma list. */
  private List<JsonObject> myNotices(JsonObject user, Map<String, String> p) {
    List<String> ids = split(p.getOrDefault("messageId", "").replaceAll("[\\[\\]\"\\s]", ""));
    List<JsonObject> found = where("notices", n -> ids.contains(str(n, "messageId")) && str(n, "userId").equals(me(user)));
    if (found.isEmpty()) {
      throw new ApiError("消息不存在: " + p.get("messageId"));
    }
    return found;
  }

  private void notify(String userId, int pull, int messageType, String title, JsonObject body) {
    body.addProperty("time", System.currentTimeMillis());
    table("notices").add(obj("messageId", nextId("notices", "messageId"), "userId", userId, "pull", pull,
        "messageType", messageType, "messageTitle", title, "readingStatus", 1, "body", body));
  }

  // ---- schedules: the calendar shows the user's schedules and the visits they take part in ----

  private void scheduleRoutes() {
    route("/app/scheduler/add", (user, p) -> {
      JsonObject s = fillSchedule(obj("schedulerId", nextId("schedules", "schedulerId"), "userId", me(user)), p);
      table("schedules").add(s);
      return obj("schedulerId", s.get("schedulerId"));
    });
    route("/app/scheduler/update", (user, p) -> obj("schedulerId", fillSchedule(mySchedule(user, p), p).get("schedulerId")));
    route("/app/scheduler/detail", (user, p) -> {
      JsonObject s = mySchedule(user, p);
      return obj("schedulerId", s.get("schedulerId"), "schedulerTitle", s.get("schedulerTitle"), "startTime", lng(s, "startTime"),
          "endTime", lng(s, "endTime"), "remark", str(s, "remark"), "isAllDay", num(s, "allDayStatus") == 1);
    });
    route("/app/scheduler/remove", (user, p) -> {
      table("schedules").remove(mySchedule(user, p));
      return null;
    });
    // type: 1 all, 2 visits only, 3 schedules only; the items of the day `date` falls on
    route("/app/scheduler/vest/v1.1", (user, p) -> {
      long day = has(p, "date") ? lng(p.get("date")) : System.currentTimeMillis();
      String type = p.getOrDefault("type", "1");
      List<JsonObject> items = map(type.equals("2") ? Collections.<JsonObject>emptyList() : mySchedules(user), this::scheduleItem);
      items.addAll(map(type.equals("3") ? Collections.<JsonObject>emptyList() : myVisits(user), this::visitItem));
      items.removeIf(i -> !sameDay(lng(i, "startTime"), day));
      items.sort(Comparator.comparingLong(i -> lng(i, "startTime")));
      return obj("list", page(items, p), "total", items.size());
    });
    route("/app/scheduler/month", (user, p) -> {
      Calendar month = cal(has(p, "date") ? lng(p.get("date")) : System.currentTimeMillis());
      TreeSet<Integer> days = new TreeSet<>();
      List<JsonObject> all = mySchedules(user);
      all.addAll(myVisits(user));
      for (JsonObject o : all) {
        Calendar c = cal(lng(o, "startTime"));
        if (c.get(Calendar.YEAR) == month.get(Calendar.YEAR) && c.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
          days.add(c.get(Calendar.DAY_OF_MONTH));
        }
      }
      return obj("year", month.get(Calendar.YEAR), "month", month.get(Calendar.MONTH) + 1, "date", days);
    });
  }

  private List<JsonObject> mySchedules(JsonObject user) {
    return where("schedules", s -> str(s, "userId").equals(me(user)));
  }

  private List<JsonObject> myVisits(JsonObject user) {
    return where("interviews", v -> people(v).contains(me(user)));
  }

  private JsonObject mySchedule(JsonObject user, Map<String, String> p) {
    JsonObject s = need("schedules", "schedulerId", p.get("schedulerId"), "日程");
    if (!str(s, "userId").equals(me(user))) {
      throw new ApiError("不能操作他人的日程");
    }
    return s;
  }

  private JsonObject fillSchedule(JsonObject s, Map<String, String> p) {
    long start = lng(p.get("startTime"));
    long end = lng(p.get("endTime"));
    if (!has(p, "schedulerTitle")) {
      throw new ApiError("请输入日程标题");
    } else if (start == 0 || end < start) {
      throw new ApiError("日程时间不正确");
    }
    s.addProperty("schedulerTitle", p.get("schedulerTitle").trim());
    s.addProperty("allDayStatus", "1".equals(p.get("allDayStatus")) ? 1 : 2);
    s.addProperty("startTime", start);
    s.addProperty("endTime", end);
    s.addProperty("remark", p.getOrDefault("remark", ""));
    return s;
  }

  // schedulerType 1 schedule, 2 visit (ItemClickAction); tagStatus 1 assigned, 2 visit, 3 schedule (ScheduleAdapter)
  private JsonObject scheduleItem(JsonObject s) {
    return obj("allDayStatus", num(s, "allDayStatus"), "id", num(s, "schedulerId"), "interviewId", 0,
        "personName", nameOf(str(s, "userId")), "schedulerId", num(s, "schedulerId"), "schedulerStatus", 1,
        "schedulerTitle", str(s, "schedulerTitle"), "schedulerType", 1, "startTime", lng(s, "startTime"), "status", 1,
        "tagStatus", 3, "targetName", str(s, "remark"), "title", str(s, "schedulerTitle"),
        "tag", Collections.singletonList("日程"), "isAllDay", num(s, "allDayStatus") == 1);
  }

  private JsonObject visitItem(JsonObject v) {
    boolean assigned = !str(v, "creatorId").equals(str(v, "userId"));
    return obj("allDayStatus", num(v, "allDayStatus"), "id", num(v, "interviewId"), "interviewId", num(v, "interviewId"),
        "personName", nameOf(str(v, "userId")), "schedulerId", 0, "schedulerStatus", num(v, "interviewStatus"),
        "schedulerTitle", str(supplierOf(v), "supplierName"), "schedulerType", 2, "startTime", lng(v, "startTime"),
        "status", num(v, "interviewStatus"), "tagStatus", assigned ? 1 : 2, "targetName", String.join("、", contactNames(v)),
        "title", str(v, "remark"), "tag", Collections.singletonList(assigned ? "指派" : "拜访"),
        "isAllDay", num(v, "allDayStatus") == 1);
  }

  // ---- visits (interviews): interviewStatus 1 open, 2 done, 3 closed ----

  private void visitRoutes() {
    // time: 1 this week, 2 this month, 3 today; type: 1 all, 2 mine, 3 others'
    route("/app/interview/list", (user, p) -> {
      String k = p.get("keywords");
      List<JsonObject> found = where("interviews", v -> sees(user, people(v)) && ofType(p.get("type"), user, people(v))
          && (!has(p, "time") || inPeriod(lng(v, "startTime"), p.get("time")))
          && (!has(p, "status") || p.get("status").equals(str(v, "interviewStatus")))
          && (!has(p, "company") || p.get("company").equals(companyOf(str(v, "userId"))))
          && (!has(p, "category") || strs(supplierOf(v), "categories").contains(p.get("category")))
          && (!has(p, "keywords") || str(supplierOf(v), "supplierName").contains(k) || nameOf(str(v, "userId")).contains(k)));
      found.sort(newestFirst("startTime"));
      return obj("total", found.size(), "interviews", map(page(found, p), v -> obj("interviewId", num(v, "interviewId"),
          "supplierName", str(supplierOf(v), "supplierName"), "name", nameOf(str(v, "userId")), "position", str(v, "position"),
          "startTime", lng(v, "startTime"), "endTime", lng(v, "endTime"), "status", num(v, "interviewStatus"))));
    });
    Handler detail = (user, p) -> visitDetail(need("interviews", "interviewId", p.get("interviewId"), "拜访"));
    route("/app/interview/detail/v1.1", detail);
    route("/app/interview/detail/message", detail);
    route("/app/interview/add/v1.1", (user, p) -> {
      JsonObject v = fillVisit(obj("interviewId", nextId("interviews", "interviewId"), "creatorId", me(user), "interviewStatus", 1,
          "content", "", "interviewPicture", "", "signBackTime", 0, "signOffPlace", "", "createTime", System.currentTimeMillis()), p);
      table("interviews").add(v);
      if (!str(v, "userId").equals(me(user))) {
        notify(str(v, "userId"), 2, 2, str(user, "realName") + "给您指派了拜访", obj("interviewId", str(v, "interviewId"),
            "supplierId", str(v, "supplierId"), "supplierName", str(supplierOf(v), "supplierName"),
            "assignorName", str(user, "realName"), "startTime", lng(v, "startTime"), "endTime", lng(v, "endTime"),
            "tag", Collections.singletonList("指派"), "type", 2, "message", str(v, "remark")));
      }
      return obj("interviewId", str(v, "interviewId"));
    });
    route("/app/interview/update/v1.1", (user, p) -> {
      fillVisit(need("interviews", "interviewId", p.get("interviewId"), "拜访"), p);
      return null;
    });
    route("/app/interview/remove", (user, p) -> {
      table("interviews").remove(need("interviews", "interviewId", p.get("interviewId"), "拜访"));
      return null;
    });
    route("/app/interview/clock/v1.1", (user, p) -> {
      JsonObject v = need("interviews", "interviewId", p.get("interviewId"), "拜访");
      if (num(v, "interviewStatus") != 1) {
        throw new ApiError("该拜访已结束");
      }
      v.addProperty("interviewStatus", 2);
      v.addProperty("content", p.getOrDefault("content", ""));
      v.addProperty("interviewPicture", p.getOrDefault("interviewPicture", ""));
      v.addProperty("signOffPlace", p.getOrDefault("position", ""));
      v.addProperty("signBackTime", System.currentTimeMillis());
      return null;
    });
  }

  private JsonObject fillVisit(JsonObject v, Map<String, String> p) {
    JsonObject s = has(p, "supplierId") ? find("suppliers", "supplierId", p.get("supplierId")) : null;
    s = s != null || !has(p, "clueId") ? s : find("suppliers", "clueId", p.get("clueId"));
    long start = lng(p.get("startTime"));
    long end = lng(p.get("endTime"));
    if (s == null) {
      throw new ApiError("请选择拜访对象");
    } else if (start == 0 || end <= start) {
      throw new ApiError("拜访时间不正确");
    } else if (userById(p.get("userId")) == null) {
      throw new ApiError("请选择执行人");
    }
    v.add("supplierId", s.get("supplierId"));
    for (String f : new String[] {"provinceCode", "cityCode", "districtCode", "position", "userId", "remark"}) {
      v.addProperty(f, p.getOrDefault(f, ""));
    }
    v.addProperty("allDayStatus", "1".equals(p.get("allDayStatus")) ? 1 : 2);
    v.addProperty("startTime", start);
    v.addProperty("endTime", end);
    v.add("contactIds", gson.toJsonTree(split(p.get("contactIds"))));
    v.add("assistantIds", gson.toJsonTree(split(p.get("assistantId"))));
    return v;
  }

  private JsonObject visitDetail(JsonObject v) {
    JsonObject s = supplierOf(v);
    List<String> assistants = strs(v, "assistantIds");
    List<JsonObject> contacts = map(strs(v, "contactIds"), id -> contactOf(s, id));
    contacts.removeIf(c -> c == null);
    return obj("allDayStatus", num(v, "allDayStatus"), "assistantName", assistants.stream().map(this::nameOf).toArray(),
        "assistants", map(assistants, id -> obj("assistantId", Integer.parseInt(id), "assistantName", nameOf(id))),
        "cityCode", str(v, "cityCode"), "cityName", areaName(str(v, "cityCode")), "contactName", contactNames(v),
        "contacts", map(contacts, c -> obj("contactId", str(c, "contactId"), "contactName", str(c, "contactName"))),
        "content", str(v, "content"), "districtCode", str(v, "districtCode"), "districtName", areaName(str(v, "districtCode")),
        "endTime", lng(v, "endTime"), "interviewId", num(v, "interviewId"), "interviewPicture", absUrl(str(v, "interviewPicture")),
        "interviewStatus", num(v, "interviewStatus"), "position", str(v, "position"), "provinceCode", str(v, "provinceCode"),
        "provinceName", areaName(str(v, "provinceCode")), "realName", nameOf(str(v, "userId")), "remark", str(v, "remark"),
        "signBackTime", lng(v, "signBackTime"), "signOffPlace", str(v, "signOffPlace"), "startTime", lng(v, "startTime"),
        "supplierId", num(s, "supplierId"), "supplierName", str(s, "supplierName"), "userId", num(v, "userId"));
  }

  /** Executor and assistants of a visit. */
  private static List<String> people(JsonObject v) {
    List<String> out = strs(v, "assistantIds");
    out.add(0, str(v, "userId"));
    return out;
  }

  private JsonObject supplierOf(JsonObject v) {
    JsonObject s = find("suppliers", "supplierId", str(v, "supplierId"));
    return s == null ? new JsonObject() : s;
  }

  private List<String> contactNames(JsonObject v) {
    return strs(v, "contactIds").stream().map(id -> contactOf(supplierOf(v), id)).filter(c -> c != null)
        .map(c -> str(c, "contactName")).collect(Collectors.toList());
  }

  // ---- suppliers: one with an owner is a clue (clueStatus 1 signed, 2 invalid, 3 following,
  //      4 reported); one without is on the high seas ----

  private void clueRoutes() {
    // signStatus "1": the signed suppliers (SupplierListActivity); otherwise the other clues
    route("/app/clue/list/v1.1", (user, p) -> {
      List<JsonObject> found = where("suppliers", s -> !owners(s).isEmpty() && sees(user, owners(s))
          && ofType(p.get("type"), user, owners(s)) && "1".equals(p.get("signStatus")) == (num(s, "clueStatus") == 1)
          && filtered(s, p));
      found.sort(Comparator.comparingLong(s -> -lng(lastRecord(s), "createTime")));
      return map(page(found, p), s -> {
        JsonObject last = lastRecord(s);
        JsonObject c = contacts(s).isEmpty() ? null : contacts(s).get(0);
        return obj("clueId", num(s, "clueId"), "clueStatus", num(s, "clueStatus"), "contactName", str(c, "contactName"),
            "contactPhone", str(c, "contactMobilePhone"), "intention", typeName("4", str(s, "intentionId")),
            "recordTime", str(last, "createTime"), "recordTitle", str(last, "recordTitle"),
            "subordinateName", nameOf(str(s, "ownerId")), "supplierId", num(s, "supplierId"), "supplierName", str(s, "supplierName"));
      });
    });
    route("/app/supplier/list/v1.1", (user, p) -> {
      List<JsonObject> found = where("suppliers", s -> owners(s).isEmpty() && filtered(s, p));
      return obj("total", found.size(), "list", map(page(found, p), s -> obj("supplierId", num(s, "supplierId"),
          "supplierName", str(s, "supplierName"), "categoryInfos",
          strs(s, "categories").stream().map(id -> str(find("categories", "categoryId", id), "categoryName")).toArray())));
    });
    route("/app/supplier/claim", (user, p) -> {
      JsonObject s = need("suppliers", "supplierId", p.get("supplierId"), "供应商");
      if (!owners(s).isEmpty()) {
        throw new ApiError("该供应商已被领取");
      } else if (countClues(me(user)) >= CLUE_LIMIT) {
        throw new ApiError("您的线索已满" + CLUE_LIMIT + "条，不能再领取");
      }
      s.addProperty("ownerId", me(user));
      s.addProperty("clueStatus", 3);
      record(s, str(user, "realName") + "领取了线索", "从公海领取");
      return null;
    });
    route("/app/clue/detail/v1.1", (user, p) -> trailDetail(need("suppliers", "supplierId", p.get("supplierId"), "供应商")));
    route("/app/clue/check/name/v1.1", (user, p) -> {
      // as the app reads it (MockSupplierCheck): repeat true = the name may be used
      boolean taken = nameTaken(p.get("supplierName"), p.get("supplierId"));
      return obj("repeat", !taken, "content", taken ? "该供应商名称已存在" : "");
    });
    route("/app/clue/add/v1.1", this::saveClue);
    route("/app/clue/type", (user, p) -> {
      JsonElement types = db.getAsJsonObject("clueTypes").get(p.getOrDefault("type", ""));
      if (types == null) {
        throw new ApiError("未知的类型: " + p.get("type"));
      }
      return types;
    });
    route("/app/clue/detail/record/list", (user, p) -> {
      JsonObject s = need("suppliers", "supplierId", p.get("supplierId"), "供应商");
      List<JsonObject> found = map(where("records", r -> str(r, "supplierId").equals(str(s, "supplierId"))),
          r -> obj("recordTitle", r.get("recordTitle"), "createTime", lng(r, "createTime"), "content", str(r, "content")));
      Collections.reverse(found);
      found.sort(newestFirst("createTime"));
      return page(found, p);
    });
    route("/app/clue/follow", (user, p) -> {
      JsonObject s = need("suppliers", "clueId", p.get("clueId"), "线索");
      if (!has(p, "content")) {
        throw new ApiError("请输入跟进内容");
      }
      record(s, str(user, "realName") + "添加了跟进记录", p.get("content"));
      return null;
    });
    // type 1 entries: visits planned; type 2 entries: visits done (with picture and content)
    route("/app/clue/detail/interview/list", (user, p) -> {
      JsonObject s = need("suppliers", "supplierId", p.get("supplierId"), "供应商");
      List<JsonObject> found = new ArrayList<>();
      for (JsonObject v : where("interviews", v -> str(v, "supplierId").equals(str(s, "supplierId")))) {
        JsonObject body = obj("interviewId", str(v, "interviewId"), "contacts", contactNames(v), "startTime", lng(v, "startTime"),
            "endTime", lng(v, "endTime"), "executor", nameOf(str(v, "userId")), "interviewPicture", absUrl(str(v, "interviewPicture")),
            "content", str(v, "content"));
        found.add(obj("type", 1, "recordTitle", nameOf(str(v, "creatorId")) + "创建了拜访", "createTime", lng(v, "createTime"), "body", body));
        if (num(v, "interviewStatus") == 2) {
          found.add(obj("type", 2, "recordTitle", nameOf(str(v, "userId")) + "完成了拜访", "createTime", lng(v, "signBackTime"), "body", body));
        }
      }
      found.sort(newestFirst("createTime"));
      return page(found, p);
    });
    // type 1 confirm (signed), 2 set invalid, 3 delete, 4 report with a reason
    route("/app/clue/change/status", (user, p) -> {
      JsonObject s = need("suppliers", "clueId", p.get("clueId"), "线索");
      String type = p.getOrDefault("type", "");
      String[] titles = {null, "将线索转为供应商", "将线索设为无效", null, "上报了线索"};
      if (type.equals("3")) {
        table("suppliers").remove(s);
      } else if (type.matches("[124]")) {
        s.addProperty("clueStatus", Integer.parseInt(type));
        record(s, str(user, "realName") + titles[Integer.parseInt(type)], type.equals("4") ? "上报原因：" + p.get("reason") : "");
      } else {
        throw new ApiError("未知的操作类型: " + type);
      }
      return null;
    });
    route("/app/clue/distribute", (user, p) -> {
      JsonObject s = need("suppliers", "clueId", p.get("clueId"), "线索");
      JsonObject to = need("users", "userId", p.get("userId"), "跟进人");
      if (countClues(str(to, "userId")) >= CLUE_LIMIT) {
        throw new ApiError("已满" + CLUE_LIMIT + "条不可分配");
      }
      s.addProperty("ownerId", str(to, "userId"));
      record(s, str(user, "realName") + "将线索分配给" + str(to, "realName"), "");
      notify(str(to, "userId"), 1, 1, str(user, "realName") + "给您分配了线索：" + str(s, "supplierName"),
          obj("supplierId", str(s, "supplierId"), "supplierName", str(s, "supplierName"), "assignorName", str(user, "realName"),
              "type", 1, "message", "请及时跟进"));
      return null;
    });
    route("/app/clue/supplier/list", (user, p) -> page(map(where("suppliers", s -> !owners(s).isEmpty()
        && sees(user, owners(s)) && num(s, "clueStatus") != 2
        && (!has(p, "supplierName") || str(s, "supplierName").contains(p.get("supplierName")))),
        s -> obj("supplierId", num(s, "supplierId"), "clueId", num(s, "clueId"), "supplierName", str(s, "supplierName"))), p));
    route("/app/clue/area/list", (user, p) -> map(rows("areas"), a -> obj("code", str(a, "code"), "area", str(a, "name"),
        "id", num(a, "code"), "lev", 1, "list", map(children(a), c -> obj("code", str(c, "code"), "area", str(c, "name"),
            "lev", 2, "id", num(c, "code"), "list", map(children(c), d -> obj("code", str(d, "code"), "area", str(d, "name"),
                "lev", 3)), "isSelect", false)), "isSelect", false, "isShowCity", false)));
  }

  /** The company (name), category (id) and keywords (name, contact name or phone) filters. */
  private boolean filtered(JsonObject s, Map<String, String> p) {
    String k = p.get("keywords");
    return (!has(p, "company") || p.get("company").equals(str(s, "company")))
        && (!has(p, "category") || strs(s, "categories").contains(p.get("category")))
        && (!has(p, "keywords") || str(s, "supplierName").contains(k) || contacts(s).stream()
            .anyMatch(c -> str(c, "contactName").contains(k) || str(c, "contactMobilePhone").contains(k)));
  }

  // an empty supplierId adds a clue, a given one updates it
  private Object saveClue(JsonObject user, Map<String, String> p) {
    String name = p.getOrDefault("supplierName", "").trim();
    if (name.isEmpty()) {
      throw new ApiError("请输入供应商名称");
    } else if (nameTaken(name, p.get("supplierId"))) {
      throw new ApiError("该供应商名称已存在");
    }
    JsonObject s = has(p, "supplierId") ? need("suppliers", "supplierId", p.get("supplierId"), "供应商") : null;
    boolean added = s == null;
    if (added) {
      s = obj("supplierId", nextId("suppliers", "supplierId"), "clueId", nextId("suppliers", "clueId"), "clueStatus", 3,
          "contacts", new JsonArray());
      table("suppliers").add(s);
    }
    String owner = has(p, "followPersonId") ? p.get("followPersonId") : me(user);
    s.addProperty("ownerId", owner);
    s.addProperty("supplierName", name);
    s.addProperty("company", has(p, "company") ? p.get("company") : companyOf(owner));
    for (String f : new String[] {"provinceCode", "cityCode", "districtCode", "contactAddress", "remark",
        "modelId", "scaleLevelId", "sourceId", "intentionId"}) {
      s.addProperty(f, p.getOrDefault(f, ""));
    }
    for (String f : new String[] {"categories", "brands", "areas"}) {
      s.add(f, gson.toJsonTree(split(p.get(f))));
    }
    if (has(p, "contactInfos")) {
      int next = maxContactId() + 1;
      JsonArray contacts = new JsonArray();
      for (JsonObject c : objects(JsonParser.parseString(p.get("contactInfos")).getAsJsonArray())) {
        JsonObject kept = obj("contactId", str(c, "contactId").isEmpty() ? String.valueOf(next++) : str(c, "contactId"));
        for (String f : CONTACT_FIELDS) {
          kept.addProperty(f, str(c, f));
        }
        contacts.add(kept);
      }
      s.add("contacts", contacts);
    }
    record(s, str(user, "realName") + (added ? "新增了线索" : "编辑了线索"), "");
    return obj("supplierId", str(s, "supplierId"));
  }

  private JsonObject trailDetail(JsonObject s) {
    String owner = str(s, "ownerId");
    JsonObject basic = obj("categoryInfos", map(strs(s, "categories"), id -> obj("categoryId", id,
        "categoryName", str(find("categories", "categoryId", id), "categoryName"))),
        "brandInfos", map(strs(s, "brands"), id -> obj("brandId", id, "brandName", str(find("brands", "brandId", id), "brandName"))),
        "modelId", num(s, "modelId"), "model", typeName("3", str(s, "modelId")),
        "areaInfos", map(strs(s, "areas"), code -> obj("areaCode", code, "area", areaName(code))),
        "scaleLevelId", num(s, "scaleLevelId"), "scaleLevel", typeName("1", str(s, "scaleLevelId")),
        "sourceId", num(s, "sourceId"), "source", typeName("2", str(s, "sourceId")), "followPersonId", owner,
        "followPerson", nameOf(owner), "company", str(s, "company"), "remark", str(s, "remark"));
    return obj("intentionId", num(s, "intentionId"), "clueStatus", str(s, "clueStatus"),
        "intention", typeName("4", str(s, "intentionId")), "supplierId", str(s, "supplierId"), "clueId", str(s, "clueId"),
        "supplierName", str(s, "supplierName"), "provinceCode", str(s, "provinceCode"), "province", areaName(str(s, "provinceCode")),
        "cityCode", str(s, "cityCode"), "city", areaName(str(s, "cityCode")), "districtCode", str(s, "districtCode"),
        "district", areaName(str(s, "districtCode")), "contactAddress", str(s, "contactAddress"),
        "contactInfos", map(contacts(s), c -> contactBean(s, c)), "basicInfo", basic, "receiveStatus", !owner.isEmpty());
  }

  private static List<String> owners(JsonObject s) {
    return str(s, "ownerId").isEmpty() ? Collections.<String>emptyList() : Collections.singletonList(str(s, "ownerId"));
  }

  private boolean nameTaken(String name, String exceptId) {
    return !where("suppliers", s -> str(s, "supplierName").equals(name == null ? "" : name.trim())
        && !str(s, "supplierId").equals(exceptId)).isEmpty();
  }

  /** Clues the user follows that are not signed yet. */
  private int countClues(String userId) {
    return where("suppliers", s -> str(s, "ownerId").equals(userId) && num(s, "clueStatus") != 1).size();
  }

  private void record(JsonObject s, String title, String content) {
    table("records").add(obj("supplierId", s.get("supplierId"), "recordTitle", title,
        "createTime", System.currentTimeMillis(), "content", content));
  }

  private JsonObject lastRecord(JsonObject s) {
    return where("records", r -> str(r, "supplierId").equals(str(s, "supplierId"))).stream()
        .reduce(new JsonObject(), (a, b) -> lng(b, "createTime") >= lng(a, "createTime") ? b : a);
  }

  // ---- contacts, kept inside their supplier ----

  private void contactRoutes() {
    route("/app/clue/contact/list", (user, p) -> map(contacts(need("suppliers", "supplierId", p.get("supplierId"), "供应商")),
        c -> obj("contactId", num(c, "contactId"), "contactName", str(c, "contactName"))));
    route("/app/clue/contact/detail", (user, p) -> {
      for (JsonObject s : rows("suppliers")) {
        if (contactOf(s, p.get("contactId")) != null) {
          return contactBean(s, contactOf(s, p.get("contactId")));
        }
      }
      throw new ApiError("联系人不存在: " + p.get("contactId"));
    });
    // an empty contactId adds a contact, a given one updates it
    route("/app/clue/contact/add", (user, p) -> {
      JsonObject s = need("suppliers", "supplierId", p.get("supplierId"), "供应商");
      boolean added = !has(p, "contactId");
      JsonObject c = added ? obj("contactId", maxContactId() + 1) : contactOf(s, p.get("contactId"));
      if (!has(p, "contactName") || !has(p, "contactMobilePhone")) {
        throw new ApiError("请输入联系人姓名和手机号");
      } else if (c == null) {
        throw new ApiError("联系人不存在: " + p.get("contactId"));
      } else if (added) {
        s.getAsJsonArray("contacts").add(c);
      }
      for (String f : CONTACT_FIELDS) {
        c.addProperty(f, p.getOrDefault(f, ""));
      }
      record(s, str(user, "realName") + (added ? "添加了联系人" : "修改了联系人"),
          "联系人：" + p.get("contactName") + "，移动电话：" + p.get("contactMobilePhone"));
      return obj("contactId", num(c, "contactId"));
    });
    route("/app/clue/contact/delete", (user, p) -> {
      JsonObject s = need("suppliers", "supplierId", p.get("supplierId"), "供应商");
      JsonObject c = contactOf(s, p.get("contactId"));
      if (c == null) {
        throw new ApiError("联系人不存在: " + p.get("contactId"));
      }
      s.getAsJsonArray("contacts").remove(c);
      record(s, str(user, "realName") + "删除了联系人", "联系人：" + str(c, "contactName"));
      return null;
    });
  }

  private static List<JsonObject> contacts(JsonObject s) {
    return objects(s.getAsJsonArray("contacts"));
  }

  private static JsonObject contactOf(JsonObject s, String contactId) {
    return contacts(s).stream().filter(c -> str(c, "contactId").equals(contactId)).findFirst().orElse(null);
  }

  private JsonObject contactBean(JsonObject s, JsonObject c) {
    JsonObject bean = obj("contactId", str(c, "contactId"), "supplierName", str(s, "supplierName"));
    for (String f : CONTACT_FIELDS) {
      bean.addProperty(f, str(c, f));
    }
    return bean;
  }

  private int maxContactId() {
    return rows("suppliers").stream().flatMap(s -> contacts(s).stream()).mapToInt(c -> num(c, "contactId")).max().orElse(0);
  }

  // ---- users ----

  private void userRoutes() {
    // flag 0 executive, 1 coordinator: the colleagues, less userId
    route("/app/user/execute/select", (user, p) -> colleagues(user, p.get("keywords")).stream()
        .filter(u -> !str(u, "userId").equals(p.get("userId")))
        .map(u -> obj("userId", num(u, "userId"), "name", str(u, "realName"))).collect(Collectors.toList()));
    // whom a clue can go to: managers and staff; flag false once they follow CLUE_LIMIT clues
    route("/app/user/distribute", (user, p) -> colleagues(user, p.get("keywords")).stream()
        .filter(u -> str(u, "userRole").matches("[23]"))
        .map(u -> obj("userId", str(u, "userId"), "name", str(u, "realName"), "number", String.valueOf(countClues(str(u, "userId"))),
            "flag", countClues(str(u, "userId")) < CLUE_LIMIT)).collect(Collectors.toList()));
    route("/app/user/company", (user, p) -> table("companies"));
  }

  /** Users an administrator sees (all) or others see (their company's), by name keywords. */
  private List<JsonObject> colleagues(JsonObject user, String keywords) {
    return where("users", u -> (str(user, "userRole").equals("1") || str(u, "userCompany").equals(str(user, "userCompany")))
        && (keywords == null || str(u, "realName").contains(keywords)));
  }

  JsonObject userById(String userId) {
    return find("users", "userId", userId);
  }

  private String nameOf(String userId) {
    return str(userById(userId), "realName");
  }

  private String companyOf(String userId) {
    return str(userById(userId), "userCompany");
  }

  private static String me(JsonObject user) {
    return str(user, "userId");
  }

  /** Role "1" sees every record, "2" those of people in their company, others only their own. */
  private boolean sees(JsonObject user, Collection<String> people) {
    String role = str(user, "userRole");
    return people.stream().anyMatch(id -> role.equals("1") || id.equals(me(user))
        || role.equals("2") && companyOf(id).equals(str(user, "userCompany")));
  }

  /** The lists' type filter: "2" the user's own, "3" others', anything else all. */
  private static boolean ofType(String type, JsonObject user, Collection<String> people) {
    boolean mine = people.contains(me(user));
    return "2".equals(type) ? mine : !"3".equals(type) || !mine;
  }

  // ---- brands, categories, clue types, areas, version ----

  private void dictionaryRoutes() {
    route("/app/brand/list", (user, p) -> where("brands", b -> !has(p, "keyword") || str(b, "brandName").contains(p.get("keyword"))));
    route("/app/brand/add", (user, p) -> {
      String name = p.getOrDefault("brandName", "").trim();
      if (name.isEmpty() || find("brands", "brandName", name) != null) {
        throw new ApiError(name.isEmpty() ? "请输入品牌名称" : "品牌已存在: " + name);
      }
      JsonObject b = obj("brandId", nextId("brands", "brandId"), "brandName", name);
      table("brands").add(b);
      return obj("brandId", str(b, "brandId"));
    });
    route("/app/category/list", (user, p) -> table("categories"));
    route("/app/area/select/lev", (user, p) -> areaIndex.values().stream()
        .filter(a -> str(a, "lev").equals(p.getOrDefault("lev", "1"))).collect(Collectors.toList()));
    route("/app/area/select/cid", (user, p) -> {
      if (!areaIndex.containsKey(p.getOrDefault("areaCodeId", ""))) {
        throw new ApiError("地区不存在: " + p.get("areaCodeId"));
      }
      return areaIndex.values().stream().filter(a -> str(a, "pid").equals(p.get("areaCodeId"))).collect(Collectors.toList());
    });
    openRoute("/app/version/load", (user, p) -> {
      // the newest of the released versions
      JsonObject v = rows("version").stream().max((a, b) -> compareVersions(str(a, "upVersion"), str(b, "upVersion")))
          .orElseThrow(() -> new ApiError("没有版本信息"));
      String current = p.getOrDefault("version", "0");
      return obj("upVersion", str(v, "upVersion"), "oldVersion", current,
          "needUpdate", compareVersions(str(v, "upVersion"), current) > 0,
          "forceUpdate", v.get("forceUpdate").getAsBoolean(), "url", str(v, "url"), "remark", str(v, "remark"));
    });
  }

  static int compareVersions(String a, String b) {
    String[] x = a.split("\\.");
    String[] y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int d = Long.compare(i < x.length ? lng(x[i]) : 0, i < y.length ? lng(y[i]) : 0);
      if (d != 0) {
        return d;
      }
    }
    return 0;
  }

  private void indexAreas(List<JsonObject> areas, String pid, int lev) {
    for (JsonObject a : areas) {
      areaIndex.put(str(a, "code"), obj("areaCodeId", str(a, "code"), "pid", pid, "lev", String.valueOf(lev),
          "name", str(a, "name"), "code", str(a, "code"), "firstChar", str(a, "firstChar")));
      indexAreas(children(a), str(a, "code"), lev + 1);
    }
  }

  private static List<JsonObject> children(JsonObject area) {
    return objects(area.getAsJsonArray("list"));
  }

  /** Name of an area code; "1" is the whole country (AreaSelectResult). */
  private String areaName(String code) {
    return "1".equals(code) ? "全国" : str(areaIndex.get(code), "name");
  }

  private String typeName(String type, String id) {
    return objects(db.getAsJsonObject("clueTypes").getAsJsonArray(type)).stream()
        .filter(t -> str(t, "type").equals(id)).map(t -> str(t, "name")).findFirst().orElse("");
  }

  // ---- pictures (type 1 warehouses, 2 supervisor displays, 3 goods displays) and uploads ----

  private void pictureRoutes() {
    route("/app/picture/list", (user, p) -> page(map(where("pictures", pic -> str(pic, "type").equals(p.getOrDefault("type", "1"))),
        pic -> obj("id", pic.get("id"), "name", str(pic, "name"), "url", absUrl(PICTURE_PATH.substring(1) + str(pic, "file")))), p));
    route("/image/upload", (user, p) -> {
      byte[] bytes = files.get("file");
      if (bytes == null || bytes.length == 0) {
        throw new ApiError("请选择要上传的图片");
      }
      String name = "upload-" + (uploads.size() + 1) + (p.get("file").toLowerCase().endsWith(".png") ? ".png" : ".jpg");
      uploads.put(name, bytes);
      return obj("url", absUrl(PICTURE_PATH.substring(1) + name));
    });
  }

  /** Stored picture paths ("pictures/x.png") become URLs of this server as the request reached it. */
  private String absUrl(String url) {
    return url.isEmpty() || url.startsWith("http") ? url : base + url;
  }

  private void sendPicture(HttpExchange ex, String name) throws IOException {
    byte[] bytes;
    synchronized (this) {
      bytes = uploads.get(name);
    }
    if (bytes == null && name.matches("[\\w.-]+")) {
      try (InputStream in = open("/com/ralvito/supplier/crm/server/pictures/" + name,
          "stubs/server/com/ralvito/supplier/crm/server/pictures/" + name)) {
        bytes = in == null ? null : readAll(in);
      }
    }
    if (bytes == null) {
      send(ex, 404, answer(404, "图片不存在: " + name, null));
      return;
    }
    ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
    ex.sendResponseHeaders(200, bytes.length);
    OutputStream out = ex.getResponseBody();
    out.write(bytes);
    out.close();
  }

  // ---- record helpers ----

  List<JsonObject> rows(String name) {
    return objects(table(name));
  }

  static List<JsonObject> objects(JsonArray array) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonElement e : array == null ? new JsonArray() : array) {
      out.add(e.getAsJsonObject());
    }
    return out;
  }

  List<JsonObject> where(String name, Predicate<JsonObject> test) {
    return rows(name).stream().filter(test).collect(Collectors.toCollection(ArrayList::new));
  }

  static <T> List<JsonObject> map(List<T> items, Function<T, JsonObject> f) {
    return items.stream().map(f).collect(Collectors.toCollection(ArrayList::new));
  }

  JsonObject find(String name, String field, String value) {
    return rows(name).stream().filter(o -> str(o, field).equals(value)).findFirst().orElse(null);
  }

  /** The record, or an error answer "<what>不存在: <value>". */
  JsonObject need(String name, String field, String value, String what) {
    JsonObject o = value == null || value.isEmpty() ? null : find(name, field, value);
    if (o == null) {
      throw new ApiError(what + "不存在: " + value);
    }
    return o;
  }

  int nextId(String name, String field) {
    return rows(name).stream().mapToInt(o -> num(o, field)).max().orElse(0) + 1;
  }

  /** A JSON object of key/value pairs; values go through Gson (null becomes JSON null). */
  JsonObject obj(Object... pairs) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < pairs.length; i += 2) {
      o.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
    }
    return o;
  }

  static int num(JsonObject o, String field) {
    return (int) lng(str(o, field));
  }

  static long lng(JsonObject o, String field) {
    return lng(str(o, field));
  }

  static long lng(String s) {
    try {
      return s == null || s.isEmpty() ? 0 : Long.parseLong(s.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  static List<String> strs(JsonObject o, String field) {
    List<String> out = new ArrayList<>();
    for (JsonElement e : o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray()) {
      out.add(e.getAsString());
    }
    return out;
  }

  static List<String> split(String csv) {
    List<String> out = new ArrayList<>();
    for (String s : csv == null ? new String[0] : csv.split(",")) {
      if (!s.trim().isEmpty() && !s.trim().equals("null")) {
        out.add(s.trim());
      }
    }
    return out;
  }

  static boolean has(Map<String, String> p, String key) {
    String v = p.get(key);
    return v != null && !v.trim().isEmpty() && !v.equals("null");
  }

  /** The page'th (from 1) pageSize items; all of them when no pageSize is sent. */
  static <T> List<T> page(List<T> items, Map<String, String> p) {
    int size = (int) lng(p.get("pageSize"));
    int from = (int) Math.min(items.size(), (Math.max(1, lng(p.get("page"))) - 1) * size);
    return size <= 0 ? items : items.subList(from, Math.min(items.size(), from + size));
  }

  static Comparator<JsonObject> newestFirst(String field) {
    return (a, b) -> Long.compare(lng(b, field), lng(a, field));
  }

  // ---- time ----

  /** "@+2 09:30" (days from today), "@M1/8 10:00" (day 8 of next month) to epoch millis. */
  static long when(String spec) {
    String[] parts = spec.substring(1).trim().split(" ");
    Calendar c = Calendar.getInstance();
    if (parts[0].startsWith("M")) {
      String[] md = parts[0].substring(1).split("/");
      c.set(Calendar.DAY_OF_MONTH, 1);
      c.add(Calendar.MONTH, Integer.parseInt(md[0]));
      c.set(Calendar.DAY_OF_MONTH, Math.min(Integer.parseInt(md[1]), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
    } else {
      c.add(Calendar.DAY_OF_YEAR, Integer.parseInt(parts[0]));
    }
    String[] hm = (parts.length > 1 ? parts[1] : "00:00").split(":");
    c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
    c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    return c.getTimeInMillis();
  }

  static void resolveTimes(JsonElement e) {
    if (e.isJsonArray()) {
      e.getAsJsonArray().forEach(StubServer::resolveTimes);
    } else if (e.isJsonObject()) {
      for (String key : new ArrayList<>(e.getAsJsonObject().keySet())) {
        JsonElement v = e.getAsJsonObject().get(key);
        if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("@")) {
          e.getAsJsonObject().add(key, new JsonPrimitive(when(v.getAsString())));
        } else {
          resolveTimes(v);
        }
      }
    }
  }

  static Calendar cal(long millis) {
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(millis);
    return c;
  }

  static boolean sameDay(long a, long b) {
    return cal(a).get(Calendar.YEAR) == cal(b).get(Calendar.YEAR)
        && cal(a).get(Calendar.DAY_OF_YEAR) == cal(b).get(Calendar.DAY_OF_YEAR);
  }

  /** period "1" this week (from Monday), "2" this month, "3" today; anything else always. */
  static boolean inPeriod(long millis, String period) {
    Calendar now = Calendar.getInstance();
    Calendar t = cal(millis);
    switch (period) {
      case "1":
        now.setFirstDayOfWeek(Calendar.MONDAY);
        t.setFirstDayOfWeek(Calendar.MONDAY);
        now.setMinimalDaysInFirstWeek(4);
        t.setMinimalDaysInFirstWeek(4);
        return t.getWeekYear() == now.getWeekYear() && t.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR);
      case "2":
        return t.get(Calendar.YEAR) == now.get(Calendar.YEAR) && t.get(Calendar.MONTH) == now.get(Calendar.MONTH);
      case "3":
        return sameDay(millis, now.getTimeInMillis());
      default:
        return true;
    }
  }

  private Object login(JsonObject none, Map<String, String> p) {
    JsonObject user = findUser(p.get("username"));
    if (user == null || !str(user, "password").equals(p.get("password"))) {
      throw new ApiError(1001, "用户名或密码错误");
    }
    String username = str(user, "username");
    String old = userToToken.get(username);
    if (old != null) {
      tokenToUser.remove(old);
    }
    String token = UUID.randomUUID().toString();
    tokenToUser.put(token, username);
    userToToken.put(username, token);

    JsonObject bean = new JsonObject();
    for (String field : new String[] {"userId", "realName", "userCompany", "userDepartment",
        "userTitle", "userMail", "username", "telephoneNumber", "userRole"}) {
      bean.addProperty(field, str(user, field));
    }
    bean.addProperty("loginType", "password");
    JsonObject data = new JsonObject();
    data.addProperty("token", token);
    data.add("user", bean);
    return data;
  }

  JsonObject findUser(String username) {
    for (JsonElement e : table("users")) {
      if (str(e.getAsJsonObject(), "username").equals(username)) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  static String str(JsonObject o, String field) {
    JsonElement e = o == null ? null : o.get(field);
    return e == null || e.isJsonNull() ? "" : e.getAsString();
  }

  // ---- HTTP ----

  private void serve(HttpExchange ex) throws IOException {
    try {
      String path = norm(ex.getRequestURI().getPath());
      if (ex.getRequestMethod().equals("GET") && path.startsWith(PICTURE_PATH)) {
        sendPicture(ex, path.substring(PICTURE_PATH.length()));
        return;
      }
      Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
      Map<String, byte[]> parts = new HashMap<>();
      byte[] raw = readAll(ex.getRequestBody());
      String type = ex.getRequestHeaders().getFirst("Content-Type");
      if (type != null && type.startsWith("multipart/form-data")) {
        parseMultipart(raw, type, params, parts);
      } else {
        params.putAll(parseForm(new String(raw, StandardCharsets.UTF_8)));
      }
      Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
      for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
        headers.put(h.getKey(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
      }
      int status = 200;
      JsonObject body;
      synchronized (this) {
        lastHeaders.put(path, Collections.unmodifiableMap(headers));
        lastParams.put(path, Collections.unmodifiableMap(params));
        Handler handler = handlers.get(path);
        String username = tokenToUser.get(headers.get(TOKEN_HEADER));
        if (!open.containsKey(path) && username == null) {
          body = answer(TOKEN_INVALID, "登录已失效，请重新登录", null);
        } else if (handler == null) {
          status = 404;
          body = answer(404, "接口不存在: " + path, null);
        } else {
          JsonObject user = username == null ? null : findUser(username);
          files = parts;
          base = headers.containsKey("Host") ? "http://" + headers.get("Host") + "/" : url();
          try {
            body = answer(0, "success", gson.toJsonTree(handler.handle(user, params)));
          } catch (ApiError e) {
            body = answer(e.code, e.getMessage(), null);
          }
        }
      }
      send(ex, status, body);
    } catch (RuntimeException e) {
      send(ex, 500, answer(500, String.valueOf(e), null));
    } finally {
      ex.close();
    }
  }

  private JsonObject answer(int errCode, String message, JsonElement data) {
    JsonObject o = new JsonObject();
    o.addProperty("errCode", errCode);
    o.addProperty("message", message);
    o.add("data", data);
    return o;
  }

  private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
    byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
    ex.sendResponseHeaders(status, bytes.length);
    OutputStream out = ex.getResponseBody();
    out.write(bytes);
    out.close();
  }

  /** "/app/x/" and "app/x" both become "/app/x" (the app writes a few paths either way). */
  static String norm(String path) {
    String p = path.startsWith("/") ? path : "/" + path;
    return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
  }

  static Map<String, String> parseForm(String form) {
    Map<String, String> out = new LinkedHashMap<>();
    if (form == null || form.isEmpty()) {
      return out;
    }
    try {
      for (String pair : form.split("&")) {
        int eq = pair.indexOf('=');
        String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
        out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return out;
  }

  /** Text parts go to params, file parts to files (params then holds the file name). */
  static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, byte[]> files) {
    String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
    for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
      int split = part.indexOf("\r\n\r\n");
      Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
      if (!name.find()) {
        continue;
      }
      byte[] content = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
      Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
      if (file.find()) {
        files.put(name.group(1), content);
        params.put(name.group(1), file.group(1));
      } else {
        params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
      }
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    byte[] chunk = new byte[8192];
    for (int n; (n = in.read(chunk)) != -1; ) {
      buf.write(chunk, 0, n);
    }
    return buf.toByteArray();
  }

  private static JsonObject loadSeed() {
    try (InputStream in = open(SEED_RESOURCE, SEED_FILE)) {
      if (in == null) {
        throw new IllegalStateException("seed.json not found as " + SEED_RESOURCE + " or " + SEED_FILE);
      }
      return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The class-path resource, else the file (relative to the project directory), else null. */
  static InputStream open(String resource, String file) throws IOException {
    InputStream in = StubServer.class.getResourceAsStream(resource);
    return in != null ? in : new File(file).isFile() ? new FileInputStream(file) : null;
  }
}
