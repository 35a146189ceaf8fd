/*
 * Generates MyBatis-Plus entity, mapper, service and controller sources for the host's datasource
 * with FastAutoGenerator. The class is not a component itself. OnesCodegunAutoConfiguration
 * imports it as a bean, and that is what fills its @Value fields.
 */
package com.mimevex.kit.codegun.util;

import com.baomidou.mybatisplus.generator.FastAutoGenerator;

import org.springframework.beans.factory.annotation.Value;

/**
 * 代码生成工具类：按宿主的数据源生成全部表的 entity、mapper、service、controller
 */
public class OnesCodegenUtils {

    /**
     * This has no default, so the context fails to start when spring.datasource.url is missing.
     */
    @Value("${spring.datasource.url}")
    private String url;

    @Value("${spring.datasource.username:}")
    private String username;

    @Value("${spring.datasource.password:}")
    private String password;

    /**
     * 生成代码的输出目录
     */
    @Value("${ones.codegen.output-dir:${user.dir}/codegen}")
    private String outputDir;

    /**
     * 生成代码的父包名
     */
    @Value("${ones.codegen.parent:com.mimevex.codegen}")
    private String parent;

    public void codeGenerator() {
        // disableOpenDir stops the generator from opening the output folder once it finishes.
        FastAutoGenerator.create(url, username, password)
                .globalConfig(builder -> builder.outputDir(outputDir).disableOpenDir())
                .packageConfig(builder -> builder.parent(parent))
                .execute();
    }
}
