// Stand-in for the app's backend (the HTTP API at AppConfig.apiBaseUrl, which can't be had here): a small server on
// a loopback port that answers the app's form POSTs "<name>.htm" with JSON {status, msg, data}, each reply computed
// from the request and from in-memory state seeded from stubs/server/seed.json, and that serves the pages and files
// the app loads by URL (help page, share image, beep sound, activity pages, uploaded photos, update package).
// Start it with main() (prints its URL) or new BackendServer(seed).start(); point AppConfig.apiBaseUrl at baseUrl().
package com.velvolin.evlib.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    static final TimeZone TZ = TimeZone.getTimeZone("Asia/Shanghai");
    static final long MIN = 60000L;
    static final int PAGE_SIZE = 20; // the app takes a page shorter than 20 for the last (UseCarHandler, HistoryActivity)

    // ---- settings (seeded, changeable by tests) ----
    private String latestVersion;
    private boolean forceUpdate;
    private String renewalMsg;
    private long tokenLifetime = 30L * 24 * 60 * MIN;
    private long reserveWindow = 30 * MIN;
    private long reviewDelay = MIN;
    private long clockOffset;
    private final double deposit;
    private final int cancelsPerDay;
    private final int cityDbVersion;
    private final byte[] cityDb;
    private final String partner, seller;
    private final String helpPage, sitePage;

    // ---- state ----
    final Map<String, Station> stations = new LinkedHashMap<>();
    final Map<String, Car> cars = new LinkedHashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, String[]> banks = new LinkedHashMap<>();
    final List<JSONObject> couponTemplates = new ArrayList<>();
    final List<Activity> activities = new ArrayList<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, PayTrade> trades = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<String[]> feedbacks = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int seq;

    private HttpServer http;
    private ExecutorService pool;

    public BackendServer() throws IOException {
        this(null);
    }

    /** @param seedFile path of the seed JSON; null reads stubs/server/seed.json below the working directory. */
    public BackendServer(String seedFile) throws IOException {
        Path path = Paths.get(seedFile == null ? DEFAULT_SEED : seedFile);
        JSONObject s = parse(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        latestVersion = s.optString("latestVersion", "1.0.0");
        forceUpdate = s.optBoolean("forceUpdate", false);
        renewalMsg = s.optString("renewalMsg", "发现新版本");
        deposit = s.optDouble("deposit", 1000);
        cancelsPerDay = s.optInt("cancelsPerDay", 3);
        cityDbVersion = s.optInt("cityDbVersion", 1);
        String db = s.optString("cityDbFile", "");
        cityDb = db.isEmpty() ? null : Files.readAllBytes(path.resolveSibling(db));
        JSONObject ali = s.optJSONObject("alipay");
        partner = ali == null ? "" : ali.optString("partner");
        seller = ali == null ? "" : ali.optString("seller");
        helpPage = s.optString("helpPage", "<html><body></body></html>");
        sitePage = s.optString("sitePage", "<html><body></body></html>");
        for (JSONObject o : list(s.optJSONArray("stations"))) {
            Station st = new Station();
            st.id = o.optString("id");
            st.name = o.optString("name");
            st.address = o.optString("address");
            st.lat = o.optDouble("lat");
            st.lng = o.optDouble("lng");
            st.city = o.optString("city");
            st.zone = o.optString("zone");
            st.parking = o.optInt("parking", 5);
            st.beacon = o.optString("beacon");
            st.color = color(o.optString("color"), 0x4CAF50);
            stations.put(st.id, st);
        }
        for (JSONObject o : list(s.optJSONArray("cars"))) {
            Car c = new Car();
            c.id = o.optString("id");
            c.vin = o.optString("vin");
            c.plate = o.optString("plate");
            c.type = o.optString("type");
            c.seats = o.optString("seats");
            c.dayPrice = o.optDouble("dayprice");
            c.nightPrice = o.optDouble("nightprice", c.dayPrice);
            c.elec = o.optDouble("elec", 100);
            c.range = o.optDouble("km", 150);
            c.powertype = o.optString("powertype");
            c.vehicletype = o.optString("vehicletype");
            c.color = color(o.optString("color"), 0x2E7D32);
            Station st = stations.get(o.optString("station"));
            if (st != null) {
                c.station = st.id;
                c.lat = st.lat;
                c.lng = st.lng;
            }
            cars.put(c.id, c);
        }
        for (JSONObject o : list(s.optJSONArray("banks"))) {
            banks.put(o.optString("id"), new String[] {o.optString("id"), o.optString("name")});
        }
        couponTemplates.addAll(list(s.optJSONArray("coupons")));
        for (JSONObject o : list(s.optJSONArray("activities"))) {
            Activity a = new Activity();
            a.id = o.optString("id");
            a.title = o.optString("title");
            a.time = o.optString("time");
            a.createdAt = time(a.time);
            a.color = color(o.optString("color"), 0xE91E63);
            a.body = o.optString("body");
            activities.add(a);
        }
        for (JSONObject o : list(s.optJSONArray("accounts"))) {
            Account a = newAccount(o.optString("phone"));
            a.password = o.optString("password").isEmpty() ? "" : encode(o.optString("password"));
            a.pin = o.optString("pin").isEmpty() ? "" : encode(o.optString("pin"));
            a.nickname = o.optString("nickname");
            a.idNumber = o.optString("idnumber");
            a.auth = o.optString("auth", "0");
            a.total = o.optDouble("balance", 0);
            a.company = o.optString("company");
            a.position = o.optString("position");
            a.disabled = o.optBoolean("disabled", false);
            if (a.total > 0) {
                trade(a, "1", a.total, "账户充值", "");
            }
            for (JSONObject c : list(o.optJSONArray("coupons"))) {
                giveCoupon(a, c);
            }
            for (JSONObject h : list(o.optJSONArray("orders"))) {
                seedOrder(a, h);
            }
        }
    }

    // =====================================================================================
    // Life cycle, URLs and settings
    // =====================================================================================

    /** Starts on a free loopback port (127.0.0.1, port 0). */
    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** "http://127.0.0.1:PORT/": API requests go to baseUrl() + "name.htm"; also the share-link site (siteBaseUrl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String helpPageUrl() {
        return baseUrl() + "help/help.html";
    }

    public String shareImageUrl() {
        return baseUrl() + "img/share.png";
    }

    public String beepSoundUrl() {
        return baseUrl() + "beep.wav";
    }

    /** The version the server offers; when it is newer than the app's sys_version, appinit.htm answers 111111. */
    public synchronized void setLatestVersion(String version, boolean forced, String message) {
        latestVersion = version;
        forceUpdate = forced;
        if (message != null) {
            renewalMsg = message;
        }
    }

    public synchronized void setTokenLifetime(long ms) {
        tokenLifetime = ms;
    }

    /** How long a reservation waits for pick-up before it is cancelled (30 minutes). */
    public synchronized void setReserveWindow(long ms) {
        reserveWindow = ms;
    }

    /** How long the back office takes to review an authentication, a withdrawal step or a returned car (1 minute). */
    public synchronized void setReviewDelay(long ms) {
        reviewDelay = ms;
    }

    /** Moves the server's clock forward (reservation timeouts, token expiry, reviews). */
    public synchronized void advanceTime(long ms) {
        clockOffset += ms;
    }

    /** The last SMS code sent to the phone (the same line is printed on the console). */
    public synchronized String smsCode(String phone) {
        return lastSms.get(phone);
    }

    /**
     * Alipay's notification that a payment succeeded, given the order string (or its out_trade_no) that alipay.htm or
     * recharge.htm handed out. Only tests call it; without it every
     * Alipay payment stays unpaid. Returns false for an unknown or already paid trade.
     */
    public synchronized boolean notifyAlipay(String orderInfoOrTradeNo) {
        String no = orderInfoOrTradeNo;
        int i = no.indexOf("out_trade_no=\"");
        if (i >= 0) {
            no = no.substring(i + 14, no.indexOf('"', i + 14));
        }
        PayTrade t = trades.get(no);
        if (t == null || t.paid) {
            return false;
        }
        t.paid = true;
        Account a = accounts.get(t.user);
        if (t.orderId != null) {
            Order o = order(t.orderId);
            if (o != null && !isPaid(o)) {
                paid(a, o, "0");
            }
        } else {
            a.total = round2(a.total + t.amount);
            trade(a, "1", t.amount, "支付宝充值", t.no);
            message(a, "1016", "充值成功", "您已成功充值" + money(t.amount) + "元，当前账户余额" + money(a.total) + "元。", "");
        }
        return true;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? args[0] : null);
        server.start();
        System.out.println("Backend stand-in listening at " + server.baseUrl());
    }

    // =====================================================================================
    // HTTP
    // =====================================================================================

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.endsWith(".htm") && path.indexOf('/') < 0) {
                if (!"POST".equals(ex.getRequestMethod())) {
                    send(ex, 405, "text/plain", new byte[0]);
                    return;
                }
                Map<String, String> params = form(readAll(ex.getRequestBody()));
                String name = path.substring(0, path.length() - 4);
                JSONObject reply;
                synchronized (this) {
                    reply = call(name, params);
                }
                if (reply == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            byte[] body;
            String type;
            synchronized (this) {
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                        : path.endsWith(".wav") ? "audio/wav" : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : "text/html; charset=utf-8";
                body = file(path);
            }
            send(ex, body == null ? 404 : 200, type, body == null ? new byte[0] : body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    private byte[] file(String path) {
        if (path.isEmpty() || path.equals("index.html")) {
            return sitePage.getBytes(StandardCharsets.UTF_8);
        }
        if (path.equals("help/help.html")) {
            return helpPage.getBytes(StandardCharsets.UTF_8);
        }
        if (path.equals("beep.wav")) {
            return Media.beep();
        }
        if (path.equals("evlib.apk")) {
            return Media.updatePackage(latestVersion);
        }
        if (path.equals("img/share.png")) {
            return Media.png(300, 300, 0x4CAF50);
        }
        if (path.startsWith("upload/")) {
            return uploads.get(path);
        }
        String[] p = path.split("/");
        if (p.length == 3 && p[0].equals("img") && p[2].endsWith(".png")) {
            String id = p[2].substring(0, p[2].length() - 4);
            boolean big = id.endsWith("_big");
            id = big ? id.substring(0, id.length() - 4) : id;
            if (p[1].equals("car") && cars.containsKey(id)) {
                return big ? Media.png(480, 300, cars.get(id).color) : Media.png(160, 100, cars.get(id).color);
            }
            if (p[1].equals("site") && stations.containsKey(id)) {
                return Media.png(240, 160, stations.get(id).color);
            }
            Activity a = activity(id);
            if (p[1].equals("act") && a != null) {
                return Media.png(600, 240, a.color);
            }
        }
        if (p.length == 2 && p[0].equals("act") && p[1].endsWith(".html")) {
            Activity a = activity(p[1].substring(0, p[1].length() - 5));
            if (a != null) {
                return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                        + "<title>" + a.title + "</title></head><body>" + a.body + "</body></html>").getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    /** The sign util/ParamSigner makes: MD5 hex of the key-sorted "k=v&..." string (String order) + the secret. */
    static boolean signOk(Map<String, String> p) {
        String sign = p.get("sign");
        if (sign == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return md5(sb + SIGN_SECRET).equalsIgnoreCase(sign);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How the app sends a password or PIN (NormalPostRequest runs StringEncoder.encode(v, "utf-8") on them). */
    static String encode(String plain) {
        try {
            return URLEncoder.encode(plain, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // =====================================================================================
    // API
    // =====================================================================================

    JSONObject call(String name, Map<String, String> p) {
        if (!signOk(p)) {
            return res("100002", "签名校验失败");
        }
        tick();
        try {
            switch (name) {
                case "appinit": return appinit(p);
                case "newMessage": return newMessage(p);
                case "checkCity": return checkCity(p);
                case "initdata": return initdata(p);
                case "logout": return logout(p);
                case "smsback": return res("000000", "");
                case "imgupload": return imgupload(p);
                case "sendCode": return sendCode(p);
                case "verify": return verify(p);
                case "loginForAndroid": return login(p);
                case "changepwd": return changepwd(p);
                case "setpin": return setpin(p);
                case "changepin": return changepin(p);
                case "personalinfo": return personalinfo(p);
                case "addusermsg": return addusermsg(p);
                case "authenticationmsg": return authenticationmsg(p);
                case "registAuthentication": return registAuthentication(p);
                case "user": return userInfo(p);
                case "initStation": return initStation(p);
                case "stationlist": return stationlist(p);
                case "carparking": return carparking(p);
                case "stationclickinfo": return stationclickinfo(p);
                case "siteDetail": return siteDetail(p);
                case "sitedetailpage": return sitedetailpage(p);
                case "sitecars": return sitecars(p);
                case "carinfo": return carinfo(p);
                case "lngAlat": return lngAlat(p);
                case "isReserve": return isReserve(p);
                case "prebooking": return prebooking(p);
                case "advance": return advance(p);
                case "tobepaid": return tobepaid(p);
                case "usingCar": return usingCar(p);
                case "realtime": return realtime(p);
                case "ControlCar": return controlCar(p);
                case "checkCancelOrder": return checkCancelOrder(p);
                case "cancelOrder": return cancelOrder(p);
                case "returncarForAndroid": return returnCar(p);
                case "historyOrder": return historyOrder(p);
                case "historyOrderMore": return historyOrderMore(p);
                case "historyOrderDetail": return historyOrderDetail(p);
                case "payStatus": return payStatus(p);
                case "alipay": return alipay(p);
                case "yuepay": return yuepay(p);
                case "cancelpay": return cancelpay(p);
                case "clientPayResult": return clientPayResult(p);
                case "optcoupon": return optcoupon(p);
                case "coupon": return coupon(p);
                case "mypurse": return mypurse(p);
                case "recharge": return recharge(p);
                case "depositItem": return depositItem(p);
                case "depositExtract": return depositExtract(p);
                case "listBank": return listBank(p);
                case "getpaylist": return getpaylist(p);
                case "msglist": return msglist(p);
                case "messagelist": return messagelist(p);
                case "msgOperate": return msgOperate(p);
                case "feedback": return feedback(p);
                default: return null;
            }
        } catch (Fail f) {
            return f.reply;
        }
    }

    // ---- start, messages badge, city data, order sync ----

    private JSONObject appinit(Map<String, String> p) {
        if (compareVersions(latestVersion, p(p, "sys_version")) > 0) {
            return res("111111", renewalMsg, "data", j("sysDownload", baseUrl() + "evlib.apk",
                    "renewalCoerce", forceUpdate ? "1" : "0", "renewalMsg", renewalMsg));
        }
        return res("000000", "当前已是最新版本");
    }

    /** Answers 210091 for anonymous callers too: any other status would be toasted on every resume. */
    private JSONObject newMessage(Map<String, String> p) {
        Account a = optUser(p);
        long since = toLong(p(p, "timestamp"));
        int newAction = 0;
        for (Activity act : activities) {
            if (act.createdAt > since) {
                newAction++;
            }
        }
        int newMsg = 0, newCoupon = 0;
        if (a != null) {
            for (Msg m : a.msgs) {
                if (!m.read && !m.deleted) {
                    newMsg++;
                }
            }
            // The app adds newCoupon to its stored count, so each coupon is announced once.
            for (Coupon c : a.coupons) {
                if (!c.announced) {
                    c.announced = true;
                    newCoupon++;
                }
            }
        }
        return res("210091", "", "data", j("newAction", "" + newAction, "newMsg", "" + newMsg, "newCoupon", "" + newCoupon));
    }

    private JSONObject checkCity(Map<String, String> p) {
        if (cityDb != null && toLong(p(p, "db_version")) < cityDbVersion) {
            return res("000000", "城市数据已更新", "db_content", Base64.getEncoder().encodeToString(cityDb));
        }
        return res("000000", "城市数据已是最新", "db_content", "");
    }

    private JSONObject initdata(Map<String, String> p) {
        Account a = user(p);
        Order o = active(a);
        if (o == null) {
            return res("200012", "当前没有进行中的订单");
        }
        return res("210021", "", "data", j("orderid", o.id, "carid", o.carId, "status", o.status));
    }

    /** Never answers 200004/200140: the app calls it after a forced logout and would loop. */
    private JSONObject logout(Map<String, String> p) {
        String t = p(p, "tokenid");
        Account a = accounts.get(tokens.get(t));
        if (a != null) {
            tokens.remove(t);
            if (t.equals(a.token)) {
                a.token = "";
            }
        }
        return res("000000", "已退出登录");
    }

    // ---- account ----

    private JSONObject sendCode(Map<String, String> p) {
        String phone = p(p, "phone"), biz = p(p, "bizId");
        if (!phone.matches("1\\d{10}")) {
            throw fail("200099", "请输入正确的手机号");
        }
        if (!biz.matches("REG|PASS|PIN|DEPOSIT")) {
            throw fail("100001", "参数错误");
        }
        if (!biz.equals("REG") && !accounts.containsKey(phone)) {
            throw fail("200099", "该手机号尚未注册");
        }
        Sms old = sms.get(phone + "|" + biz);
        if (old != null && now() - old.sentAt < MIN) {
            throw fail("200097", "验证码发送过于频繁，请稍后再试");
        }
        // The app takes a 4-digit code (ValidationUtil.isFourDigits gates the verify button).
        Sms s = new Sms();
        s.code = String.format(Locale.US, "%04d", random.nextInt(10000));
        s.sentAt = now();
        sms.put(phone + "|" + biz, s);
        lastSms.put(phone, s.code);
        System.out.println("SMS to " + phone + ": " + s.code);
        System.out.flush();
        return res("000000", "验证码已发送");
    }

    private Sms code(String phone, String biz, String code) {
        Sms s = sms.get(phone + "|" + biz);
        if (s == null || !s.code.equals(code) || now() - s.sentAt > 5 * MIN) {
            throw fail("200098", "验证码错误或已过期");
        }
        return s;
    }

    private boolean verified(String phone, String biz) {
        Sms s = sms.get(phone + "|" + biz);
        return s != null && s.verifiedAt > 0 && now() - s.verifiedAt <= 10 * MIN;
    }

    private JSONObject verify(Map<String, String> p) {
        code(p(p, "phone"), p(p, "bizId"), p(p, "msgCode")).verifiedAt = now();
        return res("000000", "验证成功");
    }

    /**
     * logintype 1: SMS code (bizId REG), registers a new phone; 0: password. A user with no password yet gets 200000
     * (set-password view); otherwise 210001 with the auth status and "pin" non-empty when a PIN is set.
     */
    private JSONObject login(Map<String, String> p) {
        String phone = p(p, "username");
        if (!phone.matches("1\\d{10}")) {
            throw fail("200099", "请输入正确的手机号");
        }
        Account a = accounts.get(phone);
        if ("1".equals(p(p, "logintype"))) {
            String biz = p(p, "bizId").isEmpty() ? "REG" : p(p, "bizId");
            code(phone, biz, p(p, "msgCode"));
            sms.remove(phone + "|" + biz);
            if (a == null) {
                a = newAccount(phone);
                for (JSONObject t : couponTemplates) {
                    if (t.optBoolean("onRegister")) {
                        giveCoupon(a, t);
                    }
                }
                message(a, "1002", "欢迎注册", "欢迎使用电动汽车分时租赁，完成实名认证后即可租车。", "");
            }
        } else if (a == null || a.password.isEmpty() || !a.password.equals(p(p, "password"))) {
            throw fail("200002", "手机号或密码错误");
        }
        a.token = md5(a.phone + now() + random.nextLong());
        a.tokenAt = now();
        tokens.put(a.token, a.phone);
        if (a.password.isEmpty()) {
            return res("200000", "请设置登录密码", "data", j("tokenid", a.token, "userid", a.userid));
        }
        return res("210001", "登录成功", "data", j("tokenid", a.token, "userid", a.userid, "status", a.auth,
                "pin", a.pin.isEmpty() ? "" : "1"));
    }

    /**
     * Two forms: phone+username+password (first password after SMS login, or forgotten password after verify.htm with
     * bizId PASS), and username+oldpwd+newpwd+tokenid (ChangeLoginPsw; these two are not encoded by the app).
     */
    private JSONObject changepwd(Map<String, String> p) {
        if (p.containsKey("oldpwd")) {
            Account a = user(p);
            if (!a.password.equals(encode(p(p, "oldpwd")))) {
                throw fail("200099", "原密码错误");
            }
            if (p(p, "newpwd").isEmpty()) {
                throw fail("100001", "请输入新密码");
            }
            a.password = encode(p(p, "newpwd"));
            return res("000000", "密码修改成功");
        }
        String phone = p(p, "phone");
        Account a = accounts.get(phone);
        if (a == null) {
            throw fail("200099", "该手机号尚未注册");
        }
        boolean byToken = !a.token.isEmpty() && a.token.equals(p(p, "tokenid")) && now() - a.tokenAt <= tokenLifetime;
        if (!byToken && !verified(phone, "PASS")) {
            throw fail("200099", "请先验证手机号");
        }
        if (p(p, "password").isEmpty()) {
            throw fail("100001", "请输入密码");
        }
        a.password = p(p, "password");
        sms.remove(phone + "|PASS");
        return res("000000", "密码设置成功");
    }

    private JSONObject setpin(Map<String, String> p) {
        Account a = user(p);
        if (p(p, "pin").isEmpty()) {
            throw fail("100001", "请输入车辆启动码");
        }
        a.pin = p(p, "pin");
        return res("000000", "车辆启动码设置成功");
    }

    /** ChangePIN sends oldpin (not encoded); the PIN-change steps send the login password instead. */
    private JSONObject changepin(Map<String, String> p) {
        Account a = user(p);
        if (p.containsKey("oldpin") ? !a.pin.equals(encode(p(p, "oldpin"))) : !a.password.equals(p(p, "password"))) {
            throw fail("200099", p.containsKey("oldpin") ? "原启动码错误" : "登录密码错误");
        }
        if (p(p, "pin").isEmpty()) {
            throw fail("100001", "请输入新的车辆启动码");
        }
        a.pin = p(p, "pin");
        return res("000000", "车辆启动码修改成功");
    }

    private JSONObject personalinfo(Map<String, String> p) {
        Account a = user(p);
        return res("210000", "", "data", j("nickname", a.nickname, "company", a.company, "position", a.position,
                "status", a.auth, "headshot", url(a.headshot)));
    }

    private JSONObject addusermsg(Map<String, String> p) {
        Account a = user(p);
        String flag = p(p, "flag");
        if (flag.equals("company")) {
            a.company = p(p, "company");
        } else if (flag.equals("position")) {
            a.position = p(p, "position");
        } else {
            throw fail("100001", "参数错误");
        }
        return res("000000", "保存成功");
    }

    /** PhotoUploader: username, flag (myicon = headshot, jzz = licence, jzsc = hand-held ID photo), file (Base64 JPEG). */
    private JSONObject imgupload(Map<String, String> p) {
        Account a = user(p);
        String flag = p(p, "flag");
        if (!flag.matches("myicon|jzz|jzsc")) {
            throw fail("100001", "上传类型有误");
        }
        if (!flag.equals("myicon") && (a.auth.equals("1") || a.auth.equals("2"))) {
            throw fail("200099", "认证资料已提交，不能修改");
        }
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(p(p, "file"));
        } catch (IllegalArgumentException e) {
            img = new byte[0];
        }
        if (img.length == 0) {
            throw fail("200099", "图片内容有误");
        }
        String path = "upload/" + a.userid + "_" + flag + "_" + (++seq) + ".jpg";
        uploads.put(path, img);
        if (flag.equals("myicon")) {
            a.headshot = path;
        } else if (flag.equals("jzz")) {
            a.driveImg = path;
        } else {
            a.birthImg = path;
        }
        return res("000000", "上传成功");
    }

    private JSONObject authenticationmsg(Map<String, String> p) {
        Account a = user(p);
        return res("210003", "", "data", j("status", a.auth, "nickname", a.nickname, "birthimg", url(a.birthImg),
                "leftdriveimg", url(a.driveImg), "drive", a.idNumber));
    }

    /** Goes to review ("1"); after the review delay it becomes "2" when the ID number is valid, else "3". */
    private JSONObject registAuthentication(Map<String, String> p) {
        Account a = user(p);
        if (a.auth.equals("1") || a.auth.equals("2")) {
            throw fail("200099", a.auth.equals("1") ? "认证审核中，请勿重复提交" : "您已通过实名认证");
        }
        if (p(p, "nickname").isEmpty() || p(p, "drive").isEmpty()) {
            throw fail("100001", "请填写姓名和身份证号");
        }
        if (a.birthImg.isEmpty() || a.driveImg.isEmpty()) {
            throw fail("200099", "请先上传证件照片");
        }
        a.nickname = p(p, "nickname");
        a.idNumber = p(p, "drive").toUpperCase(Locale.US);
        a.auth = "1";
        a.authAt = now();
        return res("000000", "提交成功，请等待审核");
    }

    private JSONObject userInfo(Map<String, String> p) {
        Account a = user(p);
        JSONObject d = j("couponcount", "" + usableCoupons(a), "nickname", a.nickname, "username", a.phone,
                "status", a.auth, "headshot", url(a.headshot), "totalAccount", money(a.total));
        Order recent = null;
        for (Order o : orders) {
            if (o.user.equals(a.phone) && o.returnAt > 0 && (recent == null || o.returnAt > recent.returnAt)) {
                recent = o;
            }
        }
        if (recent == null) {
            return res("210035", "", "data", d);
        }
        put(d, "distance", km1(recent.km), "paymoney", money(due(recent)), "infringestatus", recent.infringe,
                "orderid", recent.id, "startpoint", stationName(recent.from), "endpoint", stationName(recent.to),
                "accidentstatus", recent.accident, "orderstatus", recent.status);
        return res("210036", "", "data", d);
    }

    // ---- stations and cars ----

    /**
     * With username and a booked order: 210040 (+ its station and the car's position); in use: 210039 (+ the car's
     * position); else 210041. The silent reload sends no username and gets 210041 (its listener reads no other code).
     */
    private JSONObject initStation(Map<String, String> p) {
        JSONArray data = new JSONArray();
        for (Station s : nearby(p)) {
            data.put(siteJson(s));
        }
        String focus = "0".equals(p(p, "requirefocus")) ? "0" : "1";
        Order o = p(p, "username").isEmpty() ? null : active(optUser(p));
        if (o != null) {
            Car c = cars.get(o.carId);
            JSONObject carPos = j("locationx", "" + c.lng, "locationy", "" + c.lat);
            if (o.status.equals("1")) {
                return res("210040", "", "isFocus", focus, "data", data, "orderstation", siteJson(stations.get(c.station)),
                        "orderCar", carPos);
            }
            return res("210039", "", "isFocus", focus, "data", data, "orderCar", carPos);
        }
        return res("210041", "", "isFocus", focus, "data", data);
    }

    /** city = CitySort, condition 0 all / 1 with cars / 2 with free spaces; radius=1 (km) or stationarea = ZoneID. */
    private JSONObject stationlist(Map<String, String> p) {
        double lng = toDouble(p(p, "locationx")), lat = toDouble(p(p, "locationy"));
        String cond = p(p, "condition"), zone = p(p, "stationarea"), city = p(p, "city");
        JSONArray data = new JSONArray();
        for (Station s : byDistance(lat, lng)) {
            double d = dist(lat, lng, s.lat, s.lng);
            if ((!city.isEmpty() && !city.equals(s.city)) || (!zone.isEmpty() && !zone.equals(s.zone))
                    || (p(p, "radius").equals("1") && d > 1) || (cond.equals("1") && available(s).isEmpty())
                    || (cond.equals("2") && freeSpaces(s) <= 0)) {
                continue;
            }
            data.put(j("siteImg", baseUrl() + "img/site/" + s.id + ".png", "distance", km1(d), "stationid", s.id,
                    "count", available(s).size(), "locationx", "" + s.lng, "locationy", "" + s.lat,
                    "parkingcounts", freeSpaces(s), "name", s.name, "address", s.address));
        }
        return res("210041", "", "data", data);
    }

    private JSONObject carparking(Map<String, String> p) {
        JSONArray data = new JSONArray();
        for (Station s : nearby(p)) {
            data.put(j("carparkingid", s.id, "locationx", "" + s.lng, "name", s.name, "locationy", "" + s.lat,
                    "count", freeSpaces(s)));
        }
        return res("210046", "", "data", data);
    }

    private JSONObject stationclickinfo(Map<String, String> p) {
        Station s = station(p);
        return res("210052", "", "data", j("carcounts", available(s).size(), "parkingcounts", freeSpaces(s)));
    }

    /** While the caller has a booked order: 210043 (ms left); in use: 210044 (ms since pick-up); else the station's cars. */
    private JSONObject siteDetail(Map<String, String> p) {
        Order o = active(optUser(p));
        Station s = stations.get(p(p, "stationid"));
        int cars = s == null ? 0 : available(s).size(), spaces = s == null ? 0 : freeSpaces(s);
        if (o != null && o.status.equals("1")) {
            return res("210043", "", "carcounts", cars, "parkingcounts", spaces, "data", j("reserve", "" + reserveLeft(o)));
        }
        if (o != null) {
            return res("210044", "", "carcounts", cars, "parkingcounts", spaces, "data", j("nowtime", "" + (now() - o.pickupAt)));
        }
        if (s == null) {
            throw fail("200099", "站点不存在");
        }
        return res("210042", "", "carcounts", cars, "parkingcounts", spaces, "data", carsJson(available(s)));
    }

    private JSONObject sitedetailpage(Map<String, String> p) {
        Station s = station(p);
        return res("210045", "", "data", j("count", "" + available(s).size(), "siteImg", baseUrl() + "img/site/" + s.id + ".png",
                "parkingcounts", "" + freeSpaces(s), "address", s.address));
    }

    /** 210050: the caller's booked car stands here; 210049: booked elsewhere; 210051: a car in use; else 210042. */
    private JSONObject sitecars(Map<String, String> p) {
        Station s = station(p);
        JSONArray data = carsJson(available(s));
        Order o = active(optUser(p));
        if (o == null) {
            return res("210042", "", "data", data);
        }
        Car c = cars.get(o.carId);
        JSONObject use = carJson(c);
        put(use, "orderstatus", o.status, "orderid", o.id);
        String status = o.status.equals("3") ? "210051" : s.id.equals(c.station) ? "210050" : "210049";
        return res(status, "", "data", data, "usecar", use);
    }

    /** carid may be the id or the VIN read from a QR code. */
    private JSONObject carinfo(Map<String, String> p) {
        Car c = car(p(p, "carid"));
        Order o = active(optUser(p));
        if (o != null) {
            return o.status.equals("1") ? res("200022", "您已有预约的车辆") : res("200023", "您有正在使用的车辆");
        }
        JSONObject d = j("bigimage", baseUrl() + "img/car/" + c.id + "_big.png", "type", c.type, "seats", c.seats,
                "plateid", c.plate, "elec", "" + Math.round(c.elec), "km", "" + Math.round(c.range), "price", money(c.dayPrice));
        return free(c) ? res("210047", "", "data", d) : res("210053", "该车辆已被预约", "data", d);
    }

    private JSONObject lngAlat(Map<String, String> p) {
        Order o = active(user(p));
        if (o == null) {
            return res("200027", "没有进行中的订单");
        }
        Car c = cars.get(o.carId);
        return res("210083", "", "data", j("locationx", "" + c.lng, "locationy", "" + c.lat));
    }

    // ---- booking ----

    private JSONObject isReserve(Map<String, String> p) {
        Order o = active(user(p));
        if (o == null) {
            return res("200025", "没有预约或使用中的订单");
        }
        Car c = cars.get(o.carId);
        if (o.status.equals("3")) {
            return res("210012", "", "data", j("orderid", o.id, "carid", c.id, "image", carImage(c)));
        }
        return res("210011", "", "data", j("orderid", o.id, "carid", c.id, "reserve", "" + reserveLeft(o), "plateid", c.plate,
                "price", money(c.dayPrice), "seats", c.seats, "type", c.type, "startpoint", stationName(o.from),
                "reservetime", fmt(o.bookedAt, "yyyy-MM-dd HH:mm"), "elec", "" + Math.round(c.elec),
                "km", "" + Math.round(c.range), "image", carImage(c)));
    }

    private JSONObject prebooking(Map<String, String> p) {
        Account a = user(p);
        bookCheck(a, car(p(p, "carid")), false);
        return res("000000", "确定预约该车辆吗？预约后请在30分钟内取车");
    }

    private JSONObject advance(Map<String, String> p) {
        Account a = user(p);
        Car c = car(p(p, "carid"));
        bookCheck(a, c, true);
        Order o = new Order();
        o.id = newId("E");
        o.user = a.phone;
        o.carId = c.id;
        o.from = c.station;
        o.status = "1";
        o.bookedAt = o.updatedAt = now();
        orders.add(o);
        message(a, "1007", "预约成功", "您已预约" + c.plate + "，请在30分钟内到" + stationName(o.from) + "取车。", o.id);
        return res("210023", "预约成功，请在30分钟内取车", "data", j("orderid", o.id));
    }

    /**
     * Checks for prebooking.htm and advance.htm: renting disabled 200101, unpaid order 210034, order in progress
     * 200053, authentication or deposit missing 210082 (sumpledge = amount still to pay in), car taken 200051.
     * advance.htm has three readers: the map and ScanOrder read 210082/210034 from data, CollectSiteDetail reads them
     * from msg (210082 as a JSON string, 210034 as an object), so for advance both fields carry them.
     */
    private void bookCheck(Account a, Car c, boolean advance) {
        if (a.disabled) {
            throw fail("200101", "您的账号已被限制租车，如有疑问请联系客服");
        }
        Order unpaid = unpaid(a);
        if (unpaid != null) {
            JSONObject d = unpaidJson(unpaid);
            throw new Fail(res("210034", "您有未支付的订单，请先完成支付", "data", d, "msg", advance ? d : "您有未支付的订单，请先完成支付"));
        }
        if (active(a) != null) {
            throw fail("200053", "您已有预约或使用中的车辆");
        }
        double owed = Math.max(0, round2(deposit - Math.min(a.total, deposit)));
        if (owed > 0 || !a.auth.equals("2")) {
            JSONObject d = j("sumpledge", plain(owed), "userstatus", a.auth);
            throw new Fail(res("210082", advance ? d.toString() : "用车前请完成实名认证并充值保证金", "data", d));
        }
        if (!free(c)) {
            throw fail("200051", "该车辆已被预约，请选择其他车辆");
        }
    }

    private JSONObject tobepaid(Map<String, String> p) {
        Order o = unpaid(user(p));
        if (o == null) {
            return res("200027", "没有待支付的订单");
        }
        return res("210034", "您有未支付的订单", "data", unpaidJson(o));
    }

    // ---- using the car ----

    /** Pick-up. The app sends carid/orderid/location only when it has the order cached, so the user's order is used. */
    private JSONObject usingCar(Map<String, String> p) {
        Account a = user(p);
        Order o = active(a);
        if (o == null) {
            return res("200024", "订单不存在或预约已超时取消");
        }
        if (o.status.equals("3")) {
            return res("200023", "车辆已在使用中");
        }
        Car c = cars.get(o.carId);
        o.status = "3";
        o.pickupAt = o.updatedAt = now();
        c.station = null;
        c.locked = false;
        message(a, "1008", "取车成功", "您已成功取车" + c.plate + "，祝您用车愉快。", o.id);
        return res("000000", "取车成功，车门已打开");
    }

    private JSONObject realtime(Map<String, String> p) {
        Order o = active(user(p));
        if (o == null || !o.status.equals("3")) {
            return res("200024", "没有使用中的订单");
        }
        Car c = cars.get(o.carId);
        double[] fee = fee(c, o.pickupAt, now());
        return res("210013", "", "data", j("carLockStatus", c.locked ? "1" : "0", "elec", "" + Math.round(c.elec),
                "image", carImage(c), "km", "" + Math.round(c.range), "money", money(fee[2]),
                "nowtime", "" + (now() - o.pickupAt), "plateid", c.plate, "price", money(c.dayPrice), "seats", c.seats,
                "starttime", fmt(o.pickupAt, "yyyy-MM-dd HH:mm"), "type", c.type));
    }

    /**
     * controlFlag 2 horn, 3 flash lights (also before pick-up), 6 status refresh; while in use 0 window, 1 doors,
     * 7 lights, 8 trunk. Doors answer 100 (now unlocked) / 101 (now locked), the codes the app reads as lock state.
     * A location sent while in use moves the car there (distance and charge follow).
     */
    private JSONObject controlCar(Map<String, String> p) {
        Order o = active(user(p));
        if (o == null) {
            throw fail("200024", "没有进行中的订单");
        }
        Car c = cars.get(o.carId);
        boolean inUse = o.status.equals("3");
        if (inUse && !p(p, "locationx").isEmpty() && !p(p, "locationy").isEmpty()) {
            double lat = toDouble(p(p, "locationy")), lng = toDouble(p(p, "locationx"));
            double d = dist(c.lat, c.lng, lat, lng);
            o.km += d;
            c.range = Math.max(0, c.range - d);
            c.elec = Math.max(0, c.elec - d * 100 / 160);
            c.lat = lat;
            c.lng = lng;
        }
        String f = p(p, "controlFlag");
        if (f.equals("2")) {
            return res("000000", "鸣笛成功，请留意车辆位置");
        }
        if (f.equals("3")) {
            return res("000000", "闪灯成功，请留意车辆位置");
        }
        if (f.equals("6")) {
            return res("000000", "车门" + (c.locked ? "已锁" : "已开") + "，车窗" + (c.window ? "已开" : "已关") + "，电量"
                    + Math.round(c.elec) + "%");
        }
        if (!f.matches("[0178]")) {
            throw fail("100001", "不支持的操作");
        }
        if (!inUse) {
            throw fail("200099", "请先取车");
        }
        switch (f) {
            case "1":
                c.locked = !c.locked;
                return c.locked ? res("101", "车门已锁") : res("100", "车门已打开");
            case "0":
                c.window = !c.window;
                return res("000000", c.window ? "车窗已打开" : "车窗已关闭");
            case "7":
                c.lights = !c.lights;
                return res("000000", c.lights ? "车灯已打开" : "车灯已关闭");
            default:
                c.trunk = true;
                return res("000000", "后备箱已打开");
        }
    }

    private JSONObject checkCancelOrder(Map<String, String> p) {
        Account a = user(p);
        Order o = active(a);
        if (o == null || !o.status.equals("1")) {
            return res("200024", "没有可取消的预约");
        }
        int left = cancelsLeft(a);
        return res("000000", left > 0 ? "今日还可取消" + left + "次预约，确定取消吗？" : "今日取消次数已用完，无法取消预约");
    }

    private JSONObject cancelOrder(Map<String, String> p) {
        Account a = user(p);
        Order o = p(p, "orderid").isEmpty() ? active(a) : mine(a, p(p, "orderid"), false);
        if (o == null) {
            throw fail("200024", "订单不存在");
        }
        if (o.status.equals("2")) {
            return res("200031", "订单已取消");
        }
        if (o.status.equals("3")) {
            return res("200023", "车辆已在使用中，无法取消");
        }
        if (!o.status.equals("1")) {
            throw fail("200099", "该订单不能取消");
        }
        if (cancelsLeft(a) <= 0) {
            throw fail("200030", "今日取消次数已用完");
        }
        String day = fmt(now(), "yyyy-MM-dd");
        a.cancels = day.equals(a.cancelDay) ? a.cancels + 1 : 1;
        a.cancelDay = day;
        cancel(o, "您已取消预约");
        return res("000000", "预约已取消");
    }

    /**
     * The return station is the one whose beacon the phone saw (beaconname or beaconid), else the nearest station
     * within 500 m of the car. 200062 when there is none or it is full. The charge is per minute at the car's day
     * price (07:00-22:00) and night price.
     */
    private JSONObject returnCar(Map<String, String> p) {
        Account a = user(p);
        Order o = active(a);
        if (o == null || !o.status.equals("3")) {
            return res("200024", "没有使用中的订单");
        }
        Car c = cars.get(o.carId);
        Station at = null;
        for (JSONObject b : list(toArray(p(p, "beacon")))) {
            for (Station s : stations.values()) {
                if (!s.beacon.isEmpty() && (s.beacon.equals(b.optString("beaconname")) || s.beacon.equals(b.optString("beaconid")))) {
                    at = at == null ? s : at;
                }
            }
        }
        if (at == null) {
            for (Station s : byDistance(c.lat, c.lng)) {
                if (dist(c.lat, c.lng, s.lat, s.lng) <= 0.5) {
                    at = s;
                    break;
                }
            }
        }
        if (at == null) {
            return res("200062", "未检测到还车站点，请将车辆停入站点车位后再还车");
        }
        if (parked(at) >= at.parking) {
            return res("200062", "该站点车位已满，请到附近其他站点还车");
        }
        o.returnAt = o.updatedAt = now();
        double[] fee = fee(c, o.pickupAt, o.returnAt);
        o.dayMin = (int) fee[0];
        o.nightMin = (int) fee[1];
        o.fee = fee[2];
        o.to = at.id;
        o.accident = "1";
        o.infringe = "1";
        c.station = at.id;
        c.lat = at.lat;
        c.lng = at.lng;
        c.locked = true;
        c.window = c.lights = c.trunk = false;
        o.status = "5";
        message(a, "1009", "还车成功", "您已在" + at.name + "还车，本次用车费用" + money(o.fee) + "元，请及时支付。", o.id);
        return res("210014", "还车成功", "data", j("orderid", o.id, "accidentstatus", o.accident, "infringestatus", o.infringe,
                "orderstatus", o.status));
    }

    // ---- orders ----

    /** 210024 while more pages follow, 210025 on the last; updatecount = orders changed since the sent timestamp. */
    private JSONObject historyOrder(Map<String, String> p) {
        Account a = user(p);
        List<Order> mine = new ArrayList<>();
        long since = toLong(p(p, "timestamp"));
        int updated = 0;
        for (Order o : orders) {
            if (o.user.equals(a.phone)) {
                mine.add(o);
                updated += o.updatedAt > since ? 1 : 0;
            }
        }
        mine.sort(Comparator.comparingLong((Order o) -> o.bookedAt).reversed());
        int page = (int) Math.max(1, toLong(p(p, "page")));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            Order o = mine.get(i);
            data.put(j("orderid", o.id, "startpoint", stationName(o.from), "endpoint", stationName(o.to),
                    "starttime", fmt(o.bookedAt, "MM-dd HH:mm"), "endtime", o.returnAt > 0 ? fmt(o.returnAt, "MM-dd HH:mm") : "",
                    "paymoney", money(due(o)), "infringestatus", o.infringe, "accidentstatus", o.accident, "orderstatus", o.status));
        }
        return res(page * PAGE_SIZE < mine.size() ? "210024" : "210025", "", "timestamp", "" + now(), "updatecount", updated,
                "data", data);
    }

    private JSONObject historyOrderDetail(Map<String, String> p) {
        Account a = user(p);
        Order o = mine(a, p(p, "orderid"), true);
        Car c = cars.get(o.carId);
        Coupon cp = coupon(a, o.couponId);
        String tips = o.accident.equals("2") ? "本订单有事故待处理，请联系客服" : o.infringe.equals("2") ? "本订单有违章待处理，请尽快处理" : "";
        return res("210029", "", "data", j("type", c.type, "seats", c.seats, "plateid", c.plate, "price", money(c.dayPrice),
                "usertime", duration(o.dayMin + o.nightMin), "daytime", duration(o.dayMin), "nighttime", duration(o.nightMin),
                "distance", km1(o.km), "paytype", o.payType, "image", carImage(c), "sumpaymoney", money(o.fee),
                "infringestatus", o.infringe, "accidentstatus", o.accident, "orderstatus", o.status,
                "accidentOrInfringeTips", tips, "discounttotal", money(o.discount), "couponname", cp == null ? "" : cp.name,
                "couponamt", cp == null ? "" : money(cp.amount), "paymoney", money(due(o)), "giveid", o.couponId,
                "balance", money(available(a))));
    }

    private JSONObject historyOrderMore(Map<String, String> p) {
        Account a = user(p);
        Order o = mine(a, p(p, "orderid"), true);
        JSONObject r = res("210026", "", "accidentstatus", o.accident, "infringestatus", o.infringe, "data",
                j("getcartime", o.pickupAt > 0 ? fmt(o.pickupAt, "yyyy-MM-dd HH:mm") : "", "starttime", fmt(o.bookedAt, "yyyy-MM-dd HH:mm"),
                        "endtime", o.returnAt > 0 ? fmt(o.returnAt, "yyyy-MM-dd HH:mm") : "",
                        "startpoint", stationName(o.from), "endpoint", stationName(o.to)));
        if (o.accidentRec != null) {
            put(r, "accident", new JSONArray().put(o.accidentRec));
        }
        if (o.infringeRec != null) {
            put(r, "infrige", new JSONArray().put(o.infringeRec));
        }
        return r;
    }

    // ---- payment ----

    private Order payable(Account a, Map<String, String> p) {
        Order o = mine(a, p(p, "orderid"), true);
        if (isPaid(o)) {
            throw fail("200064", "订单已支付");
        }
        if (!o.status.equals("5") && !o.status.equals("8")) {
            throw fail("200099", "订单尚未结束，暂不能支付");
        }
        return o;
    }

    private JSONObject optcoupon(Map<String, String> p) {
        Account a = user(p);
        Order o = payable(a, p);
        Coupon cp = applyCoupon(a, o, p(p, "couponid"));
        return res("210028", "", "data", j("discounttotal", money(o.discount), "couponname", cp == null ? "" : cp.name,
                "couponamt", cp == null ? "" : money(cp.amount), "paymoney", money(due(o))));
    }

    private JSONObject yuepay(Map<String, String> p) {
        Account a = user(p);
        Order o = payable(a, p);
        applyCoupon(a, o, p(p, "couponid"));
        double due = due(o);
        if (due > available(a) + 0.001) {
            return res("200019", "可用余额不足，请充值或使用支付宝支付");
        }
        if (due > 0) {
            a.total = round2(a.total - due);
            trade(a, "3", -due, "订单支付", o.id);
        }
        paid(a, o, "3");
        return res("210085", "支付成功");
    }

    /** 210081 with the Alipay order string; the order stays unpaid until Alipay notifies (notifyAlipay). */
    private JSONObject alipay(Map<String, String> p) {
        Account a = user(p);
        Order o = payable(a, p);
        applyCoupon(a, o, p(p, "couponid"));
        if (due(o) <= 0) {
            paid(a, o, "3");
            return res("210085", "支付成功");
        }
        return res("210081", "", "data", alipayOrder(a, o.id, due(o), "用车费用", "订单" + o.id + "用车费用"));
    }

    private JSONObject clientPayResult(Map<String, String> p) {
        Order o = mine(user(p), p(p, "orderid"), true);
        return res("000000", isPaid(o) ? "支付成功" : "支付结果确认中");
    }

    private JSONObject cancelpay(Map<String, String> p) {
        Order o = mine(user(p), p(p, "orderid"), true);
        return res("000000", isPaid(o) ? "订单已支付" : "支付已取消");
    }

    private JSONObject payStatus(Map<String, String> p) {
        Order o = mine(user(p), p(p, "orderid"), true);
        return res("000000", "", "data", j("paystatus", isPaid(o) ? "1" : "0"));
    }

    private String alipayOrder(Account a, String orderId, double amount, String subject, String body) {
        PayTrade t = new PayTrade();
        t.no = newId("T");
        t.user = a.phone;
        t.orderId = orderId;
        t.amount = amount;
        trades.put(t.no, t);
        String s = "partner=\"" + partner + "\"&seller_id=\"" + seller + "\"&out_trade_no=\"" + t.no + "\"&subject=\"" + subject
                + "\"&body=\"" + body + "\"&total_fee=\"" + money(amount) + "\"&notify_url=\"" + baseUrl() + "alipayNotify.htm"
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        return s + "&sign=\"" + md5(s + SIGN_SECRET) + "\"&sign_type=\"MD5\"";
    }

    // ---- wallet, coupons ----

    private JSONObject mypurse(Map<String, String> p) {
        Account a = user(p);
        return res("210002", "", "data", j("sumpledge", money(a.total - available(a)), "balance", money(available(a)),
                "totalAccount", money(a.total)));
    }

    private JSONObject recharge(Map<String, String> p) {
        Account a = user(p);
        double amount = toDouble(p(p, "paymoney"));
        if (!(amount >= 0.01) || amount > 50000) {
            throw fail("200099", "请输入正确的充值金额");
        }
        return res("210080", "", "data", alipayOrder(a, null, round2(amount), "账户充值", "账户充值" + money(amount) + "元"));
    }

    private JSONObject coupon(Map<String, String> p) {
        Account a = user(p);
        boolean usable = "1".equals(p(p, "usefull"));
        JSONArray data = new JSONArray();
        int expired = 0;
        for (Coupon c : a.coupons) {
            expired += usable(c) ? 0 : 1;
            if (usable(c) == usable) {
                data.put(j("couponamt", money(c.amount), "remark", c.remark, "giveid", c.id, "couponname", c.name,
                        "timeout", fmt(c.expires, "yyyy-MM-dd")));
            }
        }
        return res("210003", "", "data", data, "outDateCount", "" + expired);
    }

    private JSONObject listBank(Map<String, String> p) {
        user(p);
        JSONArray data = new JSONArray();
        for (String[] b : banks.values()) {
            data.put(j("bankid", b[0], "bankname", b[1]));
        }
        return res("000000", "", "data", data);
    }

    /** Withdrawal of available balance to the user's own (authenticated) name; bankid may be the bank's id or name. */
    private JSONObject depositExtract(Map<String, String> p) {
        Account a = user(p);
        Sms s = code(a.phone, "DEPOSIT", p(p, "msgCode"));
        if (!a.auth.equals("2")) {
            throw fail("200099", "请先完成实名认证");
        }
        if (!p(p, "takername").equals(a.nickname)) {
            throw fail("200099", "收款人姓名须与实名认证姓名一致");
        }
        String card = p(p, "cardnumber").replace(" ", "");
        if (!card.matches("\\d{12,19}")) {
            throw fail("200099", "请输入正确的银行卡号");
        }
        String[] bank = banks.get(p(p, "bankid"));
        for (String[] b : banks.values()) {
            bank = bank == null && b[1].equals(p(p, "bankid")) ? b : bank;
        }
        if (bank == null) {
            throw fail("200099", "请选择开户银行");
        }
        double amount = round2(toDouble(p(p, "takemoney")));
        if (!(amount > 0) || amount > available(a) + 0.001) {
            throw fail("200099", "提现金额须大于0且不超过可用余额" + money(available(a)) + "元");
        }
        sms.remove(a.phone + "|DEPOSIT");
        Withdrawal w = new Withdrawal();
        w.id = newId("W");
        w.amount = amount;
        w.card = card;
        w.bank = bank[1];
        w.name = a.nickname;
        w.appliedAt = now();
        a.withdrawals.add(w);
        a.total = round2(a.total - amount);
        trade(a, "2", -amount, "余额提现", w.id);
        message(a, "1017", "提现申请已提交", "您申请提现" + money(amount) + "元，我们将尽快审核。", "");
        return res("000000", "提现申请已提交，请等待审核", "data", j("orderid", w.id));
    }

    private JSONObject depositItem(Map<String, String> p) {
        Account a = user(p);
        Withdrawal w = null;
        for (Withdrawal x : a.withdrawals) {
            w = x.id.equals(p(p, "orderid")) ? x : w;
        }
        if (w == null) {
            throw fail("200099", "提现记录不存在");
        }
        JSONObject d = j("amount", money(w.amount), "bankcard", w.card.substring(0, 4) + " **** **** " + w.card.substring(w.card.length() - 4),
                "takername", w.name, "status", w.status, "wordercode", w.id, "applytime", fmt(w.appliedAt, "yyyy-MM-dd HH:mm"),
                "approvereason", w.reason, "bankname", w.bank);
        if (w.approvedAt > 0) {
            put(d, "approvetime", fmt(w.approvedAt, "yyyy-MM-dd HH:mm"));
        }
        if (w.paidAt > 0) {
            put(d, "transfertime", fmt(w.paidAt, "yyyy-MM-dd HH:mm"));
        }
        return res("000000", "", "data", d);
    }

    private JSONObject getpaylist(Map<String, String> p) {
        Account a = user(p);
        JSONArray data = new JSONArray();
        for (int i = a.trades.size() - 1; i >= 0; i--) {
            data.put(a.trades.get(i));
        }
        return res("210003", "", "data", data);
    }

    // ---- messages, activities, feedback ----

    private JSONObject msglist(Map<String, String> p) {
        Account a = user(p);
        JSONArray data = new JSONArray();
        for (int i = a.msgs.size() - 1; i >= 0; i--) {
            Msg m = a.msgs.get(i);
            if (!m.deleted) {
                JSONObject param = j("type", m.type);
                if (!m.orderId.isEmpty()) {
                    put(param, "orderid", m.orderId);
                }
                data.put(j("msgid", "" + m.id, "isRead", m.read ? "1" : "0", "title", m.title,
                        "time", fmt(m.time, "yyyy-MM-dd HH:mm"), "msg", m.text, "msg_param", param));
            }
        }
        return res("210090", "", "data", data);
    }

    private JSONObject messagelist(Map<String, String> p) {
        JSONArray data = new JSONArray();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            data.put(j("listurl", baseUrl() + "img/act/" + a.id + ".png", "msgurl", baseUrl() + "act/" + a.id + ".html",
                    "createtime", a.time, "msgtitle", a.title));
        }
        return res("210046", "", "timestamp", "" + now(), "data", data);
    }

    /** flag 0 read, 1 delete (msgid), 2 delete all. */
    private JSONObject msgOperate(Map<String, String> p) {
        Account a = user(p);
        String flag = p(p, "flag");
        if (flag.equals("2")) {
            for (Msg m : a.msgs) {
                m.deleted = true;
            }
            return res("000000", "消息已清空");
        }
        Msg msg = null;
        for (Msg m : a.msgs) {
            msg = !m.deleted && ("" + m.id).equals(p(p, "msgid")) ? m : msg;
        }
        if (msg == null || !flag.matches("[01]")) {
            throw fail("200099", "消息不存在");
        }
        if (flag.equals("0")) {
            msg.read = true;
        } else {
            msg.deleted = true;
        }
        return res("000000", "操作成功");
    }

    private JSONObject feedback(Map<String, String> p) {
        Account a = optUser(p);
        if (p(p, "remark").isEmpty()) {
            throw fail("200099", "请填写反馈内容");
        }
        feedbacks.add(new String[] {a == null ? "" : a.phone, p(p, "orderid"), p(p, "remark"), fmt(now(), "yyyy-MM-dd HH:mm")});
        return res("000000", "感谢您的反馈，我们会尽快处理");
    }

    // =====================================================================================
    // State rules
    // =====================================================================================

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Time-driven changes, applied before each request: reservation timeouts and the back office's reviews. */
    private void tick() {
        long now = now();
        for (Order o : orders) {
            if (o.status.equals("1") && now >= o.bookedAt + reserveWindow) {
                cancel(o, "您的预约已超时，系统已自动取消");
            }
            if (o.returnAt > 0 && o.accident.equals("1") && now >= o.returnAt + reviewDelay) {
                o.accident = "4";
                o.infringe = o.infringe.equals("1") ? "4" : o.infringe;
                o.updatedAt = now;
            }
            if (o.status.equals("6") && o.accident.matches("[34]") && o.infringe.matches("[34]")) {
                o.status = "7";
                o.updatedAt = now;
            }
        }
        for (Account a : accounts.values()) {
            if (a.auth.equals("1") && now >= a.authAt + reviewDelay) {
                a.auth = idValid(a.idNumber) ? "2" : "3";
                if (a.auth.equals("2")) {
                    message(a, "1006", "实名认证通过", "恭喜您通过实名认证，充值保证金后即可租车。", "");
                } else {
                    message(a, "1005", "实名认证未通过", "您提交的身份证号有误，请重新提交认证。", "");
                }
            }
            for (Withdrawal w : a.withdrawals) {
                if (w.status.equals("0") && now >= w.appliedAt + reviewDelay) {
                    w.approvedAt = now;
                    if (luhn(w.card)) {
                        w.status = "1";
                    } else {
                        w.status = "2";
                        w.reason = "银行卡号有误，提现金额已退回账户余额";
                        a.total = round2(a.total + w.amount);
                        trade(a, "4", w.amount, "提现退回", w.id);
                    }
                    message(a, "1018", "提现审核结果", w.status.equals("1") ? "您的提现申请已审核通过。" : w.reason, "");
                } else if (w.status.equals("1") && now >= w.approvedAt + reviewDelay) {
                    w.status = "3";
                    w.paidAt = now;
                    message(a, "1018", "提现已打款", "您提现的" + money(w.amount) + "元已打款至" + w.bank + "。", "");
                }
            }
        }
    }

    private void cancel(Order o, String why) {
        o.status = "2";
        o.updatedAt = now();
        message(accounts.get(o.user), "1011", "预约已取消", why + "（" + cars.get(o.carId).plate + "）。", o.id);
    }

    private void paid(Account a, Order o, String payType) {
        o.status = "6";
        o.payType = payType;
        o.updatedAt = now();
        Coupon c = coupon(a, o.couponId);
        if (c != null) {
            c.used = true;
        }
        message(a, "1010", "支付成功", "订单" + o.id + "已支付" + money(due(o)) + "元。", o.id);
    }

    private Coupon applyCoupon(Account a, Order o, String couponId) {
        Coupon c = coupon(a, couponId);
        if (!couponId.isEmpty() && (c == null || !usable(c))) {
            throw fail("200099", "该优惠券不可用");
        }
        o.couponId = c == null ? "" : c.id;
        o.discount = c == null ? 0 : Math.min(c.amount, o.fee);
        return c;
    }

    /** Minutes of day and night use and the charge, for a use from start to end. */
    static double[] fee(Car c, long start, long end) {
        long minutes = Math.max(1, (end - start + MIN - 1) / MIN);
        Calendar cal = Calendar.getInstance(TZ);
        cal.setTimeInMillis(start);
        int night = 0;
        for (long i = 0; i < minutes; i++) {
            int h = cal.get(Calendar.HOUR_OF_DAY);
            night += h >= 22 || h < 7 ? 1 : 0;
            cal.add(Calendar.MINUTE, 1);
        }
        long day = minutes - night;
        return new double[] {day, night, round2(day * c.dayPrice / 60 + night * c.nightPrice / 60)};
    }

    private Account user(Map<String, String> p) {
        String t = p(p, "tokenid");
        Account a = accounts.get(tokens.get(t));
        if (a != null && t.equals(a.token) && now() - a.tokenAt > tokenLifetime) {
            tokens.remove(t);
            a.token = "";
            a = null;
        }
        if (a == null) {
            throw fail("200004", "登录已失效，请重新登录");
        }
        if (!t.equals(a.token)) {
            throw fail("200140", "您的账号已在其他设备登录，请重新登录");
        }
        if (!p(p, "username").isEmpty() && !p(p, "username").equals(a.phone)) {
            throw fail("200004", "登录已失效，请重新登录");
        }
        return a;
    }

    /** The caller when logged in; these endpoints also serve anonymous callers, so a bad token is not an error here. */
    private Account optUser(Map<String, String> p) {
        try {
            return p(p, "tokenid").isEmpty() ? null : user(p);
        } catch (Fail f) {
            return null;
        }
    }

    private Account newAccount(String phone) {
        Account a = new Account();
        a.phone = phone;
        a.userid = "" + (10001 + accounts.size());
        accounts.put(phone, a);
        return a;
    }

    private void seedOrder(Account a, JSONObject h) {
        Order o = new Order();
        o.id = newId("E");
        o.user = a.phone;
        o.carId = h.optString("car");
        o.from = h.optString("from");
        o.to = h.optString("to");
        o.bookedAt = time(h.optString("booked"));
        o.pickupAt = o.bookedAt + 5 * MIN;
        o.returnAt = o.pickupAt + h.optLong("minutes", 60) * MIN;
        o.updatedAt = o.returnAt;
        o.km = h.optDouble("km", 0);
        double[] fee = fee(cars.get(o.carId), o.pickupAt, o.returnAt);
        o.dayMin = (int) fee[0];
        o.nightMin = (int) fee[1];
        o.fee = fee[2];
        o.status = h.optString("status", "7");
        o.payType = isPaid(o) ? h.optString("paytype", "3") : "";
        JSONObject acc = h.optJSONObject("accident"), inf = h.optJSONObject("infringe");
        o.accident = acc == null ? "4" : acc.optString("status", "2");
        o.infringe = inf == null ? "4" : inf.optString("status", "2");
        if (acc != null) {
            o.accidentRec = j("accidenttime", acc.optString("time"), "accidentaddress", acc.optString("address"),
                    "accidenttype", acc.optString("type"), "accidenthanding", acc.optString("handling"));
        }
        if (inf != null) {
            o.infringeRec = j("infringetime", inf.optString("time"), "infringeaddress", inf.optString("address"),
                    "infringetype", inf.optString("type"), "infringehanding", inf.optString("handling"));
            message(a, "1012", "违章通知", "您的订单" + o.id + "有一条违章记录：" + inf.optString("type"), o.id);
        }
        orders.add(o);
    }

    private void giveCoupon(Account a, JSONObject t) {
        Coupon c = new Coupon();
        c.id = "" + (++seq);
        c.name = t.optString("name");
        c.amount = t.optDouble("amount", 0);
        c.remark = t.optString("remark");
        c.expires = now() + t.optLong("days", 30) * 24 * 60 * MIN;
        c.announced = t.optLong("days", 30) <= 0;
        a.coupons.add(c);
        if (!c.announced) {
            message(a, "1019", "优惠券到账", "您获得一张" + money(c.amount) + "元" + c.name + "。", "");
        }
    }

    private void message(Account a, String type, String title, String text, String orderId) {
        Msg m = new Msg();
        m.id = ++seq;
        m.type = type;
        m.title = title;
        m.text = text;
        m.orderId = orderId;
        m.time = now();
        a.msgs.add(m);
    }

    private void trade(Account a, String type, double amount, String remark, String orderId) {
        a.trades.add(j("createtime", fmt(now(), "yyyy-MM-dd HH:mm"), "orderid", orderId, "ordertype", type, "remark", remark,
                "tradeamt", (amount >= 0 ? "+" : "-") + money(Math.abs(amount))));
    }

    private Order active(Account a) {
        for (Order o : orders) {
            if (a != null && o.user.equals(a.phone) && (o.status.equals("1") || o.status.equals("3"))) {
                return o;
            }
        }
        return null;
    }

    private Order unpaid(Account a) {
        for (Order o : orders) {
            if (o.user.equals(a.phone) && (o.status.equals("5") || o.status.equals("8"))) {
                return o;
            }
        }
        return null;
    }

    private Order order(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    private Order mine(Account a, String id, boolean required) {
        Order o = order(id);
        if (o == null || !o.user.equals(a.phone)) {
            if (required) {
                throw fail("200099", "订单不存在");
            }
            return null;
        }
        return o;
    }

    private JSONObject unpaidJson(Order o) {
        return j("startpoint", stationName(o.from), "endpoint", stationName(o.to), "orderid", o.id, "paymoney", money(due(o)),
                "starttime", fmt(o.pickupAt, "yyyy-MM-dd HH:mm"), "endtime", fmt(o.returnAt, "yyyy-MM-dd HH:mm"),
                "partner", partner, "seller", seller, "private_key", "", "alipayurl", baseUrl() + "alipayNotify.htm",
                "orderstatus", o.status, "accidentstatus", o.accident, "infringestatus", o.infringe);
    }

    static boolean isPaid(Order o) {
        return o.status.equals("6") || o.status.equals("7");
    }

    static double due(Order o) {
        return round2(Math.max(0, o.fee - o.discount));
    }

    /** Balance beyond the deposit that renting keeps. */
    private double available(Account a) {
        return round2(Math.max(0, a.total - deposit));
    }

    private int cancelsLeft(Account a) {
        return fmt(now(), "yyyy-MM-dd").equals(a.cancelDay) ? Math.max(0, cancelsPerDay - a.cancels) : cancelsPerDay;
    }

    private long reserveLeft(Order o) {
        return Math.max(0, o.bookedAt + reserveWindow - now());
    }

    private boolean free(Car c) {
        if (c.station == null) {
            return false;
        }
        for (Order o : orders) {
            if (o.carId.equals(c.id) && (o.status.equals("1") || o.status.equals("3"))) {
                return false;
            }
        }
        return true;
    }

    private List<Car> available(Station s) {
        List<Car> l = new ArrayList<>();
        for (Car c : cars.values()) {
            if (s.id.equals(c.station) && free(c)) {
                l.add(c);
            }
        }
        return l;
    }

    private int parked(Station s) {
        int n = 0;
        for (Car c : cars.values()) {
            n += s.id.equals(c.station) ? 1 : 0;
        }
        return n;
    }

    private int freeSpaces(Station s) {
        return Math.max(0, s.parking - parked(s));
    }

    private List<Station> byDistance(double lat, double lng) {
        List<Station> l = new ArrayList<>(stations.values());
        l.sort(Comparator.comparingDouble(s -> dist(lat, lng, s.lat, s.lng)));
        return l;
    }

    /** Stations within radius km (default 5) of locationx/locationy, nearest first. */
    private List<Station> nearby(Map<String, String> p) {
        double lng = toDouble(p(p, "locationx")), lat = toDouble(p(p, "locationy"));
        double radius = toLong(p(p, "radius")) > 0 ? toLong(p(p, "radius")) : 5;
        List<Station> l = byDistance(lat, lng);
        l.removeIf(s -> dist(lat, lng, s.lat, s.lng) > radius);
        return l;
    }

    private Station station(Map<String, String> p) {
        Station s = stations.get(p(p, "stationid"));
        if (s == null) {
            throw fail("200099", "站点不存在");
        }
        return s;
    }

    private Car car(String idOrVin) {
        for (Car c : cars.values()) {
            if (c.id.equals(idOrVin) || c.vin.equalsIgnoreCase(idOrVin)) {
                return c;
            }
        }
        throw fail("200051", "未找到该车辆");
    }

    private Coupon coupon(Account a, String id) {
        for (Coupon c : a.coupons) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private boolean usable(Coupon c) {
        return !c.used && c.expires > now();
    }

    private int usableCoupons(Account a) {
        int n = 0;
        for (Coupon c : a.coupons) {
            n += usable(c) ? 1 : 0;
        }
        return n;
    }

    private Activity activity(String id) {
        for (Activity a : activities) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    private String stationName(String id) {
        Station s = id == null ? null : stations.get(id);
        return s == null ? "" : s.name;
    }

    private JSONObject siteJson(Station s) {
        return j("stationid", s.id, "address", s.address, "locationx", "" + s.lng, "name", s.name, "locationy", "" + s.lat,
                "count", available(s).size());
    }

    private JSONArray carsJson(List<Car> list) {
        JSONArray a = new JSONArray();
        for (Car c : list) {
            a.put(carJson(c));
        }
        return a;
    }

    private JSONObject carJson(Car c) {
        return j("carid", c.id, "elec", "" + Math.round(c.elec), "image", carImage(c), "plateid", c.plate,
                "price", money(c.dayPrice), "seats", c.seats, "type", c.type, "km", "" + Math.round(c.range),
                "powertype", c.powertype, "vehicletype", c.vehicletype, "nightprice", money(c.nightPrice),
                "dayprice", money(c.dayPrice));
    }

    private String carImage(Car c) {
        return baseUrl() + "img/car/" + c.id + ".png";
    }

    private String url(String path) {
        return path.isEmpty() ? "" : baseUrl() + path;
    }

    private String newId(String prefix) {
        return prefix + fmt(now(), "yyMMddHHmm") + String.format(Locale.US, "%04d", ++seq);
    }

    static boolean idValid(String id) {
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    static boolean luhn(String card) {
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int d = card.charAt(card.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length ? toLong(x[i]) : 0, v = i < y.length ? toLong(y[i]) : 0;
            if (u != v) {
                return u > v ? 1 : -1;
            }
        }
        return 0;
    }

    /** Great-circle distance in km. */
    static double dist(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // =====================================================================================
    // Small helpers
    // =====================================================================================

    static final class Fail extends RuntimeException {
        final JSONObject reply;

        Fail(JSONObject reply) {
            super(reply.optString("msg"), null, false, false);
            this.reply = reply;
        }
    }

    static Fail fail(String status, String msg) {
        return new Fail(res(status, msg));
    }

    static JSONObject res(String status, String msg, Object... kv) {
        JSONObject o = j("status", status, "msg", msg);
        put(o, kv);
        return o;
    }

    static JSONObject j(Object... kv) {
        return put(new JSONObject(), kv);
    }

    static JSONObject put(JSONObject o, Object... kv) {
        try {
            for (int i = 0; i < kv.length; i += 2) {
                o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    static String p(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", round2(v));
    }

    /** Without trailing zeros: 0 → "0", 500 → "500" (the app compares sumpledge with "0"). */
    static String plain(double v) {
        return BigDecimal.valueOf(round2(v)).stripTrailingZeros().toPlainString();
    }

    static String km1(double v) {
        return String.format(Locale.US, "%.1f", v);
    }

    static String duration(long minutes) {
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }

    static String fmt(long t, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TZ);
        return f.format(t);
    }

    static long time(String text) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        f.setTimeZone(TZ);
        try {
            return f.parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static int color(String hex, int fallback) {
        return hex.matches("#[0-9a-fA-F]{6}") ? Integer.parseInt(hex.substring(1), 16) : fallback;
    }

    static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException("seed is not a JSON object: " + e.getMessage(), e);
        }
    }

    static JSONArray toArray(String text) {
        try {
            return text.isEmpty() ? null : new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.optJSONObject(i) != null) {
                l.add(a.optJSONObject(i));
            }
        }
        return l;
    }

    // ---- state records ----

    static final class Station {
        String id, name, address, city, zone, beacon;
        double lat, lng;
        int parking, color;
    }

    static final class Car {
        String id, vin, plate, type, seats, powertype, vehicletype, station;
        double dayPrice, nightPrice, elec, range, lat, lng;
        boolean locked = true, window, lights, trunk;
        int color;
    }

    static final class Account {
        String phone, userid, password = "", pin = "", nickname = "", company = "", position = "", headshot = "";
        String auth = "0", idNumber = "", birthImg = "", driveImg = "", token = "", cancelDay = "";
        long tokenAt, authAt;
        double total;
        int cancels;
        boolean disabled;
        final List<Coupon> coupons = new ArrayList<>();
        final List<Msg> msgs = new ArrayList<>();
        final List<JSONObject> trades = new ArrayList<>();
        final List<Withdrawal> withdrawals = new ArrayList<>();
    }

    /** status: 1 booked, 2 cancelled, 3 in use, 4 returned, 5 to pay, 6 paid, 7 completed, 8 paying. */
    static final class Order {
        String id, user, carId, from, to = "", status, couponId = "", payType = "", accident = "4", infringe = "4";
        long bookedAt, pickupAt, returnAt, updatedAt;
        double km, fee, discount;
        int dayMin, nightMin;
        JSONObject accidentRec, infringeRec;
    }

    static final class Coupon {
        String id, name, remark;
        double amount;
        long expires;
        boolean used, announced;
    }

    static final class Msg {
        int id;
        String type, title, text, orderId;
        long time;
        boolean read, deleted;
    }

    /** status: 0 reviewing, 1 approved, 2 rejected (refunded), 3 paid out. */
    static final class Withdrawal {
        String id, card, bank, name, status = "0", reason = "";
        double amount;
        long appliedAt, approvedAt, paidAt;
    }

    static final class Sms {
        String code;
        long sentAt, verifiedAt;
    }

    static final class PayTrade {
        String no, user, orderId;
        double amount;
        boolean paid;
    }

    static final class Activity {
        String id, title, time, body;
        long createdAt;
        int color;
    }
}
