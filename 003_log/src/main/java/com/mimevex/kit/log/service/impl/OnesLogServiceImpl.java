package com.mimevex.kit.log.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mimevex.kit.log.mapper.OnesLogMapper;
import com.mimevex.kit.log.model.entity.OnesBizLog;
import com.mimevex.kit.log.service.OnesLogService;

import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * 操作日志表 服务层处理
 */
@Service
public class OnesLogServiceImpl extends ServiceImpl<OnesLogMapper, OnesBizLog>
        implements OnesLogService {

    /**
     * The insert runs on the executor bean asyncLogExecutor, so the aspect's finally block does
     * not wait for the database write.
     */
    @Async("asyncLogExecutor")
    @Override
    public boolean save(OnesBizLog bizLog) {
        return super.save(bizLog);
    }
}
