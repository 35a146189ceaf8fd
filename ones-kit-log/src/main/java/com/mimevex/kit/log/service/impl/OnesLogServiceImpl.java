package com.mimevex.kit.log.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mimevex.kit.log.mapper.OnesLogMapper;
import com.mimevex.kit.log.model.entity.OnesBizLog;
import com.mimevex.kit.log.service.OnesLogService;

import java.util.concurrent.Executor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 操作日志表 服务层处理
 */
@Service
public class OnesLogServiceImpl extends ServiceImpl<OnesLogMapper, OnesBizLog>
        implements OnesLogService {

    @Autowired
    private Executor asyncLogExecutor;

    /**
     * The insert runs on the executor bean asyncLogExecutor, so the aspect's finally block does
     * not wait for the database write; true only means the insert was handed on.
     */
    @Override
    public boolean save(OnesBizLog bizLog) {
        asyncLogExecutor.execute(() -> super.save(bizLog));
        return true;
    }
}
