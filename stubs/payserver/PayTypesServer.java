package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Properties;

/**
 * Stand-in for the game's pay-types server (a game's server is not rebuilt): an HTTP server on
 * loopback that answers StatsHelper's two questions, GET /paytypes?channel=C and
 * GET /showpaydialog?channel=C, from a properties file of its own (keys C.paytypes and
 * C.showpaydialog). A question with no answer there gets 404.
 * Start: java -cp target/classes payserver.PayTypesServer [port [file]]
 */
public class PayTypesServer {

	public static final String ANSWERS = "stubs/payserver/paytypes.properties";

	public static HttpServer start(int port, String answersFile) throws IOException {
		final Properties answers = new Properties();
		try (InputStream in = new FileInputStream(answersFile)) {
			answers.load(in);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getQuery();
				String channel = query == null ? "" : query.substring(query.indexOf('=') + 1);
				String answer = answers.getProperty(channel + "." + exchange.getRequestURI().getPath().substring(1));
				byte[] body = answer == null ? new byte[0] : answer.getBytes("UTF-8");
				exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8760;
		start(port, args.length > 1 ? args[1] : ANSWERS);
		System.out.println("pay-types server on 127.0.0.1:" + port);
	}
}
