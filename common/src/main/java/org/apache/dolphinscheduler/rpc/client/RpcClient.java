/*
 * Turns interface calls into requests to an RpcServer. create builds a dynamic proxy whose handler
 * packs each call into an RpcRequest, and send writes it over a single lazily opened socket and
 * reads the answer. send is synchronized, so sync and async calls from any thread take turns on
 * the same stream pair. An IOException drops the socket so that the next attempt reconnects, and
 * close stops the async workers before closing the socket.
 */
package org.apache.dolphinscheduler.rpc.client;

import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.dolphinscheduler.rpc.base.Rpc;
import org.apache.dolphinscheduler.rpc.protocol.RpcRequest;

/**
 * Creates proxies whose calls go to an RpcServer over one socket. A method marked @Rpc(async=true)
 * returns null at once and hands the answer to a new instance of its serviceCallback; a failed
 * send is tried again up to retries times. Methods without @Rpc are plain synchronous calls.
 */
public class RpcClient implements Closeable {

    private final InetSocketAddress address;
    /**
     * Runs async calls; each task still waits for send's lock, so async calls overlap only with
     * the caller's own work.
     */
    private final ExecutorService asyncCalls = Executors.newCachedThreadPool();
    private Socket socket;
    private ObjectOutputStream out;
    private ObjectInputStream in;

    public RpcClient(InetSocketAddress address) {
        this.address = address;
    }

    public <T> T create(Class<T> serviceClass) {
        return serviceClass.cast(Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[]{serviceClass},
                (proxy, method, args) -> {
                    // Sends the interface name, not the proxy's class, so the server can find the
                    // service under the name it was registered with.
                    RpcRequest request =
                            new RpcRequest(serviceClass.getName(), method.getName(), method.getParameterTypes(), args);
                    Rpc rpc = method.getAnnotation(Rpc.class);
                    // Without @Rpc a call gets exactly one attempt.
                    if (rpc == null) {
                        return send(request, 0);
                    }
                    if (!rpc.async()) {
                        return send(request, rpc.retries());
                    }
                    // A new callback instance is built through its no-arg constructor for every
                    // call; any failure, including a failed send, is wrapped in
                    // IllegalStateException on the pool thread, after the caller has already got
                    // null.
                    asyncCalls.execute(() -> {
                        try {
                            rpc.serviceCallback().getDeclaredConstructor().newInstance()
                                    .run(send(request, rpc.retries()));
                        } catch (Throwable e) {
                            throw new IllegalStateException("async call of " + method.getName() + " failed", e);
                        }
                    });
                    return null;
                }));
    }

    /**
     * A call makes up to retries + 1 attempts; with retries = 1, the first IOException closes the
     * socket and loops, and the second is thrown. An IOException the server sends back as its
     * answer is thrown inside the try, so it is retried the same way. Other failures propagate at
     * once.
     */
    private synchronized Object send(RpcRequest request, int retries) throws Throwable {
        for (int attempt = 0;; attempt++) {
            try {
                if (socket == null) {
                    connect();
                }
                out.writeObject(request);
                out.flush();
                // Clearing the stream's back-reference table makes the next request be written in
                // full and keeps the table from growing with every call.
                out.reset();
                Object answer = in.readObject();
                if (answer instanceof Throwable) {
                    // Hands the exception the service method threw to the proxy; the proxy wraps a
                    // checked exception that the interface does not declare in
                    // UndeclaredThrowableException.
                    throw (Throwable) answer;
                }
                return answer;
            } catch (IOException e) {
                // Drops the broken stream so the next attempt, or the next call, connects again.
                disconnect();
                if (attempt >= retries) {
                    throw e;
                }
            }
        }
    }

    private void connect() throws IOException {
        socket = new Socket(address.getAddress(), address.getPort());
        // Turns off Nagle's algorithm so a small request goes out at once instead of waiting to be
        // merged.
        socket.setTcpNoDelay(true);
        out = new ObjectOutputStream(socket.getOutputStream());
        // The header must be flushed before the input stream is opened, because
        // ObjectInputStream's constructor blocks until it reads the peer's header; the server
        // follows the same order, so neither side waits forever.
        out.flush();
        in = new ObjectInputStream(socket.getInputStream());
    }

    /**
     * Synchronized so that close waits for a send in progress; the lock is reentrant when called
     * from send.
     */
    private synchronized void disconnect() throws IOException {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    @Override
    public void close() throws IOException {
        // Interrupts running async tasks first, then waits for the socket lock before closing.
        asyncCalls.shutdownNow();
        disconnect();
    }
}
