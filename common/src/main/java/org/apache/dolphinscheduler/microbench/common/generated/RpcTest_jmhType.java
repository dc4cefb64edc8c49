/*
 * Empty class extending RpcTest_jmhType_B3; it adds no fields or methods.
 */
package org.apache.dolphinscheduler.microbench.common.generated;

public class RpcTest_jmhType extends org.apache.dolphinscheduler.microbench.common.generated.RpcTest_jmhType_B3 {
}
