/*
 * Declares a pair of volatile int fields, one for setup and one for teardown, at each of three
 * levels, with a static AtomicIntegerFieldUpdater for every field, plus one volatile boolean flag
 * per level. The updaters let callers atomically compare-and-set the int field of any instance
 * without wrapping it in an AtomicInteger object. No methods are declared, and the class extends
 * RpcTest_jmhType_B1.
 */
package org.apache.dolphinscheduler.microbench.common.generated;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Holds the mutexes and ready flags that guard trial, iteration and
 * invocation level setup and teardown.
 */
public class RpcTest_jmhType_B2 extends org.apache.dolphinscheduler.microbench.common.generated.RpcTest_jmhType_B1 {
   /**
    * newUpdater finds setupTrialMutex by its string name when the class initialises, so the field
    * must stay a non-static volatile int, and renaming it without changing the string makes class
    * initialisation fail.
    */
   public volatile          int setupTrialMutex, tearTrialMutex;           public static final AtomicIntegerFieldUpdater<org.apache.dolphinscheduler.microbench.common.generated.RpcTest_jmhType_B2> setupTrialMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(org.apache.dolphinscheduler.microbench.common.generated.RpcTest_jmhType_B2.class, "setupTrialMutex");
   /**
    * One static updater serves every instance; each call passes the instance whose tearTrialMutex
    * it changes.
    */
   public static final AtomicIntegerFieldUpdater<org.apache.dolphinscheduler.microbench.common.generated.RpcTest_jmhType_B2> tearTrialMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(org.apache.dolphinscheduler.microbench.common.generated.RpcTest_jmhType_B2.class, "tearTrialMutex");
   /**
    * The iteration pair are separate fields, so an atomic change to one never alters the other.
    */
   public volatile          int setupIterationMutex, tearIterationMutex;   public static final AtomicIntegerFieldUpdater<org.apache.dolphinscheduler.microbench.common.generated.RpcTest_jmhType_B2> setupIterationMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(org.apache.dolphinscheduler.microbench.common.generated.RpcTest_jmhType_B2.class, "setupIterationMutex");
   public static final AtomicIntegerFieldUpdater<org.apache.dolphinscheduler.microbench.common.generated.RpcTest_jmhType_B2> tearIterationMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(org.apache.dolphinscheduler.microbench.common.generated.RpcTest_jmhType_B2.class, "tearIterationMutex");
   public volatile          int setupInvocationMutex, tearInvocationMutex; public static final AtomicIntegerFieldUpdater<org.apache.dolphinscheduler.microbench.common.generated.RpcTest_jmhType_B2> setupInvocationMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(org.apache.dolphinscheduler.microbench.common.generated.RpcTest_jmhType_B2.class, "setupInvocationMutex");
   public static final AtomicIntegerFieldUpdater<org.apache.dolphinscheduler.microbench.common.generated.RpcTest_jmhType_B2> tearInvocationMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(org.apache.dolphinscheduler.microbench.common.generated.RpcTest_jmhType_B2.class, "tearInvocationMutex");
   /**
    * Because the flag is volatile, other threads see a write on their next read.
    */
   public volatile          boolean readyTrial;
   public volatile          boolean readyIteration;
   public volatile          boolean readyInvocation;
}
