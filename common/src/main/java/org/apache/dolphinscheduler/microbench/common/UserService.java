package org.apache.dolphinscheduler.microbench.common;

/**
 * The IUserService implementation that the benchmark's RPC server serves.
 */
public class UserService implements IUserService {

    @Override
    public Boolean say(String name) {
        return true;
    }

    @Override
    public Integer hi(int a) {
        // hi(10) gives 11, which RpcClientTest checks.
        return a + 1;
    }
}
