/*
 * Wires the business-log module. It imports the aspect and the log service, scans the log mapper
 * package, and defines the insert executor, the createTime fill and the MyBatis variables. The
 * table name is read once, when the MyBatis configuration is customized.
 */
package com.mimevex.kit.log.autoconfigure;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.autoconfigure.ConfigurationCustomizer;
import com.baomidou.mybatisplus.autoconfigure.MybatisPlusAutoConfiguration;
import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.mimevex.kit.log.aspect.OnesLogAspect;
import com.mimevex.kit.log.service.impl.OnesLogServiceImpl;

import java.time.LocalDateTime;
import java.util.Properties;

import org.apache.ibatis.parsing.PropertyParser;
import org.apache.ibatis.reflection.MetaObject;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.task.TaskExecutionAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.Environment;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * 业务日志 自动配置：切面、服务、Mapper、异步执行器、创建时间填充、表名
 */
@AutoConfiguration(after = {MybatisPlusAutoConfiguration.class, TaskExecutionAutoConfiguration.class})
@MapperScan("com.mimevex.kit.log.mapper")
@Import({OnesLogAspect.class, OnesLogServiceImpl.class})
public class OnesLogAutoConfiguration {

    private static final String TABLE_NAME = "ones.log.tableName";

    /**
     * 业务日志入库的执行器
     */
    @Bean
    public ThreadPoolTaskExecutor asyncLogExecutor() {
        // With Spring's defaults of one core thread and a queue bounded only by Integer.MAX_VALUE,
        // log inserts queue up and run one after another instead of in parallel.
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        // The prefix makes the log-writing threads recognizable in thread dumps.
        executor.setThreadNamePrefix("ones-log-");
        return executor;
    }

    /**
     * 插入时填充 createTime
     */
    @Bean
    @ConditionalOnMissingBean
    public MetaObjectHandler onesLogMetaObjectHandler() {
        // This bean is skipped when the host defines its own MetaObjectHandler, in which case that
        // handler must fill createTime.
        return new MetaObjectHandler() {
            @Override
            public void insertFill(MetaObject metaObject) {
                // strictInsertFill sets createTime only when the entity's field is declared for
                // insert fill and is still null, so a value the caller set is kept.
                this.strictInsertFill(metaObject, "createTime", LocalDateTime::now, LocalDateTime.class);
            }

            @Override
            public void updateFill(MetaObject metaObject) {
            }
        };
    }

    /**
     * 表名 ${ones.log.tableName:biz_log} 由 MyBatis 变量解析：开启其默认值语法，并放入 Spring 属性 ones.log.tableName
     */
    @Bean
    public ConfigurationCustomizer onesLogConfigurationCustomizer(Environment environment) {
        return configuration -> {
            Properties variables = configuration.getVariables();
            // With this flag on, an absent ones.log.tableName lets ${ones.log.tableName:biz_log}
            // resolve to biz_log.
            variables.setProperty(PropertyParser.KEY_ENABLE_DEFAULT_VALUE, Boolean.TRUE.toString());
            String tableName = environment.getProperty(TABLE_NAME);
            // A blank property leaves the variable unset, so the default applies. Setting
            // ones.log.tableName=biz_log_other sends rows there, as OnesLogTest checks.
            if (StrUtil.isNotBlank(tableName)) {
                variables.setProperty(TABLE_NAME, tableName);
            }
        };
    }
}
