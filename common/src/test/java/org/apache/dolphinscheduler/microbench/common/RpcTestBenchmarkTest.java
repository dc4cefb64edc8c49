/*
 * Runs the RpcTest benchmark through JMH's Runner inside the test's own JVM and checks that it
 * produced a single result with a positive score.
 */
package org.apache.dolphinscheduler.microbench.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;

import org.junit.jupiter.api.Test;
import org.openjdk.jmh.results.RunResult;
import org.openjdk.jmh.runner.Runner;
import org.openjdk.jmh.runner.options.OptionsBuilder;
import org.openjdk.jmh.runner.options.TimeValue;

class RpcTestBenchmarkTest {

    @Test
    void benchmarkRunsThroughJmhRunner() throws Exception {
        // forks(0) runs in process, and no warmup plus one 300 ms measurement keeps the run short;
        // include matches benchmark names against a regex.
        Collection<RunResult> results = new Runner(new OptionsBuilder()
                .include(RpcTest.class.getSimpleName())
                .forks(0)
                .warmupIterations(0)
                .measurementIterations(1)
                .measurementTime(TimeValue.milliseconds(300))
                .build()).run();
        // RpcTest has one benchmark method, so exactly one result is expected.
        assertEquals(1, results.size());
        assertTrue(results.iterator().next().getPrimaryResult().getScore() > 0);
    }
}
