/*
 * Checks Redis storage both through the /demo/cache endpoint and through OnesRedisUtils directly.
 * A StringRedisTemplate reads the stored strings raw. Each test uses a random key and deletes it
 * at the end.
 */
package com.mimevex.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.mimevex.kit.redis.util.OnesRedisUtils;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class RedisTest {

    /**
     * Matches yyyy-MM-dd HH:mm:ss with no fraction of a second, which is the layout
     * OnesJavaTimeModule writes.
     */
    private static final String NORM_DATETIME = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";

    @Autowired
    private MockMvc mvc;

    @Autowired
    private StringRedisTemplate raw;

    @Autowired
    private OnesRedisUtils onesRedisUtils;

    @Test
    void cacheStoresTheBodyAsJsonWithItsSavedAt() throws Exception {
        String key = "redis-" + UUID.randomUUID();
        mvc.perform(post("/demo/cache/" + key).contentType(MediaType.APPLICATION_JSON).content("{\"a\":\"x\"}"))
                .andExpect(content().json("{\"a\":\"x\"}"))
                .andExpect(jsonPath("$.savedAt").isNotEmpty());

        // Reading through the string template shows the JSON exactly as written, type information
        // included, rather than a deserialized object.
        var stored = new ObjectMapper().readTree(raw.opsForValue().get(key));
        assertThat(stored.get("a").asText()).isEqualTo("x");
        // 值带类型信息：["java.time.LocalDateTime","yyyy-MM-dd HH:mm:ss"]
        assertThat(stored.get("savedAt").get(1).asText()).matches(NORM_DATETIME);
        raw.delete(key);
    }

    @Test
    void setWithTimeoutExpiresAndDeleteRemoves() {
        String key = "redis-" + UUID.randomUUID();
        onesRedisUtils.set(key, "v", 60);
        // getExpire reports the remaining seconds. The lower bound of 1 leaves room for time
        // passing between the set and this check.
        assertThat(raw.getExpire(key)).isBetween(1L, 60L);
        assertThat(onesRedisUtils.get(key)).isEqualTo("v");

        // Returns true because the key existed when it was deleted.
        assertThat(onesRedisUtils.delete(key)).isTrue();
        assertThat(raw.hasKey(key)).isFalse();
    }
}
