package nz.co.pelnerel.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend (the REST host behind Constants.getBaseUrl/getNewBaseUrl).
 * Serves HTTP on loopback and keeps records in memory, starting from seed.json: one generic store
 * of JSON records per collection, reached through the endpoint families the app calls: login,
 * general data, writes (...Add/Update/Save/Send and other posts), deletes, lists
 * (...List[By Owner][Modified]) and single gets (...Get); besides, the immobiliser commands and
 * control status of a device record, and marking a message as read.
 */
public class StubServer {

    private static final Set<String> FOLDERS = Set.of("mobile", "user", "device", "place", "inventory", "asset",
            "job", "transport", "timecard", "logbook", "kanban", "booking", "healthandsafety", "checklist", "survey");
    /** Lists of these collections come as {success, data:[...]}, the others as a bare array. */
    private static final Set<String> ENVELOPED_LISTS = Set.of("logbook", "internalnotification", "survey");
    /** Writes of these collections answer in the WSResponse shape, with the record in data. */
    private static final Set<String> WS_RESPONSE_WRITES = Set.of("logbook", "logbookentry", "logbookenforcecopy", "audittrail");
    /** Writes that add to another collection: a registration adds a user. */
    private static final Map<String, String> WRITE_TO = Map.of("Register", "user");
    /**
     * Collections whose records are known by another field than guid: a checklist result and its
     * items carry the checklist's and the question's guid in guid, and their own in resultGuid.
     */
    private static final Map<String, String> KEYS = Map.of("checklistresult", "resultGuid", "checklistresultitem", "resultGuid");
    /** Record keys that stay on the server. */
    private static final Set<String> PRIVATE_KEYS = Set.of("password", "auth");
    /**
     * Child collections returned inside their parent: parent, key in the parent, child, child's
     * parent field, and "guids" where the parent lists only the children's guids (always present)
     * or "always" where the list of children is present even when empty.
     */
    private static final String[][] CHILDREN = {
            {"hazard", "photoList", "hazardphoto", "hazardGuid", "guids"},
            {"incident", "photoList", "incidentphoto", "incidentGuid", "guids"},
            {"job", "tasks", "jobtask", "jobGuid", "always"},
            {"job", "time", "jobtime", "jobGuid", "always"},
            {"job", "products", "jobproduct", "jobGuid", "always"},
            {"job", "photos", "jobphoto", "jobGuid", "always"},
            {"logbook", "logbookEntries", "logbookentry", "logbookGuid"},
            {"docket", "docketPhotoList", "docketphoto", "docketGuid", "always"},
    };

    private static final Pattern WRITE = Pattern.compile("(\\w*?)(Add2|Add|Update|Save|Send)");
    private static final Pattern DELETE = Pattern.compile("(\\w*?)Delete");
    private static final Pattern GET = Pattern.compile("(\\w+?)Get");
    private static final Pattern MARK_AS_READ = Pattern.compile("(\\w+)MarkAsRead");
    private static final Pattern LIST = Pattern.compile("(?i)(?:get)?(\\w*?)List(?:By(\\w+?))?(Modified)?");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, List<Entry>> collections = new LinkedHashMap<>();
    private final JsonObject seed;
    /** The number the next docket made without one gets, as the office's system numbers them. */
    private int docketNumber = 10001;
    private final HttpServer httpServer;

    private static class Entry {
        JsonObject record;
        long modified;

        Entry(JsonObject record, long modified) {
            this.record = record;
            this.modified = modified;
        }
    }

