// Stand-in for the app's backend and the outside sites it reads (served by StandInServer): the data
// of stubs/backend/data.json, what each device id did with it (coins, likes, follows, blocks,
// check-ins, rewards, bets, withdrawals), and the JSON of each reply computed from both.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class StandInState {

    static final String API = "http://videohost.example";
    static final String INS = "https://www.instagram.com";
    static final String PH = "https://www.pornhub.com";
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    private static final long NUM_A = 10000000L;
    private static final String OK_ORDERS = "000000";

    /** An answer other than 200: its status, and the message the app reads from the error body. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Device {
        final String id;
        int coins;
        int streak;
        LocalDate lastCheck;
        String token;
        final Set<Integer> liked = new LinkedHashSet<>();
        final Set<Integer> followed = new LinkedHashSet<>();
        final Set<Integer> blocked = new HashSet<>();
        final Set<String> usedUuids = new HashSet<>();
        final Deque<Long> rewardTimes = new ArrayDeque<>();
        final Map<String, LocalDate> shared = new HashMap<>();
        final List<String> withdrawals = new ArrayList<>();

        Device(String id, int coins) {
            this.id = id;
            this.coins = coins;
        }
    }

    private static final class Period {
        int id;
        int index;
        int sold;
        long startTime;
        long awardTime;
        long awardNumber;
        JsonObject product;
        Order winner;
        final List<Order> orders = new ArrayList<>();
    }

    private static final class Order {
        int id;
        String device;
        Period period;
        int times;
        long createTime;
        final List<String> numbers = new ArrayList<>();
    }

    final JsonObject data;
    final Map<Integer, JsonObject> items = new LinkedHashMap<>();
    final Map<Integer, JsonObject> authors = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> tags = new LinkedHashMap<>();
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<String, Integer> searches = new HashMap<>();
    private final Map<Integer, Period> periods = new LinkedHashMap<>();
    private final Map<Integer, Period> current = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private int nextPeriodId = 1001;
    private int nextOrderId = 1;

    StandInState(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = G.fromJson(in, JsonObject.class);
        }
        index("items", items);
        index("authors", authors);
        index("tags", tags);
        index("products", products);
        for (JsonElement c : data.getAsJsonArray("categories")) {
            categories.put(s(c.getAsJsonObject(), "value"), c.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("hotTerms").entrySet()) {
            searches.put(e.getKey(), e.getValue().getAsInt());
        }
        // Earlier draws are bought out by other players, and the open one partly.
        for (JsonObject p : products.values()) {
            openPeriod(p, 1);
            for (int k = 1; k <= i(p, "pastDraws"); k++) {
                addOrder(current.get(i(p, "id")), "player-" + k, i(p, "totalTimes"));
            }
            if (i(p, "sold") > 0) {
                addOrder(current.get(i(p, "id")), "player-0", i(p, "sold"));
            }
        }
    }

    private void index(String key, Map<Integer, JsonObject> into) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            into.put(i(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
    }

    static int i(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    static String s(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** An object from name/value pairs; null values are left out. */
    static JsonObject o(Object... pairs) {
        JsonObject r = new JsonObject();
        for (int k = 0; k < pairs.length; k += 2) {
            Object v = pairs[k + 1];
            if (v != null) {
                r.add((String) pairs[k], v instanceof JsonElement ? (JsonElement) v : G.toJsonTree(v));
            }
        }
        return r;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray r = new JsonArray();
        list.forEach(r::add);
        return r;
    }

    private static <T> List<T> slice(List<T> list, int offset, int num) {
        int from = Math.max(0, Math.min(offset, list.size()));
        return list.subList(from, Math.min(list.size(), from + Math.max(0, num)));
    }

    static String image(int id) {
        return API + "/media/img/" + id + ".png";
    }

    static String video(int id) {
        return API + "/media/video/" + id + ".mp4";
    }

    static String avatar(int authorId) {
        return API + "/media/avatar/" + authorId + ".png";
    }

    static String shortcode(int id) {
        return "HV" + id;
    }

    static boolean isVideo(JsonObject item) {
        return "video".equals(s(item, "type"));
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private Device device(String id) {
        String key = id == null || id.isEmpty() ? "anonymous" : id;
        return devices.computeIfAbsent(key, k -> new Device(k, i(data, "startCoins")));
    }

    private int bump(String type, int id, int delta) {
        return counters.compute(type + ":" + id, (k, v) -> Math.max(0, (v == null ? 0 : v) + delta));
    }

    private int counter(String type, int id) {
        return counters.getOrDefault(type + ":" + id, 0);
    }

    private JsonObject author(JsonObject a, Device d) {
        int id = i(a, "id");
        long works = items.values().stream().filter(it -> i(it, "author") == id).count();
        return o("type", 0, "id", id, "username", s(a, "username"), "nickname", s(a, "nickname"),
                "avatar", avatar(id), "description", s(a, "description"), "channel", "INSTAGRAM",
                "sourceType", "INSTAGRAM", "library", "INSTAGRAM", "link", INS + "/" + s(a, "username") + "/",
                "followed", d.followed.contains(id), "ifPrivate", isPrivate(a), "worksCount", works,
                "status", "NORMAL", "createTime", 1577836800000L + id * 86400000L, "updateTime", System.currentTimeMillis());
    }

    private static boolean isPrivate(JsonObject a) {
        return a.has("private") && a.get("private").getAsBoolean();
    }

    private JsonObject item(JsonObject it, Device d) {
        int id = i(it, "id");
        JsonArray tagList = new JsonArray();
        for (JsonElement t : it.getAsJsonArray("tags")) {
            tagList.add(o("id", t.getAsInt(), "name", s(tags.get(t.getAsInt()), "name")));
        }
        JsonObject cate = categories.get(s(it, "cate"));
        boolean direct = isVideo(it) && it.get("direct").getAsBoolean();
        return o("id", id, "type", s(it, "type"), "author", author(authors.get(i(it, "author")), d),
                "category", o("id", i(cate, "id"), "name", s(cate, "name")), "channel", "INSTAGRAM",
                "library", "INSTAGRAM", "resourceType", s(it, "cate"), "cover", image(id),
                "description", s(it, "text"), "duration", i(it, "seconds"), "width", i(it, "w"), "height", i(it, "h"),
                "likeCount", i(it, "likes") + counter("like", id), "liked", d.liked.contains(id),
                "playCount", i(it, "plays") + counter("play", id), "shareCount", counter("share", id),
                "downloadCount", counter("download", id), "commentCount", comments(id).size(),
                "link", INS + "/p/" + shortcode(id) + "/", "originPlayUrl", direct ? video(id) : null,
                "playUrlList", Collections.singletonList(INS + "/p/" + shortcode(id) + "/?__a=1"), "tagList", tagList);
    }

    private List<JsonObject> visible(Device d, Predicate<JsonObject> which) {
        return items.values().stream().filter(it -> !d.blocked.contains(i(it, "id")) && which.test(it))
                .collect(Collectors.toList());
    }

    private JsonObject itemPage(List<JsonObject> list, Device d, int offset, int num) {
        List<JsonObject> page = slice(list, offset, num).stream().map(it -> "ad".equals(s(it, "type")) ? it : item(it, d))
                .collect(Collectors.toList());
        return o("count", page.size(), "itemList", array(page));
    }

    private JsonObject authorPage(List<JsonObject> list, Device d, int offset, int num) {
        List<JsonObject> page = slice(list, offset, num).stream().map(a -> author(a, d)).collect(Collectors.toList());
        return o("count", page.size(), "itemList", array(page));
    }

    private List<JsonObject> publicAuthors(Predicate<JsonObject> which) {
        return authors.values().stream().filter(a -> !isPrivate(a) && which.test(a)).collect(Collectors.toList());
    }

    /** An author's items; a private account shows them to its followers only. */
    private List<JsonObject> works(JsonObject a, Device d) {
        return isPrivate(a) && !d.followed.contains(i(a, "id")) ? new ArrayList<>()
                : visible(d, it -> i(it, "author") == i(a, "id"));
    }

    private JsonObject authorByName(String username) {
        return authors.values().stream().filter(a -> s(a, "username").equalsIgnoreCase(username)).findFirst()
                .orElseThrow(() -> new Fail(404, "No such account: " + username));
    }

    private static int num(Map<String, String> q, String... keys) {
        for (String k : keys) {
            if (q.containsKey(k)) {
                try {
                    return Integer.parseInt(q.get(k).trim());
                } catch (NumberFormatException e) {
                    throw new Fail(400, "Bad number in " + k + ": " + q.get(k));
                }
            }
        }
        return -1;
    }

    /** Page size from num/size (10 if absent), offset from start, else page * size. */
    private static int[] paging(Map<String, String> q) {
        int size = num(q, "num", "size");
        size = size < 0 ? 10 : Math.min(size, 100);
        int start = num(q, "start");
        return new int[]{start >= 0 ? start : Math.max(0, num(q, "page")) * size, size};
    }

    private static JsonObject common(int code, String msg) {
        return o("code", code, "msg", msg);
    }

    private JsonObject reply(String text) {
        return o("code", 0, "data", text, "now", now(), "version", "1");
    }

    private List<JsonObject> comments(int id) {
        JsonArray pool = data.getAsJsonArray("comments");
        List<JsonObject> r = new ArrayList<>();
        for (int k = 0; k < 3 + id % 3; k++) {
            int author = 1 + (id + k) % authors.size();
            r.add(o("node", o("id", String.valueOf(id * 10 + k), "text", pool.get((id + k) % pool.size()).getAsString(),
                    "created_at", 1600000000 + id * 3600 + k * 60, "did_report_as_spam", false,
                    "owner", o("id", String.valueOf(author), "username", s(authors.get(author), "username"),
                            "profile_pic_url", avatar(author), "is_verified", false))));
        }
        return r;
    }

    /** The reply to a call of the app's Api at [path]; [q] holds the query and form fields. */
    synchronized JsonObject api(String path, Map<String, String> q) {
        Device d = device(q.containsKey("deviceId") ? q.get("deviceId") : q.get("clientId"));
        int[] pg = paging(q);
        switch (path) {
            case "/api/v1/index/config": return config();
            case "/api/v1/user/setting": {
                JsonObject currency = data.getAsJsonObject("currency").deepCopy();
                currency.addProperty("mpayment", !d.withdrawals.isEmpty());
                return o("code", 0, "data", o("user", o("coins", d.coins, "currency", currency)), "now", now());
            }
            case "/api/v1/user/dailyCheck": return dailyCheck(d);
            case "/api/v1/user/progress": return progress(d);
            case "/api/v1/task/ad": return adTask(d, q.getOrDefault("uuid", ""), q.getOrDefault("sign", ""),
                    q.getOrDefault("bundleId", "com.valvavia.video.download"));
            case "/api/v1/task/share": return shareTask(d, q.getOrDefault("channel", ""));
            case "/api/v1/user/withdraw": return withdraw(d, q.getOrDefault("account", ""), q.getOrDefault("times", ""));
            case "/api/v1/user/token":
                if (q.getOrDefault("token", "").trim().isEmpty()) {
                    return common(1, "Empty token");
                }
                d.token = q.get("token");
                return common(0, "ok");
            case "/api/v1/index/recommend": return recommend(d);
            case "/api/v1/index/tab/list": return tabList();
            case "/api/v1/index/tab/load": {
                String cate = q.getOrDefault("cate", "");
                if (!categories.containsKey(cate)) {
                    throw new Fail(404, "No such category: " + cate);
                }
                // A For you row: after every adTimes of its items, an ad slot of the config's "forYou" page.
                List<JsonObject> list = visible(d, it -> cate.equals(s(it, "cate")));
                JsonObject c = data.getAsJsonObject("config");
                int every = c.getAsJsonArray("adPages").contains(new JsonPrimitive("forYou")) ? i(c, "adTimes") : 0;
                for (int k = every; every > 0 && k < list.size(); k += every + 1) {
                    list.add(k, o("type", "ad", "placement", "forYou"));
                }
                return itemPage(list, d, pg[0], pg[1]);
            }
            case "/api/v1/index/tab/tag/video": {
                int tag = num(q, "tagId");
                if (!tags.containsKey(tag)) {
                    throw new Fail(404, "No such tag: " + q.get("tagId"));
                }
                return itemPage(visible(d, it -> it.getAsJsonArray("tags").contains(new JsonPrimitive(tag))), d, pg[0], pg[1]);
            }
            case "/api/v1/index/tab/video/top": return itemPage(top(d, q.getOrDefault("type", "like")), d, pg[0], pg[1]);
            case "/api/v1/author/videos": {
                int id = num(q, "authorId");
                if (!authors.containsKey(id)) {
                    throw new Fail(404, "No such author: " + q.get("authorId"));
                }
                return itemPage(works(authors.get(id), d), d, pg[0], pg[1]);
            }
            case "/api/v1/author/origin": {
                JsonObject a = authorByName(q.getOrDefault("username", ""));
                List<JsonObject> works = works(a, d);
                return o("accountInfo", author(a, d), "count", works.size(),
                        "itemList", itemPage(works, d, 0, 20).get("itemList"));
            }
            case "/api/v1/count": return count(d, num(q, "id"), q.getOrDefault("type", ""), q.getOrDefault("action", ""));
            case "/api/v1/search/count": {
                String key = q.getOrDefault("key", "").trim().toLowerCase(Locale.ROOT);
                if (key.isEmpty()) {
                    return o("code", 1, "msg", "Empty key");
                }
                return o("code", 0, "msg", "ok", "data", searches.merge(key, 1, Integer::sum));
            }
            case "/api/v1/follow": return follow(d, q.getOrDefault("type", ""), num(q, "id"), true);
            case "/api/v1/follow/cancel": return follow(d, q.getOrDefault("type", ""), num(q, "id"), false);
            case "/api/v1/follow/search": return follow(d, "author", i(authorByName(q.getOrDefault("username", "")), "id"), true);
            case "/api/v1/follow/list": {
                List<JsonObject> list = new ArrayList<>();
                d.followed.forEach(id -> list.add(0, authors.get(id)));
                return authorPage(list, d, pg[0], pg[1]);
            }
            case "/api/v1/follow/recommend":
                return authorPage(publicAuthors(a -> !d.followed.contains(i(a, "id"))), d, 0, 20);
            case "/api/v1/follow/videos": {
                List<JsonObject> list = visible(d, it -> d.followed.contains(i(it, "author")));
                list.sort(Comparator.comparingInt((JsonObject it) -> i(it, "id")).reversed());
                JsonObject page = itemPage(list, d, pg[0], pg[1]);
                if (i(page, "count") == 0) {
                    page.add("recAuthorList", authorPage(publicAuthors(a -> !d.followed.contains(i(a, "id"))), d, 0, 20).get("itemList"));
                }
                return page;
            }
            case "/api/v1/video/liked": {
                List<JsonObject> list = new ArrayList<>();
                d.liked.forEach(id -> list.add(0, items.get(id)));
                list.removeIf(it -> it == null || d.blocked.contains(i(it, "id")));
                return itemPage(list, d, pg[0], pg[1]);
            }
            case "/api/v1/search/hot": {
                List<String> terms = searches.entrySet().stream()
                        .sorted(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
                        .map(Map.Entry::getKey).limit(pg[1]).collect(Collectors.toList());
                return o("count", terms.size(), "itemList", terms);
            }
            case "/api/v1/video/error": {
                int id = num(q, "id");
                return o("code", 0, "msg", "ok", "data", bump("error", id, 1));
            }
            case "/api/v1/video/mark": return mark(d, num(q, "id"), q.getOrDefault("type", ""));
            case "/api/v1/product/list": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject p : products.values()) {
                    list.add(product(current.get(i(p, "id")), d));
                }
                List<JsonObject> page = slice(list, pg[0], pg[1]);
                return o("count", page.size(), "itemList", array(page));
            }
            case "/api/v1/product/detail": return product(period(q.getOrDefault("productId", ""), q.getOrDefault("periodId", "0")), d);
            case "/api/v1/product/history": {
                Period open = period(q.getOrDefault("productId", ""), "0");
                List<Order> won = new ArrayList<>();
                periods.values().stream().filter(p -> p.product == open.product && p.winner != null).forEach(p -> won.add(0, p.winner));
                return orderPage(won, pg[0], pg[1]);
            }
            case "/api/v1/order/create": return bet(d, q.getOrDefault("productId", ""), num(q, "times"));
            case "/api/v1/order/mine": {
                List<Order> mine = new ArrayList<>();
                orders.stream().filter(x -> x.device.equals(d.id)).forEach(x -> mine.add(0, x));
                return orderPage(mine, pg[0], pg[1]);
            }
            case "/api/v1/order/period": {
                int id = num(q, "periodId");
                if (!periods.containsKey(id)) {
                    return o("respCode", "100404", "respMsg", "No such draw: " + q.get("periodId"), "startPosition", 0, "itemList", new JsonArray());
                }
                List<Order> list = new ArrayList<>(periods.get(id).orders);
                Collections.reverse(list);
                return orderPage(list, 0, list.size());
            }
            default:
                throw new Fail(404, "No such call: " + path);
        }
    }

    private JsonObject config() {
        JsonObject c = data.getAsJsonObject("config");
        JsonArray facebook = new JsonArray();
        JsonArray admob = new JsonArray();
        for (JsonElement page : c.getAsJsonArray("adPages")) {
            String type = page.getAsString();
            facebook.add(o("type", type, "placements", Collections.singletonList("fb_" + type), "adNum", i(c, "adNum"),
                    "times", i(c, "adTimes"), "ifShow", true));
            admob.add(o("type", type, "placements", Collections.singletonList("ca-app-pub-standin/" + type),
                    "adNum", i(c, "adNum"), "times", i(c, "adTimes"), "ifShow", true));
        }
        admob.add(o("type", "screen", "placements", Collections.singletonList("ca-app-pub-standin/screen"), "adNum", 1,
                "times", i(c, "interstitialEvery"), "ifShow", true));
        JsonObject bean = o("adSwitchBeanList", facebook, "adMobSwitchBeanList", admob);
        for (String key : new String[]{"pornHubSearch", "youtubeSearch", "adMaxShowCount", "adWhenPlayDupCount", "adIconClick", "adFillInterval"}) {
            bean.add(key, c.get(key));
        }
        return o("code", 0, "data", o("configBean", bean));
    }

    private JsonObject tabList() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : categories.values()) {
            list.add(o("name", s(c, "name"), "value", s(c, "value"), "url", "/api/v1/index/tab/load?cate=" + s(c, "value")));
        }
        return o("itemList", array(list));
    }

    private JsonObject recommend(Device d) {
        List<JsonObject> tagList = tags.values().stream()
                .sorted(Comparator.comparingLong((JsonObject t) -> -items.values().stream()
                        .filter(it -> it.getAsJsonArray("tags").contains(t.get("id"))).count()))
                .map(t -> o("id", i(t, "id"), "name", s(t, "name"), "showName", "#" + s(t, "name")))
                .collect(Collectors.toList());
        List<JsonObject> videos = top(d, "like").stream().filter(StandInState::isVideo).limit(6)
                .map(it -> item(it, d)).collect(Collectors.toList());
        List<JsonObject> accounts = publicAuthors(a -> true).stream()
                .sorted(Comparator.comparingInt((JsonObject a) -> -counter("follow", i(a, "id"))))
                .map(a -> author(a, d)).collect(Collectors.toList());
        return o("tagList", array(tagList), "videoList", array(videos), "accountList", array(accounts));
    }

    private List<JsonObject> top(Device d, String type) {
        Comparator<JsonObject> by;
        switch (type) {
            case "like": by = Comparator.comparingInt(it -> i(it, "likes") + counter("like", i(it, "id"))); break;
            case "play": by = Comparator.comparingInt(it -> i(it, "plays") + counter("play", i(it, "id"))); break;
            case "new": by = Comparator.comparingInt(it -> i(it, "id")); break;
            default: throw new Fail(400, "No such list: " + type);
        }
        List<JsonObject> list = visible(d, it -> true);
        list.sort(by.reversed());
        return list;
    }

    private JsonObject dailyCheck(Device d) {
        LocalDate today = LocalDate.now();
        if (today.equals(d.lastCheck)) {
            throw new Fail(400, "You have checked in today, come back tomorrow");
        }
        d.streak = today.minusDays(1).equals(d.lastCheck) ? d.streak + 1 : 1;
        d.lastCheck = today;
        JsonArray rewards = data.getAsJsonArray("checkInCoins");
        d.coins += rewards.get((d.streak - 1) % rewards.size()).getAsInt();
        return reply("ok");
    }

    private JsonObject progress(Device d) {
        LocalDate today = LocalDate.now();
        boolean done = today.equals(d.lastCheck);
        boolean kept = done || today.minusDays(1).equals(d.lastCheck);
        int days = kept ? (d.streak - 1) % data.getAsJsonArray("checkInCoins").size() + 1 : 0;
        long countdown = done ? LocalDateTime.now().until(today.plusDays(1).atStartOfDay(), ChronoUnit.SECONDS) : 0;
        return o("ok", true, "data", o("days", days, "countdown", countdown), "now", now(), "version", "1");
    }

    /** A reward for a watched ad; at most perWindow in windowMs, else 429 with the wait in ms. */
    private JsonObject adTask(Device d, String uuid, String sign, String bundleId) {
        if (uuid.isEmpty() || !md5(d.id + bundleId + uuid + "42").equalsIgnoreCase(sign)) {
            throw new Fail(403, "Bad sign");
        }
        if (d.usedUuids.contains(uuid)) {
            throw new Fail(409, "Task already rewarded");
        }
        JsonObject rule = data.getAsJsonObject("adTask");
        long now = System.currentTimeMillis();
        while (!d.rewardTimes.isEmpty() && d.rewardTimes.peekFirst() <= now - i(rule, "windowMs")) {
            d.rewardTimes.pollFirst();
        }
        if (d.rewardTimes.size() >= i(rule, "perWindow")) {
            throw new Fail(429, String.valueOf(d.rewardTimes.peekFirst() + i(rule, "windowMs") - now));
        }
        d.usedUuids.add(uuid);
        d.rewardTimes.addLast(now);
        d.coins += i(rule, "coins");
        return reply("+" + i(rule, "coins") + " coins");
    }

    private JsonObject shareTask(Device d, String channel) {
        if (channel.trim().isEmpty()) {
            throw new Fail(400, "No channel");
        }
        if (LocalDate.now().equals(d.shared.get(channel))) {
            throw new Fail(400, "Already rewarded for sharing to " + channel + " today");
        }
        d.shared.put(channel, LocalDate.now());
        d.coins += i(data, "shareCoins");
        return reply("+" + i(data, "shareCoins") + " coins for sharing");
    }

    private JsonObject withdraw(Device d, String account, String times) {
        JsonObject currency = data.getAsJsonObject("currency");
        if (account.trim().isEmpty()) {
            throw new Fail(400, "Please input your account");
        }
        int units = num(Collections.singletonMap("times", times), "times");
        if (units < 1) {
            throw new Fail(400, "At least " + i(currency, "coins") + " coins are needed");
        }
        int cost = units * i(currency, "coins");
        if (cost > d.coins) {
            throw new Fail(400, "Not enough coins: " + d.coins + " of " + cost);
        }
        d.coins -= cost;
        d.withdrawals.add(account + ":" + cost);
        return reply("Withdrawal of " + cost + " coins to " + account + " is on its way");
    }

    private JsonObject count(Device d, int id, String type, String action) {
        if (!"increase".equals(action) && !"decrease".equals(action)) {
            throw new Fail(400, "No such action: " + action);
        }
        boolean up = "increase".equals(action);
        switch (type) {
            case "like":
                if (up ? d.liked.add(id) : d.liked.remove(id)) {
                    bump("like", id, up ? 1 : -1);
                }
                break;
            case "follow": case "play": case "share": case "download":
                bump(type, id, up ? 1 : -1);
                break;
            default:
                throw new Fail(400, "No such counter: " + type);
        }
        return o("code", 0, "msg", "ok", "data", counter(type, id));
    }

    private JsonObject follow(Device d, String type, int id, boolean on) {
        if (!"author".equals(type)) {
            return common(1, "Can't follow a " + type);
        }
        if (!authors.containsKey(id)) {
            return common(1, "No such author");
        }
        if (on ? !d.followed.add(id) : !d.followed.remove(id)) {
            return common(1, on ? "Already followed" : "Not followed");
        }
        return common(0, "ok");
    }

    private JsonObject mark(Device d, int id, String type) {
        if (!items.containsKey(id)) {
            return common(1, "No such video");
        }
        if ("BLOCK".equals(type)) {
            d.blocked.add(id);
        } else if ("RECOMMEND".equals(type)) {
            bump("recommend", id, 1);
        } else {
            return common(1, "No such mark: " + type);
        }
        return common(0, "ok");
    }

    // The shop: each product runs one draw (period) at a time; a draw is made once all its
    // numbers are sold, and the next one opens.

    private void openPeriod(JsonObject product, int index) {
        Period p = new Period();
        p.id = nextPeriodId++;
        p.index = index;
        p.product = product;
        p.startTime = System.currentTimeMillis();
        periods.put(p.id, p);
        current.put(i(product, "id"), p);
    }

    private void addOrder(Period p, String device, int times) {
        Order x = new Order();
        x.id = nextOrderId++;
        x.device = device;
        x.period = p;
        x.times = times;
        x.createTime = System.currentTimeMillis();
        for (int k = 1; k <= times; k++) {
            x.numbers.add(String.valueOf(NUM_A + p.sold + k));
        }
        p.sold += times;
        p.orders.add(x);
        orders.add(x);
        int total = i(p.product, "totalTimes");
        if (p.sold >= total) {
            long h = p.id;
            for (Order o : p.orders) {
                h = h * 31 + o.id * 7L + o.times;
            }
            p.awardNumber = NUM_A + 1 + Math.floorMod(h, total);
            p.awardTime = System.currentTimeMillis();
            p.winner = p.orders.stream().filter(o -> o.numbers.contains(String.valueOf(p.awardNumber))).findFirst().orElse(null);
            device(p.winner.device).coins += i(p.product, "prize");
            openPeriod(p.product, p.index + 1);
        }
    }

    private Period period(String productId, String periodId) {
        Period open = current.get(num(Collections.singletonMap("productId", productId), "productId"));
        if (open == null) {
            throw new Fail(404, "No such product: " + productId);
        }
        if ("0".equals(periodId)) {
            return open;
        }
        Period p = periods.get(num(Collections.singletonMap("periodId", periodId), "periodId"));
        if (p == null || p.product != open.product) {
            throw new Fail(404, "No such draw: " + periodId);
        }
        return p;
    }

    private JsonObject product(Period p, Device d) {
        JsonObject pr = p.product;
        int mine = p.orders.stream().filter(x -> x.device.equals(d.id)).mapToInt(x -> x.times).sum();
        String status = p.winner == null ? "PROCESSING" : mine == 0 ? "AWARDED" : p.winner.device.equals(d.id) ? "WIN" : "LOSE";
        List<JsonObject> awards = new ArrayList<>();
        periods.values().stream().filter(x -> x.product == pr && x.winner != null).forEach(x -> awards.add(0, order(x.winner)));
        List<JsonObject> myOrders = new ArrayList<>();
        p.orders.stream().filter(x -> x.device.equals(d.id)).forEach(x -> myOrders.add(0, order(x)));
        return o("id", p.id, "productId", i(pr, "id"), "productName", s(pr, "name"), "productDesc", s(pr, "desc"),
                "showType", s(pr, "showType"), "imageDesc", s(pr, "showType"), "productUrl", API + "/media/product/" + i(pr, "id") + ".png",
                "coinsPerTime", i(pr, "coinsPerTime"), "limitTimes", i(pr, "limitTimes"), "totalTimes", i(pr, "totalTimes"),
                "betTimes", mine, "remainTimes", i(pr, "totalTimes") - p.sold, "index", p.index, "numA", NUM_A,
                "status", p.winner == null ? "PROCESSING" : "AWARDED", "startTime", p.startTime, "endTime", p.awardTime,
                "awardTime", p.awardTime, "awardNumber", p.awardNumber, "awardOrderId", p.winner == null ? 0 : p.winner.id,
                "myPrizeStatus", status, "awardOrderList", array(slice(awards, 0, 5)), "myOrderList", array(myOrders));
    }

    private JsonObject order(Order x) {
        Period p = x.period;
        return o("createTime", x.createTime, "productId", i(p.product, "id"), "productName", s(p.product, "name"),
                "imageDesc", s(p.product, "showType"), "showType", s(p.product, "showType"), "periodId", p.id,
                "periodIndex", p.index, "participateTimes", x.times, "numbers", x.numbers, "awardNumber", p.awardNumber,
                "prizeStatus", p.winner == null ? "PROCESSING" : p.winner == x ? "WIN" : "LOSE");
    }

    private JsonObject orderPage(List<Order> list, int offset, int num) {
        List<JsonObject> page = slice(list, offset, num).stream().map(this::order).collect(Collectors.toList());
        return o("respCode", OK_ORDERS, "respMsg", "ok", "startPosition", Math.min(list.size(), offset + page.size()),
                "itemList", array(page));
    }

    /** A bet of [times] numbers on the product's open draw; a refused bet has code -1 and why. */
    private JsonObject bet(Device d, String productId, int times) {
        Period p = period(productId, "0");
        JsonObject pr = p.product;
        int mine = p.orders.stream().filter(x -> x.device.equals(d.id)).mapToInt(x -> x.times).sum();
        if (times < 1) {
            return common(-1, "Bet at least once");
        }
        if (mine + times > i(pr, "limitTimes")) {
            return common(-1, "Exceeds max bet times: " + i(pr, "limitTimes"));
        }
        if (times > i(pr, "totalTimes") - p.sold) {
            return common(-1, "Only " + (i(pr, "totalTimes") - p.sold) + " left in this draw");
        }
        if (times * i(pr, "coinsPerTime") > d.coins) {
            return common(-1, "Not enough coins");
        }
        d.coins -= times * i(pr, "coinsPerTime");
        addOrder(p, d.id, times);
        return common(0, "ok");
    }

    static String md5(String text) {
        try {
            byte[] b = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, b));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // The outside sites: the user search, profile and post JSON, the video info and the video
    // search pages, from the same authors and items.

    synchronized JsonObject userSearch(String query) {
        String k = query.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> users = new ArrayList<>();
        List<JsonObject> hashtags = new ArrayList<>();
        for (JsonObject a : k.isEmpty() ? Collections.<JsonObject>emptyList() : authors.values()) {
            if ((s(a, "username") + " " + s(a, "nickname") + " " + s(a, "description")).toLowerCase(Locale.ROOT).contains(k)) {
                int id = i(a, "id");
                users.add(o("position", users.size(), "user", o("pk", String.valueOf(id), "username", s(a, "username"),
                        "full_name", s(a, "nickname"), "profile_pic_url", avatar(id), "profile_pic_id", id + "_pic",
                        "is_private", isPrivate(a), "is_verified", false, "following", false,
                        "follower_count", 100 + counter("follow", id), "byline", (100 + counter("follow", id)) + " followers",
                        "has_anonymous_profile_picture", false, "latest_reel_media", 0, "mutual_followers_count", 0)));
            }
        }
        for (JsonObject t : k.isEmpty() ? Collections.<JsonObject>emptyList() : tags.values()) {
            if (s(t, "name").contains(k)) {
                long n = items.values().stream().filter(it -> it.getAsJsonArray("tags").contains(t.get("id"))).count();
                hashtags.add(o("position", hashtags.size(), "hashtag", o("id", i(t, "id"), "name", s(t, "name"),
                        "media_count", n, "search_result_subtitle", n + " posts")));
            }
        }
        return o("users", array(users), "hashtags", array(hashtags), "places", new JsonArray(), "has_more", false,
                "rank_token", "standin-" + md5(k).substring(0, 8), "status", "ok", "clear_client_cache", false);
    }

    private JsonObject node(JsonObject it) {
        int id = i(it, "id");
        int images = i(it, "images");
        JsonObject a = authors.get(i(it, "author"));
        JsonObject n = o("__typename", isVideo(it) ? "GraphVideo" : images > 1 ? "GraphSidecar" : "GraphImage",
                "id", String.valueOf(id), "shortcode", shortcode(id), "display_url", image(id), "thumbnail_src", image(id),
                "is_video", isVideo(it), "video_url", isVideo(it) ? video(id) : null,
                "video_view_count", isVideo(it) ? i(it, "plays") + counter("play", id) : null,
                "video_duration", isVideo(it) ? (double) i(it, "seconds") : null,
                "taken_at_timestamp", 1600000000 + id * 3600, "dimensions", o("height", i(it, "h"), "width", i(it, "w")),
                "edge_media_to_caption", o("edges", array(Collections.singletonList(o("node", o("text", s(it, "text")))))),
                "edge_media_preview_like", o("count", i(it, "likes") + counter("like", id), "edges", new JsonArray()),
                "owner", o("id", String.valueOf(i(a, "id")), "username", s(a, "username")), "comments_disabled", false);
        if (images > 1) {
            List<JsonObject> children = new ArrayList<>();
            for (int k = 1; k <= images; k++) {
                children.add(o("node", o("__typename", "GraphImage", "display_url", API + "/media/img/" + id + "-" + k + ".png", "is_video", false)));
            }
            n.add("edge_sidecar_to_children", o("edges", array(children)));
        }
        return n;
    }

    /** window._sharedData of a profile page; a private account shows no posts. */
    synchronized JsonObject profile(String username) {
        JsonObject a = authorByName(username);
        List<JsonObject> edges = new ArrayList<>();
        if (!isPrivate(a)) {
            items.values().stream().filter(it -> i(it, "author") == i(a, "id")).forEach(it -> {
                JsonObject n = node(it);
                n.add("edge_media_to_comment", o("count", comments(i(it, "id")).size()));
                edges.add(o("node", n));
            });
        }
        JsonObject user = o("id", String.valueOf(i(a, "id")), "username", s(a, "username"), "full_name", s(a, "nickname"),
                "profile_pic_url", avatar(i(a, "id")), "is_private", isPrivate(a),
                "edge_owner_to_timeline_media", o("count", edges.size(), "edges", array(edges),
                        "page_info", o("has_next_page", false)));
        // The csrf_token here is always derived from the username alone, while Instagram gives
        // each session a random token.
        return o("config", o("csrf_token", md5(username).substring(0, 16)),
                "entry_data", o("ProfilePage", array(Collections.singletonList(o("graphql", o("user", user))))),
                "rhx_gis", md5("gis" + username));
    }

    /** The post page's JSON (?__a=1), with its comments. */
    synchronized JsonObject post(String shortcode) {
        // Only a shortcode of HV followed by the digits of a listed item's id resolves in this
        // stub. Instagram shortcodes encode the media id in a base64-style alphabet, so most real
        // shortcodes get a 404 here.
        JsonObject it = shortcode.startsWith("HV") ? items.get(Integer.parseInt("0" + shortcode.substring(2).replaceAll("\\D", ""))) : null;
        if (it == null) {
            throw new Fail(404, "No such post: " + shortcode);
        }
        JsonObject n = node(it);
        List<JsonObject> comments = comments(i(it, "id"));
        n.add("edge_media_to_comment", o("count", comments.size(), "edges", array(comments),
                "page_info", o("has_next_page", false)));
        return o("graphql", o("shortcode_media", n));
    }

    /** The player data of a video page: the first two media definitions, "language" last. */
    String flashvars(JsonObject it) {
        int id = i(it, "id");
        return G.toJson(o("disable_sharebar", 0, "isVertical", i(it, "h") > i(it, "w"), "image_url", image(id),
                "link_url", PH + "/view_video.php?viewkey=" + id, "related_url", PH + "/video/search?search=" + s(it, "cate"),
                "video_duration", String.valueOf(i(it, "seconds")), "video_title", s(it, "text"),
                "defaultQuality", Collections.singletonList(720),
                "mediaDefinitions", array(java.util.Arrays.asList(
                        o("defaultQuality", false, "format", "mp4", "quality", "480", "videoUrl", video(id) + "?q=480"),
                        o("defaultQuality", true, "format", "mp4", "quality", "720", "videoUrl", video(id)))),
                "video_unavailable", false, "language", "en"));
    }

    /** The videos whose text, tags, author or category hold [key]. */
    synchronized List<JsonObject> videoSearch(String key) {
        String k = key.trim().toLowerCase(Locale.ROOT);
        return items.values().stream().filter(StandInState::isVideo).filter(it -> {
            StringBuilder text = new StringBuilder(s(it, "text") + " " + s(it, "cate"));
            JsonObject a = authors.get(i(it, "author"));
            text.append(' ').append(s(a, "username")).append(' ').append(s(a, "nickname"));
            it.getAsJsonArray("tags").forEach(t -> text.append(' ').append(s(tags.get(t.getAsInt()), "name")));
            return !k.isEmpty() && text.toString().toLowerCase(Locale.ROOT).contains(k);
        }).collect(Collectors.toList());
    }

    /** A listed video by id, or null. */
    synchronized JsonObject videoItem(String id) {
        JsonObject it = id.matches("\\d{1,9}") ? items.get(Integer.parseInt(id)) : null;
        return it != null && isVideo(it) ? it : null;
    }
}
