/*
 * Serializable value that carries one call: interface name, method name, parameter types and
 * arguments. The server finds the method by name plus parameter types, so overloads are told
 * apart. The arrays are stored and returned as given, not copied.
 */
package org.apache.dolphinscheduler.rpc.protocol;

import java.io.Serializable;

/**
 * One call of a service method, as the client sends it to the server.
 */
public class RpcRequest implements Serializable {

    /**
     * A fixed id keeps the serialized form readable while both ends load compatible copies of the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private final String className;
    private final String methodName;
    private final Class<?>[] parameterTypes;
    /**
     * Null for a method without parameters, since the proxy passes null there.
     */
    private final Object[] arguments;

    public RpcRequest(String className, String methodName, Class<?>[] parameterTypes, Object[] arguments) {
        this.className = className;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
        this.arguments = arguments;
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public Class<?>[] getParameterTypes() {
        return parameterTypes;
    }

    public Object[] getArguments() {
        return arguments;
    }
}
