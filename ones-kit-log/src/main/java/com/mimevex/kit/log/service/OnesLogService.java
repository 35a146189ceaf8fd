package com.mimevex.kit.log.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.mimevex.kit.log.model.entity.OnesBizLog;

/**
 * 操作日志表 服务层
 */
public interface OnesLogService extends IService<OnesBizLog> {
}
