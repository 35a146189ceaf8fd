/*
 * Drives POST /demo/export through MockMvc. One test fills the demo template and reads the
 * returned workbook back with FastExcel. The other checks the error codes for a blank and an
 * unknown template name. Those failures surface as a ServletException wrapping the
 * OnesExcelException, because MockMvc rethrows what the handler throws.
 */
package com.mimevex.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import cn.idev.excel.FastExcel;

import com.mimevex.kit.excel.exception.OnesExcelException;

import jakarta.servlet.ServletException;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class ExcelExportTest {

    @Autowired
    private MockMvc mvc;

    @Test
    void fillsTheTemplateIntoTheResponse() throws Exception {
        MockHttpServletResponse response = mvc.perform(post("/demo/export")
                        .param("templateName", "demo").param("outFileName", "月报 demo")
                        .contentType(MediaType.APPLICATION_JSON)
                        .content("{\"obj\":{\"title\":\"十二月\"},\"list\":[{\"name\":\"a\",\"amount\":1},"
                                + "{\"name\":\"b\",\"amount\":2},{\"name\":\"c\",\"amount\":3}]}"))
                .andReturn().getResponse();

        assertThat(response.getContentType())
                .startsWith("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        // The Chinese file name, which contains a space, must arrive as a UTF-8 percent-encoded
        // filename* value with .xlsx appended.
        assertThat(response.getHeader("Content-disposition"))
                .isEqualTo("attachment;filename*=utf-8''%E6%9C%88%E6%8A%A5%20demo.xlsx");
        // headRowNumber(0) makes FastExcel treat no row as a header, so the first returned row is
        // the sheet's first row. Cells come back as strings keyed by column index.
        List<Map<Integer, String>> rows = FastExcel.read(new ByteArrayInputStream(response.getContentAsByteArray()))
                .sheet(0).headRowNumber(0).doReadSync();
        // The expected layout is the obj title alone in the first row, then one row per list item
        // with name in column 0 and amount in column 1. That is why amount 1 reads back as "1".
        assertThat(rows).containsExactly(Map.of(0, "十二月"), Map.of(0, "a", 1, "1"), Map.of(0, "b", 1, "2"),
                Map.of(0, "c", 1, "3"));
    }

    @Test
    void reportsAnEmptyOrUnknownTemplate() {
        assertThat(exportError("")).isEqualTo("com.excel.102");
        assertThat(exportError("missing")).isEqualTo("com.excel.101");
    }

    /**
     * Sends an empty JSON body, so obj and list are null and only the template name decides the
     * failure. Returns the code carried by the wrapped exception.
     */
    private String exportError(String templateName) {
        ServletException e = assertThrows(ServletException.class, () -> mvc.perform(post("/demo/export")
                .param("templateName", templateName).contentType(MediaType.APPLICATION_JSON).content("{}")));
        assertThat(e.getCause()).isInstanceOf(OnesExcelException.class);
        return ((OnesExcelException) e.getCause()).getCode();
    }
}
