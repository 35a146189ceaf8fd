/*
 * Thin wrappers over the injected RedisTemplate for value get, set with or without a timeout, and
 * delete.
 */
package com.mimevex.kit.redis.util;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * Redis 工具类
 */
public class OnesRedisUtils {

    @Autowired
    private RedisTemplate<String, Object> redisTemplate;

    public Object get(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    public void set(String key, Object value) {
        // Overwrites any existing value and leaves the key without expiry.
        redisTemplate.opsForValue().set(key, value);
    }

    /**
     * @param timeout 过期时间（秒）
     */
    public void set(String key, Object value, long timeout) {
        redisTemplate.opsForValue().set(key, value, timeout, TimeUnit.SECONDS);
    }

    public Boolean delete(String key) {
        // Returns true when a key was removed and false when none existed.
        return redisTemplate.delete(key);
    }
}
