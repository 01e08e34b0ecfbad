// Stand-in for the game's events server: an HTTPS server on localhost that takes each posted JSON
// array of events, prints it and answers {"code":200}. Its key store is the one the JVM trusts.
package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class EventsServer {
    /** Each batch received, as posted. */
    public final List<String> batches = new CopyOnWriteArrayList<>();
    private final HttpsServer m_Server;

    /** Port 0 takes a free port. */
    public EventsServer(int in_Port) throws Exception {
        // Needs both trust-store system properties set, or this throws; the store must be PKCS12.
        char[] _password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore _keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream _in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            _keyStore.load(_in, _password);
        }
        KeyManagerFactory _keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        _keys.init(_keyStore, _password);
        SSLContext _ssl = SSLContext.getInstance("TLS");
        _ssl.init(_keys.getKeyManagers(), null, null);
        m_Server = HttpsServer.create(new InetSocketAddress("localhost", in_Port), 0);
        m_Server.setHttpsConfigurator(new HttpsConfigurator(_ssl));
        // Any request on this path or below it is stored and answered with 200; the body is never
        // parsed or checked.
        m_Server.createContext("/api/receive/verify", _exchange -> {
            String _body = new String(_exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            batches.add(_body);
            System.out.println("Events server <- " + _body);
            byte[] _answer = "{\"code\":200}".getBytes(StandardCharsets.UTF_8);
            _exchange.getResponseHeaders().set("Content-Type", "application/json");
            _exchange.sendResponseHeaders(200, _answer.length);
            try (OutputStream _out = _exchange.getResponseBody()) {
                _out.write(_answer);
            }
        });
        m_Server.start();
    }

    public int getPort() {
        return m_Server.getAddress().getPort();
    }

    public String getUrl() {
        return "https://localhost:" + getPort() + "/api/receive/verify";
    }

    public void stop() {
        m_Server.stop(0);
    }
}
