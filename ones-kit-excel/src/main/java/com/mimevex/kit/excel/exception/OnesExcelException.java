/*
 * Defines the Excel-specific exception, which passes an error code and its arguments to the shared
 * base exception.
 */
package com.mimevex.kit.excel.exception;

import com.mimevex.common.core.exception.OnesBaseException;

/**
 * excel异常
 */
public class OnesExcelException extends OnesBaseException {

    public OnesExcelException(String code, Object...args) {
        super(code, args);
    }
}
