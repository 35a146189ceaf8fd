/*
 * Exposes two POST endpoints under /demo. One hands the request body to ExcelUtils, which fills a
 * named template and writes the workbook into the response. The other stores the body in Redis and
 * returns what it reads back. Both carry @OnesLog, whose rows OnesLogTest reads from biz_log.
 */
package com.mimevex.example;

import com.mimevex.kit.excel.util.ExcelUtils;
import com.mimevex.kit.log.annotation.OnesLog;
import com.mimevex.kit.redis.util.OnesRedisUtils;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/demo")
public class DemoController {

    @Autowired
    private OnesRedisUtils onesRedisUtils;

    @OnesLog(serviceName = "demo", title = "导出")
    @PostMapping("/export")
    public void export(@RequestParam(required = false) String templateName,
                       @RequestParam(required = false) String outFileName,
                       @RequestBody Map<String, Object> body) {
        // A missing "obj" or "list" key reaches the builder as null. A "list" value that is not a
        // JSON array fails the cast.
        ExcelUtils.export(ExcelUtils.ExportParam.builder().templateName(templateName).outFileName(outFileName)
                .obj(body.get("obj")).list((List<?>) body.get("list")).build());
    }

    @OnesLog(serviceName = "demo", title = "缓存")
    @PostMapping("/cache/{key}")
    public Object cache(@PathVariable String key, @RequestBody Map<String, Object> body) {
        body.put("savedAt", LocalDateTime.now());
        onesRedisUtils.set(key, body);
        // Returning the read-back value shows the body as Redis stored and restored it, savedAt
        // included. The set has no timeout, so the key stays until it is deleted.
        return onesRedisUtils.get(key);
    }
}
