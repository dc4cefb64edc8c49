/*
 * Callback subclass whose run ignores every result passed to it.
 */
package org.apache.dolphinscheduler.microbench.common;

import org.apache.dolphinscheduler.rpc.common.AbstractRpcCallBack;

public class UserCallback extends AbstractRpcCallBack {
    @Override
    public void run(Object result) {
    }
}
