// Stand-in for the app's update server (lughet_admin/app_update.php), which can't be had here: a small working
// replacement on the JDK's HTTP server, answering from update-server.json beside it. Run it alone with a port.
package updateserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UpdateServer {

    public static HttpServer start(int port) throws IOException {
        final JsonObject data = new JsonParser().parse(new InputStreamReader(
                new FileInputStream("stubs/updateserver/update-server.json"), "UTF-8")).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = new HashMap<String, String>();
                for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                JsonArray entries = data.getAsJsonArray("dict");
                JsonArray answer = new JsonArray();
                String app = query.get("app");
                if ("check_new".equals(app)) {
                    int beyond = Math.max(0, entries.size() - Integer.parseInt(query.get("id")));
                    JsonObject check = new JsonObject();
                    check.addProperty("new", beyond > 0 ? "YES" : "NO");
                    check.addProperty("new_dict", String.valueOf(beyond));
                    answer.add(check);
                } else if ("update_dict".equals(app)) {
                    for (JsonElement entry : entries) {
                        if (entry.getAsJsonObject().get("id").getAsInt() > Integer.parseInt(query.get("id"))) {
                            answer.add(entry);
                        }
                    }
                } else if ("update".equals(app)) {
                    answer.add(data.get("version"));
                }
                byte[] body = answer.toString().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("update server on 127.0.0.1:" + args[0]);
    }
}
