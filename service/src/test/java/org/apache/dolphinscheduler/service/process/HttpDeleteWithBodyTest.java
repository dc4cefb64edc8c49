/*
 * Checks that HttpDeleteWithBody sends its entity along with a DELETE request. A JDK HttpServer on
 * a free loopback port records each request's method and body in a queue that the test thread
 * reads.
 */
package org.apache.dolphinscheduler.service.process;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.junit.jupiter.api.Test;

class HttpDeleteWithBodyTest {

    @Test
    void sendsDeleteWithItsBody() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/items", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                // The loop reads until read returns -1 at end of stream; it also stops on 0, which
                // a blocking stream gives only for an empty buffer.
                for (int read; (read = in.read(buffer)) > 0;) {
                    body.write(buffer, 0, read);
                }
            }
            // Method and body are joined by one space, so one assertion checks both.
            received.add(exchange.getRequestMethod() + " " + new String(body.toByteArray(), StandardCharsets.UTF_8));
            // Status 204 with length -1 sends no response body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpDeleteWithBody delete =
                    new HttpDeleteWithBody("http://127.0.0.1:" + server.getAddress().getPort() + "/items");
            delete.setEntity(new StringEntity("{\"ids\":[1,2]}", StandardCharsets.UTF_8));
            assertEquals(204, client.execute(delete).getStatusLine().getStatusCode());
            // The handler queues its entry before answering, so it is present once execute
            // returns; the five-second timeout only bounds the wait, and a timeout yields null and
            // fails.
            assertEquals("DELETE {\"ids\":[1,2]}", received.poll(5, TimeUnit.SECONDS));
        } finally {
            // Stopping with no delay in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
