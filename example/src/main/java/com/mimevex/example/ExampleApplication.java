/*
 * Starts the example host as a Spring Boot application, and component scanning from this package
 * picks up DemoController.
 */
package com.mimevex.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例宿主：只引入 kit 的四个模块
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
