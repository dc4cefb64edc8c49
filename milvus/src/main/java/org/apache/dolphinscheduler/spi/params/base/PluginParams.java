package org.apache.dolphinscheduler.spi.params.base;

/**
 * A form parameter that a plug-in offers.
 */
public class PluginParams {
}
