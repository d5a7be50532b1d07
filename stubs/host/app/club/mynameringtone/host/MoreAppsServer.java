/*
 * Stand-in for the more-apps server, which can't be had here: an HTTP server on 127.0.0.1 that
 * answers GET photo_video_creator_exit_1/{id} with the list of apps it is given, as the JSON the
 * exit screen reads, and any other request with 404.
 */
package app.club.mynameringtone.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class MoreAppsServer {

    private final HttpServer server;

    /** Serves, for the given app id, the given apps, each {name, link, icon file name}. */
    public MoreAppsServer(final String id, final String[]... apps) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = new byte[0];
                if (exchange.getRequestMethod().equals("GET")
                        && exchange.getRequestURI().getPath().equals("/photo_video_creator_exit_1/" + id)) {
                    body = list(apps).getBytes(StandardCharsets.UTF_8);
                }
                exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }

    private String list(String[][] apps) {
        try {
            JSONArray data = new JSONArray();
            for (String[] app : apps) {
                data.put(new JSONObject().put("application_name", app[0])
                        .put("application_link", app[1]).put("icon", app[2]));
            }
            // Both links point back at this server, which answers either path with 404.
            return new JSONObject().put("privacy_link", url() + "privacy_policy.html")
                    .put("ac_link", url() + "more_apps").put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
