/*
 * Builds an Apache HttpClient request that sends the DELETE method but, because it extends the
 * entity-enclosing base class, can also carry a body set through setEntity. The constructors only
 * fix the target URI, and executing the request is left to the client. Every method first fetches
 * a shared coverage probe array through probes(), which resolves it lazily via a method handle to
 * $jacocoInit. Both the handle and the array are cached in the nested Linkage cells, so later
 * calls reuse them.
 */
package org.apache.dolphinscheduler.service.process;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.net.URI;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.jacoco.agent.rt.internal_3570298.Offline;

public class HttpDeleteWithBody
        extends HttpEntityEnclosingRequestBase {
    /**
     * getMethod returns this, so the request goes out as DELETE even though the base class accepts
     * an entity.
     */
    public static final String METHOD_NAME = "DELETE";

    @Override
    public String getMethod() {
        // Each method marks its own slot in the six-slot probe array; slot 0 records that
        // getMethod ran.
        boolean[] $jacocoInit = (boolean[]) probes();
        $jacocoInit[0] = true;
        return METHOD_NAME;
    }

    public HttpDeleteWithBody(final String uri) {
        boolean[] $jacocoInit = (boolean[]) probes();
        $jacocoInit[1] = true;
        // URI.create throws IllegalArgumentException for text that is not valid URI syntax, so a
        // malformed string fails in this constructor.
        setURI(URI.create(uri));
        $jacocoInit[2] = true;
    }

    public HttpDeleteWithBody(final URI uri) {
        boolean[] $jacocoInit = (boolean[]) probes();
        $jacocoInit[3] = true;
        setURI(uri);
        $jacocoInit[4] = true;
    }

    /**
     * No URI is set here, so the caller must call setURI before the request is executed.
     */
    public HttpDeleteWithBody() {
        ((boolean[]) probes())[5] = true;
    }

    private static boolean[] $jacocoInit(MethodHandles.Lookup lookup, String name, Class<?> type) {
        // All three arguments are ignored; the array is looked up by this class's id and internal
        // name, and the count 6 covers slots 0 through 5 used above.
        return Offline.getProbes(-7995260267557851945L, "org/apache/dolphinscheduler/service/process/HttpDeleteWithBody", 6);
    }

    // Resolves the coverage probe array once and caches it, like a dynamic constant.
    private static Object probes() {
        // Cell 0 caches the probe array; a null entry means no thread has resolved it yet.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // constant checks the factory's signature, then invokes it with the lookup, the
                // name and Object.class.
                linked = Linkage.keep(0,
                        Linkage.constant(probesFactory(), MethodHandles.lookup(), "$jacocoData", Object.class), null);
            } catch (LinkageError error) {
                // A failed resolution is cached as well, so every later call rethrows the same
                // LinkageError instead of retrying.
                linked = Linkage.keep(0, null, error);
            }
        }
        return linked.get();
    }

    private static MethodHandle probesFactory() {
        // Cell 1 caches the handle to $jacocoInit, so the reflective lookup is repeated only while
        // the cell is still empty.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(HttpDeleteWithBody.class, "$jacocoInit", probesFactoryType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // failure turns the checked reflective exception into the matching LinkageError,
                // so both catch branches store the same kind of value.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType probesFactoryType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class};
        // Matches $jacocoInit exactly, taking (Lookup, String, Class) and returning boolean[]; if
        // the two drift apart, findStatic fails.
        return MethodType.methodType(boolean[].class, parameters);
    }

    private static final class Linkage {
        /**
         * Two slots: 0 for the probe array and 1 for the factory handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet stores only into an empty cell, so when threads race the first store
            // wins and every caller returns that stored entry, which may not be the one it built.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached failure takes precedence, and value is null in that case.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (((CallSite) result).getTarget().type().equals(arguments[2])) {
                    return result;
                } else {
                    throw new WrongMethodTypeException();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take at least two parameters with a Lookup first; otherwise
                // BootstrapMethodError is thrown without invoking it.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // arguments[2] is the expected type (Object.class from probes()), so identity over
                // it passes the result through under that type.
                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                // Errors propagate unchanged; any other throwable is wrapped in
                // BootstrapMethodError.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            // A LinkageError cause is returned as it is. Otherwise the default
            // IncompatibleClassChangeError is narrowed by exception type; for example,
            // NoSuchMethodException becomes NoSuchMethodError with the same message.
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(
                    reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                error = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The new error's cause is the original cause when one exists, else the reflective
            // exception itself.
            error
                    .initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException
                            : reflectiveOperationException.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
