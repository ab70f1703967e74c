package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.ee10.websocket.server.config.JettyWebSocketServletContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stands in for the app's API server: the host of http/ServerTypeConstant.getHostApi() that
 * http/PrefixServer's paths go to through HttpRetrofit, the xUtils URLs of http/ApiConstant, and
 * (in SocketStandIn, on the same port under /socket.io/) the live-room and private-letter
 * socket.io server. It listens on 127.0.0.1 only. Start it, then set the system property
 * dudumusic.server to url(), and the app's hosts point here.
 *
 * Every answer has the app's envelope {"result":1,"error":"","data":...}; a path it has no data
 * for answers result -1 with an error text. Data comes from JSON files (the *.json files of
 * stubs/server/data ship, start.json first), each one object:
 *
 * - "VERB /path": the data that path answers. Where it is a list (or, with a "list" rule, an
 *   object holding a list), a request's id fields pick records: a field named like "id",
 *   "shopid", "activity_id" picks the records whose field of the same name (case and "_" aside)
 *   equals it; "pagecount"/"page" with "pagesize"/"count"/"limit"/"size" take one page (a rule's
 *   "after" pages by a cursor instead). A path
 *   segment written "{name}" in a key matches any segment and gives it as field "name".
 *   A POST, PUT or DELETE with data answers it as a GET would; one with none answers result 1 and
 *   the record it added (or null) when a rule below acted, else result -1.
 * - "rules": per "VERB /path", an object or a list of objects:
 *   "pick": {"requestField": "record.field", ...} picks by these fields instead (a dotted request
 *   field reads a joined record: "order.coupons._id" picks the coupons that an order holds;
 *   "~record.field" picks the records whose field holds the request's text, any case, as a
 *   search does);
 *   "one": true answers the first picked record, or result -1 when none is or a picking field
 *   is given empty (as a server finds no user for an empty token), with its "error" text, else
 *   "not found";
 *   "drop": {where} leaves out of a list answer the records that match it as a join's "where"
 *   below (a private post, unless the asker wrote it); a join's "drop" leaves them out of what it
 *   joins (the posts that a search finds);
 *   "from": "VERB /other" reads the records of the other path instead (a topic's or an artist's
 *   posts are the square's; the path's own data is then an empty list);
 *   "mark": {"field": {where}} writes 1 into that field of each answered record that matches the
 *   "where", else 0 or the rule's "else" (the posts that the asker collected; -1: not liked by
 *   the asker); a join's "mark" marks copies of what it joins (the posts that a search finds);
 *   "otherwise": {template} answers the filled template when none is picked (a show without
 *   tickets: a record with no sessions);
 *   "any": true picks the records that match any one of the "pick" fields (posts by a followed
 *   user or a followed artist);
 *   "lists": {"name": {"pick": {...}, "near": {...}}, ...} picks within each named list of an
 *   object answer ("near" as a join's below; a rule's own "near" sifts a list answer so);
 *   "bare": true answers the data alone, without the envelope (a path that http/PrefixServer
 *   types without BaseEntity, such as /v2/qiniu/uptoken);
 *   "list": "field" names the list inside an object answer;
 *   "page": "field" pages that list of the filled answer (a list a template put together) by
 *   "pagecount", "size" records a page unless the request gives one, "end" as below;
 *   "after": "field" pages by a cursor: the "pagesize" records after the one whose field equals
 *   the request's, and "end": "field" writes whether that is the last page;
 *   "add": "VERB /other" appends a record ("record" template, else the request fields) to the
 *   other path's list ("first": true puts it in front; "into": "field" adds it to that list field
 *   of each record "pick" picks instead, a reply to its comment); "answer": "field" answers that
 *   field of the added record (its new "_id") instead of the record;
 *   "remove": "VERB /other" drops the records picked (by "pick", else by id fields as a GET);
 *   "count": "VERB /other" adds "by" (default 1; a template such as "$task.duMoney" reads the
 *   figure from the request or a joined record, absent: 0) to "field" of the records picked;
 *   "set": "VERB /other" writes the "values" template into the records picked;
 *   "code": "send" stores a new six-digit code for the phone in field "mobile" (printed, and
 *   given by codeFor); "code": "check" answers result -1 (or the rule's "result") unless field
 *   "code" is the code last sent to that phone;
 *   "check": "VERB /other" answers result -1 with "error" unless "pick" picks a record of the
 *   other path (an upload token that was issued);
 *   "take": "VERB /other" takes the request field named by "amount" off "field" of the record
 *   "pick" picks, and answers result -1 with "error" when none is picked, the amount is missing
 *   or the record holds less;
 *   a "check" or "take" that refuses stops the rules after it, so it comes first in a list; it
 *   answers its "result" when it has one (a code the app tells apart, 1003: no such account), else -1;
 *   "push": "/live" or "/letter" sends the added record (or the "message" template) as a socket
 *   "message" to the room named by the "room" fields (two fields: a pair of users; a dotted field
 *   reads a joined record); a live push
 *   leaves out the asker unless it has "sender": true;
 *   "join": "VERB /other" puts the first record "pick" picks of the other path (with "all": true
 *   the list of all, maybe none) into the request as field "as", for the rules after it, their
 *   templates and the answer; "in": "a.b" picks from that list inside the other path's data, and
 *   a request field that is a list picks the records equal to any of it, a picking field sent
 *   empty (no usertoken) picks none; with "error" it answers
 *   result -1 and stops the rules when none is picked. The data answer of a path is filled as a
 *   template, so that one record's field (a user's one money figure) shows in the answers of other
 *   paths;
 *   "answer": {template} answers the filled template (a figure worked out, nothing stored).
 *   "when": {"field": "value"} applies the rule only to requests with those values (a dotted
 *   field reads a joined record; null: the field is absent; "!field": any other value, with null:
 *   the field is given); a read rule ("pick", "one") whose "when" does not apply is passed over,
 *   so the answer picks by the next one or by id fields.
 *   In a template, a string "$name" is the request field of that name ("$name.field" a field of
 *   a joined record; of each record when it is a list), "$new" the request's new id (one a
 *   request, above the numeric ids of every list it adds to), "$now" the time and "$epoch" it in
 *   seconds, "$host" the stand-in's own address (http://127.0.0.1:port, the pictures it serves; in a record
 *   copied in, a joined one, as well); inside a longer string each "$name" is replaced by its text;
 *   {"$json": template} is the filled template written as a JSON string;
 *   {"$sum": "list", "of": ["price", "count"], "less": ["coupon.price"]} adds up, over the
 *   records of a request list, the product of those fields, less the named fields (with "of": []
 *   it counts the records of its list; a list of lists, ["songs", "gifts"], adds up over each);
 *   {"$split": "$field", "at": " - ", "part": 0} is the text before the last "at" (part 1: after
 *   it), so a field the app joined from two ("title - singer") is stored apart;
 *   {"$some": "list", "then": template} is the filled template when the request list (or one of
 *   a list of them) holds a record ("list.3": a fourth one), else the filled "else" or null, and
 *   in a list template null is left out (a search answer's groups and tabs, only those that found something);
 *   {"$format": "-%.2f", "of": template} writes the figure in that form (money with two decimals;
 *   "%s" writes it plainly, 27.0 as 27);
 *   {"$date": template, "from": "yyyy-MM-dd HH:mm", "format": "M月d日"} rewrites a date text (no
 *   "from": epoch seconds) in another form, in Chinese ("EEE": 周日); with no "format" it is the
 *   date in epoch seconds (a birthday the app reads so);
 *   {"$concat": [t, ...]} is the list of the filled templates, a list's records in place (a
 *   comment, then its replies);
 *   {"$times": [t, ...]} is the product of the filled templates rounded down to a whole number
 *   (T-coins for an amount at a rate);
 *   {"$enough": "user.money", "for": "club.fee"} is true when the first field holds at least the
 *   second (an absent one counts 0), else false (a balance that covers a price, nothing taken);
 *   {"$each": "list", "record": {template}} is the list of the template filled once for each
 *   record of a request list, that record's fields read before the request's; with "join":
 *   "VERB /other" (and "in", "pick" as a join rule's) the first record of the other path picked
 *   for it is field "as" (a ticket's name by the ticket id sent); "joins": [{"join", "pick", "as"}, ...]
 *   joins several so (a fan's name, and the list owner's follow back). A number in a dotted name
 *   ("$product.0.activityid") takes that record of a list.
 * - A "join" may also sift and order what it picks: "where": {"field": value, "!field": value}
 *   keeps the records whose field equals the filled template value (a list: any of it), or with
 *   "!" none of it (a user's unused coupons that fit the order kind, or those that don't), or
 *   with ">" whose figure is above it (an absent value counts 0: posts since the last read);
 *   "near": {"locX": "locationx", "locY": "locationy"} picks every record with both fields, as
 *   copies nearest first to the point the two request fields give (longitude, then latitude; or
 *   one field "longitude,latitude": {"location": "locationx,locationy"}),
 *   each with its "distance" written as the app shows it ("350m", "1.2km"); after the two, "within":
 *   metres leaves out the farther ones (the venue the device is in), "keep": true keeps the list's
 *   order and its records without a point (hot venues, each with its distance). A request with no
 *   point (absent, or -1, -1: the app has no location fix) gets the records as they are (the data
 *   gives them no distance), and none "within".
 * GET /files/NAME answers the file NAME of the data folder's "files" folder (pictures the server
 * keeps, such as the emoji).
 * Request bodies may be JSON (Retrofit with Gson), form-encoded (xUtils) or multipart (the Qiniu
 * upload stand-in: a file part gives its file name); all give fields.
 */
public class ApiStandIn {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final JsonObject data = new JsonObject();
    private final JsonObject rules;
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private final SocketStandIn sockets = new SocketStandIn();
    private Path files;
    private Server server;

    public ApiStandIn(JsonObject file) {
        for (Map.Entry<String, JsonElement> entry : file.entrySet()) {
            if (!entry.getKey().equals("rules")) {
                data.add(key(entry.getKey()), entry.getValue().deepCopy());
            }
        }
        rules = new JsonObject();
        if (file.has("rules")) {
            for (Map.Entry<String, JsonElement> entry : file.getAsJsonObject("rules").entrySet()) {
                rules.add(key(entry.getKey()), entry.getValue());
            }
        }
    }

    /** Loads one data file, or every *.json file of a folder (start.json first; a later file adds its paths and rules). */
    public static ApiStandIn load(Path file) throws IOException {
        if (!Files.isDirectory(file)) {
            ApiStandIn one = new ApiStandIn(read(file));
            one.files = file.toAbsolutePath().getParent().resolve("files");
            return one;
        }
        List<Path> files = new ArrayList<>();
        try (java.util.stream.Stream<Path> list = Files.list(file)) {
            list.filter(f -> f.toString().endsWith(".json")).sorted((a, b) -> a.getFileName().toString().equals("start.json") ? -1
                    : b.getFileName().toString().equals("start.json") ? 1 : a.compareTo(b)).forEach(files::add);
        }
        JsonObject all = new JsonObject();
        JsonObject rules = new JsonObject();
        for (Path f : files) {
            for (Map.Entry<String, JsonElement> entry : read(f).entrySet()) {
                if (!entry.getKey().equals("rules")) {
                    all.add(entry.getKey(), entry.getValue());
                    continue;
                }
                for (Map.Entry<String, JsonElement> rule : entry.getValue().getAsJsonObject().entrySet()) {
                    JsonArray both = new JsonArray();
                    for (JsonElement had : new JsonElement[]{rules.get(rule.getKey()), rule.getValue()}) {
                        if (had != null && had.isJsonArray()) both.addAll(had.getAsJsonArray());
                        else if (had != null) both.add(had);
                    }
                    rules.add(rule.getKey(), both);
                }
            }
        }
        all.add("rules", rules);
        ApiStandIn standIn = new ApiStandIn(all);
        standIn.files = file.resolve("files");
        return standIn;
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** "get /v3/home/" and "GET /v3/home" are the same key. */
    private static String key(String key) {
        String[] parts = key.trim().split("\\s+", 2);
        String path = parts[1].startsWith("/") ? parts[1] : "/" + parts[1];
        return parts[0].toUpperCase() + " " + (path.length() > 1 ? path.replaceAll("/+$", "") : path);
    }

    /** The code last sent to a phone number (what the SMS would carry), or null. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    // ---------------------------------------------------------------- answering

    /** Answers one request: verb, path, and its query, form and JSON body fields. */
    public synchronized JsonObject answer(String verb, String path, Map<String, JsonElement> fields) {
        fields = new LinkedHashMap<>(fields);   // joins add to the fields; a caller's map may be fixed
        String key = key(verb + " " + path);
        String dataKey = data.has(key) ? key : template(key, fields);
        List<JsonObject> ruleList = rules(dataKey != null ? dataKey : key);
        String newId = newId(ruleList, fields);
        JsonElement added = null;
        JsonElement answered = null;
        boolean acted = false;
        boolean bare = false;
        for (JsonObject rule : ruleList) {
            if (!applies(rule, fields)) {
                continue;
            }
            for (String kind : new String[]{"code", "add", "remove", "count", "set", "push", "take"}) {
                acted |= rule.has(kind);
            }
            if (rule.has("join")) {
                List<JsonElement> joined = picked(key(rule.get("join").getAsString()), rule, fields);
                joined = rule.has("near") ? near(joined, rule.getAsJsonObject("near"), fields) : joined;
                Map<String, JsonElement> asked = fields;
                if (rule.has("drop")) {
                    joined.removeIf(record -> matchesWhere(record, rule.get("drop"), asked));
                }
                if (rule.has("mark")) {
                    joined.replaceAll(record -> mark(record.deepCopy(), rule, asked));
                }
                if (joined.isEmpty() && rule.has("error")) {
                    return envelope(-1, rule.get("error").getAsString(), null);
                }
                JsonArray all = new JsonArray();
                joined.forEach(all::add);
                if (!joined.isEmpty() || rule.has("all")) {
                    fields.put(rule.get("as").getAsString(), rule.has("all") ? all : joined.get(0));
                }
            }
            String code = str(rule.get("code"));
            String phone = str(fields.get("mobile"));
            if ("send".equals(code)) {
                if (phone == null || phone.isEmpty()) {
                    return envelope(-1, "请输入手机号", null);
                }
                String sent = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, sent);
                System.out.println("[stand-in] code for " + phone + ": " + sent);
            } else if ("check".equals(code)) {
                if (phone == null || !str(fields.get("code"), "").equals(codes.get(phone))) {
                    return envelope(rule.has("result") ? rule.get("result").getAsInt() : -1, "验证码错误", null);
                }
                codes.remove(phone);
            }
            if (rule.has("check") && picked(key(rule.get("check").getAsString()), rule, fields).isEmpty()
                    || rule.has("take") && !take(rule, fields)) {
                return envelope(rule.has("result") ? rule.get("result").getAsInt() : -1, str(rule.get("error"), "refused"), null);
            }
            JsonElement one = change(rule, fields, newId);
            added = one != null ? one : added;
            if (rule.has("answer") && rule.get("answer").isJsonObject()) {
                acted = true;
                answered = fill(rule.get("answer"), fields, newId);
            } else {
                answered = one != null && rule.has("answer") ? get(one, rule.get("answer").getAsString()) : answered;
            }
            bare |= rule.has("bare") && rule.get("bare").getAsBoolean();
            if (rule.has("push")) {
                push(rule, rule.has("message") ? fill(rule.get("message"), fields, null) : added != null ? added : toJson(fields), fields);
            }
        }
        JsonObject out = dataKey != null ? select(dataKey, fields)
                : acted ? envelope(1, "", answered != null ? answered : added) : envelope(-1, "no data for " + key, null);
        if (dataKey != null) {
            out.add("data", fill(out.get("data"), fields, newId));
        }
        for (JsonObject rule : ruleList) {
            if (rule.has("page") && out.get("data").isJsonObject() && out.getAsJsonObject("data").get(rule.get("page").getAsString()) instanceof JsonArray all) {
                Integer size = number(fields, "pagesize", "count", "limit", "size"), page = number(fields, "pagecount", "page");
                int each = size != null ? size : rule.get("size").getAsInt(), from = Math.max(page != null ? page - 1 : 0, 0) * each;
                JsonArray slice = new JsonArray();
                for (int i = from; i < all.size() && slice.size() < each; i++) {
                    slice.add(all.get(i));
                }
                out.getAsJsonObject("data").add(rule.get("page").getAsString(), slice);
                if (rule.has("end")) {
                    out.getAsJsonObject("data").addProperty(rule.get("end").getAsString(), from + each >= all.size());
                }
            }
        }
        return bare && out.get("data").isJsonObject() ? out.getAsJsonObject("data") : out;
    }

    /** The data key whose "{name}" segments match the path; binds each name to its segment. */
    private String template(String key, Map<String, JsonElement> fields) {
        String[] want = key.split("/");
        for (String candidate : data.keySet()) {
            String[] have = candidate.split("/");
            if (have.length != want.length || !candidate.contains("{")) {
                continue;
            }
            Map<String, JsonElement> bound = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < have.length && match; i++) {
                if (have[i].startsWith("{") && have[i].endsWith("}")) {
                    bound.put(have[i].substring(1, have[i].length() - 1), new JsonPrimitive(want[i]));
                } else {
                    match = have[i].equals(want[i]);
                }
            }
            if (match) {
                fields.putAll(bound);
                return candidate;
            }
        }
        return null;
    }

    private List<JsonObject> rules(String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement rule = rules.get(key);
        if (rule != null && rule.isJsonArray()) {
            for (JsonElement one : rule.getAsJsonArray()) {
                list.add(one.getAsJsonObject());
            }
        } else if (rule != null && rule.isJsonObject()) {
            list.add(rule.getAsJsonObject());
        }
        return list;
    }

    /** The rule that says how a data key's answer is read ("list", "pick", "one"), from any verb. */
    private JsonObject readRule(String key) {
        return readRule(key, null);
    }

    /** The read rule for a request: one whose "when" does not apply to it is passed over. */
    private JsonObject readRule(String key, Map<String, JsonElement> fields) {
        for (JsonObject rule : rules(key)) {
            if ((rule.has("list") || rule.has("pick") || rule.has("one") || rule.has("lists")) && !rule.has("join") && (fields == null || applies(rule, fields))) {
                return rule;
            }
        }
        return new JsonObject();
    }

    private JsonObject select(String key, Map<String, JsonElement> fields) {
        JsonObject rule = readRule(key, fields);
        JsonElement value = data.get(rule.has("from") ? key(rule.get("from").getAsString()) : key).deepCopy();
        for (Map.Entry<String, JsonElement> sift : rule.has("lists") ? rule.getAsJsonObject("lists").entrySet() : new JsonObject().entrySet()) {
            JsonObject by = sift.getValue().getAsJsonObject();
            List<JsonElement> kept = new ArrayList<>();
            for (JsonElement record : value.getAsJsonObject().getAsJsonArray(sift.getKey())) {
                if (matches(record, by.has("pick") ? picks(by) : Map.of(), fields)) {
                    kept.add(record);
                }
            }
            JsonArray out = new JsonArray();
            (by.has("near") ? near(kept, by.getAsJsonObject("near"), fields) : kept).forEach(out::add);
            value.getAsJsonObject().add(sift.getKey(), out);
        }
        JsonArray list = listOf(value, rule);
        if (list == null) {
            return envelope(1, "", value);
        }
        Map<String, String> pick = rule.has("pick") ? picks(rule) : idPicks(list, fields);
        JsonArray picked = new JsonArray();
        boolean any = rule.has("any") && rule.get("any").getAsBoolean();
        for (JsonElement record : list) {
            if (any ? pick.entrySet().stream().anyMatch(one -> matches(record, Map.of(one.getKey(), one.getValue()), fields)) : matches(record, pick, fields)) {
                picked.add(record);
            }
        }
        for (JsonObject listRule : rules(key)) {
            if (listRule.has("join") || !applies(listRule, fields)) {
                continue;   // a join's "drop" sifts what it joins
            }
            if (listRule.has("drop")) {
                picked.asList().removeIf(record -> matchesWhere(record, listRule.get("drop"), fields));
            }
            if (listRule.has("mark")) {
                picked.forEach(record -> mark(record, listRule, fields));
            }
            if (listRule.has("near")) {
                List<JsonElement> nearest = near(picked.asList(), listRule.getAsJsonObject("near"), fields);
                picked = new JsonArray();
                nearest.forEach(picked::add);
            }
        }
        if (picked.size() == 0 && rule.has("otherwise")) {
            return envelope(1, "", fill(rule.get("otherwise"), fields, null));
        }
        if (rule.has("one") && rule.get("one").getAsBoolean()) {
            return picked.size() > 0 && !sentEmpty(pick, fields) ? envelope(1, "", picked.get(0)) : envelope(-1, str(rule.get("error"), "not found"), null);
        }
        picked = rule.has("after") ? after(picked, rule, fields, value) : page(picked, fields);
        if (value.isJsonArray()) {
            return envelope(1, "", picked);
        }
        value.getAsJsonObject().add(rule.get("list").getAsString(), picked);
        return envelope(1, "", value);
    }

    /** The list a data value holds: itself, or its field named by the rule's "list". */
    private static JsonArray listOf(JsonElement value, JsonObject rule) {
        if (value != null && value.isJsonArray()) {
            return value.getAsJsonArray();
        }
        if (value != null && value.isJsonObject() && rule.has("list")) {
            JsonElement inner = value.getAsJsonObject().get(rule.get("list").getAsString());
            return inner != null && inner.isJsonArray() ? inner.getAsJsonArray() : null;
        }
        return null;
    }

    private static Map<String, String> picks(JsonObject rule) {
        Map<String, String> pick = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : rule.getAsJsonObject("pick").entrySet()) {
            pick.put(entry.getKey(), entry.getValue().getAsString());
        }
        return pick;
    }

    /** A rule with "when": {"field": "value", ...} applies only to requests with those values ("!field": not that value). */
    private static boolean applies(JsonObject rule, Map<String, JsonElement> fields) {
        if (rule.has("when")) {
            for (Map.Entry<String, JsonElement> entry : rule.getAsJsonObject("when").entrySet()) {
                boolean not = entry.getKey().startsWith("!");
                String value = str(field(fields, entry.getKey().substring(not ? 1 : 0)));
                if (not == (entry.getValue().isJsonNull() ? value == null : entry.getValue().getAsString().equals(value))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** By default an id-like request field picks by the record field of the same name, if records have one. */
    private static Map<String, String> idPicks(JsonArray list, Map<String, JsonElement> fields) {
        Map<String, String> pick = new LinkedHashMap<>();
        for (String name : fields.keySet()) {
            String norm = norm(name);
            if (!norm.endsWith("id") || norm.equals("uuid") || norm.equals("udid")) {
                continue;
            }
            for (JsonElement record : list) {
                if (record.isJsonObject()) {
                    for (String field : record.getAsJsonObject().keySet()) {
                        if (norm(field).equals(norm)) {
                            pick.put(name, field);
                        }
                    }
                }
            }
        }
        return pick;
    }

    /** A picking field sent empty (no usertoken) picks nothing, as a server finds no user for an empty token. */
    private static boolean sentEmpty(Map<String, String> pick, Map<String, JsonElement> fields) {
        return pick.keySet().stream().anyMatch(name -> "".equals(str(field(fields, name))));
    }

    private static String norm(String name) {
        return name.replace("_", "").toLowerCase();
    }

    /** A record matches when each picking field that the request gives equals the record's field. */
    private static boolean matches(JsonElement record, Map<String, String> pick, Map<String, JsonElement> fields) {
        for (Map.Entry<String, String> entry : pick.entrySet()) {
            JsonElement given = field(fields, entry.getKey());
            String want = str(given);
            if (want == null || want.isEmpty()) {
                continue;
            }
            boolean holds = entry.getValue().startsWith("~");
            String have = str(get(record, entry.getValue().substring(holds ? 1 : 0)));
            if (holds) {
                if (have == null || !have.toLowerCase().contains(want.toLowerCase())) {
                    return false;
                }
            } else if (given.isJsonArray() ? !given.getAsJsonArray().asList().stream().anyMatch(one -> str(one).equals(have)) : !want.equals(have)) {
                return false;
            }
        }
        return true;
    }

    private static JsonArray page(JsonArray list, Map<String, JsonElement> fields) {
        Integer page = number(fields, "pagecount", "page");
        Integer size = number(fields, "pagesize", "count", "limit", "size");
        if (page == null || size == null || size <= 0) {
            return list;
        }
        JsonArray slice = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < list.size() && slice.size() < size; i++) {
            slice.add(list.get(i));
        }
        return slice;
    }

    /** "after": "field": the page of "pagesize" records after the one whose field is the request's (the first page without it); "end": "field" of an object answer tells whether it is the last. */
    private static JsonArray after(JsonArray list, JsonObject rule, Map<String, JsonElement> fields, JsonElement value) {
        String name = rule.get("after").getAsString(), cursor = str(fields.get(name));
        int from = 0;
        for (int i = 0; i < list.size() && cursor != null; i++) {
            from = cursor.equals(str(get(list.get(i), name))) ? i + 1 : from;
        }
        Integer size = number(fields, "pagesize", "count", "limit", "size");
        JsonArray slice = new JsonArray();
        for (int i = from; i < list.size() && (size == null || slice.size() < size); i++) {
            slice.add(list.get(i));
        }
        if (rule.has("end") && value.isJsonObject()) {
            value.getAsJsonObject().addProperty(rule.get("end").getAsString(), from + slice.size() >= list.size());
        }
        return slice;
    }

    private static Integer number(Map<String, JsonElement> fields, String... names) {
        for (String name : names) {
            try {
                String value = str(fields.get(name));
                if (value != null) {
                    return (int) Double.parseDouble(value);
                }
            } catch (NumberFormatException e) {
                // not a number: not a page field here
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- changes

    /** Applies a rule's add/remove/count/set to the data of another path; returns a record added. */
    private JsonElement change(JsonObject rule, Map<String, JsonElement> fields, String newId) {
        for (String kind : new String[]{"add", "remove", "count", "set"}) {
            if (!rule.has(kind)) {
                continue;
            }
            String target = key(rule.get(kind).getAsString());
            JsonObject targetRule = readRule(target);
            if (!data.has(target)) {
                data.add(target, new JsonArray());
            }
            JsonElement value = data.get(target);
            JsonArray list = listOf(value, targetRule);
            if (kind.equals("add") && rule.has("into")) {
                JsonElement record = fill(rule.get("record"), fields, newId);
                for (JsonElement parent : picked(target, rule, fields)) {
                    if (!parent.getAsJsonObject().has(rule.get("into").getAsString())) {
                        parent.getAsJsonObject().add(rule.get("into").getAsString(), new JsonArray());
                    }
                    parent.getAsJsonObject().getAsJsonArray(rule.get("into").getAsString()).add(record);
                }
                return record;
            }
            if (kind.equals("add")) {
                if (list == null) {
                    System.out.println("[stand-in] " + target + " holds no list to add to");
                    return null;
                }
                JsonElement record = rule.has("record") ? fill(rule.get("record"), fields, newId) : toJson(fields);
                if (rule.has("first") && rule.get("first").getAsBoolean()) {
                    list.asList().add(0, record);
                } else {
                    list.add(record);
                }
                return record;
            }
            for (JsonElement record : picked(target, rule, fields)) {
                if (kind.equals("remove") && list != null) {
                    list.remove(record);
                } else if (kind.equals("count") && record.isJsonObject()) {
                    String field = rule.get("field").getAsString();
                    JsonElement old = get(record, field);
                    double by = rule.has("by") ? Double.parseDouble(str(fill(rule.get("by"), fields, null), "0")) : 1;
                    put(record.getAsJsonObject(), field, jsonNumber((old != null && old.isJsonPrimitive() ? old.getAsDouble() : 0) + by));
                } else if (kind.equals("set") && record.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : fill(rule.get("values"), fields, null).getAsJsonObject().entrySet()) {
                        put(record.getAsJsonObject(), entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return null;
    }

    /** The records of a path that a rule picks ("pick", else id fields as a GET; from the list "in" names), none unless the request gives a picking field, or when it sends one empty; an object answer is its one record. */
    private List<JsonElement> picked(String target, JsonObject rule, Map<String, JsonElement> fields) {
        JsonElement value = data.get(target);
        JsonElement in = rule.has("in") && value != null ? get(value, rule.get("in").getAsString()) : null;
        JsonArray list = in != null && in.isJsonArray() ? in.getAsJsonArray() : listOf(value, readRule(target));
        List<JsonElement> records = new ArrayList<>();
        if (list == null) {
            if (value != null) {
                records.add(value);
            }
            return records;
        }
        Map<String, String> pick = rule.has("pick") ? picks(rule) : idPicks(list, fields);
        boolean picking = (rule.has("near") || pick.keySet().stream().anyMatch(name -> str(field(fields, name), "").length() > 0))
                && !sentEmpty(pick, fields);
        for (JsonElement record : list) {
            if (picking && matches(record, pick, fields) && where(record, rule, fields)) {
                records.add(record);
            }
        }
        return records;
    }

    /** "where": {"field": value, "!field": value, ">field": value}: the record's field equals the filled value (a list: any of it), or with "!" none of it, or with ">" is a larger figure. */
    private boolean where(JsonElement record, JsonObject rule, Map<String, JsonElement> fields) {
        for (Map.Entry<String, JsonElement> entry : rule.has("where") ? rule.getAsJsonObject("where").entrySet() : new JsonObject().entrySet()) {
            boolean not = entry.getKey().startsWith("!"), after = entry.getKey().startsWith(">");
            String have = str(get(record, entry.getKey().substring(not || after ? 1 : 0)));
            JsonElement want = fill(entry.getValue(), fields, null);
            if (after) {
                if (have == null || Double.parseDouble(have) <= Double.parseDouble(str(want, "0"))) {
                    return false;
                }
                continue;
            }
            boolean hit = (want.isJsonArray() ? want.getAsJsonArray().asList() : List.of(want)).stream().anyMatch(one -> have != null && have.equals(str(one)));
            if (hit == not) {
                return false;
            }
        }
        return true;
    }

    /** Whether a record matches a "where" object given on its own (a rule's "drop", a "mark" flag). */
    private boolean matchesWhere(JsonElement record, JsonElement where, Map<String, JsonElement> fields) {
        JsonObject rule = new JsonObject();
        rule.add("where", where);
        return where(record, rule, fields);
    }

    /** "mark": {"field": {where}} writes 1 into that field of a record that matches the "where", else 0 (or the rule's "else"). */
    private JsonElement mark(JsonElement record, JsonObject rule, Map<String, JsonElement> fields) {
        for (Map.Entry<String, JsonElement> flag : rule.getAsJsonObject("mark").entrySet()) {
            record.getAsJsonObject().addProperty(flag.getKey(), matchesWhere(record, flag.getValue(), fields) ? 1 : rule.has("else") ? rule.get("else").getAsInt() : 0);
        }
        return record;
    }

    /** "near": {"lngField": "record.lng", "latField": "record.lat"}: copies of the records with both, nearest first to the request's point, each with its "distance" ("350m", "1.2km"); "within": metres leaves out those farther, "keep": true keeps the list's order and the records without a point. */
    private static List<JsonElement> near(List<JsonElement> records, JsonObject near, Map<String, JsonElement> fields) {
        List<Map.Entry<String, JsonElement>> by = new ArrayList<>(near.entrySet());
        boolean one = by.get(0).getValue().getAsString().contains(",");   // {"location": "lng,lat"}: one request field holds both
        String[] at = one ? by.get(0).getValue().getAsString().split(",") : new String[]{by.get(0).getValue().getAsString(), by.get(1).getValue().getAsString()};
        String[] point = one ? str(fields.get(by.get(0).getKey()), "-1,-1").split(",") : new String[]{str(fields.get(by.get(0).getKey()), "-1"), str(fields.get(by.get(1).getKey()), "-1")};
        double lng = Double.parseDouble(point[0]), lat = Double.parseDouble(point[1]);
        if (lng == -1 && lat == -1) {
            return near.has("within") ? new ArrayList<>() : new ArrayList<>(records);
        }
        Map<JsonElement, Double> metres = new java.util.IdentityHashMap<>();
        List<JsonElement> nearest = new ArrayList<>();
        for (JsonElement record : records) {
            String x = str(get(record, at[0])), y = str(get(record, at[1]));
            if (x == null || y == null || x.isEmpty() || y.isEmpty()) {
                if (near.has("keep")) {
                    nearest.add(record);
                }
                continue;
            }
            double dLat = Math.toRadians(Double.parseDouble(y) - lat), dLng = Math.toRadians(Double.parseDouble(x) - lng);
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(Double.parseDouble(y))) * Math.pow(Math.sin(dLng / 2), 2);
            double m = 2 * 6371000 * Math.asin(Math.sqrt(h));
            if (near.has("within") && m > near.get("within").getAsDouble()) {
                continue;
            }
            JsonObject copy = record.deepCopy().getAsJsonObject();
            copy.addProperty("distance", m < 1000 ? Math.round(m) + "m" : String.format(java.util.Locale.US, "%.1fkm", m / 1000));
            metres.put(copy, m);
            nearest.add(copy);
        }
        if (!near.has("keep")) {
            nearest.sort(java.util.Comparator.comparing(metres::get));
        }
        return nearest;
    }

    /** A "take" rule takes the request's "amount" field off "field" of the first record picked; false when none is picked, there is no amount or it holds less. */
    private boolean take(JsonObject rule, Map<String, JsonElement> fields) {
        List<JsonElement> records = picked(key(rule.get("take").getAsString()), rule, fields);
        String field = rule.get("field").getAsString();
        JsonElement had = records.isEmpty() ? null : get(records.get(0), field);
        String given = str(field(fields, rule.get("amount").getAsString()));
        double amount = given == null ? 0 : Double.parseDouble(given);
        if (had == null || given == null || !had.isJsonPrimitive() || had.getAsDouble() < amount) {
            return false;
        }
        put(records.get(0).getAsJsonObject(), field, jsonNumber(Math.round((had.getAsDouble() - amount) * 100) / 100.0));
        return true;
    }

    private static JsonPrimitive jsonNumber(double value) {
        return value == Math.rint(value) ? new JsonPrimitive((long) value) : new JsonPrimitive(value);
    }

    /** A request's one new id: above the numeric ids ("_id", "id", "userid", ...) of every list its rules add to and of the lists in its records (replies), so the records it adds share it. */
    private String newId(List<JsonObject> ruleList, Map<String, JsonElement> fields) {
        long max = 0;
        for (JsonObject rule : ruleList) {
            String target = rule.has("add") && applies(rule, fields) ? key(rule.get("add").getAsString()) : null;
            JsonArray list = target == null ? null : listOf(data.get(target), readRule(target));
            JsonArray records = new JsonArray();
            for (JsonElement record : list == null ? new JsonArray() : list) {
                records.add(record);
                for (Map.Entry<String, JsonElement> field : record.isJsonObject() ? record.getAsJsonObject().entrySet() : new JsonObject().entrySet()) {
                    records.addAll(field.getValue().isJsonArray() ? field.getValue().getAsJsonArray() : new JsonArray());
                }
            }
            for (JsonElement record : records) {
                for (Map.Entry<String, JsonElement> field : record.isJsonObject() ? record.getAsJsonObject().entrySet() : new JsonObject().entrySet()) {
                    try {
                        max = norm(field.getKey()).endsWith("id") ? Math.max(max, Long.parseLong(str(field.getValue()))) : max;
                    } catch (RuntimeException e) {
                        // an id that is no number does not count
                    }
                }
            }
        }
        return String.valueOf(max + 1);
    }

    /** Fills a template: "$name" is the request field, "$new" the new id, "$now" the time, {"$json": t} t as a string, {"$sum": ...} a total, {"$times": ...} a product, {"$enough": ...} a comparison, {"$split": ...} a part of a text, {"$some": ...} a part or none, {"$format": ...} a figure written out, {"$date": ...} a date rewritten, {"$each": ...} a list, {"$concat": ...} lists joined. */
    private JsonElement fill(JsonElement template, Map<String, JsonElement> fields, String newId) {
        if (template.isJsonObject() && template.getAsJsonObject().has("$each")) {
            return each(template.getAsJsonObject(), fields, newId);
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$json")) {
            return new JsonPrimitive(GSON.toJson(fill(template.getAsJsonObject().get("$json"), fields, newId)));
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$sum")) {
            return sum(template.getAsJsonObject(), fields);
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$enough")) {
            JsonObject enough = template.getAsJsonObject();
            return new JsonPrimitive(Double.parseDouble(str(field(fields, enough.get("$enough").getAsString()), "0"))
                    >= Double.parseDouble(str(field(fields, enough.get("for").getAsString()), "0")));
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$split")) {
            String text = str(fill(template.getAsJsonObject().get("$split"), fields, newId), "");
            String at = template.getAsJsonObject().get("at").getAsString();
            int cut = text.lastIndexOf(at);
            boolean first = template.getAsJsonObject().get("part").getAsInt() == 0;
            return new JsonPrimitive(cut < 0 ? (first ? text : "") : first ? text.substring(0, cut) : text.substring(cut + at.length()));
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$some")) {
            for (JsonElement name : oneOrMore(template.getAsJsonObject().get("$some"))) {
                JsonElement list = field(fields, name.getAsString());
                if (list != null && (list.isJsonArray() ? list.getAsJsonArray().size() > 0 : !list.isJsonNull())) {
                    return fill(template.getAsJsonObject().get("then"), fields, newId);
                }
            }
            return template.getAsJsonObject().has("else") ? fill(template.getAsJsonObject().get("else"), fields, newId) : JsonNull.INSTANCE;
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$format")) {
            String format = template.getAsJsonObject().get("$format").getAsString();
            double figure = Double.parseDouble(str(fill(template.getAsJsonObject().get("of"), fields, newId), "0"));
            return new JsonPrimitive(String.format(java.util.Locale.US, format, format.contains("%s") ? jsonNumber(figure).getAsString() : figure));
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$date")) {
            JsonObject date = template.getAsJsonObject();
            String text = str(fill(date.get("$date"), fields, newId), "");
            try {
                Date at = date.has("from") ? new SimpleDateFormat(date.get("from").getAsString()).parse(text) : new Date((long) (Double.parseDouble(text) * 1000));
                return !date.has("format") ? new JsonPrimitive(at.getTime() / 1000) : new JsonPrimitive(new SimpleDateFormat(date.get("format").getAsString(), java.util.Locale.CHINA).format(at));
            } catch (java.text.ParseException | NumberFormatException e) {
                return new JsonPrimitive(text);
            }
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$concat")) {
            JsonArray out = new JsonArray();
            for (JsonElement part : template.getAsJsonObject().getAsJsonArray("$concat")) {
                JsonElement filled = fill(part, fields, newId);
                if (filled.isJsonArray()) {
                    out.addAll(filled.getAsJsonArray());
                } else if (!filled.isJsonNull()) {
                    out.add(filled);
                }
            }
            return out;
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$times")) {
            double product = 1;
            for (JsonElement one : template.getAsJsonObject().getAsJsonArray("$times")) {
                product *= Double.parseDouble(str(fill(one, fields, newId), "0"));
            }
            return new JsonPrimitive((long) Math.floor(product + 1e-9));
        }
        if (template.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : template.getAsJsonObject().entrySet()) {
                out.add(entry.getKey(), fill(entry.getValue(), fields, newId));
            }
            return out;
        }
        if (template.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement one : template.getAsJsonArray()) {
                JsonElement filled = fill(one, fields, newId);
                if (!(filled.isJsonNull() && one.isJsonObject() && one.getAsJsonObject().has("$some"))) {
                    out.add(filled);
                }
            }
            return out;
        }
        if (template.isJsonPrimitive() && template.getAsJsonPrimitive().isString() && template.getAsString().matches("\\$[\\w.]+")) {
            String name = template.getAsString().substring(1);
            if (name.equals("new")) {
                return new JsonPrimitive(newId == null ? "1" : newId);
            }
            if (name.equals("now")) {
                return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
            if (name.equals("host")) {
                return new JsonPrimitive(url().replaceAll("/$", ""));
            }
            if (name.equals("epoch")) {
                return new JsonPrimitive(System.currentTimeMillis() / 1000);
            }
            JsonElement value = field(fields, name);
            // a record copied in (a joined one) names the stand-in's pictures as its own path's answer does
            if (value != null && value.toString().contains("$host")) {
                return JsonParser.parseString(value.toString().replace("$host", url().replaceAll("/$", "")));
            }
            return value == null ? JsonNull.INSTANCE : value.deepCopy();
        }
        if (template.isJsonPrimitive() && template.getAsJsonPrimitive().isString() && template.getAsString().contains("$")) {
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("\\$[\\w.]*\\w").matcher(template.getAsString());
            StringBuilder out = new StringBuilder();
            while (name.find()) {
                name.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(str(fill(new JsonPrimitive(name.group()), fields, newId), "")));
            }
            return new JsonPrimitive(name.appendTail(out).toString());
        }
        return template.deepCopy();
    }

    /** {"$each": "list", "record": template}: the template filled for each record of the request list, its fields over the request's; "join" (with "in", "pick") adds the first record it picks for it as field "as". */
    private JsonArray each(JsonObject template, Map<String, JsonElement> fields, String newId) {
        JsonArray out = new JsonArray();
        JsonElement list = field(fields, template.get("$each").getAsString());
        for (JsonElement record : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            Map<String, JsonElement> one = new HashMap<>(fields);
            record.getAsJsonObject().entrySet().forEach(entry -> one.put(entry.getKey(), entry.getValue()));
            for (JsonElement join : template.has("joins") ? template.getAsJsonArray("joins") : template.has("join") ? List.of(template) : List.<JsonElement>of()) {
                List<JsonElement> joined = picked(key(join.getAsJsonObject().get("join").getAsString()), join.getAsJsonObject(), one);
                if (!joined.isEmpty()) {
                    one.put(join.getAsJsonObject().get("as").getAsString(), joined.get(0));
                }
            }
            out.add(fill(template.get("record"), one, newId));
        }
        return out;
    }

    /** {"$sum": "list" or ["list", ...], "of": [fields], "less": [fields]}: over the request lists' records, the sum of the product of the "of" fields (an absent one counts 1), less the "less" fields (an absent one counts 0). */
    private static JsonElement sum(JsonObject template, Map<String, JsonElement> fields) {
        double total = 0;
        for (JsonElement name : oneOrMore(template.get("$sum"))) {
            JsonElement list = field(fields, name.getAsString());
            for (JsonElement record : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                double product = 1;
                for (JsonElement of : template.getAsJsonArray("of")) {
                    product *= Double.parseDouble(str(get(record, of.getAsString()), "1"));
                }
                total += product;
            }
        }
        for (JsonElement less : template.has("less") ? template.getAsJsonArray("less") : new JsonArray()) {
            total -= Double.parseDouble(str(field(fields, less.getAsString()), "0"));
        }
        return jsonNumber(Math.round(total * 100) / 100.0);
    }

    /** A template's list name, or its list of them ("$sum", "$some"), as a list. */
    private static List<JsonElement> oneOrMore(JsonElement names) {
        return names.isJsonArray() ? names.getAsJsonArray().asList() : List.of(names);
    }

    /** A request field; a dotted name ("coupon.price") reads into a joined record. */
    private static JsonElement field(Map<String, JsonElement> fields, String name) {
        int dot = name.indexOf('.');
        if (fields.containsKey(name) || dot < 0) {
            return fields.get(name);
        }
        JsonElement first = fields.get(name.substring(0, dot));
        return first == null ? null : get(first, name.substring(dot + 1));
    }

    private void push(JsonObject rule, JsonElement message, Map<String, JsonElement> fields) {
        JsonArray names = rule.has("room") ? rule.getAsJsonArray("room") : new JsonArray();
        String room = names.size() == 2 ? SocketStandIn.pair(str(field(fields, names.get(0).getAsString())), str(field(fields, names.get(1).getAsString())))
                : names.size() == 1 ? str(field(fields, names.get(0).getAsString())) : "null";
        // The live room shows the sender's own comment at once; a private chat shows a sent letter
        // only when it comes back over the socket, so letters go to the sender too, as does a push
        // with "sender" (the asker's own fan-club badge).
        String namespace = rule.get("push").getAsString();
        sockets.push(namespace, room, GSON.toJson(message), namespace.equals("/letter") || rule.has("sender") ? null : str(fields.get("usertoken")));
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject envelope(int result, String error, JsonElement value) {
        JsonObject out = new JsonObject();
        out.addProperty("result", result);
        out.addProperty("error", error);
        out.add("data", value == null ? JsonNull.INSTANCE : value);
        return out;
    }

    /** A dotted field ("info.id") of a record; a step into a list takes that field of each of its records (lists in it flattened), a number step that record. */
    private static JsonElement get(JsonElement record, String field) {
        JsonElement at = record;
        for (String part : field.split("\\.")) {
            if (at != null && at.isJsonArray() && part.matches("\\d+")) {
                at = Integer.parseInt(part) < at.getAsJsonArray().size() ? at.getAsJsonArray().get(Integer.parseInt(part)) : null;
            } else if (at != null && at.isJsonArray()) {
                JsonArray each = new JsonArray();
                for (JsonElement one : at.getAsJsonArray()) {
                    JsonElement got = get(one, part);
                    if (got != null && got.isJsonArray()) {
                        each.addAll(got.getAsJsonArray());
                    } else if (got != null && !got.isJsonNull()) {
                        each.add(got);
                    }
                }
                at = each;
            } else if (at == null || !at.isJsonObject()) {
                return null;
            } else {
                at = at.getAsJsonObject().get(part);
            }
        }
        return at;
    }

    private static void put(JsonObject record, String field, JsonElement value) {
        String[] parts = field.split("\\.");
        JsonObject at = record;
        for (int i = 0; i < parts.length - 1; i++) {
            if (!at.has(parts[i]) || !at.get(parts[i]).isJsonObject()) {
                at.add(parts[i], new JsonObject());
            }
            at = at.getAsJsonObject(parts[i]);
        }
        at.add(parts[parts.length - 1], value);
    }

    private static String str(JsonElement value) {
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static String str(JsonElement value, String otherwise) {
        String s = str(value);
        return s == null ? otherwise : s;
    }

    private static JsonObject toJson(Map<String, JsonElement> fields) {
        JsonObject out = new JsonObject();
        fields.forEach(out::add);
        return out;
    }

    /** Query and form fields: "a=1&b=2" decoded. */
    static void formFields(String text, Map<String, JsonElement> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(name, new JsonPrimitive(value));
        }
    }

    /** Multipart form fields (the Qiniu upload stand-in's): a text part by its name, a file part as its file name. */
    static void multipartFields(String contentType, String body, Map<String, JsonElement> into) {
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        java.util.regex.Pattern header = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = header.matcher(part);
            if (end < 0 || !name.find() || name.start() > end) {
                continue;
            }
            String value = name.group(3) != null ? name.group(3) : part.substring(end + 4).replaceFirst("\r\n$", "");
            into.put(name.group(1), new JsonPrimitive(value));
        }
    }

    /** Fields of a request: its query, then a JSON object body, a form body or a multipart one. */
    static Map<String, JsonElement> fields(String query, String contentType, String body) {
        Map<String, JsonElement> fields = new LinkedHashMap<>();
        formFields(query, fields);
        String trimmed = body == null ? "" : body.trim();
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            multipartFields(contentType, trimmed, fields);
        } else if (trimmed.startsWith("{") || trimmed.startsWith("[") || (contentType != null && contentType.contains("json"))) {
            if (!trimmed.isEmpty()) {
                JsonElement json = JsonParser.parseString(trimmed);
                if (json.isJsonObject()) {
                    json.getAsJsonObject().entrySet().forEach(e -> fields.put(e.getKey(), e.getValue()));
                } else {
                    fields.put("body", json);
                }
            }
        } else {
            formFields(trimmed, fields);
        }
        return fields;
    }

    // ---------------------------------------------------------------- server

    /** Starts the HTTP server (and the socket.io stand-in under /socket.io/) on 127.0.0.1:port; 0 takes a free port. */
    public ApiStandIn start(int port) throws Exception {
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        JettyWebSocketServletContainerInitializer.configure(context, null);
        context.addServlet(new ServletHolder(sockets.servlet()), "/socket.io/*");
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                Path file = files.resolve(req.getPathInfo().substring(1));
                if (!Files.isRegularFile(file)) {
                    resp.sendError(404);
                    return;
                }
                resp.setContentType(Files.probeContentType(file));
                resp.setContentLengthLong(Files.size(file));
                Files.copy(file, resp.getOutputStream());
            }
        }), "/files/*");
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                String body = new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject answer;
                try {
                    answer = answer(req.getMethod(), req.getRequestURI(), fields(req.getQueryString(), req.getContentType(), body));
                } catch (RuntimeException e) {
                    answer = envelope(-1, "stand-in: " + e, null);
                }
                System.out.println("[stand-in] " + req.getMethod() + " " + req.getRequestURI() + " -> " + answer.get("result"));
                resp.setContentType("application/json;charset=utf-8");
                resp.getOutputStream().write(GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        }), "/");
        server.setHandler(context);
        server.start();
        return this;
    }

    /** The value for the system property dudumusic.server, e.g. http://127.0.0.1:8080/. */
    public String url() {
        return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
    }

    public void stop() throws Exception {
        sockets.shutdown();
        server.stop();
    }

    /** Runs the stand-ins: java standin.ApiStandIn [data.json or folder] [port]; defaults stubs/server/data and 8080. */
    public static void main(String[] args) throws Exception {
        Path file = Paths.get(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        ApiStandIn standIn = load(file).start(port);
        System.out.println("[stand-in] serving " + file + " at " + standIn.url() + " ; run the app with -Ddudumusic.server=" + standIn.url());
        standIn.server.join();
    }
}
