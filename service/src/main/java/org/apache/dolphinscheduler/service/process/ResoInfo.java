/*
 * Holds a file name together with an InputStream, so the two travel as one object through plain
 * getters and setters with no validation. The constructor and each accessor first fetch the
 * class's five-slot coverage probe array through probes() and mark their own slot. That array, and
 * the method handle that produces it, are resolved lazily and cached in the nested Linkage cells,
 * so only the first call performs the lookup.
 */
package org.apache.dolphinscheduler.service.process;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.jacoco.agent.rt.internal_3570298.Offline;

public class ResoInfo implements Serializable {
    /**
     * Deserialization rejects data written with a different serialVersionUID, so changing this
     * value stops previously serialized instances from being read.
     */
    private static final long serialVersionUID = -4245513733397472451L;
    private String fileName;
    /**
     * Java serialization of this object succeeds only if this field is null or holds a stream
     * whose class is itself serializable.
     */
    private InputStream inputStream;

    public ResoInfo() {
        ((boolean[]) probes())[0] = true;
    }

    public InputStream getInputStream() {
        boolean[] $jacocoInit = (boolean[]) probes();
        // Returns the stored reference itself, so the read position and the closing of the stream
        // are shared with whoever set it.
        InputStream inputStream = this.inputStream;
        $jacocoInit[1] = true;
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        boolean[] $jacocoInit = (boolean[]) probes();
        // Replaces the reference without closing any stream stored before.
        this.inputStream = inputStream;
        $jacocoInit[2] = true;
    }

    public String getFileName() {
        boolean[] $jacocoInit = (boolean[]) probes();
        String fileName = this.fileName;
        $jacocoInit[3] = true;
        return fileName;
    }

    public void setFileName(String fileName) {
        boolean[] $jacocoInit = (boolean[]) probes();
        this.fileName = fileName;
        $jacocoInit[4] = true;
    }

    private static boolean[] $jacocoInit(MethodHandles.Lookup lookup, String name, Class<?> type) {
        // The parameters are unused; the array is keyed by this class's id and internal name, and
        // the count 5 covers slots 0 through 4 used by the constructor and accessors.
        return Offline.getProbes(4221155508486170815L, "org/apache/dolphinscheduler/service/process/ResoInfo", 5);
    }

    // Resolves the coverage probe array once and caches it, like a dynamic constant.
    private static Object probes() {
        // An empty cell 0 means the probe array has not been resolved yet on any thread.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // probesFactory runs first and may itself throw a cached LinkageError, which the
                // catch below then stores in cell 0.
                linked = Linkage.keep(0,
                        Linkage.constant(probesFactory(), MethodHandles.lookup(), "$jacocoData", Object.class), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        // Returns the cached array or rethrows the cached error.
        return linked.get();
    }

    private static MethodHandle probesFactory() {
        // Cell 1 holds the handle for $jacocoInit once it has been found.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(ResoInfo.class, "$jacocoInit", probesFactoryType()), null);
            } catch (ReflectiveOperationException error) {
                // failure converts the checked reflective exception into an unchecked
                // LinkageError, so it can be cached and rethrown on every call.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType probesFactoryType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class};
        // Must match $jacocoInit's signature exactly, (Lookup, String, Class) to boolean[], or
        // findStatic throws NoSuchMethodException.
        return MethodType.methodType(boolean[].class, parameters);
    }

    private static final class Linkage {
        /**
         * Index 0 caches the probe array and index 1 the factory handle; entries are set once and
         * never cleared.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // Only the first stored entry survives; a losing thread drops its own entry and
            // returns the winner.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // Each entry holds either a value or an error, and the error is checked first.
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
                // Rejects a bootstrap that cannot receive the Lookup and the name, throwing
                // BootstrapMethodError without calling it.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // identity over arguments[2] (Object.class when called from probes()) casts the
                // bootstrap's result to that type.
                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                // Errors pass through unchanged; checked throwables are wrapped in
                // BootstrapMethodError.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            // A LinkageError cause is reused directly. Otherwise the code starts from
            // IncompatibleClassChangeError and narrows it: IllegalAccessException becomes
            // IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError, and
            // NoSuchFieldException becomes NoSuchFieldError.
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
            // Chains the original cause, or the reflective exception itself when there is none, so
            // the underlying stack trace is kept.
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
