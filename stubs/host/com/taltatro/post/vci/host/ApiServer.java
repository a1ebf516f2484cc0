/*
 * Stand-in for the app's API server, which these machines lack. The app's HTTPS reaches it through the
 * https.proxyHost/https.proxyPort settings, whatever host a URL names: the proxy there joins each CONNECT
 * to this server's TLS port (key from the javax.net.ssl.keyStore setting). Plain HTTP, through the
 * http.proxyHost/http.proxyPort settings, reaches only a device's hotspot. It serves each endpoint by the last
 * part of the path, takes the form parameters the app posts and answers in the JSON shapes the app
 * parses, every answer computed from the Store.
 */
package com.taltatro.post.vci.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.net.ssl.SSLContext;

import static com.taltatro.post.vci.host.Store.text;

public final class ApiServer {

    private static final DateTimeFormatter APP_TIME = DateTimeFormatter.ofPattern("y-M-d H:m:s");
    private static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] DEVICE_KEYS = {"id", "hub_id", "switch_name", "serial_no", "slave_no", "mqtt_username",
            "mqtt_password", "topic_sub", "topic_pub", "topic_sense", "device_room", "switch_type", "types_of_relay_switch", "is_active"};

    private final Store store;
    private final Hotspot hotspot;
    private final Map<String, Function<Map<String, String>, JsonObject>> endpoints = new HashMap<>();

    ApiServer(Store store) {
        this.store = store;
        this.hotspot = new Hotspot(store);
        endpoints.put("get_all_hub_Switch_device", this::hubsAndSwitches);
        endpoints.put("get_switch_with_room", this::rooms);
        endpoints.put("add_room", this::addRoom);
        endpoints.put("update_room", this::updateRoom);
        endpoints.put("delete_room_with_id", p -> done(store.remove("rooms", r -> mine(r, p) && p.get("room_id").equals(text(r, "id"))), "Room deleted"));
        endpoints.put("delete_hub_with_user_based", this::deleteHub);
        endpoints.put("delete_switch_with_user", p -> done(deleteSwitches(p, "id", p.get("switch_id")), "Device deleted"));
        endpoints.put("filtering_search", this::usage);
        endpoints.put("get_analysis", this::readings);
        endpoints.put("get_all_my_remotes", this::remotes);
        endpoints.put("add_custome_remote", this::addCustomRemote);
        endpoints.put("gethubDevice_user", this::userHubs);
        endpoints.put("get_remote_button", p -> ok(remoteButtons(store.rows("remote_buttons",
                b -> text(b, "brand_id").equals(p.get("brand_id")) && text(b, "model_id").equals(p.get("model_id"))))));
        endpoints.put("get_custome_button", p -> ok(customButtons(p, p.get("remote_id"))));
        endpoints.put("getDish", p -> ok(array(store.rows("dishes", d -> true), "id", "dish_name", "is_active")));
        endpoints.put("getDishChannel", p -> ok(channels(p, store.rows("channels", c -> text(c, "dish_id").equals(p.get("dish_id"))
                && store.rows("blocked", b -> mine(b, p) && text(c, "id").equals(text(b, "channel_id"))).isEmpty()))));
        endpoints.put("get_favorite_channel_user", p -> ok(channels(p, userChannels(p, "favourites"))));
        endpoints.put("add_favorite_channel", p -> mark(p, "favourites", true, "Channel added to favourites"));
        endpoints.put("add_unfavorite_channel", p -> mark(p, "favourites", false, "Channel removed from favourites"));
        endpoints.put("add_block_channel", p -> mark(p, "blocked", true, "Channel blocked"));
        endpoints.put("get_block_channel_user", p -> ok(channels(p, userChannels(p, "blocked"))));
        endpoints.put("add_unblock_channel", p -> mark(p, "blocked", false, "Channel unblocked"));
        endpoints.put("get_remote_brand", p -> ok(array(store.rows("remote_brands", b -> true), "id", "brand_name")));
        endpoints.put("get_remote_model", p -> ok(array(store.rows("remote_models", m -> text(m, "brand_id").equals(p.get("brand_id"))),
                "id", "brand_id", "model_name", "remote_type")));
        endpoints.put("add_my_remote", this::addMyRemote);
        endpoints.put("add_custome_button", this::addCustomButton);
        endpoints.put("get_timer_with_switch", p -> ok(array(store.rows("timers", t -> mine(t, p) && sameSwitch(t, p)), "id", "switch_id", "identity", "message", "timer")));
        endpoints.put("check_device_time_out_on", this::addTimer);
        endpoints.put("update_timer", this::updateTimer);
        endpoints.put("delete_timer", p -> done(store.remove("timers", t -> mine(t, p) && text(t, "id").equals(p.get("timer_id"))), "Timer deleted"));
        endpoints.put("getAllRoom", p -> ok(array(store.rows("rooms", r -> mine(r, p)), "id", "room_name", "is_active")));
        endpoints.put("change_room_in_switch", this::changeRoom);
        endpoints.put("count_switch_with_hub_added", p -> ok(new com.google.gson.JsonPrimitive(String.valueOf(
                store.rows("switches", d -> mine(d, p) && text(d, "hub_id").equals(p.get("hub_id"))).size()))));
        endpoints.put("scan_device_for_test", p -> scan(p, "HUB".equals(p.get("type")) ? "HUB" : "SWITCH"));
        endpoints.put("scan_device_with_user", p -> scan(p, "SWITCH|RELAY"));
        endpoints.put("add_hubDevice_user", this::addHub);
        endpoints.put("add_SwitchDecice_user", p -> addSwitch(p, "SWITCH"));
        endpoints.put("add_relay_with_user", p -> addSwitch(p, "RELAY"));
        endpoints.put("getMainUserWithId", p -> store.find("users", "id", p.get("users_id")) == null ? failed("No such user")
                : ok(copy(store.find("users", "id", p.get("users_id")), "id", "first_name", "last_name", "mobile")));
        endpoints.put("get_all_sub_user_with_user", p -> ok(subUsers(p)));
        endpoints.put("delete_sub_user_with_user_id", p -> done(store.remove("sub_users", u -> isSubUser(u, p)), "User deleted"));
        endpoints.put("update_sub_user_with_id", p -> updateSubUser(p, "User updated", "sub_first_name", "sub_mobile_name"));
        endpoints.put("active_deactive_sub_user", p -> p.getOrDefault("is_active", "").matches("[01]")
                ? updateSubUser(p, "1".equals(p.get("is_active")) ? "User activated" : "User deactivated", "is_active") : failed("is_active is 1 or 0"));
        endpoints.put("getPermission", this::permissions);
        endpoints.put("addPermission", p -> updateSubUser(p, "Permissions saved", PERMISSIONS));
        endpoints.put("get_device_type", this::testDevices);
        endpoints.put("delete_custome_buttons", p -> done(store.remove("custom_buttons", b -> mine(b, p) && text(b, "id").equals(p.get("button_id"))), "Button deleted"));
    }

    void start(int port, int tlsProxyPort) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        secure.createContext("/", this::handle);
        secure.start();
        ServerSocket proxy = new ServerSocket(tlsProxyPort, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket app = proxy.accept();
                    new Thread(() -> tunnel(app, secure.getAddress().getPort())).start();
                } catch (java.io.IOException closed) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** Answers the CONNECT that opens the app's connection and carries its bytes to and from the TLS port. */
    private static void tunnel(Socket app, int tlsPort) {
        try (Socket server = new Socket(InetAddress.getLoopbackAddress(), tlsPort); Socket client = app) {
            InputStream in = client.getInputStream();
            // Reads the request head byte by byte until the blank line that ends it: tail keeps
            // the last four bytes read, so after "\r\n\r\n" it equals 0x0d0a0d0a. The request line
            // and headers are dropped, so the host and port a CONNECT names are never used and
            // every tunnel leads to this server's TLS port, unlike a proxy as HTTP defines
            // CONNECT, which opens its connection to the host the request names. If the app hangs
            // up before the blank line, read gives -1 and nothing is answered.
            for (int tail = 0; tail != 0x0d0a0d0a; ) {
                int next = in.read();
                if (next < 0) {
                    return;
                }
                tail = (tail << 8) | next;
            }
            // Answers 200 to any request head, whatever its method or target, unlike an HTTP
            // proxy, which gives this answer only to a CONNECT whose host it has reached. The TLS
            // handshake then runs straight between the app and the HTTPS server started in start.
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(server.getOutputStream());
                    server.shutdownOutput();
                } catch (java.io.IOException closed) {
                    // the other way round ends the tunnel
                }
            });
            up.start();
            server.getInputStream().transferTo(client.getOutputStream());
        } catch (Exception closed) {
            // the app or the server hung up
        }
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        byte[] body;
        int code = 200;
        if (!(exchange instanceof HttpsExchange)) {
            body = hotspot.answer(path, params).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else {
            Function<Map<String, String>, JsonObject> endpoint = endpoints.get(path.substring(path.lastIndexOf('/') + 1));
            body = (endpoint == null ? failed("No such endpoint") : endpoint.apply(params)).toString().getBytes(StandardCharsets.UTF_8);
            code = endpoint == null ? 404 : 200;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- devices and rooms

    private JsonObject hubsAndSwitches(Map<String, String> p) {
        JsonArray hubs = new JsonArray();
        for (JsonObject hub : store.rows("hubs", h -> mine(h, p))) {
            JsonObject out = copy(hub, "hub_id", "hub_name", "serial_no", "mqtt_username", "mqtt_password", "topic_sub", "topic_pub", "topic_sense", "is_active");
            out.add("switch", devices(p, d -> text(hub, "hub_id").equals(text(d, "hub_id")) && "S".equals(text(d, "types_of_relay_switch"))));
            out.add("relay", devices(p, d -> text(hub, "hub_id").equals(text(d, "hub_id")) && "R".equals(text(d, "types_of_relay_switch"))));
            hubs.add(out);
        }
        JsonObject result = new JsonObject();
        result.add("hubs", hubs);
        result.add("switchwithouhub", devices(p, d -> "0".equals(text(d, "hub_id"))));
        return ok(result);
    }

    private JsonObject rooms(Map<String, String> p) {
        JsonArray rooms = new JsonArray();
        for (JsonObject room : store.rows("rooms", r -> mine(r, p))) {
            JsonObject out = copy(room, "id", "room_name", "is_active");
            out.add("Device", devices(p, d -> text(room, "id").equals(text(d, "device_room")) && "S".equals(text(d, "types_of_relay_switch"))));
            JsonArray relays = devices(p, d -> text(room, "id").equals(text(d, "device_room")) && "R".equals(text(d, "types_of_relay_switch")));
            for (int i = 0; i < relays.size(); i++) {
                JsonObject relay = relays.get(i).getAsJsonObject();
                JsonArray buttons = new JsonArray();
                for (JsonObject button : store.rows("relay_buttons", b -> text(relay, "id").equals(text(b, "relay_id")))) {
                    JsonObject out2 = copy(relay, "hub_id", "serial_no", "slave_no", "mqtt_username", "mqtt_password", "topic_sub", "topic_pub", "topic_sense");
                    for (String key : new String[]{"id", "switch_name", "identity", "is_active"}) {
                        out2.addProperty(key, text(button, key));
                    }
                    buttons.add(out2);
                }
                relay.add("relay_switch", buttons);
            }
            out.add("relay", relays);
            rooms.add(out);
        }
        JsonObject result = new JsonObject();
        result.add("room", rooms);
        return ok(result);
    }

    private JsonObject addRoom(Map<String, String> p) {
        String name = p.getOrDefault("room_name", "").trim();
        if (name.isEmpty() || !store.rows("rooms", r -> mine(r, p) && name.equalsIgnoreCase(text(r, "room_name"))).isEmpty()) {
            return failed(name.isEmpty() ? "Room name is required" : "Room already exists");
        }
        JsonObject room = new JsonObject();
        room.addProperty("users_id", p.get("users_id"));
        room.addProperty("room_name", name);
        room.addProperty("is_active", "1");
        store.add("rooms", "id", room);
        return done(1, "Room added");
    }

    private JsonObject updateRoom(Map<String, String> p) {
        List<JsonObject> rooms = store.rows("rooms", r -> mine(r, p) && text(r, "id").equals(p.get("room_id")));
        String name = p.getOrDefault("room_name", "").trim();
        if (name.isEmpty()) {
            return failed("Room name is required");
        }
        rooms.forEach(r -> r.addProperty("room_name", name));
        return done(rooms.size(), "Room updated");
    }

    private JsonObject deleteHub(Map<String, String> p) {
        int hubs = store.remove("hubs", h -> mine(h, p) && text(h, "hub_id").equals(p.get("hub_id")));
        if (hubs > 0) {
            deleteSwitches(p, "hub_id", p.get("hub_id"));
        }
        return done(hubs, "Hub deleted");
    }

    private int deleteSwitches(Map<String, String> p, String key, String value) {
        List<JsonObject> gone = store.rows("switches", d -> mine(d, p) && value != null && value.equals(text(d, key)));
        for (JsonObject device : gone) {
            store.remove("relay_buttons", b -> text(device, "id").equals(text(b, "relay_id")));
        }
        return store.remove("switches", gone::contains);
    }

    private JsonObject changeRoom(Map<String, String> p) {
        if (store.rows("rooms", r -> mine(r, p) && text(r, "id").equals(p.get("room_id"))).isEmpty()) {
            return failed("No such room");
        }
        List<JsonObject> devices = store.rows("switches", d -> mine(d, p) && text(d, "id").equals(p.get("switch_id")));
        devices.forEach(d -> d.addProperty("device_room", p.get("room_id")));
        return done(devices.size(), "Room changed");
    }

    /** The user's ("user_id") stand-alone switches, for the device test screen: their serials as "s10". */
    private JsonObject testDevices(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject device : store.rows("switches", d -> text(d, "users_id").equals(p.get("user_id")) && "0".equals(text(d, "hub_id"))
                && "S".equals(text(d, "slave_no")))) {
            JsonObject row = new JsonObject();
            row.addProperty("s10", text(device, "serial_no"));
            out.add(row);
        }
        return out.size() == 0 ? failed("No device found") : ok(out);
    }

    // ---- sub-users

    private static final String[] PERMISSIONS = {"manage_device", "block_unblock_channel", "lock_access", "custome_remote"};

    private JsonArray subUsers(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject user : store.rows("sub_users", u -> mine(u, p))) {
            JsonObject row = copy(user, "id", "sub_first_name", "sub_last_name", "sub_user_name", "sub_email_name", "sub_mobile_name", "is_active");
            row.addProperty("user_id", p.get("users_id"));
            out.add(row);
        }
        return out;
    }

    private static boolean isSubUser(JsonObject user, Map<String, String> p) {
        return mine(user, p) && text(user, "id").equals(p.get("sub_user_id"));
    }

    private JsonObject permissions(Map<String, String> p) {
        List<JsonObject> users = store.rows("sub_users", u -> isSubUser(u, p));
        return users.isEmpty() ? failed("No such user") : ok(copy(users.get(0), PERMISSIONS));
    }

    /** Sets the keys of the sub-user to the values given; each must be given and not empty. */
    private JsonObject updateSubUser(Map<String, String> p, String message, String... keys) {
        for (String key : keys) {
            if (p.getOrDefault(key, "").trim().isEmpty()) {
                return failed(key + " is required");
            }
        }
        List<JsonObject> users = store.rows("sub_users", u -> isSubUser(u, p));
        for (JsonObject user : users) {
            for (String key : keys) {
                user.addProperty(key, p.get(key).trim());
            }
        }
        return done(users.size(), message);
    }

    // ---- new devices

    /** Whether the serial is a device of the kind that nobody has registered: result 1; 2 when someone else has it. */
    private JsonObject scan(Map<String, String> p, String kinds) {
        String serial = p.getOrDefault("serial_no", "");
        JsonObject made = store.find("made", "serial_no", serial);
        JsonObject hub = store.find("hubs", "serial_no", serial);
        JsonObject owned = hub != null ? hub : store.find("switches", "serial_no", serial);
        boolean rightKind = made != null && text(made, "kind").matches(kinds);
        JsonObject out = failed(!rightKind ? "Not a device of this kind" : "Device already registered");
        out.addProperty("result", owned == null ? "0" : mine(owned, p) ? "3" : "2");
        if (rightKind && owned == null) {
            out.addProperty("status", "true");
            out.addProperty("result", "1");
        }
        return out;
    }

    private JsonObject addHub(Map<String, String> p) {
        JsonObject scanned = scan(p, "HUB");
        if (!text(scanned, "status").equals("true")) {
            return scanned;
        }
        JsonObject hub = new JsonObject();
        hub.add("ir_codes", store.find("made", "serial_no", p.get("serial_no")).get("ir_codes"));
        for (String key : new String[]{"users_id", "serial_no", "topic_sub", "topic_pub", "topic_sense"}) {
            hub.addProperty(key, p.get(key));
        }
        hub.addProperty("hub_name", p.getOrDefault("switch_name", ""));
        hub.addProperty("is_active", "1");
        store.add("hubs", "hub_id", hub);
        return done(1, "Hub added");
    }

    /** Registers a switch or a relay board (with its buttons), under the hub whose topic_sub is given, or alone. */
    private JsonObject addSwitch(Map<String, String> p, String kind) {
        JsonObject scanned = scan(p, kind);
        if (!text(scanned, "status").equals("true")) {
            return scanned;
        }
        if (store.rows("rooms", r -> mine(r, p) && text(r, "id").equals(p.get("room_id"))).isEmpty()) {
            return failed("No such room");
        }
        JsonObject hub = store.rows("hubs", h -> mine(h, p) && text(h, "topic_sub").equals(p.get("hub_topic_sub"))).stream().findFirst().orElse(null);
        JsonObject device = new JsonObject();
        for (String key : new String[]{"users_id", "switch_name", "serial_no", "slave_no", "topic_sub", "topic_pub", "topic_sense", "switch_type", "types_of_relay_switch"}) {
            device.addProperty(key, p.getOrDefault(key, ""));
        }
        device.addProperty("hub_id", hub == null ? "0" : text(hub, "hub_id"));
        device.addProperty("device_room", p.get("room_id"));
        device.addProperty("is_active", "1");
        String id = store.add("switches", "id", device);
        int buttons = kind.equals("RELAY") ? Integer.parseInt(text(store.find("made", "serial_no", p.get("serial_no")), "buttons")) : 0;
        for (int i = 1; i <= buttons; i++) {
            JsonObject button = new JsonObject();
            button.addProperty("relay_id", id);
            button.addProperty("switch_name", "Button " + i);
            button.addProperty("identity", String.valueOf(i));
            button.addProperty("is_active", "1");
            store.add("relay_buttons", "id", button);
        }
        return done(1, kind.equals("RELAY") ? "Relay board added" : "Switch added");
    }

    // ---- timers

    private static boolean sameSwitch(JsonObject timer, Map<String, String> p) {
        return text(timer, "switch_id").equals(p.get("switch_id")) && text(timer, "identity").equals(p.getOrDefault("identity", ""));
    }

    private JsonObject addTimer(Map<String, String> p) {
        String time = p.getOrDefault("timer", "");
        if (!time.matches("\\d\\d:\\d\\d") || !p.getOrDefault("message", "").matches("ON|OFF")) {
            return failed("A timer needs ON or OFF and a time");
        }
        if (!store.rows("timers", t -> mine(t, p) && sameSwitch(t, p) && time.equals(text(t, "timer")) && p.get("message").equals(text(t, "message"))).isEmpty()) {
            return failed("This timer is already set");
        }
        JsonObject timer = new JsonObject();
        for (String key : new String[]{"users_id", "switch_id", "message", "timer"}) {
            timer.addProperty(key, p.get(key));
        }
        timer.addProperty("identity", p.getOrDefault("identity", ""));
        store.add("timers", "id", timer);
        return done(1, "Timer added");
    }

    private JsonObject updateTimer(Map<String, String> p) {
        if (!p.getOrDefault("timer", "").matches("\\d\\d:\\d\\d")) {
            return failed("A timer needs a time");
        }
        List<JsonObject> timers = store.rows("timers", t -> mine(t, p) && text(t, "id").equals(p.get("timer_id")));
        timers.forEach(t -> t.addProperty("timer", p.get("timer")));
        return done(timers.size(), "Timer updated");
    }

    // ---- remotes

    private JsonObject remotes(Map<String, String> p) {
        JsonObject result = new JsonObject();
        result.add("custome_remote", array(store.rows("custom_remotes", r -> mine(r, p)), "id", "brand_name", "model_name", "remote_name"));
        result.add("my_remote", array(store.rows("my_remotes", r -> mine(r, p)), "id", "brand_id", "model_id", "remote_name", "remote_type"));
        return ok(result);
    }

    private JsonObject addCustomRemote(Map<String, String> p) {
        JsonObject remote = new JsonObject();
        remote.addProperty("users_id", p.get("users_id"));
        for (String key : new String[]{"brand_name", "model_name", "remote_name"}) {
            if (p.getOrDefault(key, "").trim().isEmpty()) {
                return failed(key + " is required");
            }
            remote.addProperty(key, p.get(key).trim());
        }
        store.add("custom_remotes", "id", remote);
        return done(1, "Remote added");
    }

    private JsonObject addMyRemote(Map<String, String> p) {
        JsonObject model = store.find("remote_models", "id", p.getOrDefault("model_id", ""));
        String name = p.getOrDefault("remote_name", "").trim();
        if (model == null || !text(model, "brand_id").equals(p.get("brand_id")) || name.isEmpty()) {
            return failed(model == null ? "No such model" : name.isEmpty() ? "remote_name is required" : "The model is not of that brand");
        }
        JsonObject remote = copy(model, "brand_id", "remote_type");
        remote.addProperty("users_id", p.get("users_id"));
        remote.addProperty("model_id", text(model, "id"));
        remote.addProperty("remote_name", name);
        store.add("my_remotes", "id", remote);
        return done(1, "Remote added");
    }

    private JsonObject addCustomButton(Map<String, String> p) {
        String remoteId = p.getOrDefault("remote_id", "");
        if (store.rows("custom_remotes", r -> mine(r, p) && text(r, "id").equals(remoteId)).isEmpty()) {
            return failed("No such remote");
        }
        JsonObject button = new JsonObject();
        button.addProperty("users_id", p.get("users_id"));
        button.addProperty("remote_id", remoteId);
        for (String key : new String[]{"button_name", "button_value"}) {
            if (p.getOrDefault(key, "").trim().isEmpty()) {
                return failed(key + " is required");
            }
            button.addProperty(key, p.get(key).trim());
        }
        store.add("custom_buttons", "id", button);
        return done(1, "Button added");
    }

    private JsonObject userHubs(Map<String, String> p) {
        JsonObject user = store.find("users", "id", p.get("users_id"));
        JsonArray hubs = new JsonArray();
        for (JsonObject hub : store.rows("hubs", h -> mine(h, p))) {
            JsonObject out = copy(hub, "hub_id", "hub_name", "serial_no", "slave_no", "is_active", "topic_pub", "topic_sub");
            out.addProperty("user_id", p.get("users_id"));
            out.addProperty("first_name", user == null ? "" : text(user, "first_name"));
            out.addProperty("user_name", user == null ? "" : text(user, "first_name") + " " + text(user, "last_name"));
            hubs.add(out);
        }
        return ok(hubs);
    }

    private JsonArray remoteButtons(List<JsonObject> buttons) {
        JsonArray out = new JsonArray();
        for (JsonObject button : buttons) {
            JsonObject row = copy(button, "id", "brand_id", "model_id", "r_button_name", "r_button_value");
            row.addProperty("r_brand_name", text(store.find("remote_brands", "id", text(button, "brand_id")), "brand_name"));
            row.addProperty("r_model_name", text(store.find("remote_models", "id", text(button, "model_id")), "model_name"));
            out.add(row);
        }
        return out;
    }

    private JsonArray customButtons(Map<String, String> p, String remoteId) {
        JsonObject remote = store.find("custom_remotes", "id", remoteId == null ? "" : remoteId);
        JsonArray out = new JsonArray();
        for (JsonObject button : store.rows("custom_buttons", b -> mine(b, p) && text(b, "remote_id").equals(remoteId))) {
            JsonObject row = copy(button, "id", "remote_id", "button_name", "button_value");
            row.addProperty("user_id", p.get("users_id"));
            row.addProperty("is_active", "1");
            for (String key : new String[]{"brand_name", "model_name", "remote_name"}) {
                row.addProperty(key, remote == null ? "" : text(remote, key));
            }
            out.add(row);
        }
        return out;
    }

    // ---- channels

    /** The channels that the user's rows of a table (favourites, blocked) name. */
    private List<JsonObject> userChannels(Map<String, String> p, String table) {
        return store.rows("channels", c -> !store.rows(table, f -> mine(f, p) && text(c, "id").equals(text(f, "channel_id"))).isEmpty());
    }

    private JsonArray channels(Map<String, String> p, List<JsonObject> channels) {
        JsonArray out = new JsonArray();
        for (JsonObject channel : channels) {
            JsonObject row = copy(channel, "id", "channel_name", "channel_discription", "dish_id", "channel_number");
            row.addProperty("dish_name", text(store.find("dishes", "id", text(channel, "dish_id")), "dish_name"));
            row.addProperty("is_active", "1");
            out.add(row);
        }
        return out;
    }

    /** Puts the channel into, or takes it out of, the user's favourites or blocked channels. */
    private JsonObject mark(Map<String, String> p, String table, boolean in, String message) {
        String channel = p.getOrDefault("channel_id", "");
        if (store.find("channels", "id", channel) == null) {
            return failed("No such channel");
        }
        store.remove(table, r -> mine(r, p) && channel.equals(text(r, "channel_id")));
        if (in) {
            JsonObject row = new JsonObject();
            row.addProperty("users_id", p.get("users_id"));
            row.addProperty("channel_id", channel);
            store.add(table, "id", row);
        }
        return done(1, message);
    }

    // ---- usage

    /** Usage sums of the chosen devices, one point per filter_type days from time_from to time_to. */
    private JsonObject usage(Map<String, String> p) {
        LocalDateTime from = LocalDateTime.parse(p.get("time_from"), APP_TIME);
        LocalDateTime to = LocalDateTime.parse(p.get("time_to"), APP_TIME);
        int days = Integer.parseInt(p.get("filter_type"));
        String device = p.get("device");
        List<JsonObject> chosen = store.rows("switches", d -> mine(d, p) && ("0".equals(p.get("room_id"))
                ? "0".equals(device) || device.equals(text(d, "switch_type")) : device.equals(text(d, "serial_no"))));
        JsonArray points = new JsonArray();
        for (LocalDateTime start = from; start.isBefore(to); start = start.plusDays(days)) {
            double sum = 0;
            for (JsonObject reading : readingsOf(chosen)) {
                LocalDateTime at = LocalDateTime.parse(text(reading, "created_at"), SERVER_TIME);
                if (!at.isBefore(start) && at.isBefore(start.plusDays(days)) && !at.isAfter(to)) {
                    sum += Double.parseDouble(text(reading, "voltage"));
                }
            }
            JsonObject point = new JsonObject();
            point.addProperty("Y", String.valueOf(sum));
            points.add(point);
        }
        return ok(points);
    }

    private JsonObject readings(Map<String, String> p) {
        LocalDateTime from = LocalDateTime.parse(p.get("time_from"), APP_TIME);
        LocalDateTime to = LocalDateTime.parse(p.get("time_to"), APP_TIME);
        JsonArray rows = new JsonArray();
        for (JsonObject reading : readingsOf(store.rows("switches", d -> mine(d, p) && text(d, "serial_no").equals(p.get("serial_no"))))) {
            LocalDateTime at = LocalDateTime.parse(text(reading, "created_at"), SERVER_TIME);
            if (!at.isBefore(from) && !at.isAfter(to)) {
                rows.add(reading);
            }
        }
        return rows.size() == 0 ? failed("No data found") : ok(rows);
    }

    /** The readings of the devices, dated from their days_ago: on at 10:00, off at 11:00 that day. */
    private List<JsonObject> readingsOf(List<JsonObject> devices) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject device : devices) {
            for (JsonObject reading : store.rows("readings", r -> text(device, "serial_no").equals(text(r, "serial_no")))) {
                LocalDate day = LocalDate.now().minusDays(reading.get("days_ago").getAsLong());
                JsonObject row = copy(reading, "serial_no", "voltage");
                row.addProperty("created_at", day.atTime(10, 0).format(SERVER_TIME));
                row.addProperty("updated_at", day.atTime(11, 0).format(SERVER_TIME));
                out.add(row);
            }
        }
        return out;
    }

    // ---- helpers

    private JsonArray devices(Map<String, String> p, java.util.function.Predicate<JsonObject> match) {
        JsonArray out = new JsonArray();
        for (JsonObject device : store.rows("switches", d -> mine(d, p) && match.test(d))) {
            out.add(copy(device, DEVICE_KEYS));
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> rows, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(copy(row, keys));
        }
        return out;
    }

    private static boolean mine(JsonObject row, Map<String, String> p) {
        return text(row, "users_id").equals(p.get("users_id"));
    }

    private static JsonObject copy(JsonObject row, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            String value = text(row, key);
            out.addProperty(key, value == null ? "" : value);
        }
        return out;
    }

    static JsonObject ok(com.google.gson.JsonElement result) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "true");
        out.add("result", result);
        return out;
    }

    static JsonObject done(int changed, String message) {
        if (changed == 0) {
            return failed("Nothing found to change");
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "true");
        out.addProperty("message", message);
        return out;
    }

    static JsonObject failed(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "false");
        out.addProperty("message", message);
        return out;
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> out = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return out;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
