/*
 * Carries three int ids and three strings, with getters and setters, value-based equals and
 * hashCode, and a toString that lists all six fields. equals and hashCode read the same six fields
 * with the same null handling, so two objects that compare equal always hash alike. Every method
 * begins by fetching the 44-slot coverage probe array through probes() and marks the slot for the
 * branch it takes. The array and its factory handle are resolved once and cached in the nested
 * Linkage cells.
 */
package org.apache.dolphinscheduler.service.task.dto;

import java.io.Serializable;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.jacoco.agent.rt.internal_3570298.Offline;

public class TaskUpDownParams implements Serializable {
    /**
     * Deserialization rejects data written with a different serialVersionUID, so changing this
     * value breaks reading existing serialized instances.
     */
    private static final long serialVersionUID = 7580417678943920785L;
    private int taskInstanceId;
    private String upParams;
    private int currentTaskInstanceId;
    private int downInstanceId;
    private String downParams;
    private String taskCode;

    /**
     * The ints start at 0 and the strings at null until setters run.
     */
    public TaskUpDownParams() {
        ((boolean[]) probes())[0] = true;
    }

    public int getTaskInstanceId() {
        boolean[] $jacocoInit = (boolean[]) probes();
        int taskInstanceId = this.taskInstanceId;
        $jacocoInit[1] = true;
        return taskInstanceId;
    }

    public String getUpParams() {
        boolean[] $jacocoInit = (boolean[]) probes();
        String upParams = this.upParams;
        $jacocoInit[2] = true;
        return upParams;
    }

    public int getCurrentTaskInstanceId() {
        boolean[] $jacocoInit = (boolean[]) probes();
        int currentTaskInstanceId = this.currentTaskInstanceId;
        $jacocoInit[3] = true;
        return currentTaskInstanceId;
    }

    public int getDownInstanceId() {
        boolean[] $jacocoInit = (boolean[]) probes();
        int downInstanceId = this.downInstanceId;
        $jacocoInit[4] = true;
        return downInstanceId;
    }

    public String getDownParams() {
        boolean[] $jacocoInit = (boolean[]) probes();
        String downParams = this.downParams;
        $jacocoInit[5] = true;
        return downParams;
    }

    public String getTaskCode() {
        boolean[] $jacocoInit = (boolean[]) probes();
        String taskCode = this.taskCode;
        $jacocoInit[6] = true;
        return taskCode;
    }

    /**
     * Setters do not validate. Because hashCode reads these fields, changing one while the object
     * sits in a hash-based collection leaves it stored under its old hash.
     */
    public void setTaskInstanceId(int taskInstanceId) {
        boolean[] $jacocoInit = (boolean[]) probes();
        this.taskInstanceId = taskInstanceId;
        $jacocoInit[7] = true;
    }

    public void setUpParams(String upParams) {
        boolean[] $jacocoInit = (boolean[]) probes();
        this.upParams = upParams;
        $jacocoInit[8] = true;
    }

    public void setCurrentTaskInstanceId(int currentTaskInstanceId) {
        boolean[] $jacocoInit = (boolean[]) probes();
        this.currentTaskInstanceId = currentTaskInstanceId;
        $jacocoInit[9] = true;
    }

    public void setDownInstanceId(int downInstanceId) {
        boolean[] $jacocoInit = (boolean[]) probes();
        this.downInstanceId = downInstanceId;
        $jacocoInit[10] = true;
    }

    public void setDownParams(String downParams) {
        boolean[] $jacocoInit = (boolean[]) probes();
        this.downParams = downParams;
        $jacocoInit[11] = true;
    }

    public void setTaskCode(String taskCode) {
        boolean[] $jacocoInit = (boolean[]) probes();
        this.taskCode = taskCode;
        $jacocoInit[12] = true;
    }

