/*
 * Runs the Milvus task end to end against a MilvusStub started fresh for each test on a free
 * loopback port from the shared data file. Because of this, deletions in one test never leak into
 * the next. The tests cover a query followed by a delete, rejection of a missing collectionName at
 * both check and init, and a failure exit code for an unknown collection. They also cover how
 * dealOutParam fills the var pool.
 */
package org.apache.dolphinscheduler.plugin.task.milvus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.apache.dolphinscheduler.plugin.task.api.AbstractTask;
import org.apache.dolphinscheduler.plugin.task.api.TaskExecutionContext;
import org.apache.dolphinscheduler.plugin.task.api.enums.Direct;
import org.apache.dolphinscheduler.plugin.task.api.model.Property;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.milvus.MilvusStub;

class MilvusTaskTest {

    private MilvusStub milvus;
    private String connParams;

    @BeforeEach
    void startMilvus() throws Exception {
        // Port 0 lets the system pick a free port. The data path is relative to the working
        // directory, so tests must run from the milvus module.
        milvus = new MilvusStub(0, new File("../stubs/data/milvus.json"));
        connParams = "{\"address\": \"" + milvus.getAddress() + "\"}";
    }

    @AfterEach
    void stopMilvus() {
        milvus.stop();
    }

    private static String task(String name) throws Exception {
        // Task JSON fixtures are read as UTF-8 from src/test/resources, again relative to the
        // working directory.
        return new String(Files.readAllBytes(Paths.get("src/test/resources", name)), StandardCharsets.UTF_8);
    }

    @Test
    void queryFillsOutPropertyAndDeleteRemovesRows() throws Exception {
        String query = task("query-task.json");
        AbstractTask queried = MilvusTaskExample.run(query, connParams);
        assertEquals(AbstractTask.EXIT_CODE_SUCCESS, queried.getExitStatusCode());
        // The query's OUT value lands in the first var-pool entry as the JSON array of matching
        // rows.
        assertEquals("[{\"id\":3,\"title\":\"Orchards\"},{\"id\":4,\"title\":\"Harbours\"}]",
                queried.getParameters().getVarPool().get(0).getValue());

        AbstractTask deleted = MilvusTaskExample.run(task("delete-task.json"), connParams);
        assertEquals(AbstractTask.EXIT_CODE_SUCCESS, deleted.getExitStatusCode());
        assertEquals("{\"deleteCount\":2}", deleted.getParameters().getVarPool().get(0).getValue());
        // The same stub serves all three runs, so this repeated query returns [] because the
        // delete removed every row the first query matched.
        assertEquals("[]", MilvusTaskExample.run(query, connParams).getParameters().getVarPool().get(0).getValue());
    }

    @Test
    void taskWithoutCollectionNameIsRejected() throws Exception {
        // The removed text includes the trailing comma, so the remaining JSON stays well formed
        // and the failure comes from the parameter check, not from parsing.
        String taskJson = task("query-task.json").replace("\"collectionName\": \"book\",", "");
        assertThrows(IllegalArgumentException.class, () -> MilvusTaskExample.run(taskJson, connParams));
        TaskExecutionContext context = new TaskExecutionContext();
        context.setTaskParams(taskJson);
        // Building the task directly succeeds and already exposes parameters; only init rejects
        // them.
        AbstractTask created = new MilvusTaskChannel().createTask(context);
        assertNotNull(created.getParameters());
        assertThrows(IllegalArgumentException.class, created::init);
    }

    @Test
    void unknownCollectionFails() throws Exception {
        // String.replace changes every quoted occurrence. The stub answers code 1100 for a
        // collection it lacks, and run then returns a task with the failure code instead of
        // throwing.
        String taskJson = task("query-task.json").replace("\"book\"", "\"film\"");
        assertEquals(AbstractTask.EXIT_CODE_FAILURE, MilvusTaskExample.run(taskJson, connParams).getExitStatusCode());
    }

    @Test
    void dealOutParamRules() {
        MilvusParameters noOut = new MilvusParameters();
        noOut.setLocalParams(Collections.singletonList(new Property("in", Direct.IN, "a")));
        // With no OUT property, dealOutParam leaves the var pool empty even for a non-empty
        // result.
        noOut.dealOutParam("[1]");
        assertTrue(noOut.getVarPool().isEmpty());

        MilvusParameters emptyResult = new MilvusParameters();
        emptyResult.setLocalParams(Arrays.asList(new Property("in", Direct.IN, "a"), new Property("out", Direct.OUT, "kept")));
        // An empty result keeps the OUT property's own value "kept". IN properties never reach the
        // var pool.
        emptyResult.dealOutParam("");
        assertEquals(Collections.singletonList(new Property("out", Direct.OUT, "kept")), emptyResult.getVarPool());
        assertFalse(emptyResult.getVarPool().contains(new Property("in", Direct.IN, "a")));
    }
}
