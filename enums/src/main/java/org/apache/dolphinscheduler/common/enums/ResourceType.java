package org.apache.dolphinscheduler.common.enums;

import com.baomidou.mybatisplus.annotation.EnumValue;

import lombok.Getter;

/**
 * Kinds of stored resources; MyBatis-Plus stores the code.
 */
@Getter
public enum ResourceType {
    /**
     * The codes are what the database holds. Changing one misreads existing rows.
     */
    FILE(0),
    UDF(1);

    @EnumValue
    private final int code;

    ResourceType(int code) {
        this.code = code;
    }
}