    public boolean equals(Object o) {
        boolean[] $jacocoInit = (boolean[]) probes();
        // The same reference is equal without checking any field.
        if (o == this) {
            $jacocoInit[13] = true;
            return true;
        } else if (!(o instanceof TaskUpDownParams)) {
            $jacocoInit[14] = true;
            return false;
        } else {
            TaskUpDownParams other = (TaskUpDownParams) o;
            // Asks the other object's canEqual, so a subclass that overrides canEqual to refuse
            // this class keeps equality symmetric.
            if (!other.canEqual(this)) {
                $jacocoInit[15] = true;
                return false;
            } else if (getTaskInstanceId() != other.getTaskInstanceId()) {
                $jacocoInit[16] = true;
                return false;
            } else if (getCurrentTaskInstanceId() != other.getCurrentTaskInstanceId()) {
                $jacocoInit[17] = true;
                return false;
            } else if (getDownInstanceId() != other.getDownInstanceId()) {
                $jacocoInit[18] = true;
                return false;
            } else {
                Object thisUpParams = getUpParams();
                Object otherUpParams = other.getUpParams();
                // Two nulls count as equal and null against non-null as unequal; otherwise
                // String.equals decides.
                if (thisUpParams == null) {
                    if (otherUpParams != null) {
                        // Slot 23 is shared by both false exits of the upParams check, while slots
                        // 19 to 22 tell the individual branches apart.
                        $jacocoInit[20] = true;
                        $jacocoInit[23] = true;
                        return false;
                    }
                    $jacocoInit[19] = true;
                } else if (!thisUpParams.equals(otherUpParams)) {
                    $jacocoInit[22] = true;
                    $jacocoInit[23] = true;
                    return false;
                } else {
                    $jacocoInit[21] = true;
                }
                Object thisDownParams = getDownParams();
                Object otherDownParams = other.getDownParams();
                // Applies the same null rule to downParams, recorded in slots 24 to 28.
                if (thisDownParams == null) {
                    if (otherDownParams != null) {
                        $jacocoInit[25] = true;
                        $jacocoInit[28] = true;
                        return false;
                    }
                    $jacocoInit[24] = true;
                } else if (!thisDownParams.equals(otherDownParams)) {
                    $jacocoInit[27] = true;
                    $jacocoInit[28] = true;
                    return false;
                } else {
                    $jacocoInit[26] = true;
                }
                Object thisTaskCode = getTaskCode();
                Object otherTaskCode = other.getTaskCode();
                // Applies the same rule to taskCode; reaching slot 34 means all six fields
                // matched.
                if (thisTaskCode == null) {
                    if (otherTaskCode == null) {
                        $jacocoInit[29] = true;
                    } else {
                        $jacocoInit[30] = true;
                        $jacocoInit[33] = true;
                        return false;
                    }
                } else if (thisTaskCode.equals(otherTaskCode)) {
                    $jacocoInit[31] = true;
                } else {
                    $jacocoInit[32] = true;
                    $jacocoInit[33] = true;
                    return false;
                }
                $jacocoInit[34] = true;
                return true;
            }
        }
    }

    protected boolean canEqual(Object other) {
        boolean[] $jacocoInit = (boolean[]) probes();
        // Accepts any TaskUpDownParams, subclasses included, unless a subclass overrides this
        // method.
        boolean result = other instanceof TaskUpDownParams;
        $jacocoInit[35] = true;
        return result;
    }

