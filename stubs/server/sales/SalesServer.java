// Stand-in for the sales server: answers ListHouses3, CheckTicket and PayTicket on 127.0.0.1 from a data file, and remembers what is paid while it runs.
package sales;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalesServer {
	private final Map<String, String> passwords = new HashMap<>();
	private final List<String[]> houses = new ArrayList<>();
	/** writer code + transaction number: {value, amount paid} */
	private final Map<String, double[]> tickets = new HashMap<>();
	private final HttpServer http;

	public SalesServer(Path data) throws IOException {
		for (String line : Files.readAllLines(data)) {
			String[] field = line.split("\\|");
			if (field[0].equals("user"))
				passwords.put(field[1], field[2]);
			else if (field[0].equals("house"))
				houses.add(field);
			else if (field[0].equals("ticket"))
				tickets.put(field[1] + field[2], new double[] {Double.parseDouble(field[3]), Double.parseDouble(field[4])});
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", exchange -> {
			byte[] reply = answer(query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		http.start();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> values = new HashMap<>();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0)
				values.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
		}
		return values;
	}

	private synchronized String answer(Map<String, String> query) {
		String password = passwords.get(query.get("userId"));
		if (password == null || !password.equals(query.get("passWord")))
			return "Invalid user id or password";
		double[] ticket = tickets.get(query.get("Writer") + query.get("TransNo"));
		switch (query.getOrDefault("akShun", "")) {
			case "ListHouses3":
				StringBuilder reply = new StringBuilder("ACK");
				for (String[] house : houses)
					reply.append(String.format("%-8s%-140s", house[1], house[2]));
				return reply.toString();
			case "CheckTicket":
				return ticket == null ? "ACK" : "ACK" + String.format("%10s", number(ticket[0])) + number(ticket[1]);
			case "PayTicket":
				double amount = Double.parseDouble(query.get("Amount"));
				if (ticket == null || amount <= 0 || amount > ticket[0] - ticket[1])
					return "Nothing paid: no such ticket, or the amount is more than is left";
				ticket[1] += amount;
				return "ACK";
			default:
				return "Unknown akShun";
		}
	}

	private static String number(double value) {
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}
}
