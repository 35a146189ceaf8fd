/*
 * Registers serializers and deserializers for LocalDateTime, LocalDate and LocalTime. Each type
 * uses one hutool formatter for both directions, so text this module writes reads back through the
 * same layout.
 */
package com.mimevex.kit.redis.jackson;

import cn.hutool.core.date.DatePattern;

import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateDeserializer;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalTimeDeserializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateSerializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateTimeSerializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalTimeSerializer;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

/**
 * Java 8 时间类型的 Jackson 模块：按 yyyy-MM-dd HH:mm:ss、yyyy-MM-dd、HH:mm:ss 读写
 */
public class OnesJavaTimeModule extends SimpleModule {

    public OnesJavaTimeModule() {
        super(OnesJavaTimeModule.class.getName());
        // The pattern stops at seconds, so fractions of a second are dropped on write. A
        // LocalDateTime.now() that carries nanoseconds is stored at whole-second precision.
        this.addSerializer(LocalDateTime.class, new LocalDateTimeSerializer(DatePattern.NORM_DATETIME_FORMATTER));
        this.addSerializer(LocalDate.class, new LocalDateSerializer(DatePattern.NORM_DATE_FORMATTER));
        this.addSerializer(LocalTime.class, new LocalTimeSerializer(DatePattern.NORM_TIME_FORMATTER));
        // Reading uses the same formatter, so text in any other layout, such as ISO form with a T
        // separator, fails to parse.
        this.addDeserializer(LocalDateTime.class, new LocalDateTimeDeserializer(DatePattern.NORM_DATETIME_FORMATTER));
        this.addDeserializer(LocalDate.class, new LocalDateDeserializer(DatePattern.NORM_DATE_FORMATTER));
        this.addDeserializer(LocalTime.class, new LocalTimeDeserializer(DatePattern.NORM_TIME_FORMATTER));
    }
}
