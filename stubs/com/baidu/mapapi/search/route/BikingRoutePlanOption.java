// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.BikingRoutePlanOption (vendor
// SDK, not on Maven Central): the ends of a route search.
package com.baidu.mapapi.search.route;

public class BikingRoutePlanOption {
    PlanNode from;
    PlanNode to;

    public BikingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public BikingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
