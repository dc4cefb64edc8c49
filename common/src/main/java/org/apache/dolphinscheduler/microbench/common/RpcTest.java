/*
 * JMH benchmark state shared by all benchmark threads: before() starts an RpcServer on a free
 * loopback port with UserService registered and builds a client proxy, sendTest() times one round
 * trip, and after() closes the client before the server.
 */
package org.apache.dolphinscheduler.microbench.common;

import java.io.IOException;

import org.apache.dolphinscheduler.rpc.client.RpcClient;
import org.apache.dolphinscheduler.rpc.server.RpcServer;
import org.openjdk.jmh.annotations.Benchmark;
import org.openjdk.jmh.annotations.Scope;
import org.openjdk.jmh.annotations.Setup;
import org.openjdk.jmh.annotations.State;
import org.openjdk.jmh.annotations.TearDown;

/**
 * Measures synchronous RPC calls of IUserService.hi against a server on a free loopback port.
 */
@State(Scope.Benchmark)
public class RpcTest {

    private RpcServer rpcServer;
    private RpcClient rpcClient;
    private IUserService userService;

    @Setup
    public void before() throws IOException {
        // Port 0 lets the system pick a free port, which getAddress then reports.
        rpcServer = new RpcServer(0);
        rpcServer.registry(IUserService.class, new UserService());
        rpcServer.start();
        // No socket opens yet; the client connects on the first call.
        rpcClient = new RpcClient(rpcServer.getAddress());
        userService = rpcClient.create(IUserService.class);
    }

    @Benchmark
    public Integer sendTest() {
        // Waits for the server's answer, 10 + 1 = 11; all threads share this one client, whose
        // send is synchronized, so concurrent calls queue on one socket.
        return userService.hi(10);
    }

    @TearDown
    public void after() throws IOException {
        rpcClient.close();
        rpcServer.close();
    }
}
