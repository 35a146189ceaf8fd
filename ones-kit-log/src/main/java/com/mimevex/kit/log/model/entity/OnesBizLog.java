/*
 * Holds one business log row as a MyBatis-Plus active record entity. Its table name comes from the
 * ones.log.tableName placeholder and defaults to biz_log. The id is a string assigned by
 * MyBatis-Plus under ASSIGN_ID when inserting. create_time is marked to be filled on insert. time
 * is a primitive long, so a record that never gets an elapsed time saves 0.
 */
package com.mimevex.kit.log.model.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import java.io.Serial;
import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 业务日志
 */
@Getter
@Setter
@ToString
@TableName("${ones.log.tableName:biz_log}")
public class OnesBizLog extends Model<OnesBizLog> {

    /**
     * Model is serializable, so the entity pins its serialization version.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 业务服务名称 即哪个服务类型的业务日志记录
     */
    private String serviceName;

    /**
     * 标题 日志记录
     */
    private String title;

    /**
     * 日志类型 参考OnesLogConsts，1注解 2手动
     */
    private String type;

    /**
     * 请求方式
     */
    private String method;

    /**
     * 请求 URI
     */
    private String requestUri;

    /**
     * 操作 IP 地址
     */
    private String remoteAddr;

    /**
     * 用户代理
     */
    private String userAgent;

    /**
     * 操作结果状态 0 成功，1失败
     */
    private String status;

    /**
     * 请求内容
     */
    private String reqContent;

    /**
     * 响应内容
     */
    private String resContent;

    /**
     * 执行 时长（毫秒）
     */
    private long time;

    /**
     * 异常信息
     */
    private String exception;

    /**
     * 创建时间
     */
    @TableField(value = "create_time", fill = FieldFill.INSERT)
    private LocalDateTime createTime;

    /**
     * Active record operations such as updateById or deleteById use this value as the row key.
     */
    @Override
    public Serializable pkVal() {
        return this.id;
    }

}
