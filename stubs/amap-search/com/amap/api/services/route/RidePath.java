// Stand-in for AMap's search SDK (com.amap.api.services.route.RidePath): one ride path, its steps.
package com.amap.api.services.route;

import java.util.List;

public class RidePath {
    private List<RideStep> steps;

    public List<RideStep> getSteps() {
        return steps;
    }

    public void setSteps(List<RideStep> steps) {
        this.steps = steps;
    }
}
