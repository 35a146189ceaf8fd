CREATE TABLE IF NOT EXISTS biz_log
(
    id           VARCHAR(32) NOT NULL PRIMARY KEY COMMENT 'id',
    service_name VARCHAR(64) COMMENT '业务服务名称',
    title        VARCHAR(255) COMMENT '日志标题',
    type         CHAR(1) COMMENT '日志类型 1注解 2手动',
    method       VARCHAR(16) COMMENT '请求方式',
    request_uri  VARCHAR(1024) COMMENT '请求 URI',
    remote_addr  VARCHAR(64) COMMENT '操作 IP 地址',
    user_agent   VARCHAR(1024) COMMENT '用户代理',
    status       CHAR(1) COMMENT '操作结果状态 0成功 1失败',
    req_content  LONGTEXT COMMENT '请求内容',
    res_content  LONGTEXT COMMENT '响应内容',
    time         BIGINT COMMENT '执行时长（毫秒）',
    exception    LONGTEXT COMMENT '异常信息',
    create_time  DATETIME COMMENT '创建时间'
) COMMENT '业务日志';
