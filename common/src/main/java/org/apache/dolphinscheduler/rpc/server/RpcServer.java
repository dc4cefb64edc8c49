/*
 * Serves registered objects over a loopback ServerSocket, with each connection on its own pooled
 * thread. Every request is looked up by interface name, invoked reflectively on the registered
 * object, and its return value or thrown exception is written back on the same stream. Lookups
 * read the map on every request, so registry must run before clients call. close shuts the socket,
 * which ends the accept loop, and then interrupts the workers.
 */
package org.apache.dolphinscheduler.rpc.server;

import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.dolphinscheduler.rpc.protocol.RpcRequest;

/**
 * Serves the registered service implementations on loopback: each connection sends requests one
 * after another and receives each answer, or the exception the call threw.
 */
public class RpcServer implements Closeable {

    private final ServerSocket serverSocket;
    /**
     * Keyed by interface name; concurrent because worker threads read it while registry may still
     * write.
     */
    private final Map<String, Object> services = new ConcurrentHashMap<>();
    /**
     * One unbounded pool runs both the accept loop and every connection handler.
     */
    private final ExecutorService workers = Executors.newCachedThreadPool();

    /**
     * Binds the port on the loopback address; port 0 takes a free one.
     */
    public RpcServer(int port) throws IOException {
        // A backlog of 50 bounds how many connections may wait to be accepted.
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public InetSocketAddress getAddress() {
        return (InetSocketAddress) serverSocket.getLocalSocketAddress();
    }

    public <T> void registry(Class<T> serviceClass, T service) {
        services.put(serviceClass.getName(), service);
    }

    public void start() {
        workers.execute(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    // Each connection gets its own thread, so a blocked call holds up only the
                    // connection it came on.
                    workers.execute(() -> serve(socket));
                } catch (IOException e) {
                    // accept fails once close has shut the socket, which ends the loop.
                    return;
                }
            }
        });
    }

    private void serve(Socket socket) {
        try (Socket connection = socket;
                ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream())) {
            connection.setTcpNoDelay(true);
            // Sends the stream header before opening the input, matching the client's order so
            // neither constructor waits forever.
            out.flush();
            ObjectInputStream in = new ObjectInputStream(connection.getInputStream());
            while (true) {
                // Blocks until the next request arrives; when the client closes, the read throws
                // and ends this connection.
                RpcRequest request = (RpcRequest) in.readObject();
                Object answer;
                try {
                    // An interface with no registered object gives a null target, so invoke throws
                    // and that exception goes back to the client as the answer.
                    answer = Class.forName(request.getClassName())
                            .getMethod(request.getMethodName(), request.getParameterTypes())
                            .invoke(services.get(request.getClassName()), request.getArguments());
                } catch (InvocationTargetException e) {
                    // Unwraps the reflection wrapper so the client gets the exception the method
                    // itself threw.
                    answer = e.getCause();
                } catch (Exception e) {
                    answer = e;
                }
                out.writeObject(answer);
                out.flush();
                // Resets after each answer so repeated objects are sent in full and the reference
                // table stays small.
                out.reset();
            }
        } catch (IOException | ClassNotFoundException e) {
            // the client closed the connection
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        workers.shutdownNow();
    }
}
