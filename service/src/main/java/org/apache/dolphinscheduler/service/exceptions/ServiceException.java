/*
 * Unchecked exception that carries only a message and no cause.
 */
package org.apache.dolphinscheduler.service.exceptions;

public class ServiceException extends RuntimeException {

    public ServiceException(String message) {
        super(message);
    }
}