    public int hashCode() {
        int upParamsHash;
        int downParamsHash;
        int taskCodeHash;
        boolean[] $jacocoInit = (boolean[]) probes();
        // Starting from 1, each step multiplies the running value by 59 and adds the next field;
        // with all ints at 0, the first three steps give 59, 3481 and 205379.
        int prime = 59;
        // Fields are hashed in the order taskInstanceId, currentTaskInstanceId, downInstanceId,
        // then the three strings; reordering them changes every hash but not equality.
        int withTaskInstanceId = (1 * prime) + getTaskInstanceId();
        int withCurrentTaskInstanceId = (withTaskInstanceId * prime) + getCurrentTaskInstanceId();
        int withDownInstanceId = (withCurrentTaskInstanceId * prime) + getDownInstanceId();
        Object upParams = getUpParams();
        int beforeUpParams = withDownInstanceId * prime;
        if (upParams == null) {
            // A null string contributes 43, so with upParams null the running value becomes 205379
            // * 59 + 43 = 12117404.
            upParamsHash = 43;
            $jacocoInit[36] = true;
        } else {
            upParamsHash = upParams.hashCode();
            $jacocoInit[37] = true;
        }
        int withUpParams = beforeUpParams + upParamsHash;
        Object downParams = getDownParams();
        int beforeDownParams = withUpParams * prime;
        if (downParams == null) {
            // Continuing the all-default example, a null downParams gives 12117404 * 59 + 43 =
            // 714926879.
            downParamsHash = 43;
            $jacocoInit[38] = true;
        } else {
            downParamsHash = downParams.hashCode();
            $jacocoInit[39] = true;
        }
        int withDownParams = beforeDownParams + downParamsHash;
        Object taskCode = getTaskCode();
        // This multiply overflows int: 714926879 * 59 wraps to -768987099, so an all-default
        // object hashes to -768987056; the wrap happens silently.
        int beforeTaskCode = withDownParams * prime;
        if (taskCode == null) {
            taskCodeHash = 43;
            $jacocoInit[40] = true;
        } else {
            taskCodeHash = taskCode.hashCode();
            $jacocoInit[41] = true;
        }
        int result = beforeTaskCode + taskCodeHash;
        $jacocoInit[42] = true;
        return result;
    }

    public String toString() {
        boolean[] $jacocoInit = (boolean[]) probes();
        // Fields appear in declaration order, and null strings print as null; the closing
        // parenthesis is appended after the probe slot is set.
        StringBuilder builder = new StringBuilder().append("TaskUpDownParams(taskInstanceId=").append(getTaskInstanceId())
                .append(", upParams=").append(getUpParams()).append(", currentTaskInstanceId=")
                .append(getCurrentTaskInstanceId()).append(", downInstanceId=").append(getDownInstanceId())
                .append(", downParams=").append(getDownParams()).append(", taskCode=").append(getTaskCode());
        $jacocoInit[43] = true;
        return builder.append(")").toString();
    }

    private static boolean[] $jacocoInit(MethodHandles.Lookup lookup, String name, Class<?> type) {
        // The arguments are unused; the count 44 covers slots 0 through 43, so any new probe slot
        // needs a larger count.
        return Offline.getProbes(-5801860524637320256L,
                "org/apache/dolphinscheduler/service/task/dto/TaskUpDownParams", 44);
    }

    // Resolves the coverage probe array once and caches it, like a dynamic constant.
    private static Object probes() {
        // Cell 0 is null until the probe array has been resolved once.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Resolving the array first resolves the factory handle, so a failure there
                // surfaces here as a LinkageError.
                linked = Linkage.keep(0,
                        Linkage.constant(probesFactory(), MethodHandles.lookup(), "$jacocoData", Object.class), null);
            } catch (LinkageError error) {
                // The failure is cached, so later calls to any method of this class rethrow it
                // rather than retry.
                linked = Linkage.keep(0, null, error);
            }
        }
        return linked.get();
    }

    private static MethodHandle probesFactory() {
        // Cell 1 caches the handle to $jacocoInit found through this class's own lookup, which can
        // reach the private method.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(TaskUpDownParams.class, "$jacocoInit", probesFactoryType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // A checked lookup failure is mapped to the corresponding LinkageError before it
                // is stored.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType probesFactoryType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class};
        // Mirrors $jacocoInit's signature; findStatic requires an exact match.
        return MethodType.methodType(boolean[].class, parameters);
    }

    private static final class Linkage {
        /**
         * Holds two write-once entries: index 0 for the probe array and index 1 for the factory
         * handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // Installs the entry only if the cell is empty and then rereads it, so racing threads
            // all see the first entry stored.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A stored error is rethrown on every access; a successful entry returns its value.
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
                // Guards that the bootstrap can take a Lookup and a name before it is invoked.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The result is passed through identity over the type in arguments[2], casting it
                // to Object when called from probes().
                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                // Errors are rethrown as they are; other throwables are wrapped in
                // BootstrapMethodError.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            // A LinkageError cause is returned directly; otherwise the error type follows the
            // exception, defaulting to IncompatibleClassChangeError when none of the three checks
            // match.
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
            // The cause is set to the original cause, or to the reflective exception when it has
            // none.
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
