// Stand-in for the maker's common-core library (com.mimevex.common.core), which can't be had here.
package com.mimevex.common.core.util;

import lombok.Getter;

/**
 * 统一响应体，只有 kit 调用的 ok()
 */
@Getter
public class Res {

    private final int code = 200;

    private final String msg = "success";

    public static Res ok() {
        return new Res();
    }
}
