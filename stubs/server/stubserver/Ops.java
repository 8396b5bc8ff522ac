// Stands in for the charging app's backend operations: one handler per serviceNo of PROTOCOL.md,
// each computing its answer from the request and the in-memory state.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;

final class Ops extends Backend {
    interface Fn { Object run(Req r); }

    private static final boolean OPEN = false, S = true; // 不必登录（有登录时 r.u 照样可用）/ 必须登录
    private final Map<String, Fn> fns = new HashMap<>();
    private final Set<String> loginOps = new HashSet<>();
    private static final String[] IDENTITY = {"realName", "sex", "nation", "birthday", "address", "cardNo", "signOrg",
            "expiryDate", "cardImg1", "cardImg2", "cardHeadUrl", "peoplePic", "audiStatus", "errorField"};
    private static final String[] LICENCE = {"name", "engine", "address", "carNo", "certificateDate", "carType", "useType",
            "brandNo", "remark", "carFrameNo", "registerDate", "drivingLicenceImg", "carImg", "audiStatus", "errorField"};
    private static final String[] MSG_GROUPS = {"7", "8", "9|12", "10", "11", "13|14"}; // BM0051 的 1…6 类

    private void op(String no, boolean login, Fn f) {
        fns.put(no, f);
        if (login) loginOps.add(no);
    }

    /** 处理一个请求；返回信封 JSON，或（BM0016/BM0034 上传）纯文本。 */
    synchronized String handle(JSONObject raw, Map<String, byte[]> files, String base) {
        Req r = new Req();
        r.q = new JSONObject();
        for (Map.Entry<String, Object> e : raw.entrySet()) r.q.put(e.getKey().toLowerCase(), e.getValue());
        r.files = files;
        r.base = base;
        String no = r.s("serviceNo");
        try {
            Fn f = fns.get(no);
            if (f == null) throw fail("EX_SERVICE", "未知的服务：" + no);
            r.u = sessions.get(r.s("sessionKey"));
            if (loginOps.contains(no)) need(r);
            tick();
            Object biz = f.run(r);
            if (biz instanceof String) return (String) biz;
            JSONObject env = o("errorCode", "", "failureDetail", "", "bizResponse", biz == null ? new JSONObject() : biz);
            if (r.filePath != null) env.put("filePath", r.filePath);
            return JSON.toJSONString(env);
        } catch (Fail e) {
            System.out.println("[stubserver] " + no + " -> " + e.code + " " + e.getMessage());
            if (files != null && ("BM0016".equals(no) || "BM0034".equals(no))) return "";
            return JSON.toJSONString(o("errorCode", e.code, "failureDetail", e.getMessage(), "bizResponse", new JSONObject()));
        }
    }

    private static User need(Req r) {
        if (r.u == null) throw fail("EX_SESSION_INVALID", "登录已失效，请重新登录");
        return r.u;
    }

    private static long num(Req r, String k) {
        try {
            return Long.parseLong(r.s(k));
        } catch (NumberFormatException e) {
            throw fail("EX_PARAM", "参数错误：" + k);
        }
    }

    /** 请求的位置（纬度、经度）；经纬度颠倒时换回，缺省为福田的默认位置。 */
    private static double[] pos(Req r) {
        if (r.s("lat").isEmpty() || r.s("lng").isEmpty()) return new double[]{22.543099, 114.057868};
        double a = Double.parseDouble(r.s("lat")), b = Double.parseDouble(r.s("lng"));
        return Math.abs(a) > 90 ? new double[]{b, a} : new double[]{a, b};
    }

