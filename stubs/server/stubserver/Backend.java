// Stands in for the charging app's backend: its in-memory state (users, sessions, stations and piles,
// orders, pay orders, messages), the seed it starts from, and the simulated charging piles.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

class Backend {
    static final long GUN_MS = 20000;      // 付款后多久"插枪"
    static final long PLUG_MS = 300000;    // 插枪时限
    static final long PAY_MS = 300000;     // 未付款订单的确认时限
    static final double FULL_KWH = 40;     // 充满：电量从 20% 到 100%（50 度电池）
    static final String PWD_WRONG = "EX_SLSY_PAYMENTBANK_100005";
    static final String[] PROFILE = {"nickname", "headUrl", "sex", "provinceCode", "provinceName", "cityCode",
            "cityName", "districtCode", "districtName"}; // BM0015/BM0016 的资料字段

    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    static class User {
        String id, phone, appType, pwd, payPwd = "", pushId, szt = "";
        long balance, freeze, points;
        final JSONObject p = new JSONObject(true); // 资料：昵称、头像、地区、企业名、碳账户状态…
        final List<JSONObject> cars = new ArrayList<>(), cards = new ArrayList<>(), chargeCards = new ArrayList<>(),
                trans = new ArrayList<>(), pointRecs = new ArrayList<>(), msgs = new ArrayList<>();
        final Set<String> favs = new LinkedHashSet<>(), readNotices = new HashSet<>();
        JSONObject identity, licence;
    }

    static class Order {
        String no, stake, unit, type, status = "0", payStatus = "0", payType = "", bank = "";
        User u;
        long amt, created, paid, start, end;
        double target, energy;
        JSONObject eval;
    }

    /** 银行快捷支付、绑卡（有 cardNo）、第三方充值的支付单；status "2" 未付，"1" 已付。 */
    static class PayOrder {
        String no, card = "", code = "", charge = "", name = "", cardNo = "", status = "2";
        User u;
        long amt;
    }

    static class Req {
        JSONObject q;
        User u;
        String base, filePath;
        Map<String, byte[]> files;

        String s(String k) {
            String v = q.getString(k.toLowerCase());
            return v == null ? "" : v;
        }
    }

    final JSONObject seed;
    final Map<String, JSONObject> stations = new LinkedHashMap<>(), piles = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>(), sessions = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, PayOrder> payOrders = new HashMap<>();
    final Map<String, String> codes = new HashMap<>(), lastCode = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, BlockingQueue<String>> pushes = new ConcurrentHashMap<>();
    final Random rnd = new Random();
    int seq;
    double scale = Double.parseDouble(System.getProperty("stubserver.timeScale", "1"));
    long simBase = System.currentTimeMillis(), realBase = simBase;

    Backend(JSONObject seed) {
        this.seed = seed;
        for (JSONObject st : list(seed, "stations")) {
            st.put("scoreSum", st.getDoubleValue("score") * st.getIntValue("scoreCount"));
            if (st.getJSONArray("comments") == null) st.put("comments", new JSONArray());
            stations.put(st.getString("unitId"), st);
            for (JSONObject p : list(st, "piles")) {
                p.put("unit", st.getString("unitId"));
                piles.put(p.getString("stakeCode"), p);
            }
        }
        for (JSONObject s : list(seed, "users")) {
            User u = newUser(s.getString("phone"), s.getString("appType"), s.getString("password"));
            u.payPwd = s.getString("payPassword") == null ? "" : s.getString("payPassword");
            u.balance = s.getLongValue("balance");
            u.points = s.getLongValue("cPoint");
            for (String k : new String[]{"nickname", "corpShortName", "cpointStatus", "errorField", "allowanceAmt"})
                if (s.containsKey(k)) u.p.put(k, s.getString(k));
            u.identity = s.getJSONObject("identity");
            u.licence = s.getJSONObject("licence");
            for (JSONObject c : list(s, "cars")) {
                JSONObject m = model(c.getString("carTypeId"));
                addCar(u, m.getString("brand"), brand(m.getString("brand")).getString("value"), m.getString("code"), m.getString("value"), c.getString("carNo"));
            }
            for (JSONObject c : list(s, "bankCards")) addCard(u, c.getString("name"), c.getString("cardNo"));
            u.chargeCards.addAll(list(s, "chargeCards"));
            u.pointRecs.addAll(list(s, "pointRecs"));
        }
    }

