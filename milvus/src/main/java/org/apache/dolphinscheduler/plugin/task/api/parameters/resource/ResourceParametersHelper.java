/*
 * Two-level map from resource type to resource id to filled parameters. A task registers ids with
 * null parameters, and the worker then puts the filled parameters under the same keys, replacing
 * the nulls.
 */
package org.apache.dolphinscheduler.plugin.task.api.parameters.resource;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.dolphinscheduler.plugin.task.api.enums.ResourceType;

/**
 * The resource ids a task registered, by type, each with the parameters the worker filled for it.
 */
public class ResourceParametersHelper {

    private final Map<ResourceType, Map<Integer, Object>> resourceMap = new EnumMap<>(ResourceType.class);

    public void put(ResourceType resourceType, Integer id) {
        // Null marks an id as registered but not yet filled.
        put(resourceType, id, null);
    }

    public void put(ResourceType resourceType, Integer id, Object parameters) {
        // The inner map is created on the first put for a type; putting the same id again replaces
        // its parameters.
        resourceMap.computeIfAbsent(resourceType, type -> new HashMap<>()).put(id, parameters);
    }

    public Map<ResourceType, Map<Integer, Object>> getResourceMap() {
        return resourceMap;
    }

    public Object getResourceParameters(ResourceType resourceType, Integer id) {
        // Returns null for an unknown or unfilled id, and throws NullPointerException for a type
        // that was never put.
        return resourceMap.get(resourceType).get(id);
    }
}
