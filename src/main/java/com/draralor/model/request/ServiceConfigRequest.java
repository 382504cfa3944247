package com.draralor.model.request;

/**
 * Asks for the services on sale of one type (1 VIP, 2 diamonds).
 */
public class ServiceConfigRequest {
    private int serviceType;

    public ServiceConfigRequest(int serviceType) {
        this.serviceType = serviceType;
    }
}
