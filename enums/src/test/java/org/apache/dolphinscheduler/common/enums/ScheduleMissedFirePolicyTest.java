/*
 * Checks with an in-memory H2 table that MyBatis-Plus's enum handler writes
 * ScheduleMissedFirePolicy's code into an int column instead of its name, and maps a code that is
 * read back to its constant.
 */
package org.apache.dolphinscheduler.common.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.baomidou.mybatisplus.core.handlers.MybatisEnumTypeHandler;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class ScheduleMissedFirePolicyTest {

    @Test
    void myBatisPlusStoresTheCodeNotTheName() throws Exception {
        MybatisEnumTypeHandler<ScheduleMissedFirePolicy> handler =
                new MybatisEnumTypeHandler<>(ScheduleMissedFirePolicy.class);
        // A named in-memory database lives as long as this connection stays open.
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:policy");
                Statement statement = connection.createStatement()) {
            statement.execute("create table schedule (policy int)");
            try (PreparedStatement insert = connection.prepareStatement("insert into schedule values (?)")) {
                // The handler writes FIRE_ALL_MISSED's code; the second row below shows it is 2.
                handler.setParameter(insert, 1, ScheduleMissedFirePolicy.FIRE_ALL_MISSED, null);
                insert.executeUpdate();
            }
            // A raw code, 1, inserted without the handler, for the read direction.
            statement.execute("insert into schedule values (1)");
            // Ordering puts the raw 1 first, which must map to FIRE_ONCE_NOW, and then the
            // handler-written 2.
            try (ResultSet rows = statement.executeQuery("select policy from schedule order by policy")) {
                rows.next();
                assertEquals(1, rows.getInt("policy"));
                assertEquals(ScheduleMissedFirePolicy.FIRE_ONCE_NOW, handler.getResult(rows, "policy"));
                rows.next();
                assertEquals(2, rows.getInt("policy"));
            }
        }
    }
}
