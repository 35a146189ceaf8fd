// Stand-in for the maker's common-core library (com.mimevex.common.core), which can't be had here.
package com.mimevex.common.core.exception;

import lombok.Getter;

/**
 * 业务异常基类：保留错误码与参数，message 即错误码
 */
@Getter
public class OnesBaseException extends RuntimeException {

    private final String code;

    private final Object[] args;

    public OnesBaseException(String code, Object... args) {
        super(code);
        this.code = code;
        this.args = args;
    }
}
