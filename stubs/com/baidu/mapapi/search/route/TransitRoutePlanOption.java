// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.TransitRoutePlanOption
// (vendor SDK, not on Maven Central): the ends and the city of a public-transport route search.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    PlanNode from;
    PlanNode to;
    String city;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }
}
