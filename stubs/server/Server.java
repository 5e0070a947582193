// Stand-in for the app's server, for tests and tries on this machine only: the two endpoints that the
// app calls, over HTTPS on 127.0.0.1:443, answered from users.tsv and rows.tsv beside this file.
// The build starts it before the tests (java stubs/server/Server.java KEYSTORE, from the project folder).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {

    public static void main(String[] args) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new FileInputStream(args[0]), password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        // {"success":1} when the form's username and password stand on one line of users.tsv.
        server.createContext("/mobile/validation_mobile.php", exchange -> {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            List<String> users = Files.readAllLines(Paths.get("stubs/server/users.tsv"));
            send(exchange, "{\"success\":" + (users.contains(form.get("username") + "\t" + form.get("password")) ? 1 : 0) + "}");
        });
        // The user's rows of rows.tsv, keyed by its header line; [{"Value":...}] when the user has none.
        server.createContext("/mobile/attribute/view_submitted_data.php", exchange -> {
            String user = form(exchange.getRequestURI().getRawQuery()).get("username");
            List<String> lines = Files.readAllLines(Paths.get("stubs/server/rows.tsv"));
            String[] keys = lines.get(0).split("\t");
            StringJoiner rows = new StringJoiner(",", "[", "]");
            for (String line : lines.subList(1, lines.size())) {
                String[] values = line.split("\t");
                if (values[0].equals(user)) {
                    StringJoiner row = new StringJoiner(",", "{", "}");
                    for (int i = 1; i < keys.length; i++) {
                        row.add(quote(keys[i]) + ":" + quote(values[i]));
                    }
                    rows.add(row.toString());
                }
            }
            send(exchange, rows.length() > 2 ? rows.toString() : "[{\"Value\":\"No data\"}]");
        });
        server.start();
        System.out.println("Server stand-in on https://127.0.0.1:443");
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : (encoded == null ? "" : encoded).split("&")) {
            String[] nameValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
