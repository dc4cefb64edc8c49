package org.apache.dolphinscheduler.plugin.task.api.parameters;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.dolphinscheduler.plugin.task.api.enums.Direct;
import org.apache.dolphinscheduler.plugin.task.api.model.Property;
import org.apache.dolphinscheduler.plugin.task.api.parameters.resource.ResourceParametersHelper;

/**
 * Parameters of a task: localParams come from the task JSON, varPool holds what the task hands on
 * to the worker.
 */
public abstract class AbstractParameters {

    /**
     * This is null until set, while varPool starts empty.
     */
    protected List<Property> localParams;

    protected List<Property> varPool = new ArrayList<>();

    public abstract boolean checkParameters();

    /**
     * params must not be null. Properties with a null direction are left out.
     */
    public List<Property> getOutProperty(List<Property> params) {
        return params.stream().filter(property -> property.getDirect() == Direct.OUT).collect(Collectors.toList());
    }

    public void dealOutParam(String result) {
    }

    public void generateExtendedContext(ResourceParametersHelper parametersHelper) {
    }

    /**
     * The resources the task needs; a task that needs some registers their ids here.
     */
    public ResourceParametersHelper getResources() {
        // A new helper is returned on each call, so a subclass may add to it without affecting
        // other calls.
        return new ResourceParametersHelper();
    }

    public List<Property> getLocalParams() {
        return localParams;
    }

    public void setLocalParams(List<Property> localParams) {
        this.localParams = localParams;
    }

    public List<Property> getVarPool() {
        return varPool;
    }

    public void setVarPool(List<Property> varPool) {
        this.varPool = varPool;
    }
}