    private static class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    public StubServer(int port) throws IOException {
        String text;
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The seed's records are dated on its day; they are moved to the day the server starts on,
        // so that the day's trips, activities and jobs are today's (in New Zealand, as the phones).
        String seedDay = JsonParser.parseString(text).getAsJsonObject().get("day").getAsString();
        SimpleDateFormat today = new SimpleDateFormat("yyyyMMdd", Locale.US);
        today.setTimeZone(TimeZone.getTimeZone("Pacific/Auckland"));
        seed = JsonParser.parseString(text.replace("\"" + seedDay, "\"" + today.format(new Date())))
                .getAsJsonObject();
        long now = System.currentTimeMillis();
        JsonObject records = seed.getAsJsonObject("records");
        for (String name : records.keySet()) {
            for (JsonElement record : records.getAsJsonArray(name)) {
                collection(name).add(new Entry(record.getAsJsonObject(), now));
            }
        }
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        httpServer.createContext("/", this::handle);
        httpServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
    }

    /** Starts a server on the loopback port given (0 = a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.httpServer.start();
        return server;
    }

    public int getPort() {
        return httpServer.getAddress().getPort();
    }

    /** The root to give the app as the system property pelnerel.baseUrl. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        httpServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at " + server.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                reply = answer(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(), body);
            }
        } catch (RuntimeException e) {
            reply = new Reply(400, failure(String.valueOf(e.getMessage())));
        }
        byte[] bytes = reply.body == null ? new byte[0] : gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply answer(String method, String rawPath, String body) {
        List<String> segments = new ArrayList<>();
        for (String part : rawPath.split("/")) {
            if (!part.isEmpty()) {
                segments.add(URLDecoder.decode(part, StandardCharsets.UTF_8));
            }
        }
        String folder = "";
        while (!segments.isEmpty() && FOLDERS.contains(segments.get(0))) {
            folder = segments.remove(0);
        }
        if (segments.isEmpty()) {
            return notFound();
        }
        String action = segments.remove(0);
        List<String> args = segments;
        Matcher matcher;

        if (action.equals("UserLogin") || action.equals("LoginPin")) {
            return new Reply(200, login(JsonParser.parseString(body).getAsJsonObject()));
        }
        if (action.equals("getGeneralData") && args.size() == 1) {
            return new Reply(200, generalData(args.get(0)));
        }
        if (action.equals("UserChangePin")) {
            return new Reply(200, changePin(JsonParser.parseString(body).getAsJsonObject()));
        }
        if ((action.equals("Immobolizeon") || action.equals("Immobolizeoff")) && args.size() == 2) {
            Entry device = find("device", args.get(0));
            if (device == null) {
                return new Reply(200, failure("Unknown device"));
            }
            device.record.addProperty("immobilizeOn", action.equals("Immobolizeon"));
            device.record.addProperty("lastImmobilize", timeKey(System.currentTimeMillis()));
            device.modified = System.currentTimeMillis();
            return new Reply(200, success(args.get(0)));
        }
        if (action.equals("ControlStatus") && args.size() == 1) {
            Entry device = find("device", args.get(0));
            if (device == null) {
                return notFound();
            }
            JsonObject status = new JsonObject();
            status.addProperty("deviceGuid", string(device.record, "guid"));
            status.addProperty("userGuid", string(device.record, "userGuid"));
            status.add("ImmobolizeInstalled", device.record.get("immobilizeInstalled"));
            status.add("ImmobolizeOn", device.record.get("immobilizeOn"));
            status.add("LastImmobolize", device.record.get("lastImmobilize"));
            status.addProperty("BuzzerInstalled", false);
            status.addProperty("BuzzerOn", false);
            return new Reply(200, status);
        }
        if ((matcher = MARK_AS_READ.matcher(action)).matches() && args.size() == 2) {
            Entry entry = find(matcher.group(1), args.get(1));
            if (entry == null) {
                return new Reply(200, failure("No record " + args.get(1)));
            }
            entry.record.addProperty("notificationStatus", 2);
            entry.modified = System.currentTimeMillis();
            return new Reply(200, success(args.get(1)));
        }
        if (method.equals("POST") && !LIST.matcher(action).matches()) {
            matcher = WRITE.matcher(action);
            String name = WRITE_TO.containsKey(action) ? WRITE_TO.get(action)
                    : !matcher.matches() ? action : matcher.group(1).isEmpty() ? folder : matcher.group(1);
            JsonElement sent = JsonParser.parseString(body);
            JsonObject record = null;
            for (JsonElement element : sent.isJsonArray() ? sent.getAsJsonArray() : List.of(sent)) {
                record = write(name, element.getAsJsonObject());
            }
            JsonObject reply = success(record == null ? "" : record.get(key(name)).getAsString());
            if (action.equals("Register")) {
                // The register screen shows the reason as its message, on success too.
                reply.addProperty("reason", "Your account was made: log in with your email and password");
            }
            if (WS_RESPONSE_WRITES.contains(name.toLowerCase(Locale.ROOT))) {
                JsonArray data = new JsonArray();
                if (record != null) {
                    data.add(visible(record));
                }
                reply.add("data", data);
            }
            return new Reply(200, reply);
        }
        if ((matcher = DELETE.matcher(action)).matches() && args.size() == 1) {
            Entry entry = find(matcher.group(1), args.get(0));
            if (entry == null) {
                return new Reply(200, failure("No record " + args.get(0)));
            }
            collection(matcher.group(1)).remove(entry);
            return new Reply(200, success(args.get(0)));
        }
        if (method.equals("GET") && (matcher = GET.matcher(action)).matches() && args.size() == 1) {
            Entry entry = find(matcher.group(1), args.get(0));
            if (entry == null) {
                entry = firstOwnedBy(matcher.group(1), args.get(0));
            }
            return entry == null ? notFound() : new Reply(200, withChildren(matcher.group(1), entry.record));
        }
        if (method.equals("GET") && (matcher = LIST.matcher(action)).matches()) {
            String name = matcher.group(1).isEmpty() ? folder : matcher.group(1);
            String owner = args.isEmpty() ? null : args.get(0);
            Long since = args.size() > 1 ? parseTimeKey(args.get(1)) : null;
            JsonArray list = list(name, matcher.group(2), owner, since);
            if (name.equalsIgnoreCase("InternalNotification")) {
                // Each message is listed from the asking user's side: SENT (2), and read, when the
                // user sent it, INBOX (1) otherwise.
                for (JsonElement element : list) {
                    JsonObject message = element.getAsJsonObject();
                    boolean sent = string(message, "fromGuid").equalsIgnoreCase(owner);
                    message.addProperty("notificationType", sent ? 2 : 1);
                    if (sent) {
                        message.addProperty("notificationStatus", 2);
                    }
                }
            }
            if (ENVELOPED_LISTS.contains(name.toLowerCase(Locale.ROOT))) {
                JsonObject reply = success("");
                reply.add("data", list);
                return new Reply(200, reply);
            }
            return new Reply(200, list);
        }
        return notFound();
    }

    private JsonObject login(JsonObject request) {
        JsonObject user = null;
        boolean pin = request.has("userGuid");
        for (Entry entry : collection("user")) {
            JsonObject candidate = entry.record;
            if (pin ? string(candidate, "guid").equalsIgnoreCase(string(request, "userGuid"))
                    : string(candidate, "email").equalsIgnoreCase(string(request, "email").trim())) {
                user = candidate;
            }
        }
        if (user == null) {
            return failure(pin ? "Unknown user" : "Unknown email address");
        }
        if (pin ? !string(user, "pin").equals(string(request, "pin"))
                : !string(user, "password").equals(string(request, "password"))) {
            return failure(pin ? "Incorrect PIN" : "Incorrect password");
        }

        JsonObject auth = seed.getAsJsonObject("authDefaults").deepCopy();
        JsonObject userAuth = user.has("auth") ? user.getAsJsonObject("auth") : new JsonObject();
        for (Map.Entry<String, JsonElement> field : userAuth.entrySet()) {
            auth.add(field.getKey(), field.getValue());
        }
        for (String key : Arrays.asList("guid", "accountGuid", "email", "firstName", "lastName", "username", "pin", "drivingLicence")) {
            auth.add(key, user.has(key) ? user.get(key) : JsonNull.INSTANCE);
        }
        String accountGuid = string(user, "accountGuid");
        Entry account = find("account", accountGuid);
        auth.addProperty("accountName", account == null ? "" : string(account.record, "name"));
        if (auth.get("deviceGuid").isJsonNull() && request.has("deviceGuid")) {
            auth.add("deviceGuid", request.get("deviceGuid"));
        }
        auth.addProperty("token", UUID.randomUUID().toString());
        JsonArray runs = new JsonArray();
        for (Entry run : collection("run")) {
            if (string(run.record, "accountGuid").equalsIgnoreCase(accountGuid)) {
                runs.add(visible(run.record));
            }
        }
        auth.add("runList", runs);
        JsonArray vehicles = new JsonArray();
        for (Entry device : collection("device")) {
            if (string(device.record, "accountGuid").equalsIgnoreCase(accountGuid)
                    && string(device.record, "type").equalsIgnoreCase("Vehicle")) {
                vehicles.add(visible(device.record));
            }
        }
        auth.add("vehicleList", vehicles);

        JsonObject reply = success("");
        SimpleDateFormat serverTime = new SimpleDateFormat("yyyyMMddHHmmssZ", Locale.US);
        serverTime.setTimeZone(TimeZone.getTimeZone("Pacific/Auckland"));
        reply.addProperty("serverTime", serverTime.format(new Date()));
        reply.add("data", auth);
        return reply;
    }

    private JsonObject generalData(String userGuid) {
        Entry user = find("user", userGuid);
        if (user == null) {
            return failure("Unknown user");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("data", seed.getAsJsonObject("generalData").deepCopy());
        return reply;
    }

    private JsonObject changePin(JsonObject request) {
        Entry user = find("user", string(request, "userGuid"));
        if (user == null) {
            return failure("Unknown user");
        }
        if (string(request, "pin").isEmpty() || !string(request, "pin").equals(string(request, "confirmPin"))) {
            return failure("The PINs do not match");
        }
        user.record.addProperty("pin", string(request, "pin"));
        user.modified = System.currentTimeMillis();
        return success(string(user.record, "guid"));
    }

    /**
     * Stores the record, merged over the stored one with the same guid (or other key, see KEYS); a
     * record without one gets a new one, as does each item of a checklist result. A photo sent with
     * its parent's guid (HazardPhotoAdd) is a new photo of that parent. A docket's items and
     * charges get guids as the docket does, a new docket a number, and lists leave out a docket
     * once it is deleted.
     */
    private JsonObject write(String name, JsonObject sent) {
        String key = key(name);
        Entry entry = string(sent, key).isEmpty() ? null : find(name, string(sent, key));
        if (entry == null && name.equalsIgnoreCase("InternalNotification")) {
            // The app sends a message again when a second sync starts before the first send is
            // answered: the same message from the same sender, still unread, is that one.
            for (Entry stored : collection(name)) {
                boolean same = string(stored.record, "notificationStatus").equals("1");
                for (String field : Arrays.asList("fromGuid", "toGuid", "subject", "message")) {
                    same &= string(stored.record, field).equals(string(sent, field));
                }
                entry = same ? stored : entry;
            }
        }
        String parent = name.endsWith("Photo") ? name.substring(0, name.length() - "Photo".length()) : "";
        if (entry == null && !parent.isEmpty() && find(parent, string(sent, "guid")) != null) {
            sent.addProperty(Character.toLowerCase(parent.charAt(0)) + parent.substring(1) + "Guid", string(sent, "guid"));
            sent.add("guid", JsonNull.INSTANCE);
        }
        if (entry == null) {
            entry = new Entry(new JsonObject(), 0);
            collection(name).add(entry);
        }
        for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
            entry.record.add(field.getKey(), field.getValue());
        }
        if (string(entry.record, key).isEmpty()) {
            // A job's guid is a hex number, as the app reads it (its calendar event and notification ids).
            entry.record.addProperty(key, name.equalsIgnoreCase("Job") ? Integer.toHexString(UUID.randomUUID().hashCode() & Integer.MAX_VALUE)
                    : UUID.randomUUID().toString().toUpperCase(Locale.ROOT));
        }
        if (name.equalsIgnoreCase("User") && string(entry.record, "accountGuid").isEmpty()) {
            // A registration with no account is a new account's: the account is made, and its
            // user gets the features of a new account.
            JsonObject account = new JsonObject();
            account.addProperty("guid", UUID.randomUUID().toString().toUpperCase(Locale.ROOT));
            account.addProperty("name", string(entry.record, "accountName"));
            collection("account").add(new Entry(account, System.currentTimeMillis()));
            entry.record.add("accountGuid", account.get("guid"));
            JsonObject auth = new JsonObject();
            auth.add("userFeatures", seed.get("newAccountFeatures").deepCopy());
            entry.record.add("auth", auth);
        }
        if (name.equalsIgnoreCase("ChecklistResult") && entry.record.get("groups") instanceof JsonArray) {
            for (JsonElement group : entry.record.getAsJsonArray("groups")) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                    if (string(item.getAsJsonObject(), key).isEmpty()) {
                        item.getAsJsonObject().addProperty(key, UUID.randomUUID().toString().toUpperCase(Locale.ROOT));
                    }
                }
            }
        }
        if (name.equalsIgnoreCase("Docket")) {
            if (string(entry.record, "number").isEmpty()) {
                entry.record.addProperty("number", "D" + docketNumber++);
            }
            for (String list : Arrays.asList("docketItemList", "docketChargeList")) {
                for (JsonElement child : entry.record.get(list) instanceof JsonArray ? entry.record.getAsJsonArray(list) : new JsonArray()) {
                    if (string(child.getAsJsonObject(), "guid").isEmpty()) {
                        child.getAsJsonObject().addProperty("guid", UUID.randomUUID().toString().toUpperCase(Locale.ROOT));
                    }
                }
            }
            // The pickup and delivery addresses are kept as the office's system writes them from
            // their places, the form the phones read: the name in bold, then the address lines.
            for (String stop : Arrays.asList("pickup", "delivery")) {
                Entry place = find("place", string(entry.record, stop + "PlaceGuid"));
                if (place != null) {
                    entry.record.addProperty(stop + "Address", "<b>" + string(place.record, "name") + "</b><br/>"
                            + string(place.record, "address1") + "<br/>" + string(place.record, "cityTown"));
                }
            }
            // Version 1 sends deleted as a flag; it is kept as the time of deletion, which version 2 reads.
            if (entry.record.get("deleted") instanceof JsonPrimitive && entry.record.getAsJsonPrimitive("deleted").isBoolean()) {
                entry.record.add("deleted", entry.record.get("deleted").getAsBoolean()
                        ? new JsonPrimitive(timeKey(System.currentTimeMillis())) : JsonNull.INSTANCE);
            }
        }
        if (string(entry.record, "accountGuid").isEmpty()) {
            Entry user = find("user", string(entry.record, "userGuid"));
            entry.record.addProperty("accountGuid", user != null ? string(user.record, "accountGuid")
                    : string(collection("account").get(0).record, "guid"));
        }
        if (name.equalsIgnoreCase("InternalNotification") && entry.modified == 0) {
            // A message sent is new to its recipient: unread, and dated when the server took it.
            entry.record.addProperty("notificationStatus", 1);
            if (!entry.record.has("createdDate")) {
                entry.record.addProperty("createdDate", timeKey(System.currentTimeMillis()));
            }
        }
        entry.modified = System.currentTimeMillis();
        return entry.record;
    }

    /**
     * The records of the collection that belong to the owner guid and changed since the time.
     * A record belongs to its owner through the field ownerGuid (e.g. managerGuid for ByManager),
     * or, when no owner kind is named or a ByUser or ByPlace record has no userGuid or placeGuid (a
     * message's fromGuid and toGuid; a resource type, which the app lists by place with the
     * account's guid), through any of its ...Guid fields.
     */
    private JsonArray list(String name, String ownerKind, String owner, Long since) {
        JsonArray list = new JsonArray();
        for (Entry entry : collection(name)) {
            if ((owner == null || ownedBy(entry.record, ownerKind, owner))
                    && (since == null || lastModified(name, entry) >= since)
                    && !(name.equalsIgnoreCase("Docket") && !string(entry.record, "deleted").isEmpty())) {
                list.add(withChildren(name, entry.record));
            }
        }
        return list;
    }

    private boolean ownedBy(JsonObject record, String ownerKind, String owner) {
        if (ownerKind != null) {
            String field = Character.toLowerCase(ownerKind.charAt(0)) + ownerKind.substring(1) + "Guid";
            if (record.has(field) || !(ownerKind.equalsIgnoreCase("User") || ownerKind.equalsIgnoreCase("Place"))) {
                return string(record, field).equalsIgnoreCase(owner);
            }
        }
        for (String key : record.keySet()) {
            if (key.endsWith("Guid") && string(record, key).equalsIgnoreCase(owner)) {
                return true;
            }
        }
        return false;
    }

    private Entry firstOwnedBy(String name, String owner) {
        for (Entry entry : collection(name)) {
            if (ownedBy(entry.record, null, owner)) {
                return entry;
            }
        }
        return null;
    }

    private long lastModified(String name, Entry entry) {
        long modified = entry.modified;
        for (String[] child : CHILDREN) {
            if (child[0].equalsIgnoreCase(name)) {
                for (Entry childEntry : children(child, entry.record)) {
                    modified = Math.max(modified, childEntry.modified);
                }
            }
        }
        return modified;
    }

    private JsonObject withChildren(String name, JsonObject record) {
        JsonObject copy = visible(record);
        for (String[] child : CHILDREN) {
            if (!child[0].equalsIgnoreCase(name)) {
                continue;
            }
            boolean guids = child.length > 4 && child[4].equals("guids");
            JsonArray array = new JsonArray();
            for (Entry entry : children(child, record)) {
                array.add(guids ? entry.record.get("guid") : visible(entry.record));
            }
            if (child.length > 4 || !array.isEmpty()) {
                copy.add(child[1], array);
            }
        }
        return copy;
    }

    private List<Entry> children(String[] child, JsonObject parent) {
        List<Entry> entries = new ArrayList<>();
        for (Entry entry : collection(child[2])) {
            if (string(entry.record, child[3]).equalsIgnoreCase(string(parent, "guid"))) {
                entries.add(entry);
            }
        }
        return entries;
    }

    private JsonObject visible(JsonObject record) {
        JsonObject copy = record.deepCopy();
        for (String key : PRIVATE_KEYS) {
            copy.remove(key);
        }
        return copy;
    }

    private Entry find(String name, String guid) {
        for (Entry entry : collection(name)) {
            if (string(entry.record, key(name)).equalsIgnoreCase(guid)) {
                return entry;
            }
        }
        return null;
    }

    private static String key(String name) {
        return KEYS.getOrDefault(name.toLowerCase(Locale.ROOT), "guid");
    }

    private List<Entry> collection(String name) {
        return collections.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> new ArrayList<>());
    }

    /** A time key is yyyyMMddHHmmss in Pacific/Auckland; anything else means no time limit. */
    private static Long parseTimeKey(String timeKey) {
        try {
            return timeKeyFormat().parse(timeKey).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    private static String timeKey(long time) {
        return timeKeyFormat().format(new Date(time));
    }

    private static SimpleDateFormat timeKeyFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Pacific/Auckland"));
        format.setLenient(false);
        return format;
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static JsonObject success(String key) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", "true");
        reply.addProperty("key", key);
        reply.addProperty("reason", "");
        return reply;
    }

    private static JsonObject failure(String reason) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", "false");
        reply.addProperty("key", "");
        reply.addProperty("reason", reason);
        return reply;
    }

    private static Reply notFound() {
        return new Reply(404, null);
    }
}
