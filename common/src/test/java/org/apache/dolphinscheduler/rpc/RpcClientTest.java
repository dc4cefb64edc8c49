/*
 * Checks the client proxy end to end against a real RpcServer. A synchronous hi must return its
 * answer, an async say must return null before the server finishes, and an async echo must hand
 * its answer to RecordingCallback. A second test checks that a call to a port where nothing
 * listens reaches the caller as a wrapped ConnectException.
 */
package org.apache.dolphinscheduler.rpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.UndeclaredThrowableException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.dolphinscheduler.microbench.common.IUserService;
import org.apache.dolphinscheduler.microbench.common.UserService;
import org.apache.dolphinscheduler.rpc.base.Rpc;
import org.apache.dolphinscheduler.rpc.client.RpcClient;
import org.apache.dolphinscheduler.rpc.common.AbstractRpcCallBack;
import org.apache.dolphinscheduler.rpc.server.RpcServer;
import org.junit.jupiter.api.Test;

class RpcClientTest {

    /**
     * Static because RpcClient creates callbacks by reflection with no arguments, so the callback
     * cannot be handed a queue; answers meet the test here.
     */
    static final BlockingQueue<Object> CALLBACK_ANSWERS = new LinkedBlockingQueue<>();

    public interface EchoService {
        /**
         * retries = 1 gives two attempts.
         */
        @Rpc(serviceCallback = RecordingCallback.class, async = true, retries = 1)
        String echo(String text);
    }

    /**
     * Public and static with the implicit no-arg constructor, which the client's reflective
     * newInstance needs.
     */
    public static class RecordingCallback extends AbstractRpcCallBack {
        @Override
        public void run(Object result) {
            CALLBACK_ANSWERS.add(result);
        }
    }

    @Test
    void proxyCallsTheServerSynchronouslyOrAsynchronously() throws Exception {
        BlockingQueue<String> said = new LinkedBlockingQueue<>();
        CountDownLatch answerSay = new CountDownLatch(1);
        try (RpcServer server = new RpcServer(0)) {
            // The server-side say blocks until answerSay opens, which proves the client returned
            // before the server finished.
            server.registry(IUserService.class, new UserService() {
                @Override
                public Boolean say(String name) {
                    said.add(name);
                    try {
                        answerSay.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return super.say(name);
                }
            });
            // A lambda serves as EchoService because the interface has a single method.
            server.registry(EchoService.class, text -> text + "!");
            server.start();
            try (RpcClient client = new RpcClient(server.getAddress())) {
                IUserService userService = client.create(IUserService.class);
                assertEquals(11, userService.hi(10));

                // The proxy returns null, which happens only on the async path, since
                // UserService.say itself returns true.
                assertNull(userService.say("tom"));
                assertEquals("tom", said.poll(5, TimeUnit.SECONDS));
                // Releases the server thread; until then, the client's send for say holds its
                // lock, and the echo call below could not go out.
                answerSay.countDown();

                assertNull(client.create(EchoService.class).echo("hello"));
                // The callback gets "hello" + "!", computed on the server.
                assertEquals("hello!", CALLBACK_ANSWERS.poll(5, TimeUnit.SECONDS));
            }
        }
    }

    @Test
    void callToAPortWhereNothingListensFails() throws Exception {
        InetSocketAddress closed;
        // Binds a free port and closes it again, which gives an address with no listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = (InetSocketAddress) socket.getLocalSocketAddress();
        }
        try (RpcClient client = new RpcClient(closed)) {
            IUserService userService = client.create(IUserService.class);
            UndeclaredThrowableException failure =
                    assertThrows(UndeclaredThrowableException.class, () -> userService.hi(1));
            assertInstanceOf(ConnectException.class, failure.getCause());
        }
    }
}
