/*
 * Wraps each method annotated with OnesLog so that every call leaves one business log record. The
 * record starts from the current HTTP request through OnesLogUtils.getBizLog and gets the call's
 * arguments as JSON before the method runs. It then gets either the JSON result or the failure
 * status and stack trace. The finally block stamps the elapsed time and hands the record to
 * OnesLogService.save on success and on failure alike.
 */
package com.mimevex.kit.log.aspect;

import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.mimevex.kit.log.annotation.OnesLog;
import com.mimevex.kit.log.constant.OnesLogConsts;
import com.mimevex.kit.log.model.entity.OnesBizLog;
import com.mimevex.kit.log.service.OnesLogService;
import com.mimevex.kit.log.util.OnesLogUtils;

import lombok.extern.slf4j.Slf4j;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 业务日志切面
 */
@Slf4j
@Aspect
public class OnesLogAspect {

    @Autowired
    protected OnesLogService logService;

    /**
     * The parameter name onesLog binds the matched annotation instance, so its serviceName and
     * title are read per call.
     */
    @Around("@annotation(onesLog)")
    public Object around(ProceedingJoinPoint point, OnesLog onesLog) throws Throwable {
        String strClassName = point.getTarget().getClass().getName();
        String strMethodName = point.getSignature().getName();
        log.debug("[类名]:{},[方法]:{}", strClassName, strMethodName);

        // 执行开始时间
        long startTime = System.currentTimeMillis();

        // A blank serviceName is stored as null. A blank title falls back to the class and method,
        // for example com.x.Foo and bar give com.x.Foo.bar.
        String serviceName = StrUtil.isNotBlank(onesLog.serviceName()) ? onesLog.serviceName() : null;
        String title = StrUtil.isNotBlank(onesLog.title()) ? onesLog.title()
                : strClassName + "." + strMethodName;

        // 根据当前请求构建业务日志
        OnesBizLog bizLog = OnesLogUtils.getBizLog();
        bizLog.setServiceName(serviceName);
        bizLog.setTitle(title);
        // Success is assumed up front; only the catch block overwrites it with the failure code.
        bizLog.setStatus(OnesLogConsts.STATUS_SUCCESS);
        bizLog.setReqContent(getNameAndValue(point));

        try {
            // 执行方法
            Object result = point.proceed();
            bizLog.setResContent(JSONUtil.toJsonStr(result));
            return result;
        } catch (Throwable e) {
            bizLog.setStatus(OnesLogConsts.STATUS_FAIL);
            bizLog.setException(ExceptionUtil.stacktraceToString(e));
            // The original throwable is rethrown unchanged, so logging never alters what the
            // caller sees.
            throw e;
        } finally {
            // startTime was taken before the request lookup, so the elapsed time also covers
            // building the record and serializing the arguments and result.
            bizLog.setTime(System.currentTimeMillis() - startTime);
            logService.save(bizLog);
        }
    }

    /**
     * 获取方法参数名与参数值，转为 JSON 字符串
     */
    protected String getNameAndValue(ProceedingJoinPoint point) {
        MethodSignature methodSignature = (MethodSignature) point.getSignature();
        // 参数名
        String[] names = methodSignature.getParameterNames();
        // 参数值 (是实际参数)
        Object[] args = point.getArgs();
        // A no-argument method yields an empty string rather than an empty JSON object.
        if (ArrayUtil.isEmpty(names) || ArrayUtil.isEmpty(args)) {
            return "";
        }
        if (names.length != args.length) {
            log.warn("{}方法参数名和参数值数量不一致", methodSignature.getName());
            // Falls back to the two arrays joined by an underscore instead of pairing names with
            // the wrong values.
            return ArrayUtil.toString(names) + "_" + ArrayUtil.toString(args);
        }
        // A hash map gives no guarantee that JSON keys follow parameter order.
        var map = MapUtil.<String, Object>newHashMap();
        for (int i = 0; i < names.length; i++) {
            map.put(names[i], args[i]);
        }
        return JSONUtil.toJsonStr(map);
    }

}
