/*
 * String codes for the log record's status and type fields; both fail and annotation use "1".
 */
package com.mimevex.kit.log.constant;

public interface OnesLogConsts {

    /**
     * 操作日志状态成功
     */
    String STATUS_SUCCESS = "0";

    /**
     * 操作日志状态失败
     */
    String STATUS_FAIL = "1";

    /**
     * 操作日志类型 注解
     */
    String TYPE_ANNOTATION = "1";

    /**
     * 操作日志类型 手动
     */
    String TYPE_MANUAL = "2";
}