    // ---- 时钟（可加速） ----

    synchronized long now() {
        // The simulated clock is simBase plus the real milliseconds since realBase times scale, so
        // with scale 60 ten real seconds move it 600 s on and GUN_MS (20 s) passes in about a
        // third of a real second; at the default scale 1 it simply follows wall time.
        return simBase + (long) ((System.currentTimeMillis() - realBase) * scale);
    }

    synchronized void setTimeScale(double s) {
        // Re-basing on the current simulated time before the new scale takes effect keeps now()
        // continuous: the clock never jumps, only its rate changes.
        simBase = now();
        realBase = System.currentTimeMillis();
        scale = s;
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    String next() {
        return String.format("%04d", ++seq);
    }

    /** 订单号：前缀 + 时间 + 序号。 */
    String orderNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now())) + next();
    }

    // ---- 小工具 ----

    static Fail fail(String code, String msg) {
        return new Fail(code, msg);
    }

    /** 有序对象；数字与布尔写成字符串，null 写成 ""。 */
    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            j.put((String) kv[i], v == null ? "" : v instanceof Number || v instanceof Boolean ? String.valueOf(v) : v);
        }
        return j;
    }

    static List<JSONObject> list(JSONObject j, String key) {
        JSONArray a = j.getJSONArray(key);
        List<JSONObject> l = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.size(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    /** 按 keys 的顺序取 src 的字段；src 为 null 时全是 ""。 */
    static JSONObject pick(JSONObject src, String[] keys) {
        JSONObject j = new JSONObject(true);
        for (String k : keys) j.put(k, src == null ? "" : src.getString(k));
        return j;
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    static String yuan(long fen) {
        return String.format("%.2f", fen / 100.0);
    }

    static String img(Req r, String name) {
        return name == null || name.isEmpty() ? "" : r.base + "/img/" + name + ".png";
    }

    static String pageUrl(Req r, String key) {
        return r.base + "/page/" + key;
    }

    static Set<String> split(String s) {
        Set<String> set = new LinkedHashSet<>();
        for (String x : s.split("\\|")) if (!x.isEmpty()) set.add(x);
        return set;
    }

    /** 按 startPage（从 1 起）与 pageCount 取一页；没有 pageCount 时全部返回。 */
    static JSONObject page(Req r, List<JSONObject> all) {
        int n = r.s("pageCount").isEmpty() ? all.size() : Integer.parseInt(r.s("pageCount"));
        int p = r.s("startPage").isEmpty() ? 1 : Math.max(1, Integer.parseInt(r.s("startPage")));
        int from = Math.min(all.size(), (p - 1) * n);
        return o("details", new ArrayList<>(all.subList(from, Math.min(all.size(), from + n))), "totalCount", all.size());
    }

    // ---- 用户 ----

    User newUser(String phone, String appType, String pwd) {
        User u = new User();
        u.id = String.valueOf(users.size() + 1);
        u.phone = phone;
        u.appType = appType;
        u.pwd = pwd;
        u.pushId = "push" + phone + appType;
        for (String k : PROFILE) u.p.put(k, "");
        for (String k : new String[]{"corpShortName", "audiStatus", "errorField"}) u.p.put(k, "");
        u.p.put("cpointStatus", "0");
        u.p.put("allowanceAmt", "0");
        users.put(phone + "|" + appType, u);
        return u;
    }

    /** 按手机号与 appType 找账号；没有 appType 时取该手机号的第一个账号。 */
    User account(String phone, String appType) {
        if (!appType.isEmpty()) return users.get(phone + "|" + appType);
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    JSONObject userJson(User u) {
        JSONObject j = o("memberName", u.phone, "appType", u.appType, "pushId", u.pushId, "balance", u.balance,
                "cPoint", u.points, "spendedCPoint", u.points, "cardListSize", u.chargeCards.size(),
                "bankcardListSize", u.cards.size(), "isSetPayPwd", flag(!u.payPwd.isEmpty()), "id", u.id);
        j.putAll(u.p);
        return j;
    }

    String sms(String phone, String bizType) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(phone + "|" + bizType, code);
        lastCode.put(phone, code);
        // The code is only printed to standard output and returned; no text message reaches the
        // phone.
        System.out.println("[stubserver] SMS to " + phone + " (bizType " + bizType + "): code " + code);
        return code;
    }

    /** 校验并作废该 bizType 的短信验证码。 */
    void checkCode(String phone, String code, String bizType) {
        if (!code.isEmpty() && code.equals(codes.get(phone + "|" + bizType))) {
            codes.remove(phone + "|" + bizType);
            return;
        }
        throw fail("EX_VERIFY_CODE", "验证码错误或已失效");
    }

    static void checkPwd(String p) {
        if (!p.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,32}"))
            throw fail("EX_PARAM", "密码须为8-32位字母和数字组合");
    }

    static void payPwd(User u, String p) {
        if (u.payPwd.isEmpty()) throw fail("EX_PAYPWD_UNSET", "您还未设置支付密码");
        if (!u.payPwd.equals(p)) throw fail(PWD_WRONG, "支付密码错误");
    }

    static void setPayPwd(User u, String p) {
        if (!p.matches("\\d{6}")) throw fail("EX_PARAM", "支付密码须为6位数字");
        u.payPwd = p;
    }

    // ---- 基础数据 ----

    JSONObject brand(String code) {
        for (JSONObject b : list(seed, "brands")) if (b.getString("code").equals(code)) return b;
        return null;
    }

    /** 车型（附所属品牌代码 brand）；kinds = 可用的充电桩类型。 */
    JSONObject model(String code) {
        for (JSONObject b : list(seed, "brands"))
            for (JSONObject m : list(b, "models"))
                if (m.getString("code").equals(code)) {
                    JSONObject c = new JSONObject(m);
                    c.put("brand", b.getString("code"));
                    if (!c.containsKey("kinds")) c.put("kinds", "123456");
                    return c;
                }
        return null;
    }

    JSONObject addCar(User u, String brandId, String brandName, String typeId, String typeName, String carNo) {
        JSONObject c = o("carId", "C" + next(), "brandId", brandId, "brandName", brandName, "carTypeId", typeId,
                "carTypeName", typeName, "carNo", carNo, "isAuthCar", "0", "isDefault", flag(u.cars.isEmpty()));
        u.cars.add(c);
        return c;
    }

    JSONObject addCard(User u, String name, String cardNo) {
        String bank = "银联卡";
        for (JSONObject b : list(seed, "banks")) if (cardNo.startsWith(b.getString("prefix"))) bank = b.getString("name");
        JSONObject c = o("cardTonken", "T" + next(), "bankName", bank, "name", name, "cardNo", cardNo, "cardType", "借记卡");
        u.cards.add(c);
        return c;
    }

    JSONObject station(String id) {
        JSONObject s = stations.get(id);
        if (s == null) throw fail("EX_PARAM", "未找到该充电站");
        return s;
    }

    JSONObject pile(String code) {
        JSONObject p = piles.get(code);
        if (p == null) throw fail("EX_PARAM", "未找到该充电口");
        return p;
    }

    /** 已付款、等插枪或充电中。 */
    static boolean active(Order o) {
        return "8".equals(o.status) || "15".equals(o.status);
    }

    boolean hasActive(User u) {
        for (Order o : orders.values()) if (o.u == u && active(o)) return true;
        return false;
    }

    String pileStatus(JSONObject p) {
        if (p.getBooleanValue("fault")) return "故障";
        for (Order o : orders.values()) if (o.stake.equals(p.getString("stakeCode")) && active(o)) return "工作";
        return "空闲";
    }

    String operatorName(JSONObject st) {
        for (JSONObject x : list(seed, "operators")) if (x.getString("code").equals(st.getString("manager"))) return x.getString("value");
        return "";
    }

    static long price(JSONObject st) {
        return st.getLongValue("powerFee") + st.getLongValue("serviceFee");
    }

    // ---- 模拟充电桩 ----

    double energyAt(Order o, long t) {
        double kw = piles.get(o.stake).getDoubleValue("power");
        // Energy is computed rather than metered: the pile's power in kW times the hours since
        // start, capped at the order's target. For example, a 7 kW pile 30 minutes after start
        // gives 7 × 1800000 / 3600000 = 3.5 kWh.
        return Math.min(o.target, kw * Math.max(0, t - o.start) / 3600000.0);
    }

    /** 电费、服务费、合计（分），合计不超过预授权。 */
    long[] fees(Order o, double kwh) {
        JSONObject st = stations.get(o.unit);
        long pf = Math.round(kwh * st.getLongValue("powerFee")), sf = Math.round(kwh * st.getLongValue("serviceFee"));
        return new long[]{pf, sf, Math.min(o.amt, pf + sf)};
    }

    /** 推进时间：未付款订单过期，已付款订单插枪、充电、到达目标后结束。 */
    synchronized void tick() {
        long t = now();
        for (Order o : new ArrayList<>(orders.values())) {
            if ("0".equals(o.status) && t > o.created + PAY_MS) o.status = "1";
            // A paid order counts as plugged in exactly GUN_MS after payment, and charging is
            // dated from that moment rather than from when tick runs, so a late tick loses no
            // energy.
            if ("8".equals(o.status) && t >= o.paid + GUN_MS) {
                o.status = "15";
                o.start = o.paid + GUN_MS;
            }
            if ("15".equals(o.status) && energyAt(o, t) >= o.target - 1e-9) {
                double kw = piles.get(o.stake).getDoubleValue("power");
                // The end time is the exact moment the target was reached, for example 20 kWh on a
                // 10 kW pile ends 7200000 ms after start. Billing therefore does not depend on how
                // often tick is called.
                finish(o, o.start + (long) Math.ceil(o.target / kw * 3600000), true);
            }
        }
    }

    /** 结束充电并结算：扣费、解冻预授权、记账、积分、消息与推送。 */
    void finish(Order o, long end, boolean auto) {
        User u = o.u;
        o.energy = energyAt(o, end);
        o.end = end;
        o.status = "11";
        o.payStatus = "3";
        long total = fees(o, o.energy)[2];
        JSONObject st = stations.get(o.unit);
        if ("7".equals(o.payType)) {
            u.freeze -= o.amt;
            u.balance -= total;
            trans(u, o.no, "-", "充电消费", total, st.getString("unitName") + " 充电" + String.format("%.2f", o.energy) + "度");
        }
        long pts = Math.round(o.energy);
        u.points += pts;
        if (pts > 0) u.pointRecs.add(0, o("tradeTime", time(end), "tradeAmt", pts, "tradeComment", "充电减排获得碳积分", "dc", "+"));
        if (auto) push(u, "2", o.no, o.stake, "充电已完成", "已达到设定的充电条件，充电已自动停止");
        String text = "您的充电订单已完成，共充电" + String.format("%.2f", o.energy) + "度，实付￥" + yuan(total);
        message(u, "7", o.no, "充电完成", text);
        push(u, "7", o.no, o.stake, "充电完成", text);
    }

    void trans(User u, String orderNo, String dc, String type, long amt, String comment) {
        u.trans.add(0, o("orderNo", orderNo, "dc", dc, "tradeTime", time(now()), "tradeTypeName", type, "tradeAmt", amt,
                "tradeStatusName", "成功", "currentBalance", u.balance, "tradeComment", comment));
    }

    void credit(User u, PayOrder po, String how) {
        u.balance += po.amt;
        po.status = "1";
        trans(u, po.no, "+", "充值", po.amt, how + "充值");
        message(u, "8", po.no, "充值成功", "您已成功充值￥" + yuan(po.amt));
        push(u, "8", po.no, "", "充值成功", "您已成功充值￥" + yuan(po.amt));
    }

    /** 存一条消息（BM0051 / BJ0005 读）。 */
    void message(User u, String type, String no, String title, String text) {
        u.msgs.add(0, o("id", "M" + next(), "chargeOrderNo", no, "megType", type, "megTitle", title, "meg", text,
                "megTime", time(now()), "isRead", "0"));
    }

    /** 为用户的 pushId 排一条推送（信封同 PROTOCOL.md §8）。 */
    void push(User u, String type, String no, String stake, String title, String text) {
        JSONObject biz = o("chargeOrderNo", no, "msgTitle", title, "msg", text, "pushDate", time(now()), "stakeNo", stake,
                "orderNo", no, "result", "", "remark", "", "isDetail", "1");
        queue(u.pushId).add(JSON.toJSONString(o("bizType", type, "errorCode", "", "failureDetail", "", "bizResponse", biz)));
    }

    BlockingQueue<String> queue(String pushId) {
        return pushes.computeIfAbsent(pushId, k -> new LinkedBlockingQueue<>());
    }

    // ---- 网页 ----

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    /** 种子里的静态页面（协议、帮助、新闻、公告…），没有时为 null。 */
    String seedPage(String key) {
        JSONArray p = seed.getJSONObject("pages").getJSONArray(key);
        return p == null ? null : html(p.getString(0), p.getString(1));
    }

    /** 模拟银行的绑卡表单页（BR0001 orderType 3 的 formSubmit）。 */
    static String bankForm(String base, PayOrder po) {
        // The page only imitates a bank's binding form. Submitting it goes straight to bankBind on
        // this server, and no bank takes part.
        String no = po.cardNo;
        return html("模拟银行 · 绑定银行卡", "<p>持卡人：" + esc(po.name) + "</p><p>卡号：" + no.substring(0, 4) + " **** "
                + no.substring(no.length() - 4) + "</p>" + (po.amt > 0 ? "<p>充值金额：￥" + yuan(po.amt) + "</p>" : "")
                + "<form method=\"post\" action=\"" + base + "/bank/bind\"><input type=\"hidden\" id=\"orderId\" name=\"orderId\" value=\""
                + po.no + "\"><button type=\"submit\">确认绑定</button></form>");
    }

    /** 银行表单提交：绑卡（并充值），回一页可返回 App 的结果页。 */
    synchronized String bankBind(String orderId) {
        PayOrder po = payOrders.get(orderId);
        if (po == null || po.cardNo.isEmpty()) return html("绑定失败", "<p>订单不存在</p>");
        // Only an unpaid order adds the card and credits money. Resubmitting the form shows the
        // success page again without binding or crediting twice.
        if ("2".equals(po.status)) {
            addCard(po.u, po.name, po.cardNo);
            if (po.amt > 0) credit(po.u, po, "银行卡");
            po.status = "1";
        }
        return html("绑定成功", "<input type=\"hidden\" id=\"orderId\" value=\"" + po.no + "\"><p>银行卡已绑定"
                + (po.amt > 0 ? "，已充值￥" + yuan(po.amt) : "") + "</p><button onclick=\"window.chargepile.returnApp('"
                + po.no + "')\">返回</button>");
    }
}
