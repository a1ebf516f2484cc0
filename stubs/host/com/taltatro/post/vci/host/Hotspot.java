/*
 * Stand-in for a device's own set-up page on its Wi-Fi hotspot (address 192.168.4.1, reached through the
 * HTTP proxy setting, which carries nothing else). /wifi lists the networks the device sees (the Store's "networks"), one
 * "<a href='#p' onclick='c(this)'>SSID</a>" each; /wifisave keeps what it is sent (the Store's "wifisave").
 */
package com.taltatro.post.vci.host;

import com.google.gson.JsonObject;

import java.util.Map;

import static com.taltatro.post.vci.host.Store.text;

final class Hotspot {

    private final Store store;

    Hotspot(Store store) {
        this.store = store;
    }

    String answer(String path, Map<String, String> params) {
        if (path.equals("/wifi")) {
            StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><title>Config ESP</title></head><body>");
            for (JsonObject network : store.rows("networks", n -> true)) {
                page.append("<div><a href='#p' onclick='c(this)'>").append(text(network, "ssid"))
                        .append("</a>&nbsp;<span class='q'>").append(text(network, "quality")).append("%</span></div>");
            }
            return page.append("<form method='get' action='wifisave'></form></body></html>").toString();
        }
        if (path.equals("/wifisave") && params.containsKey("s")) {
            JsonObject saved = new JsonObject();
            params.forEach(saved::addProperty);
            store.add("wifisave", "id", saved);
            return "<!DOCTYPE html><html><body>Credentials Saved</body></html>";
        }
        return "<!DOCTYPE html><html><body>Not found</body></html>";
    }
}
