package com.mimevex.kit.log.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.mimevex.kit.log.model.entity.OnesBizLog;

/**
 * 操作日志存储Mapper层
 */
public interface OnesLogMapper extends BaseMapper<OnesBizLog> {

}
