package com.mimevex.kit.excel.exception;

/**
 * 业务错误码
 * </p>
 * 1、excel.猜测出错+序号:猜测的原因,
 * </p>
 * 2、excel.已知+序号
 *
 */
public interface OnesExcelCodes {

    /*猜测出错1开始*/
    String com_excel_101 = "com.excel.101";
    /*猜测出错2开始*/
    String com_excel_102 = "com.excel.102";

}