    private static double km(double[] a, double lat, double lng) {
        double r = Math.PI / 180, dLat = (lat - a[0]) * r, dLng = (lng - a[1]) * r;
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(a[0] * r) * Math.cos(lat * r) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    /** 文件上传：取指定名字的文件部分，存下并返回其路径。 */
    private String store(Req r, String name) {
        byte[] data = r.files.get(name);
        if (data == null) throw fail("EX_PARAM", "未收到文件");
        String path = "/upload/" + r.u.id + "/" + name + next() + ".jpg";
        files.put(path, data);
        return path;
    }

    private Order myOrder(Req r) {
        Order o = orders.get(r.s("chargeOrderNo"));
        if (o == null || o.u != r.u) throw fail("EX_PARAM", "订单不存在");
        return o;
    }

    private JSONObject car(User u, String carId) {
        for (JSONObject c : u.cars) if (carId.isEmpty() ? "1".equals(c.getString("isDefault")) : c.getString("carId").equals(carId)) return c;
        return carId.isEmpty() || u.cars.isEmpty() ? null : car(u, "");
    }

    // ---- 应答对象 ----

    private JSONObject stationJson(Req r, JSONObject st, double[] at) {
        int qt = 0, qf = 0, sl = 0, sf = 0, broken = 0;
        for (JSONObject p : list(st, "piles")) {
            String s = pileStatus(p);
            boolean fast = "4".equals(p.getString("chargeSpeed")), free = "空闲".equals(s);
            if (fast) { qt++; if (free) qf++; } else { sl++; if (free) sf++; }
            if ("故障".equals(s)) broken++;
        }
        int total = qt + sl, free = qf + sf, cnt = st.getIntValue("scoreCount");
        long stop = st.getLongValue("stopFee"), price = price(st);
        return o("unitId", st.getString("unitId"), "unitName", st.getString("unitName"), "address", st.getString("address"),
                "lat", st.getString("lat"), "lng", st.getString("lng"), "unitPicUrl", img(r, st.getString("pic")),
                "managerShortName", operatorName(st), "merchantType", st.getString("merchantType"), "ground", st.getString("ground"),
                "payType", st.getString("payType"), "isOpenCharge", st.getIntValue("isOpenCharge"), "phone", st.getString("phone"),
                "quickFreeCount", qf, "quickTotalCount", qt, "slowFreeCount", sf, "slowTotalCount", sl,
                "stakeNum", total, "freeStakeNum", free, "usingStakeNum", total - free - broken, "brokenStakeNum", broken,
                "unitPoint", cnt == 0 ? "" : String.format("%.1f", st.getDoubleValue("scoreSum") / cnt),
                "evaluateCount", st.getJSONArray("comments").size(),
                "powerFeeDes", yuan(st.getLongValue("powerFee")) + "元/度", "serviceFeeDes", yuan(st.getLongValue("serviceFee")) + "元/度",
                "stopCarFeeDes", stop == 0 ? "免费" : yuan(stop) + "元/小时",
                "distanceUser", String.format("%.2f", km(at, st.getDoubleValue("lat"), st.getDoubleValue("lng"))),
                "isCollect", flag(r.u != null && r.u.favs.contains(st.getString("unitId"))), "isLineSelf", "1",
                "minFeeAmt", price, "maxFeeAmt", price, "interfaceType", st.getString("interfaceType"));
    }

    /** 订单的全部字段：列表（BO0006）、详情（BO0007）与实时数据（BO0011）共用。 */
    private JSONObject orderJson(Req r, Order o) {
        long t = now();
        JSONObject st = stations.get(o.unit), p = piles.get(o.stake);
        double e = "15".equals(o.status) ? energyAt(o, t) : o.energy;
        long[] f = fees(o, e);
        boolean on = "15".equals(o.status), fast = "4".equals(p.getString("chargeSpeed"));
        double kw = on ? p.getDoubleValue("power") : 0, volt = fast ? 500 : 220;
        return o("chargeOrderNo", o.no, "status", o.status, "chargeStatus", o.status, "paymentStatus", o.payStatus,
                "paymentType", o.payType, "bankName", o.bank, "chargeType", o.type, "createTime", time(o.created),
                "stakeNo", o.stake, "stakeCode", o.stake, "stakeType", p.getString("chargeSpeed"), "unitId", o.unit,
                "unitName", st.getString("unitName"), "unitAddress", st.getString("address"), "unitPicUrl", img(r, st.getString("pic")),
                "unitManagerName", operatorName(st), "isComment", flag(o.eval != null), "isSupportAppOver", "1",
                "chargeTimeOutLess", "8".equals(o.status) ? Math.max(0, (o.paid + PLUG_MS - t) / 1000) : 0,
                "startTime", o.start == 0 ? "" : time(o.start), "endTime", o.end == 0 ? "" : time(o.end),
                "power", String.format("%.2f", e), "alreadyPower", String.format("%.2f", e),
                "powerFee", f[0], "serviceFee", f[1], "holdFee", 0, "otherFee", 0, "totalFee", f[2], "chargeFee", f[2],
                "chargeFinishAmt", "11".equals(o.status) ? f[2] : 0, "cAmt", 0, "cPoint", 0, "backAmt", o.amt - ("11".equals(o.status) ? f[2] : 0), "preAuthAmt", o.amt,
                "currentU", on ? String.format("%.0f", volt) : "0", "currentA", on ? String.format("%.1f", kw * 1000 / volt) : "0",
                "currentP", String.format("%.1f", kw),
                "alreadyChargeTime", o.start == 0 ? 0 : ((o.end == 0 ? t : o.end) - o.start) / 1000,
                "currentPowerPersent", Math.min(100, Math.round(20 + e * 2)));
    }

    /** 在某充电口建一张未付款订单（BO0009 / BO0015）。 */
    private JSONObject newOrder(Req r, String stake, String type) {
        User u = r.u;
        JSONObject p = pile(stake), st = stations.get(p.getString("unit"));
        String s = pileStatus(p);
        if (!"空闲".equals(s)) throw fail("EX_STAKE_BUSY", "工作".equals(s) ? "该充电口正在使用中，请您换一个充电" : "该充电口暂时无法使用，请您换一个充电");
        if (st.getIntValue("isOpenCharge") == 0) throw fail("EX_STAKE_CLOSED", "该充电站暂未开放APP充电");
        if (hasActive(u)) throw fail("EX_ORDER_STATE", "您有未完成的充电订单");
        long v = 0;
        if (!"0006001".equals(type)) {
            v = num(r, "chargeTypeValue");
            if (v <= 0) throw fail("EX_PARAM", "请输入大于0的数值");
        }
        for (Order o : orders.values()) if (o.u == u && "0".equals(o.status)) o.status = "1"; // 旧的未付款单作废
        Order o = new Order();
        o.no = orderNo("CO");
        o.u = u;
        o.stake = stake;
        o.unit = st.getString("unitId");
        o.type = type;
        o.created = now();
        double pr = price(st), kw = p.getDoubleValue("power");
        o.target = "0006002".equals(type) ? v * 100 / pr : "0006003".equals(type) ? v : "0006004".equals(type) ? v * kw : FULL_KWH;
        o.amt = "0006002".equals(type) ? v * 100 : (long) Math.ceil(o.target * pr - 1e-6);
        orders.put(o.no, o);
        return o("statusName", "空闲", "chargeOrderNo", o.no, "amt", o.amt, "balance", u.balance - u.freeze,
                "confirmTimeOut", PAY_MS / 1000);
    }

    private void paid(Order o, String payType, String bank) {
        o.status = "8";
        o.payStatus = "1";
        o.payType = payType;
        o.bank = bank;
        o.paid = now();
        message(o.u, "10", o.no, "预付成功", "您已成功支付充电预付款￥" + yuan(o.amt) + "，请插枪充电");
    }

    private PayOrder payOrder(Req r, String no) {
        PayOrder po = payOrders.get(no);
        if (po == null || po.u != r.u) throw fail("EX_PARAM", "支付订单不存在");
        return po;
    }

    private static void bankCode(PayOrder po, String code) {
        if (!"2".equals(po.status)) throw fail("EX_ORDER_STATE", "该支付订单已处理");
        if (code.isEmpty() || !po.code.equals(code)) throw fail("EX_VERIFY_CODE", "短信验证码错误");
    }

    private PayOrder newPayOrder(User u, long amt) {
        PayOrder po = new PayOrder();
        po.no = orderNo("PO");
        po.u = u;
        po.amt = amt;
        payOrders.put(po.no, po);
        return po;
    }

    private static JSONObject bankCard(User u, String token) {
        for (JSONObject c : u.cards) if (c.getString("cardTonken").equals(token)) return c;
        return null;
    }

    private List<JSONObject> items(String key, String typeKey, String type) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject n : list(seed, key)) if (type.equals(n.getString(typeKey))) l.add(n);
        return l;
    }

    // ---- 操作表 ----

    Ops(JSONObject seed) {
        super(seed);
        // BM 会员与账户
        op("BM0001", OPEN, r -> {
            User u = account(r.s("loginAccount"), r.s("appType"));
            if (u == null) throw fail("EX_USER_NOT_FOUND", "该账号不存在，请先注册");
            if (!u.pwd.equals(r.s("password"))) throw fail("EX_USER_PWD", "账号或密码错误");
            String key = UUID.randomUUID().toString().replace("-", "");
            sessions.put(key, u);
            JSONObject j = userJson(u);
            j.put("sessionKey", key);
            return j;
        });
        op("BM0002", OPEN, r -> {
            String phone = r.s("loginAccount");
            if (!phone.matches("1\\d{10}")) throw fail("EX_PARAM", "请输入正确的手机号码");
            if (users.containsKey(phone + "|1")) throw fail("EX_USER_EXISTS", "该手机号已注册");
            checkPwd(r.s("loginPassword"));
            checkCode(phone, r.s("verifyCode"), "1");
            newUser(phone, "1", r.s("loginPassword"));
            return null;
        });
        op("BM0003", S, r -> o("details", r.u.chargeCards));
        op("BM0006", S, r -> userJson(r.u));
        op("BM0009", OPEN, r -> {
            String phone = r.s("mobile"), biz = r.s("bizType");
            if (!phone.matches("1\\d{10}")) throw fail("EX_PARAM", "请输入正确的手机号码");
            if ("1".equals(biz) && users.containsKey(phone + "|1")) throw fail("EX_USER_EXISTS", "该手机号已注册");
            if (!"1".equals(biz) && account(phone, r.s("appType")) == null) throw fail("EX_USER_NOT_FOUND", "该账号不存在");
            sms(phone, biz);
            return null;
        });
        Fn profile = r -> pick(r.u.p, PROFILE);
        op("BM0015", S, profile);
        op("BM0016", S, r -> {
            if (r.files != null) return r.base + store(r, "user_face");
            for (String k : PROFILE) if (r.q.containsKey(k.toLowerCase())) r.u.p.put(k, r.s(k));
            return profile.run(r);
        });
        op("BM0017", S, r -> {
            String id = station(r.s("unitId")).getString("unitId");
            if ("1".equals(r.s("bizType"))) r.u.favs.add(id); else r.u.favs.remove(id);
            return o("unitId", id, "isCollect", flag(r.u.favs.contains(id)));
        });
        op("BM0018", S, r -> {
            Order o = myOrder(r);
            if (o.eval == null) throw fail("EX_NO_EVALUATION", "该订单还没有评价");
            return o.eval;
        });
        op("BM0019", S, r -> {
            Order o = myOrder(r);
            if (!"11".equals(o.status)) throw fail("EX_ORDER_STATE", "订单未完成，暂不能评价");
            if (o.eval != null) throw fail("EX_ORDER_STATE", "该订单已评价");
            long star = num(r, "chargeStar");
            if (star < 1 || star > 5) throw fail("EX_PARAM", "请选择1-5星");
            JSONArray why = new JSONArray();
            Set<String> ids = split(r.s("chargeReason"));
            for (JSONObject x : list(seed.getJSONObject("reasons"), "chargeStarList"))
                if (ids.contains(x.getString("reasonId"))) why.add(x.getString("reasonDesc"));
            o.eval = o("chargeStar", star, "comment", r.s("comment"), "createDate", time(now()),
                    "chargeReasonList", why.toJSONString(), "appointStar", r.s("appointStar"), "appointReasonList", "[]");
            JSONObject st = stations.get(o.unit);
            st.put("scoreSum", st.getDoubleValue("scoreSum") + star);
            st.put("scoreCount", st.getIntValue("scoreCount") + 1);
            return null;
        });
        op("BM0020", OPEN, r -> {
            JSONObject rs = seed.getJSONObject("reasons");
            return "2".equals(r.s("bizType")) ? o("complainList", rs.get("complainList"))
                    : o("appointStarList", rs.get("appointStarList"), "chargeStarList", rs.get("chargeStarList"));
        });
        op("BM0021", S, r -> {
            String no = "W" + next();
            if ("3".equals(r.s("type"))) pile(r.s("portNo"));
            else {
                JSONObject st = station(r.s("unitId"));
                if (r.s("comment").trim().isEmpty()) throw fail("EX_PARAM", "请输入评论内容");
                st.getJSONArray("comments").add(0, o("headUrl", r.u.p.getString("headUrl"), "content", r.s("comment"),
                        "date", time(now()), "nickName", r.u.p.getString("nickname"), "mphone", r.u.phone));
            }
            return o("workOrderNo", no);
        });
        op("BM0022", OPEN, r -> {
            if (r.s("comment").trim().length() < 5) throw fail("EX_PARAM", "反馈内容不少于5个字");
            return o("feedbackId", "F" + next());
        });
        op("BM0023", S, r -> {
            r.filePath = r.base + store(r, "user_face");
            return null;
        });
        op("BM0025", S, r -> {
            if (!r.u.payPwd.isEmpty()) throw fail("EX_PAYPWD_SET", "您已设置过支付密码");
            setPayPwd(r.u, r.s("newPayPassword"));
            return o("result", "1");
        });
        op("BM0026", S, r -> {
            if (r.s("realName").isEmpty() || r.s("cardNo").length() != 18) throw fail("EX_PARAM", "请填写正确的姓名和身份证号");
            String pic = r.u.identity == null ? "" : r.u.identity.getString("peoplePic");
            r.u.identity = new JSONObject(true);
            for (String k : IDENTITY) r.u.identity.put(k, r.s(k));
            r.u.identity.put("peoplePic", pic);
            r.u.identity.put("audiStatus", "1");
            if (!"3".equals(r.u.p.getString("cpointStatus"))) r.u.p.put("cpointStatus", "1");
            return null;
        });
        op("BM0028", S, r -> {
            payPwd(r.u, r.s("password"));
            return o("result", "1");
        });
        op("BM0029", S, r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : r.u.cards) {
                String n = c.getString("cardNo");
                l.add(o("cardTonken", c.getString("cardTonken"), "bankName", c.getString("bankName"), "cardType", c.getString("cardType"),
                        "cardNo", n.substring(0, 4) + "****" + n.substring(n.length() - 4), "picPath", "/img/bank.png", "picPathUrl", img(r, "bank")));
            }
            return o("details", l);
        });
        op("BM0034", S, r -> {
            if (r.files != null) {
                StringBuilder b = new StringBuilder();
                for (String k : new String[]{"cardHeadUrl", "cardImg1", "cardImg2"})
                    if (r.files.containsKey(k)) b.append(b.length() == 0 ? "" : ",").append(store(r, k));
                if (b.length() == 0) throw fail("EX_PARAM", "未收到文件");
                return b.toString();
            }
            return pick(r.u.identity, IDENTITY);
        });
        op("BM0035", S, r -> pick(r.u.licence, LICENCE));
        op("BM0036", S, r -> {
            if (!r.u.cards.removeIf(c -> c.getString("cardTonken").equals(r.s("bankCardTonken"))))
                throw fail("EX_PARAM", "该银行卡不存在");
            return o("result", "1");
        });
        op("BM0039", S, r -> {
            payPwd(r.u, r.s("payPassword"));
            for (JSONObject c : r.u.chargeCards)
                if (c.getString("cardNo").equals(r.s("cardNo"))) {
                    c.put("cardStatus", "2");
                    return o("cardNo", r.s("cardNo"), "cardStatus", "2");
                }
            throw fail("EX_PARAM", "该充电卡不存在");
        });
        op("BM0044", OPEN, r -> {
            String latest = seed.getString("appVersion");
            String[] a = r.s("currentVersion").split("\\."), b = latest.split("\\.");
            int c = 0;
            for (int i = 0; c == 0 && i < Math.max(a.length, b.length); i++)
                c = Integer.compare(i < a.length ? Integer.parseInt("0" + a[i].replaceAll("\\D", "")) : 0,
                        i < b.length ? Integer.parseInt(b[i]) : 0);
            return o("appVersion", c < 0 ? latest : r.s("currentVersion"), "downloadUrl", r.base + "/apk/chargepile.apk",
                    "upgrade", flag(c < 0));
        });
        op("BM0047", S, r -> o("status", payOrder(r, r.s("orderNo")).status, "orderNo", r.s("orderNo")));
        op("BM0049", S, r -> {
            if ("1".equals(r.s("type"))) r.u.readNotices.add(r.s("ids"));
            else for (JSONObject m : r.u.msgs) if (m.getString("id").equals(r.s("ids"))) m.put("isRead", "1");
            return null;
        });
        op("BM0050", S, r -> o("status", r.u.identity == null ? "1" : "2"));
        op("BM0051", S, r -> {
            JSONObject j = new JSONObject(true);
            for (int n = 1; n <= 6; n++) {
                Set<String> types = split(MSG_GROUPS[n - 1]);
                JSONObject last = null;
                String read = "1";
                for (JSONObject m : r.u.msgs)
                    if (types.contains(m.getString("megType"))) {
                        if (last == null) last = m;
                        if ("0".equals(m.getString("isRead"))) read = "0";
                    }
                j.put("meg" + n, last == null ? "" : last.getString("meg"));
                j.put("megTime" + n, last == null ? "" : last.getString("megTime"));
                j.put("isRead" + n, read);
            }
            return j;
        });
        op("BM20002", OPEN, r -> {
            String np = r.s("newPwd");
            switch (r.s("opType")) {
                case "1":
                    if (!need(r).pwd.equals(r.s("oldPwd"))) throw fail("EX_USER_PWD", "原登录密码错误");
                    checkPwd(np);
                    r.u.pwd = np;
                    break;
                case "2":
                    payPwd(need(r), r.s("oldPwd"));
                    setPayPwd(r.u, np);
                    break;
                case "3":
                    User u = account(r.s("phone"), r.s("appType"));
                    if (u == null) throw fail("EX_USER_NOT_FOUND", "该账号不存在");
                    checkPwd(np);
                    checkCode(u.phone, r.s("validCode"), "2");
                    u.pwd = np;
                    break;
                case "4":
                    if (!np.matches("\\d{6}")) throw fail("EX_PARAM", "支付密码须为6位数字");
                    checkCode(need(r).phone, r.s("validCode"), "5");
                    setPayPwd(r.u, np);
                    break;
                default:
                    throw fail("EX_PARAM", "参数错误：opType");
            }
            return o("count", "1");
        });
        op("BM20003", S, r -> o("value", r.u.balance, "availableAmt", r.u.balance - r.u.freeze, "freezeAmt", r.u.freeze,
                "isBindSZT", flag(!r.u.szt.isEmpty()), "sztCardNo", r.u.szt));
        op("BM20004", S, r -> {
            JSONObject card = bankCard(r.u, r.s("cardTonken"));
            if (card == null) throw fail("EX_PARAM", "该银行卡不存在");
            long amt = num(r, "amt");
            if (!r.s("chargeOrderNo").isEmpty()) {
                Order o = myOrder(r);
                if (!"0".equals(o.status)) throw fail("EX_ORDER_STATE", "订单已失效，请重新下单");
                amt = o.amt;
            }
            if (amt <= 0) throw fail("EX_PARAM", "请输入大于0的金额");
            PayOrder po = newPayOrder(r.u, amt);
            po.card = card.getString("cardTonken");
            po.charge = r.s("chargeOrderNo");
            po.code = sms(r.u.phone, "bank");
            return o("payOrderNo", po.no);
        });
        op("BM20005", S, r -> page(r, r.u.pointRecs));
        op("BM20006", S, r -> {
            if ("1".equals(r.s("opType"))) {
                if (!r.s("cardNo").matches("\\d{9,}")) throw fail("EX_PARAM", "请输入正确的深圳通卡号");
                r.u.szt = r.s("cardNo");
            } else r.u.szt = "";
            return null;
        });
        op("BM20007", S, r -> {
            if (r.s("peoplePic").isEmpty()) throw fail("EX_PARAM", "请上传手持身份证照片");
            if (r.u.identity == null) r.u.identity = pick(null, IDENTITY);
            r.u.identity.put("peoplePic", r.s("peoplePic"));
            r.u.p.put("cpointStatus", "5");
            return null;
        });

        // BS 充电站与充电桩
        op("BS0001", OPEN, r -> {
            double[] at = pos(r);
            double around = r.s("aroundKM").isEmpty() ? 100 : Double.parseDouble(r.s("aroundKM"));
            String q = r.s("searchStr").trim(), speed = r.s("chargeSpeed"), it = r.s("interfaceType"), mt = r.s("merchantType");
            Set<String> ops = split(r.s("manageIds"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject st : stations.values()) {
                JSONObject j = stationJson(r, st, at);
                if (j.getDoubleValue("distanceUser") > around
                        || !q.isEmpty() && !st.getString("unitName").contains(q) && !st.getString("address").contains(q)
                        || !ops.isEmpty() && !ops.contains(st.getString("manager"))
                        || "10".equals(speed) && j.getIntValue("quickTotalCount") == 0
                        || "01".equals(speed) && j.getIntValue("slowTotalCount") == 0
                        || !it.isEmpty() && !it.equals(st.getString("interfaceType"))
                        || "1".equals(mt) && !"1".equals(st.getString("merchantType"))
                        || "2".equals(mt) && "1".equals(st.getString("merchantType"))) continue;
                l.add(j);
            }
            Comparator<JSONObject> c;
            switch (r.s("orderStr")) {
                case "2": c = Comparator.comparingLong(j -> j.getLongValue("minFeeAmt")); break;
                case "4": c = Comparator.comparingDouble(j -> -j.getDoubleValue("unitPoint")); break;
                case "5": c = Comparator.comparingInt(j -> -j.getIntValue("freeStakeNum")); break;
                default: c = Comparator.comparingDouble(j -> j.getDoubleValue("distanceUser"));
            }
            l.sort(c);
            return o("details", l);
        });
        op("BS0002", OPEN, r -> {
            if (r.s("portNo").isEmpty()) return stationJson(r, station(r.s("unitId")), pos(r));
            JSONObject p = pile(r.s("portNo"));
            JSONObject j = stationJson(r, stations.get(p.getString("unit")), pos(r));
            JSONObject car = r.u == null ? null : car(r.u, r.s("carId"));
            JSONObject m = car == null ? null : model(car.getString("carTypeId"));
            j.put("carId", car == null ? "" : car.getString("carId"));
            j.put("brandName", car == null ? "" : car.getString("brandName"));
            j.put("carNo", car == null ? "" : car.getString("carNo"));
            j.put("isCanCharge", flag(m != null && m.getString("kinds").contains(p.getString("chargeSpeed"))));
            j.put("statusName", pileStatus(p));
            j.put("stakeCode", p.getString("stakeCode"));
            j.put("chargeSpeed", p.getString("chargeSpeed"));
            return j;
        });
        op("BS0003", S, r -> {
            List<JSONObject> l = new ArrayList<>();
            for (String id : r.u.favs) l.add(stationJson(r, stations.get(id), pos(r)));
            return page(r, l);
        });
        op("BS0007", OPEN, r -> {
            String m = pile(r.s("portNo")).getString("modes");
            if (m == null) m = "1111";
            return o("autoStatus", m.substring(0, 1), "amtStatus", m.substring(1, 2), "degreeStatus", m.substring(2, 3),
                    "timeStatus", m.substring(3, 4));
        });
        op("BS0008", OPEN, r -> page(r, list(station(r.s("unitId")), "comments")));

        // BO 充电订单
        op("BO0006", S, r -> {
            Set<String> want = split(r.s("status"));
            List<JSONObject> l = new ArrayList<>();
            for (Order o : orders.values()) if (o.u == r.u && want.contains(o.status)) l.add(0, orderJson(r, o));
            return page(r, l);
        });
        op("BO0007", S, r -> orderJson(r, myOrder(r)));
        op("BO0008", S, r -> {
            Order o = myOrder(r);
            if (!"0".equals(o.status)) throw fail("EX_ORDER_STATE", "订单已失效，请重新下单");
            if (!"空闲".equals(pileStatus(piles.get(o.stake)))) throw fail("EX_STAKE_BUSY", "该充电口正在使用中，请您换一个充电");
            if ("7".equals(r.s("payType"))) {
                payPwd(r.u, r.s("payPassword"));
                if (r.u.balance - r.u.freeze < o.amt) throw fail("EX_BALANCE", "余额不足，请充值后再进行支付");
                r.u.freeze += o.amt;
                paid(o, "7", "");
            } else if ("6".equals(r.s("payType"))) {
                PayOrder po = payOrder(r, r.s("preOrderNo"));
                if (!o.no.equals(po.charge)) throw fail("EX_PARAM", "支付订单与充电订单不符");
                bankCode(po, r.s("qPayValidCode"));
                po.status = "1";
                JSONObject card = bankCard(r.u, po.card);
                paid(o, "6", card == null ? "" : card.getString("bankName"));
            } else throw fail("EX_PARAM", "请选择支付方式");
            return o("chargeStatus", "1", "chargeOrderNo", o.no);
        });
        op("BO0009", S, r -> {
            String type = r.s("chargeType");
            if (!Arrays.asList("0006001", "0006002", "0006003", "0006004").contains(type)) throw fail("EX_PARAM", "请选择充电方式");
            return newOrder(r, r.s("stakeNo"), type);
        });
        op("BO0010", S, r -> {
            Order o = myOrder(r);
            if (!"15".equals(o.status)) throw fail("EX_ORDER_STATE", "该订单不在充电中");
            finish(o, now(), false);
            return o("stopStatus", "1");
        });
        op("BO0011", S, r -> {
            Order cur = null, last = null; // 没带订单号时：当前订单，否则最近一张已付款订单
            if (!r.s("chargeOrderNo").isEmpty()) cur = myOrder(r);
            else for (Order o : orders.values())
                if (o.u != r.u || "0".equals(o.status) || "1".equals(o.status)) continue;
                else if (active(o)) cur = o;
                else last = o;
            if (cur == null) cur = last;
            return cur == null ? o("chargeOrderNo", "", "chargeStatus", "", "status", "") : orderJson(r, cur);
        });
        op("BO0013", S, r -> {
            Order o = myOrder(r);
            if ("0".equals(o.status)) o.status = "1";
            else if ("8".equals(o.status)) {
                o.status = "12";
                o.payStatus = "5";
                o.end = now();
                if ("7".equals(o.payType)) o.u.freeze -= o.amt;
                String text = "您的充电订单已取消，预付款￥" + yuan(o.amt) + "已退回";
                message(o.u, "11", o.no, "预付订单已取消", text);
                push(o.u, "11", o.no, o.stake, "预付订单已取消", text);
            } else throw fail("EX_ORDER_STATE", "订单当前状态不能取消");
            return o("status", "1");
        });
        op("BO0015", S, r -> {
            String s = pileStatus(pile(r.s("stakeNo")));
            if (!"空闲".equals(s)) return o("statusName", s);
            return newOrder(r, r.s("stakeNo"), "0006001");
        });

        // BJ 基础数据与内容
        op("BJ0001", OPEN, r -> {
            String p = r.s("param");
            List<JSONObject> l = new ArrayList<>();
            switch (r.s("bizType")) {
                case "2": l = list(seed, "brands"); break;
                case "3": if (brand(p) != null) l = list(brand(p), "models"); break;
                case "6": l = list(seed.getJSONObject("districts"), p); break;
                case "14": l = list(seed, "operators"); break;
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject x : l) out.add(o("code", x.getString("code"), "value", x.getString("value")));
            return o("details", out);
        });
        op("BJ0002", OPEN, r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject n : items("news", "newType", r.s("newType")))
                l.add(o("title", n.getString("title"), "publicTime", n.getString("publicTime"), "context", n.getString("context"),
                        "titlePic", img(r, n.getString("pic")), "detailUrl", pageUrl(r, n.getString("page"))));
            return page(r, l);
        });
        op("BJ0005", S, r -> {
            Set<String> types = split(r.s("megType"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject m : r.u.msgs) if (types.contains(m.getString("megType"))) l.add(m);
            return page(r, l);
        });
        op("BJ0006", OPEN, r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject n : list(seed, "notices"))
                l.add(o("id", n.getString("id"), "megTitle", n.getString("megTitle"), "megTime", n.getString("megTime"),
                        "meg", pageUrl(r, n.getString("page")), "isRead", flag(r.u != null && r.u.readNotices.contains(n.getString("id")))));
            return page(r, l);
        });
        op("BJ0011", OPEN, r -> {
            List<JSONObject> l = new ArrayList<>();
            if ("3".equals(r.s("type")))
                for (JSONObject x : list(seed, "operators"))
                    l.add(o("name", x.getString("value"), "phone", x.getString("phone"), "picPathUrl", img(r, "op" + x.getString("code")), "bgColor", x.getString("bgColor")));
            else for (JSONObject x : items("services", "type", r.s("type")))
                l.add(o("name", x.getString("name"), "phone", x.getString("phone"), "picPathUrl", img(r, x.getString("pic")), "bgColor", x.getString("bgColor")));
            return page(r, l);
        });
        op("BJ0012", OPEN, r -> {
            String key = seed.getJSONObject("fixedPages").getString(r.s("type"));
            if (key == null) throw fail("EX_PARAM", "没有该页面");
            return o("url", pageUrl(r, key));
        });
        op("BJ0013", OPEN, r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject b : list(seed, "banners"))
                l.add(o("titlePic", img(r, b.getString("pic")), "title", b.getString("title"), "detailUrl", pageUrl(r, b.getString("page"))));
            return o("details", l);
        });

        // BC 车辆
        op("BC0001", S, r -> {
            if (!"1".equals(r.u.appType)) throw fail("EX_CORP_USER", "企业用户不能添加车辆");
            String no = r.s("carNo").toUpperCase();
            if (!no.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) throw fail("EX_PARAM", "请输入正确的车牌号码");
            for (User u : users.values()) for (JSONObject c : u.cars)
                if (c.getString("carNo").equals(no)) throw fail("EX_CAR_EXISTS", "该车牌已被绑定");
            JSONObject m = model(r.s("carTypeId"));
            if (m == null || !m.getString("brand").equals(r.s("brandId"))) throw fail("EX_PARAM", "请选择品牌和车型");
            return addCar(r.u, r.s("brandId"), brand(r.s("brandId")).getString("value"), m.getString("code"), m.getString("value"), no);
        });
        op("BC0002", S, r -> {
            JSONObject car = null;
            for (JSONObject c : r.u.cars) if (c.getString("carId").equals(r.s("carId"))) car = c;
            if (car == null) throw fail("EX_PARAM", "该车辆不存在");
            if ("1".equals(r.s("bizType"))) for (JSONObject c : r.u.cars) c.put("isDefault", flag(c == car));
            else {
                r.u.cars.remove(car);
                if ("1".equals(car.getString("isDefault")) && !r.u.cars.isEmpty()) r.u.cars.get(0).put("isDefault", "1");
            }
            return null;
        });
        op("BC0003", S, r -> page(r, r.u.cars));
        op("BC0004", S, r -> {
            JSONObject l = new JSONObject(true);
            for (String k : LICENCE) l.put(k, r.s(k));
            if (r.files != null) {
                l.put("drivingLicenceImg", store(r, "drivingLicenceImg"));
                l.put("carImg", store(r, "carImg"));
            }
            if (l.getString("drivingLicenceImg").isEmpty()) throw fail("EX_PARAM", "请上传行驶证照片");
            l.put("audiStatus", "1");
            l.put("errorField", "");
            r.u.licence = l;
            return null;
        });

        // BT 交易记录
        op("BT0001", S, r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject t : r.u.trans) if (r.s("orderNo").isEmpty() || r.s("orderNo").equals(t.getString("orderNo"))) l.add(t);
            return page(r, l);
        });

        // BR 充值与绑卡
        op("BR0001", S, r -> {
            String type = r.s("orderType");
            if ("6".equals(type)) {
                PayOrder po = payOrder(r, r.s("payOrderNo"));
                if (!po.charge.isEmpty() || !po.card.equals(r.s("cardTonken"))) throw fail("EX_PARAM", "支付订单与银行卡不符");
                bankCode(po, r.s("qPayValidCode"));
                credit(r.u, po, "银行卡快捷");
                return null;
            }
            if ("3".equals(type)) {
                String no = r.s("cardNo").replace(" ", "");
                if (!no.matches("\\d{12,19}")) throw fail("EX_PARAM", "请填写正确的银行卡号");
                if (r.s("name").trim().isEmpty()) throw fail("EX_PARAM", "请填写持卡人姓名");
                PayOrder po = newPayOrder(r.u, r.s("amt").isEmpty() ? 0 : num(r, "amt"));
                po.name = r.s("name").trim();
                po.cardNo = no;
                return o("payOrderNo", po.no, "formSubmit", bankForm(r.base, po));
            }
            long amt = num(r, "amt");
            if (amt <= 0) throw fail("EX_PARAM", "请输入大于0的充值金额");
            if ("1".equals(type)) { // 微信：订单保持未付
                String no = newPayOrder(r.u, amt).no;
                // The WeChat Pay app-payment fields here carry an empty appid, partnerid and sign,
                // and reuse the pay order number as prepayid and noncestr. A real prepay response
                // from WeChat Pay fills these in and signs them, and the WeChat SDK on the phone
                // cannot start a payment with an empty appid or sign. The pay order therefore
                // stays unpaid.
                return o("payOrderNo", no, "formSubmit", JSON.toJSONString(o("appid", "", "partnerid", "", "prepayid", no,
                        "package", "Sign=WXPay", "noncestr", no, "timestamp", now() / 1000, "sign", "")));
            }
            if ("5".equals(type)) { // 支付宝：订单保持未付
                String no = newPayOrder(r.u, amt).no;
                // The Alipay order string holds only out_trade_no, subject and total_fee. It has
                // none of the partner, seller, sign or sign_type fields that a signed order string
                // for Alipay's mobile SDK carries, so that SDK would not accept it for a real
                // payment.
                return o("payOrderNo", no, "formSubmit", "out_trade_no=\"" + no + "\"&subject=\"账户充值\"&total_fee=\"" + yuan(amt) + "\"");
            }
            throw fail("EX_PARAM", "不支持的充值方式");
        });
    }
}
