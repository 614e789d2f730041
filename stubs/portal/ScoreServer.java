/*
 * Stand-in for the games portal's highscore server (a game's server, which is not rebuilt here).
 * An HTTP server on this machine that answers GET /ss_SubScore.php?name=...&scr=... with 200,
 * and records and prints each submission's name (URL-decoded) and scr.
 * By hand: java stubs/portal/ScoreServer.java PORT
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;

public final class ScoreServer
{
  /** Each submission as {name, scr}, in the order received. */
  public final List<String[]> submissions = new Vector<>();
  private final HttpServer server;

  public ScoreServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/ss_SubScore.php", this::receive);
    server.start();
  }

  private void receive(HttpExchange exchange) throws IOException {
    String name = null, scr = null;
    String query = exchange.getRequestURI().getRawQuery();
    for (String pair : (query == null ? "" : query).split("&")) {
      String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8);
      if (pair.startsWith("name="))
        name = value;
      else if (pair.startsWith("scr="))
        scr = value;
    }
    submissions.add(new String[] {name, scr});
    System.out.println("score submitted: name=" + name + " scr=" + scr);
    byte[] body = "OK".getBytes(StandardCharsets.US_ASCII);
    exchange.sendResponseHeaders(200, body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) throws IOException {
    new ScoreServer(Integer.parseInt(args[0]));
  }
}
