/*
 * Interface with two calls; only say carries an Rpc annotation, naming UserCallback, async and
 * 9999 retries.
 */
package org.apache.dolphinscheduler.microbench.common;

import org.apache.dolphinscheduler.rpc.base.Rpc;

public interface IUserService {
    @Rpc(serviceCallback=UserCallback.class,async=true,retries = 9999)
    public Boolean say(String name);

    public Integer hi(int a);
}
