/*
 * Registers a Redis template bean whose keys are stored as plain strings and whose values are
 * stored as JSON, but only when spring.data.redis.host is set, and ahead of Spring Boot's own
 * Redis auto-configuration. The JSON serializer is extended with a time-handling module by
 * reaching into its internal mapper. A utility bean is then created once the template exists.
 */
package com.mimevex.kit.redis.autoconfigure;

import cn.hutool.core.util.ReflectUtil;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.mimevex.kit.redis.jackson.OnesJavaTimeModule;
import com.mimevex.kit.redis.util.OnesRedisUtils;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;

/**
 * {@link RedisTemplate Redis 模版} 自动配置
 */
@Slf4j
@Lazy
@AutoConfiguration(before = RedisAutoConfiguration.class)
@ConditionalOnProperty(value = {"spring.data.redis.host"})
public class OnesRedisAutoConfiguration {
    /**
     * RedisTemplate自动配置
     *
     * @param redisConnectionFactory 连接工厂
     * @return RedisTemplate
     */
    @Bean
    public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory redisConnectionFactory) {
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();
        // key采用String的序列化方式
        redisTemplate.setKeySerializer(RedisSerializer.string());
        // hash的key也采用String的序列化方式
        redisTemplate.setHashKeySerializer(RedisSerializer.string());

        // One serializer instance is shared by both value and hash-value settings below, so the
        // module registered on its mapper applies to both.
        RedisSerializer<Object> jsonRedisSerializer = RedisSerializer.json();
        // 通过反射取出序列化器内部的 ObjectMapper，注册时间模块
        ObjectMapper jsonObjectMapper = (ObjectMapper) ReflectUtil.getFieldValue(jsonRedisSerializer, "mapper");
        // This works only if the serializer keeps its ObjectMapper in a field named mapper, since
        // the field is read by that name and cast.
        jsonObjectMapper.registerModules(new OnesJavaTimeModule());
        // value序列化方式采用JSON
        redisTemplate.setValueSerializer(jsonRedisSerializer);
        // hash的value序列化方式采用JSON
        redisTemplate.setHashValueSerializer(jsonRedisSerializer);

        // 设置连接工厂
        redisTemplate.setConnectionFactory(redisConnectionFactory);

        return redisTemplate;
    }

    // The dependency only orders creation so that the redisTemplate bean is built first; no
    // template is passed to the constructor.
    @Bean
    @DependsOn("redisTemplate")
    public OnesRedisUtils onesRedisUtils() {
        OnesRedisUtils onesRedisUtils = new OnesRedisUtils();
        // Logged at warn level each time this bean is created.
        log.warn("******************* Redis工具类自动装配完成 *******************");
        return onesRedisUtils;
    }
}
