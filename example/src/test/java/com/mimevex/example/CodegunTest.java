/*
 * Calls GET /codegun on the full application context and checks that the generator wrote sources
 * for the biz_log table into a JUnit temporary directory. That directory reaches OnesCodegenUtils
 * through the ones.codegen.output-dir property. The expected paths follow its default parent
 * package com.mimevex.codegen, turned into folders.
 */
package com.mimevex.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.mimevex.common.core.util.Res;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class CodegunTest {

    @TempDir
    static Path outputDir;

    @DynamicPropertySource
    static void outputDir(DynamicPropertyRegistry registry) {
        // Without this the generator would write into ${user.dir}/codegen, the default in
        // OnesCodegenUtils, and leave files in the working directory.
        registry.add("ones.codegen.output-dir", outputDir::toString);
    }

    @Autowired
    private MockMvc mvc;

    @Test
    void generatesTheSourcesOfBizLog() throws Exception {
        // The body must equal Res.ok() as Jackson writes it through its getters, that is code 200
        // and msg success.
        mvc.perform(get("/codegun"))
                .andExpect(status().isOk())
                .andExpect(content().json(new ObjectMapper().writeValueAsString(Res.ok())));

        Path base = outputDir.resolve("com/mimevex/codegen");
        // The @TableName value shows that the entity was generated from the biz_log table of the
        // configured datasource.
        assertThat(base.resolve("entity/BizLog.java")).content().contains("@TableName(\"biz_log\")");
        assertThat(base.resolve("mapper/BizLogMapper.java")).exists();
        assertThat(base.resolve("service/IBizLogService.java")).exists();
        assertThat(base.resolve("controller/BizLogController.java")).exists();
    }
}
