/*
 * Stand-in of the app's backend: the home screen's figures, the avatar upload, the pop-up advertisement and
 * the article readers.
 */
package com.valdatro.xibao.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * getHomePageData, getHomePageDataNext, uploadUserImage, getPricture, getSchooldetail; and the pages of GET.
 */
public class HomeApi implements Area {

    @Override
    public void register(Routes r) {
        r.add("getHomePageData", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return homePageData(c.db, c.me());
            }
        });
        r.add("getHomePageDataNext", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return homePageDataNext(c.db, c.me());
            }
        });
        r.add("uploadUserImage", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return uploadUserImage(c);
            }
        });
        r.add("getPricture", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return getPricture(c);
            }
        });
        r.add("getSchooldetail", new Routes.Endpoint() {
            public Object handle(Call c) throws ApiException {
                return getSchooldetail(c);
            }
        });
    }

    /**
     * The badges of the home screen, for the signed-in account's stores (or its own work for a beautician); the
     * reminder tiles' are its daily report's open tasks of today, the rows of the lists they open.
     */
    static JSONObject homePageData(DataStore db, JSONObject me) {
        String today = DataStore.todayText();
        List<JSONObject> orders = db.visible(me, "orders");
        JSONObject report = ReportApi.domain(db, me, today);
        JSONObject d = new JSONObject(true);
        if (DataStore.is(me, DataStore.STAFF)) {
            d.put("countFinish", String.valueOf(Orders.of(db, orders, "MONTHFINISH", today).size()));
            d.put("countUnfinish", String.valueOf(Orders.of(db, orders, "NEWMONTH", today).size()));
            d.put("countNewOrder", String.valueOf(Orders.of(db, orders, "NEWORDER", today).size()));
        }
        d.put("countOrderNote", report.getString("orderNoteNot"));
        int saleLogs = 0;
        for (JSONObject s : db.visible(me, "saleLogs")) {
            boolean mine = !DataStore.is(me, DataStore.CONSULTANT) || me.getString("id").equals(s.getString("adviser_id"));
            if (mine && OrderApi.awaiting(s)) {
                saleLogs++;
            }
        }
        d.put("countSaleLog", String.valueOf(saleLogs));
        int notAssigned = 0;
        for (JSONObject cu : db.table("customers")) {
            boolean inView = DataStore.is(me, DataStore.STAFF) ? me.getString("id").equals(cu.getString("staff_id"))
                    : db.storeIdsOf(me).contains(cu.getString("store_id"));
            if (!inView) {
                continue;
            }
            if (DataStore.is(me, DataStore.CONSULTANT) ? ReportApi.unassigned(me, cu) : Orders.isEmpty(cu.getString("adviser_id"))) {
                notAssigned++;
            }
        }
        d.put("countNotAssigned", String.valueOf(notAssigned));
        d.put("countRemind", report.getString("tagsRemindNot"));
        d.put("countService", report.getString("tagsNursingNot"));
        d.put("countVisit", report.getString("tagsRevisitNot"));
        d.put("countSleepCustomer", report.getString("tagsActiveNot"));
        List<JSONObject> schedules = ScheduleApi.visibleOn(db, me, today);
        int open = 0;
        for (JSONObject s : schedules) {
            if (s.getIntValue("checked") == 0) {
                open++;
            }
        }
        d.put("countSchedule", String.valueOf(DataStore.isManager(me) ? schedules.size() : open));
        int missing = 0;
        if (DataStore.is(me, DataStore.STAFF) || DataStore.is(me, DataStore.CONSULTANT)) {
            missing = ReportApi.finished(db, me.getString("id"), today) ? 0 : 1;
        } else {
            for (JSONObject a : db.staffOf(me)) {
                if (a != me && !ReportApi.finished(db, a.getString("id"), today)) {
                    missing++;
                }
            }
        }
        d.put("countDaliy", String.valueOf(missing));
        int tags = 0;
        for (JSONObject t : db.visible(me, "tags")) {
            if (today.equals(t.getString("createDay"))) {
                tags++;
            }
        }
        d.put("countNewTags", String.valueOf(tags));
        d.put("backgroundPicture", db.company.getString("backgroundPicture"));
        d.put("avatarApp", me.getString("avatarApp"));
        return d;
    }

    /** Today's and this month's figures: staff on line, staff without an order, orders new and finished. */
    static JSONObject homePageDataNext(DataStore db, JSONObject me) {
        String today = DataStore.todayText();
        List<JSONObject> orders = db.visible(me, "orders");
        List<JSONObject> staff = db.staffOf(me);
        int online = 0;
        int noOrder = 0;
        List<JSONObject> todays = Orders.of(db, orders, "NEWORDER", today);
        for (JSONObject a : staff) {
            if (DataStore.worked(a, today)) {
                online++;
            }
            if (DataStore.is(a, DataStore.STAFF) && StatsApi.inKind(db, a, today, "ZEROORDERTYPE")) {
                noOrder++;
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("countOnline", String.valueOf(online));
        d.put("countBTotal", String.valueOf(staff.size()));
        d.put("countNOOrder", String.valueOf(noOrder));
        d.put("countOneOrder", String.valueOf(Orders.of(db, orders, "FINISHED", today).size()));
        d.put("countFinish", String.valueOf(Orders.of(db, orders, "MONTHFINISH", today).size()));
        d.put("countUnfinish", String.valueOf(Orders.of(db, orders, "NEWMONTH", today).size()));
        d.put("countNewOrder", String.valueOf(todays.size()));
        return d;
    }

    /** The avatar: the request body is the image; it is kept and served (GET) at the address returned. */
    private Object uploadUserImage(Call c) throws ApiException {
        if (c.file == null || c.file.length == 0) {
            throw new ApiException("1", "没有收到图片");
        }
        JSONObject me = c.me();
        String url = UPLOADS + "avatar/" + me.getString("id") + "/" + System.currentTimeMillis() + ".jpg";
        c.db.files.put(url, c.file);
        me.put("avatarApp", url);
        JSONObject d = new JSONObject(true);
        d.put("avatarApp", url);
        d.put("company", AccountApi.userData(c.db, me, false).getJSONObject("company"));
        c.msg("上传成功");
        return d;
    }

    /** Where uploaded files are served, under the server's address (the app resolves the path against it). */
    static final String UPLOADS = "/upload/";

    /**
     * A GET: an uploaded file, or an article as plain HTML at the addresses the app's reader opens
     * (/cms/articleInfo?articleId=, /school/detail2?id=); null when there is none.
     */
    static byte[] page(DataStore db, String path, String query) {
        if (path.startsWith(UPLOADS)) {
            return db.files.get(path);
        }
        String key = "/cms/articleInfo".equals(path) ? "articleId" : "/school/detail2".equals(path) ? "id" : null;
        String id = null;
        for (String pair : query == null || key == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                id = pair.substring(key.length() + 1);
            }
        }
        JSONObject article = id == null ? null : db.byId("articles", id);
        if (article == null) {
            return null;
        }
        String title = html(article.getString("title"));
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + html(article.getString("content")) + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The newest advertisement of the company (roleKey: the role codes it is meant for), or null. */
    private Object getPricture(Call c) throws ApiException {
        String companyId = c.need("companyid");
        JSONObject best = null;
        for (JSONObject ad : c.db.table("advertisements")) {
            if (companyId.equals(ad.getString("company_id")) && !"0".equals(ad.getString("enabled"))
                    && (best == null || Integer.parseInt(ad.getString("id")) > Integer.parseInt(best.getString("id")))) {
                best = ad;
            }
        }
        if (best == null) {
            c.msg("没有广告");
            return null;
        }
        StringBuilder roles = new StringBuilder();
        for (Object role : best.getJSONArray("roles")) {
            roles.append(c.db.roleCode(String.valueOf(role))).append(',');
        }
        JSONObject d = new JSONObject(true);
        d.put("id", best.getString("id"));
        d.put("roleKey", roles.toString());
        d.put("imageUrl", best.getString("imageUrl"));
        d.put("articleId", best.getString("articleId") == null ? "" : best.getString("articleId"));
        return d;
    }

    /** Who read an article: records the caller's read, then the readers in the caller's stores, the counts and the caller's stores nobody read it in. */
    private Object getSchooldetail(Call c) throws ApiException {
        String id = c.need("id");
        JSONObject article = c.db.byId("articles", id);
        if (article == null) {
            throw new ApiException("1", "文章不存在");
        }
        JSONArray readers = article.getJSONArray("readers");
        if (readers == null) {
            readers = new JSONArray();
            article.put("readers", readers);
        }
        JSONObject reader = c.opt("account") == null ? c.me() : c.db.accountByName(c.opt("account"));
        if (reader == null) {
            reader = c.me();
        }
        JSONObject read = new JSONObject(true);
        read.put("account_id", reader.getString("id"));
        read.put("ms", System.currentTimeMillis());
        readers.add(read);
        List<String> people = new ArrayList<String>();
        List<String> stores = new ArrayList<String>();
        JSONArray readerList = new JSONArray();
        JSONArray storeList = new JSONArray();
        for (int i = 0; i < readers.size(); i++) {
            JSONObject a = c.db.account(readers.getJSONObject(i).getString("account_id"));
            if (a == null || people.contains(a.getString("id"))) {
                continue;
            }
            people.add(a.getString("id"));
            String sid = a.getString("store_id");
            if (sid != null && c.db.storeIdsOf(reader).contains(sid)) {
                JSONObject row = new JSONObject(true);
                row.put("userName", a.getString("username"));
                row.put("storeName", c.db.storeName(sid));
                readerList.add(row);
            }
            if (sid != null && !stores.contains(sid)) {
                stores.add(sid);
            }
        }
        // The caller's stores where nobody has read it (readers: those of the caller's stores).
        for (JSONObject st : c.db.storesOf(reader)) {
            if (!stores.contains(st.getString("id"))) {
                JSONObject s = new JSONObject(true);
                s.put("storeName", st.getString("name"));
                storeList.add(s);
            }
        }
        JSONObject total = new JSONObject(true);
        total.put("userNum", people.size());
        total.put("readNum", readers.size());
        c.top("reader", readerList);
        c.top("total", total);
        c.top("store", storeList);
        JSONObject d = new JSONObject(true);
        d.put("title", article.getString("title"));
        d.put("reader", readerList);
        d.put("total", total);
        d.put("store", storeList);
        return d;
    }
}
