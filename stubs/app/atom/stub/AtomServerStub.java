package app.atom.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's own analytics and message server, which can't be had here. It listens on
 * this machine only, keeps and prints every body posted to it, answers the analytics paths with
 * status ok and /general/message with the messages of the JSON file given at its start (a JSON
 * array of messages: id, type, title, text, version, packageName, donated).
 *
 * <p>Run: java -cp target/classes app.atom.stub.AtomServerStub PORT MESSAGES.json
 */
public class AtomServerStub {

  public final Map<String, List<String>> posted = new ConcurrentHashMap<>();
  public final HttpServer server;
  public final String messages;

  public AtomServerStub(int port, String messagesFile) throws IOException {
    this.messages = new String(Files.readAllBytes(Paths.get(messagesFile)), StandardCharsets.UTF_8);
    this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public List<String> posted(String path) {
    return posted.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>());
  }

  public void stop() {
    server.stop(0);
  }

  void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    posted(path).add(body);
    System.out.println("POST " + path + " " + body);
    String answer = path.equals("/general/message")
        ? "{\"status\":\"ok\",\"messages\":" + messages + "}"
        : "{\"status\":\"ok\"}";
    byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  public static void main(String[] args) throws IOException {
    AtomServerStub stub = new AtomServerStub(Integer.parseInt(args[0]), args[1]);
    System.out.println("atom server stub on http://127.0.0.1:" + stub.port());
  }
}
