/*
 * Builds a new log record from the servlet request bound to the current thread. It fills the type
 * as annotation-made, the request path, HTTP method, client IP and user agent. The caller adds the
 * remaining fields.
 */
package com.mimevex.kit.log.util;

import cn.hutool.core.util.URLUtil;
import cn.hutool.extra.servlet.JakartaServletUtil;

import com.mimevex.kit.log.constant.OnesLogConsts;
import com.mimevex.kit.log.model.entity.OnesBizLog;

import java.util.Objects;

import lombok.experimental.UtilityClass;

import org.springframework.http.HttpHeaders;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 操作日志工具类
 */
@UtilityClass
public class OnesLogUtils {

    /**
     * 获取业务日志
     */
    public static OnesBizLog getBizLog() {
        // Outside a request thread, for example in a scheduled task, the holder returns null.
        // requireNonNull then throws, and the aspect fails before the annotated method runs.
        var request = ((ServletRequestAttributes) Objects.requireNonNull(RequestContextHolder.getRequestAttributes())).getRequest();
        var logDO = new OnesBizLog();
        logDO.setType(OnesLogConsts.TYPE_ANNOTATION);
        logDO.setRequestUri(URLUtil.getPath(request.getRequestURI()));
        logDO.setMethod(request.getMethod());
        logDO.setRemoteAddr(JakartaServletUtil.getClientIP(request));
        // This is null when the client sent no User-Agent header.
        logDO.setUserAgent(request.getHeader(HttpHeaders.USER_AGENT));
        return logDO;
    }

}
