/*
 * Stand-in for the railway web service that the app reads (the real one can't be reached from
 * here). It serves the station list, schedule search, ticket prices and notifications in the JSON
 * shapes the app reads, computed from its own small data set in stubs/railway.txt.
 *
 * Start: java stubs/railwaystub/RailwayServer.java [port] [data file]   (JDK only; 18080 and
 * stubs/railway.txt by default, the port that the app's URL strings name).
 */
package railwaystub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RailwayServer {

	/** The day names as the app spells them, Sunday first. */
	static final List<String> DAYS = Arrays.asList("SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY",
			"THURESDAY", "FRIDAY", "SATURDAY");

	static final double[] FARE_PER_KM = { 4.5, 2.5, 1.4 };
	static final double[] MINIMUM_FARE = { 60, 30, 15 };

	static class Station {
		int id;
		String name;
		String line;
		int km;
	}

	static class Stop {
		Station station;
		String arrival;
		String departure;
	}

	static class Train {
		int id;
		int number;
		String name;
		String type;
		String frequency;
		String classes;
		List<Stop> stops = new ArrayList<>();

		int indexOf(Station station) {
			for (int i = 0; i < stops.size(); i++) {
				if (stops.get(i).station == station) {
					return i;
				}
			}
			return -1;
		}
	}

	final Map<Integer, Station> stations = new LinkedHashMap<>();
	final List<Train> trains = new ArrayList<>();
	final List<String> notices = new ArrayList<>();

	RailwayServer(String dataFile) throws IOException {
		Map<String, Station> byName = new HashMap<>();
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|");
			if (f[0].equals("STATION")) {
				Station s = new Station();
				s.id = Integer.parseInt(f[1]);
				s.name = f[2];
				s.line = f[3];
				s.km = Integer.parseInt(f[4]);
				stations.put(s.id, s);
				byName.put(s.name, s);
			} else if (f[0].equals("TRAIN")) {
				Train t = new Train();
				t.id = Integer.parseInt(f[1]);
				t.number = Integer.parseInt(f[2]);
				t.name = f[3];
				t.type = f[4];
				t.frequency = f[5];
				t.classes = f[6];
				for (String stop : f[7].split(", ")) {
					String[] w = stop.split(" ");
					Stop s = new Stop();
					s.station = byName.get(String.join(" ", Arrays.copyOf(w, w.length - 2)));
					s.arrival = w[w.length - 2] + ":00";
					s.departure = w[w.length - 1] + ":00";
					t.stops.add(s);
				}
				trains.add(t);
			} else if (f[0].equals("NOTICE")) {
				notices.add(f[1]);
			}
		}
	}

	/** The days a running-days text names: DAILY, "X ONLY", "A, B AND C" or "A TO B". */
	static boolean runsOn(String frequency, String day) {
		if (frequency.equals("DAILY")) {
			return true;
		}
		if (frequency.contains(" TO ")) {
			String[] range = frequency.split(" TO ");
			int from = DAYS.indexOf(range[0]);
			int to = DAYS.indexOf(range[1]);
			int d = DAYS.indexOf(day);
			return from <= to ? d >= from && d <= to : d >= from || d <= to;
		}
		return Arrays.asList(frequency.replace(" ONLY", "").replace(" AND ", ", ").split(", "))
				.contains(day);
	}

	/** The distance in km; stations on different lines are joined through Colombo Fort. */
	static int distance(Station a, Station b) {
		if (a.line.equals(b.line) || a.line.equals("*") || b.line.equals("*")) {
			return Math.abs(a.km - b.km);
		}
		return a.km + b.km;
	}

	String stationsJson() {
		List<String> list = new ArrayList<>();
		for (Station s : stations.values()) {
			list.add("{\"stationID\":" + s.id + ",\"stationName\":" + quote(s.name) + "}");
		}
		return results("stationList", list);
	}

	String scheduleJson(Map<String, String> query) {
		Station start = stations.get(Integer.valueOf(query.get("startStationID")));
		Station end = stations.get(Integer.valueOf(query.get("endStationID")));
		String day = DAYS.get(LocalDate.parse(query.get("searchDate")).getDayOfWeek().getValue() % 7);
		String from = query.get("startTime");
		String to = query.get("endTime");

		List<String> direct = new ArrayList<>();
		List<String> connected = new ArrayList<>();
		for (Train first : trains) {
			int board = first.indexOf(start);
			if (board < 0 || !runsOn(first.frequency, day)
					|| first.stops.get(board).departure.compareTo(from) < 0
					|| first.stops.get(board).departure.compareTo(to) > 0) {
				continue;
			}
			Stop departure = first.stops.get(board);
			int alight = first.indexOf(end);
			if (alight > board) {
				Stop arrival = first.stops.get(alight);
				Stop last = first.stops.get(first.stops.size() - 1);
				direct.add("{\"trainID\":" + first.id + ",\"trainNo\":" + first.number
						+ ",\"trainName\":" + quote(first.name) + ",\"trainType\":" + quote(first.type)
						+ ",\"trainFrequncy\":" + quote(first.frequency) + ",\"classList\":["
						+ first.classes + "],\"startStationName\":" + quote(start.name)
						+ ",\"endStationName\":" + quote(end.name) + ",\"finalStationName\":"
						+ quote(last.station.name) + ",\"arrivalTime\":" + quote(departure.arrival)
						+ ",\"depatureTime\":" + quote(departure.departure)
						+ ",\"arrivalTimeEndStation\":" + quote(arrival.arrival)
						+ ",\"arrivalTimeFinalStation\":" + quote(last.arrival) + "}");
				continue;
			}
			// A change of trains: the first change station where a second train leaves, after
			// the first arrives, for the end station.
			for (Train second : trains) {
				if (second == first || second.indexOf(start) >= 0 || !runsOn(second.frequency, day)) {
					continue;
				}
				for (int i = board + 1; i < first.stops.size(); i++) {
					Stop change = first.stops.get(i);
					int transfer = second.indexOf(change.station);
					int reach = second.indexOf(end);
					if (transfer < 0 || reach <= transfer
							|| second.stops.get(transfer).departure.compareTo(change.arrival) <= 0) {
						continue;
					}
					Stop leave = second.stops.get(transfer);
					Stop arrival = second.stops.get(reach);
					connected.add("{\"recordHeader\":[{\"startName\":" + quote(start.name)
							+ ",\"startArrivalTime\":" + quote(departure.arrival)
							+ ",\"startDepartureTime\":" + quote(departure.departure)
							+ ",\"endArrivalTime\":" + quote(arrival.arrival) + ",\"endName\":"
							+ quote(end.name) + "}],\"connectedTrains\":["
							+ leg(first, departure, change) + "," + leg(second, leave, arrival) + "]}");
					break;
				}
			}
		}
		return "{\"RESULTS\":{\"directTrains\":{\"trainsList\":" + direct
				+ "},\"connectingTrains\":{\"trainsList\":" + connected + "}}}";
	}

	static String leg(Train train, Stop from, Stop to) {
		return "{\"trainName\":" + quote(train.name) + ",\"trainFrequncy\":" + quote(train.frequency)
				+ ",\"startStation\":" + quote(from.station.name) + ",\"endStation\":"
				+ quote(to.station.name) + ",\"startTime\":" + quote(from.departure) + ",\"endTime\":"
				+ quote(to.arrival) + "}";
	}

	String pricesJson(Map<String, String> query) {
		int km = distance(stations.get(Integer.valueOf(query.get("startStationID"))),
				stations.get(Integer.valueOf(query.get("endStationID"))));
		List<String> list = new ArrayList<>();
		for (int c = 0; c < 3; c++) {
			double fare = Math.max(MINIMUM_FARE[c], Math.round(km * FARE_PER_KM[c] / 5) * 5);
			list.add("{\"distanceKM\":\"" + km + "\",\"priceLKR\":" + fare + "}");
		}
		return results("priceList", list);
	}

	String notificationsJson() {
		List<String> list = new ArrayList<>();
		for (String notice : notices) {
			list.add("{\"description\":" + quote(notice) + "}");
		}
		return results("notificationList", list);
	}

	static String results(String name, List<String> items) {
		return "{\"RESULTS\":{\"" + name + "\":" + items + "}}";
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	/** Starts serving on 127.0.0.1 at the port, and returns the running server. */
	public static HttpServer start(int port, String dataFile) throws IOException {
		RailwayServer data = new RailwayServer(dataFile);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			int status = 200;
			String body;
			try {
				switch (exchange.getRequestURI().getPath()) {
				case "/stations":
					body = data.stationsJson();
					break;
				case "/schedule":
					body = data.scheduleJson(query(exchange));
					break;
				case "/prices":
					body = data.pricesJson(query(exchange));
					break;
				case "/notifications":
					body = data.notificationsJson();
					break;
				default:
					status = 404;
					body = "{\"error\":\"not found\"}";
				}
			} catch (RuntimeException e) {
				status = 400;
				body = "{\"error\":" + quote(String.valueOf(e.getMessage())) + "}";
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		String dataFile = args.length > 1 ? args[1] : "stubs/railway.txt";
		start(port, dataFile);
		System.out.println("Railway web service stand-in on http://127.0.0.1:" + port + "/");
	}
}
