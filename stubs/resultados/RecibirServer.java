/* Stand-in for the school's results server behind Detalle's endpoint (/resultados/recibir.php),
   which cannot be had here. It listens on a loopback port, reads the posted "registros", keeps
   them in memory, prints one line per request and answers {"status":"ok","processed_ids":[...]}
   with the id_envio values it received; a body it cannot read gets {"status":"error","message":...}.
   Start it with: mvn -q compile exec:java -Dexec.classpathScope=compile
                  -Dexec.mainClass=resultados.RecibirServer -Dexec.arguments=PORT */
package resultados;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecibirServer {
    /** Every registro received so far, in order of arrival. */
    public final List<JSONObject> registros = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    /** Starts listening on the loopback address; port 0 takes a free port. */
    public RecibirServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/resultados/recibir.php", this::recibir);
        server.start();
    }

    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/resultados/recibir.php";
    }

    public void stop() {
        server.stop(0);
    }

    private void recibir(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply;
        int code = 200;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) throw new JSONException("Se espera POST");
            JSONArray recibidos = new JSONObject(body).getJSONArray("registros");
            JSONArray ids = new JSONArray();
            for (int i = 0; i < recibidos.length(); i++) {
                JSONObject registro = recibidos.getJSONObject(i);
                ids.put(registro.getLong("id_envio"));
                registros.add(registro);
            }
            reply = new JSONObject().put("status", "ok").put("processed_ids", ids).toString();
        } catch (JSONException e) {
            code = 400;
            reply = "{\"status\":\"error\",\"message\":" + JSONObject.quote("Cuerpo no válido: " + e.getMessage()) + "}";
        }
        System.out.println("recibir.php " + code + " " + reply);
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        RecibirServer server = new RecibirServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Escuchando en " + server.endpoint());
    }
}
