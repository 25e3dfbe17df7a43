// Plain stand-in for the Baidu trace SDK's com.baidu.trace.api.track.LatestPointRequest (vendor SDK,
// not on Maven Central): asks for the latest track point of an entity.
package com.baidu.trace.api.track;

import com.baidu.trace.model.ProcessOption;

public class LatestPointRequest {
    private final int tag;
    private final long serviceId;
    private final String entityName;
    private ProcessOption processOption;

    public LatestPointRequest(int tag, long serviceId, String entityName) {
        this.tag = tag;
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public int getTag() {
        return tag;
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setProcessOption(ProcessOption processOption) {
        this.processOption = processOption;
    }

    public ProcessOption getProcessOption() {
        return processOption;
    }
}
