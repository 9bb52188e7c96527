/*
 * Stand-in for the game's scores server, for runs and tests on this machine: an in-memory
 * HTTP server on 127.0.0.1.
 * GET /GuardaPuntuaciones/?puntuacion=N&nombre=X stores the pair;
 * GET /puntuaciones answers {"jugadores":[{"nombre":"X","puntuacion":"N"},...]}, highest first.
 * Run: main with the port (0 = any free one).
 */
package puntuaciones;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class ServidorPuntuaciones {
	record Jugador(String nombre, int puntuacion) {
	}

	final List<Jugador> jugadores = new ArrayList<>();
	public final HttpServer servidor;

	public ServidorPuntuaciones(int puerto) throws IOException {
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
		servidor.createContext("/GuardaPuntuaciones/", e -> {
			Map<String, String> q = parametros(e.getRequestURI().getRawQuery());
			synchronized (jugadores) {
				jugadores.add(new Jugador(q.get("nombre"), Integer.parseInt(q.get("puntuacion"))));
			}
			responde(e, "OK");
		});
		servidor.createContext("/puntuaciones", e -> responde(e, puntuaciones()));
		servidor.start();
	}

	public String puntuaciones() {
		StringJoiner json = new StringJoiner(",", "{\"jugadores\":[", "]}");
		synchronized (jugadores) {
			jugadores.sort(Comparator.comparingInt(Jugador::puntuacion).reversed());
			for (Jugador j : jugadores) {
				String nombre = j.nombre().replace("\\", "\\\\").replace("\"", "\\\"");
				json.add("{\"nombre\":\"" + nombre + "\",\"puntuacion\":\"" + j.puntuacion() + "\"}");
			}
		}
		return json.toString();
	}

	static Map<String, String> parametros(String query) {
		Map<String, String> q = new HashMap<>();
		for (String par : query == null ? new String[0] : query.split("&")) {
			String[] kv = par.split("=", 2);
			q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return q;
	}

	static void responde(HttpExchange e, String cuerpo) throws IOException {
		byte[] b = cuerpo.getBytes(StandardCharsets.UTF_8);
		e.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		e.sendResponseHeaders(200, b.length);
		try (OutputStream o = e.getResponseBody()) {
			o.write(b);
		}
	}

	public static void main(String[] args) throws IOException {
		ServidorPuntuaciones s = new ServidorPuntuaciones(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("http://127.0.0.1:" + s.servidor.getAddress().getPort());
	}
}
