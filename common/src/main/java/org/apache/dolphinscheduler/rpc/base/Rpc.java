package org.apache.dolphinscheduler.rpc.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.apache.dolphinscheduler.rpc.common.AbstractRpcCallBack;

/**
 * How the RPC client calls a service method: async calls return at once and hand the answer to a
 * new instance of serviceCallback; a failed send is tried again up to retries times.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Rpc {

    /**
     * The class needs an accessible no-argument constructor, because the client creates a new
     * instance for every async call.
     */
    Class<? extends AbstractRpcCallBack> serviceCallback();

    boolean async();

    /**
     * This is the number of extra attempts after the first, for IOExceptions only: retries = 1
     * allows two sends, and 0 allows one.
     */
    int retries();
}
