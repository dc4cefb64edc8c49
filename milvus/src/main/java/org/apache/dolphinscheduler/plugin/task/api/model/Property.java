package org.apache.dolphinscheduler.plugin.task.api.model;

import org.apache.dolphinscheduler.plugin.task.api.enums.Direct;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A task parameter: its name, whether it goes into the task or out of it, and its value.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Property {

    private String prop;

    private Direct direct;

    /**
     * For OUT properties, dealOutParam overwrites this with the task result.
     */
    private String value;
}
