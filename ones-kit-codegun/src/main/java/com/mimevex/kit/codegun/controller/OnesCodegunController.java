/*
 * Serves GET /codegun by running the injected code generator on the request thread, logging a
 * completion banner and returning a success result.
 */
package com.mimevex.kit.codegun.controller;

import com.mimevex.common.core.util.Res;
import com.mimevex.kit.codegun.util.OnesCodegenUtils;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/codegun")
@Slf4j
public class OnesCodegunController {
    @Autowired
    private OnesCodegenUtils utils;

    @GetMapping
    public Res codeGenerator(){
        // An exception thrown here skips both the log line and Res.ok(), so success is reported
        // only after generation returns.
        utils.codeGenerator();
        log.warn("---------------------代码生成完成---------------------");
        return Res.ok();
    }
}
