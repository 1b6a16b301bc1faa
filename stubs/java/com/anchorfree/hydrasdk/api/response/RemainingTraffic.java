package com.anchorfree.hydrasdk.api.response;

/** Stand-in for the VPN SDK's traffic allowance: the stand-in's plan is unlimited. */
public class RemainingTraffic {
    private final long trafficUsed;

    public RemainingTraffic(long trafficUsed) {
        this.trafficUsed = trafficUsed;
    }

    /**
     * Always true in this stub; the real answer depends on the user's plan.
     */
    public boolean isUnlimited() {
        return true;
    }

    public long getTrafficUsed() {
        return trafficUsed;
    }

    public long getTrafficLimit() {
        return Long.MAX_VALUE;
    }
}
