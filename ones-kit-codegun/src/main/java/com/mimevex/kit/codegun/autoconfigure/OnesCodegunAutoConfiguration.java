package com.mimevex.kit.codegun.autoconfigure;

import com.mimevex.kit.codegun.controller.OnesCodegunController;
import com.mimevex.kit.codegun.util.OnesCodegenUtils;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Import;

/**
 * 代码生成 自动配置：注册 GET /codegun
 */
@AutoConfiguration
@Import({OnesCodegunController.class, OnesCodegenUtils.class})
public class OnesCodegunAutoConfiguration {
}
