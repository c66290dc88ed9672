/*
 * Small working replacement for the remittance service at ConstantValues.LIVE_WSDL_URL and for
 * the What's New feed at ConstantValues.offersImageUrl, which can't be had here. It listens on
 * 127.0.0.1 and computes every answer from the SOAP request and remit-data.txt beside it; the
 * feed lists the images in offers/ and serves them.
 */
package remitservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RemitServer {

	private static final String SUCCESS = "100";
	private static final String NO_SERVICE = "101";
	private static final String INVALID_REQUEST = "102";
	private static final String NOT_FOUND = "103";

	private final File dir;
	private final List<String[]> records = new ArrayList<String[]>();
	private final HttpServer server;

	private RemitServer(File dir) throws IOException {
		this.dir = dir;
		for (String line : Files.readAllLines(new File(dir, "remit-data.txt").toPath(), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#"))
				records.add(line.split("\\|", -1));
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/**
	 * Starts the replacement on a free port of 127.0.0.1 with the data in dir.
	 */
	public static RemitServer start(File dir) throws IOException {
		return new RemitServer(dir);
	}

	public void stop() {
		server.stop(0);
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public String serviceUrl() {
		return base() + "/XMUtilWS/services/XMUtilService?wsdl";
	}

	public String offersUrl() {
		return base() + "/whatsnew/whatsnew.json";
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (exchange.getRequestMethod().equals("POST")) {
				String request = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
				send(exchange, 200, "text/xml; charset=utf-8", answer(request).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/whatsnew/whatsnew.json")) {
				send(exchange, 200, "application/json", feed().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/whatsnew/") && new File(offersDir(), path.substring(10)).isFile()) {
				send(exchange, 200, "image/png", Files.readAllBytes(new File(offersDir(), path.substring(10)).toPath()));
			} else {
				send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			exchange.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private File offersDir() {
		return new File(dir, "offers");
	}

	private String feed() {
		String[] names = offersDir().list();
		Arrays.sort(names);
		StringBuilder json = new StringBuilder("{\"image_urls\":[");
		for (int i = 0; i < names.length; i++)
			json.append(i > 0 ? "," : "").append("{\"url\":\"").append(base()).append("/whatsnew/").append(names[i]).append("\"}");
		return json.append("]}").toString();
	}

	/**
	 * The text of the request's first xsd element of that name, or "" when it has none.
	 */
	private static String field(String request, String name) {
		Matcher m = Pattern.compile("<xsd:" + name + ">([^<]*)</xsd:" + name + ">").matcher(request);
		if (!m.find())
			return "";
		return m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&").trim();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String element(String name, String text) {
		return "<ns1:" + name + ">" + escape(text) + "</ns1:" + name + ">";
	}

	private String answer(String request) {
		Matcher operation = Pattern.compile("<ser:(getXM\\w+)>").matcher(request);
		String name = operation.find() ? operation.group(1) : "unknown";
		String[] result;
		if (name.equals("getXMCountryDetails"))
			result = countries(field(request, "txntype"));
		else if (name.equals("getXMCurrencyDetails"))
			result = currencies(field(request, "fromCountry"), field(request, "toCountry"));
		else if (name.equals("getXMRateCalculateDetails"))
			result = rate(request);
		else if (name.equals("getXMXpinStatus"))
			result = xpinStatus(field(request, "xpin"));
		else if (name.equals("getXMAgentDetails"))
			result = agents(field(request, "countryCode"), field(request, "city"), field(request, "serviceType"),
					field(request, "zipCode"));
		else
			result = failure(INVALID_REQUEST, "Unknown operation");
		return "<?xml version='1.0' encoding='UTF-8'?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ "<ns:" + name + "Response xmlns:ns=\"http://service.remitsite.example\"><ns:return xmlns:ns1=\"http://service.remitsite.example/xsd\">"
				+ element("responseCode", result[0]) + element("responseMessage", result[1]) + result[2]
				+ "</ns:return></ns:" + name + "Response></soapenv:Body></soapenv:Envelope>";
	}

	private static String[] failure(String code, String message) {
		return new String[] { code, message, "" };
	}

	private static String[] success(String content) {
		return new String[] { SUCCESS, "Success", content };
	}

	private List<String[]> all(String kind) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] record : records) {
			if (record[0].equals(kind))
				found.add(record);
		}
		return found;
	}

	private static boolean listed(String list, String item) {
		return Arrays.asList(list.split(" ")).contains(item);
	}

	private String[] countries(String txnType) {
		if (!txnType.equals("SD") && !txnType.equals("RV"))
			return failure(INVALID_REQUEST, "Invalid transaction type");
		StringBuilder content = new StringBuilder();
		for (String[] country : all("country")) {
			if (listed(country[3], txnType))
				content.append("<ns1:getCountryDetailsDetailsResponseList>").append(element("countryCode", country[1]))
						.append(element("countryName", country[2])).append("</ns1:getCountryDetailsDetailsResponseList>");
		}
		return success(content.toString());
	}

	private String[] currencies(String from, String to) {
		StringBuilder services = new StringBuilder();
		for (String[] corridor : all("corridor")) {
			if (!corridor[1].equals(from) || !corridor[2].equals(to))
				continue;
			services.append("<ns1:service><ns1:payinCcyList>");
			for (String ccy : corridor[4].split(" "))
				services.append(element("payinCcy", ccy));
			services.append("</ns1:payinCcyList><ns1:payoutCcyList>");
			for (String ccy : corridor[5].split(" "))
				services.append(element("payoutCcy", ccy));
			services.append("</ns1:payoutCcyList>").append(element("serviceType", corridor[3])).append("</ns1:service>");
		}
		if (services.length() == 0)
			return failure(NO_SERVICE, "No service is available from " + from + " to " + to);
		return success(element("fromCountry", from) + "<ns1:serviceList>" + services + "</ns1:serviceList>"
				+ element("toCountry", to));
	}

	private String[] rate(String request) {
		String from = field(request, "fromCountry"), to = field(request, "toCountry");
		String service = field(request, "deliveryOption");
		String fromCcy = field(request, "fromCcy"), toCcy = field(request, "toCcy");
		String amountType = field(request, "amountType");
		boolean served = false;
		for (String[] corridor : all("corridor")) {
			served |= corridor[1].equals(from) && corridor[2].equals(to) && corridor[3].equals(service)
					&& listed(corridor[4], fromCcy) && listed(corridor[5], toCcy);
		}
		String[] rate = find("rate", fromCcy, toCcy);
		String[] fee = find("fee", fromCcy, null);
		if (!served || rate == null || fee == null)
			return failure(NO_SERVICE, "No service is available for " + fromCcy + " to " + toCcy);
		BigDecimal amount;
		try {
			amount = new BigDecimal(field(request, "amount"));
		} catch (NumberFormatException e) {
			return failure(INVALID_REQUEST, "Amount must be a positive number");
		}
		if (amount.signum() <= 0)
			return failure(INVALID_REQUEST, "Amount must be a positive number");
		BigDecimal xchangeRate = new BigDecimal(rate[3]);
		BigDecimal payin, payout;
		if (amountType.equalsIgnoreCase("Send")) {
			payin = amount.setScale(2, RoundingMode.HALF_UP);
			payout = payin.multiply(xchangeRate).setScale(2, RoundingMode.HALF_UP);
		} else if (amountType.equalsIgnoreCase("Receive")) {
			payout = amount.setScale(2, RoundingMode.HALF_UP);
			payin = payout.divide(xchangeRate, 2, RoundingMode.HALF_UP);
		} else {
			return failure(INVALID_REQUEST, "Amount type must be Send or Receive");
		}
		BigDecimal charges = new BigDecimal(fee[2]).add(payin.multiply(new BigDecimal(fee[3])).movePointLeft(2))
				.setScale(2, RoundingMode.HALF_UP);
		return success("<ns1:getRateAllDetailsResponseList>" + element("commissionCcy", fromCcy)
				+ element("commissionCharges", charges.toPlainString()) + element("payinAmount", payin.toPlainString())
				+ element("payinCcy", fromCcy) + element("payoutAmount", payout.toPlainString())
				+ element("payoutCcy", toCcy) + element("totalPayinAmount", payin.add(charges).toPlainString())
				+ element("xchangeRate", xchangeRate.toPlainString()) + "</ns1:getRateAllDetailsResponseList>");
	}

	/**
	 * The first record of that kind whose next fields are first and, when given, second.
	 */
	private String[] find(String kind, String first, String second) {
		for (String[] record : all(kind)) {
			if (record[1].equals(first) && (second == null || record[2].equals(second)))
				return record;
		}
		return null;
	}

	private String[] xpinStatus(String xpin) {
		for (String[] transfer : all("transfer")) {
			if (transfer[1].equalsIgnoreCase(xpin))
				return success(element("txnStatus", transfer[2]));
		}
		return success(element("txnStatus", "Invalid XPIN"));
	}

	private String[] agents(String countryCode, String city, String serviceType, String zipCode) {
		StringBuilder content = new StringBuilder();
		for (String[] agent : all("agent")) {
			if (!agent[1].equals(countryCode) || !agent[2].equalsIgnoreCase(city) || !listed(agent[9], serviceType)
					|| (!zipCode.isEmpty() && !agent[4].equalsIgnoreCase(zipCode)))
				continue;
			content.append("<ns1:getAgenteAllDetailsResponseList>").append(element("address", agent[6]))
					.append(element("agentName", agent[5])).append(element("cityOrDistrict", agent[2]))
					.append(element("countryCode", agent[1])).append(element("hoursOfOpertation", agent[8]))
					.append(element("phone", agent[7])).append(element("services", agent[9]))
					.append(element("state", agent[3]));
			content.append("</ns1:getAgenteAllDetailsResponseList>");
		}
		if (content.length() == 0)
			return failure(NOT_FOUND, "No agent found in " + city);
		return success(content.toString());
	}
}
