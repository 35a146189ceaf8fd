/*
 * Checks the log rows that @OnesLog calls on DemoController leave in the database, reading them
 * back with JdbcTemplate. Each test puts a random UUID into a request argument, so rows from other
 * runs or tests never match its lookup. A nested class runs in its own context with
 * ones.log.tableName changed, to show that rows follow that property.
 */
package com.mimevex.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.awaitility.Awaitility.await;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.mimevex.kit.excel.exception.OnesExcelException;

import jakarta.servlet.ServletException;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class OnesLogTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void successfulCallLeavesARow() throws Exception {
        String key = "log-" + UUID.randomUUID();
        mvc.perform(post("/demo/cache/" + key).contentType(MediaType.APPLICATION_JSON).content("{\"a\":1}"))
                .andExpect(content().json("{\"a\":1}"));

        Map<String, Object> row = awaitRow("biz_log", "/demo/cache/" + key, key);
        // Success shows as status "0" with a null exception. req_content holds the handler
        // arguments as JSON keyed by parameter name.
        assertThat(row).containsEntry("status", "0").containsEntry("type", "1")
                .containsEntry("service_name", "demo").containsEntry("title", "缓存")
                .containsEntry("method", "POST").containsEntry("exception", null)
                .containsEntry("req_content", "{\"body\":{\"a\":1},\"key\":\"" + key + "\"}");
        // res_content is the handler's return value, which carries the savedAt the controller
        // added, so only its prefix is fixed.
        assertThat((String) row.get("res_content")).startsWith("{\"a\":1,\"savedAt\":");
        assertThat(row.get("time")).isNotNull();
        assertThat(row.get("create_time")).isNotNull();
    }

    @Test
    void failingCallLeavesARowWithTheStackTrace() {
        // A random name has no template behind it, so the export fails with com.excel.101, and the
        // name itself marks the row.
        String templateName = "log-" + UUID.randomUUID();
        ServletException e = assertThrows(ServletException.class, () -> mvc.perform(post("/demo/export")
                .param("templateName", templateName).contentType(MediaType.APPLICATION_JSON).content("{}")));
        assertThat(e.getCause()).isInstanceOf(OnesExcelException.class);

        Map<String, Object> row = awaitRow("biz_log", "/demo/export", templateName);
        assertThat(row).containsEntry("status", "1");
        // The exception column begins with the exception's toString form: class name, a colon,
        // then the message, which here is the error code.
        assertThat((String) row.get("exception")).startsWith(OnesExcelException.class.getName() + ": com.excel.101");
    }

    /**
     * ones.log.tableName points the rows at another table of the same columns.
     */
    @Nested
    @TestPropertySource(properties = "ones.log.tableName=biz_log_other")
    class OtherTable {

        /**
         * This MockMvc comes from the nested context, so the request is served with the changed
         * table name.
         */
        @Autowired
        private MockMvc mvc;

        @Test
        void rowGoesToTheConfiguredTable() throws Exception {
            // Copies the columns of biz_log into the new table, which is dropped at the end of the
            // test.
            jdbc.execute("CREATE TABLE IF NOT EXISTS biz_log_other LIKE biz_log");
            String key = "log-" + UUID.randomUUID();
            mvc.perform(post("/demo/cache/" + key).contentType(MediaType.APPLICATION_JSON).content("{}"));
            assertThat(awaitRow("biz_log_other", "/demo/cache/" + key, key)).containsEntry("status", "0");
            jdbc.execute("DROP TABLE biz_log_other");
        }
    }

    /**
     * The row is written asynchronously: wait for the one of this call, found by its URI and a unique argument.
     */
    private Map<String, Object> awaitRow(String table, String uri, String argument) {
        // The table name is concatenated because a bind parameter can carry only values, not
        // identifiers.
        String sql = "SELECT * FROM " + table + " WHERE request_uri = ? AND req_content LIKE ?";
        // Awaitility polls until the query returns a row, fails after its default timeout, and
        // otherwise returns the first matching row.
        return await().until(() -> jdbc.queryForList(sql, uri, "%" + argument + "%"), rows -> !rows.isEmpty()).get(0);
    }
}
