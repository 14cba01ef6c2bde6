// Stand-in for the server that the extension uploads to (not part of the extension): it listens
// on localhost at the port given on its command line, takes a multipart/form-data POST and answers
// with what it received, one line a part: its field name, its file name and its byte count.
package upload;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadServer {
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", UploadServer::handle);
		server.start();
		System.out.println("Upload server on http://localhost:" + port + "/");
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		int at = type.indexOf("boundary=");
		byte[] answer;
		int status = 200;
		if (!"POST".equals(exchange.getRequestMethod()) || at < 0) {
			status = 400;
			answer = "expected a multipart/form-data POST\n".getBytes(StandardCharsets.UTF_8);
		} else {
			// ISO-8859-1 maps each byte to one char, so lengths below are byte counts.
			String body = new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.ISO_8859_1);
			String delimiter = "--" + type.substring(at + "boundary=".length());
			StringBuilder text = new StringBuilder();
			for (String part : body.split(Pattern.quote(delimiter))) {
				int end = part.indexOf("\r\n\r\n");
				if (end < 0) {
					continue;
				}
				String headers = part.substring(0, end);
				int length = part.length() - end - 4 - (part.endsWith("\r\n") ? 2 : 0);
				Matcher name = NAME.matcher(headers);
				Matcher filename = FILENAME.matcher(headers);
				text.append("field=").append(name.find() ? name.group(1) : "")
						.append(" file=").append(filename.find() ? filename.group(1) : "")
						.append(" bytes=").append(length).append('\n');
			}
			answer = text.toString().getBytes(StandardCharsets.ISO_8859_1);
		}
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}
}
