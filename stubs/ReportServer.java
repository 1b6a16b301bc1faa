import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the report server of the reporting library: serves CONFIG_FILE at /config, answers
 * any other GET with 200 (so a domain probe reaches it) and prints each line of a POSTed report.
 * Run: java stubs/ReportServer.java PORT CONFIG_FILE
 */
public class ReportServer {
    public static void main(String[] args) throws Exception {
        byte[] config = Files.readAllBytes(Path.of(args[1]));
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            byte[] answer = new byte[0];
            if (exchange.getRequestMethod().equals("POST")) {
                BufferedReader body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                for (String line; (line = body.readLine()) != null; ) {
                    System.out.println(exchange.getRequestURI().getPath() + " " + line);
                }
            } else if (exchange.getRequestURI().getPath().equals("/config")) {
                answer = config;
            }
            exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.out.println("Report server on port " + args[0]);
    }
}
