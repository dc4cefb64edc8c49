package org.apache.dolphinscheduler.rpc.common;

/**
 * Receives the answer of an async RPC call.
 */
public abstract class AbstractRpcCallBack {

    /**
     * This runs on a client pool thread, and result may be null.
     */
    public abstract void run(Object result);
}
