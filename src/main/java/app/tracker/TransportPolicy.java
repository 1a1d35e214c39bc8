/*
 * Holds a transport strategy that AppInfo keeps when apply is called. strategyType selects how
 * remaining counts down, and a string of 'o', 'w' and 'x' characters maps to a per-step int table
 * that getTransport reads. tick advances the countdown and clears the pending flag that
 * markPending sets.
 */
package app.tracker;

import app.device.AppInfo;
import app.device.Logger;

public class TransportPolicy {
    private int strategyType;
    /**
     * For type 2 this is an absolute time in milliseconds, now plus level. For other types it is
     * level itself.
     */
    private long remaining;
    private String strategyString;
    /**
     * Stays null until parseStrategy gets a non-empty string. The first constructor leaves it
     * null, so getTransport returns 0.
     */
    private int[] transportStrategy;
    private long lastSent;
    private boolean pending = false;

    public TransportPolicy(int currentStrategy, int level) {
        this.strategyType = currentStrategy;
        this.strategyString = "";

        if(strategyType == 2) {
            this.remaining = System.currentTimeMillis() + level;
        } else {
            this.remaining = level;
        }


    }

    public TransportPolicy(String strategydata, int currentStrategy, long level) {
        this.strategyType = currentStrategy;
        if(strategyType == 2) {
            this.remaining = System.currentTimeMillis() + level;
        } else {
            this.remaining = level;
        }

        parseStrategy(strategydata);
    }

    public void markPending() {
        pending = true;
    }

    public void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    public void setLastSent(long lastSendTime) {
        this.lastSent = lastSendTime;
    }

    /**
     * Maps 'o' to 1, 'w' to 2 and 'x' to 3, and leaves any other character as 0. For example,
     * "ow?x" gives [1, 2, 0, 3]. An empty string stores the string but keeps the previous table. A
     * null string is stored, throws on length, and is logged.
     */
    public void parseStrategy(String strategy) {
        try {
            this.strategyString = strategy;
            if(strategy.length() > 0) {
                transportStrategy = new int[strategy.length()];
                for(int i = 0; i < strategy.length(); i++) {
                    if(strategy.charAt(i) ==  'o') {
                        transportStrategy[i] = 1;
                    } else if(strategy.charAt(i) ==  'w') {
                        transportStrategy[i] = 2;
                    } else if(strategy.charAt(i) ==  'x') {
                        transportStrategy[i] = 3;
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("setTransperStrategy", e);
        }


    }

    /**
     * Returns the entry at index count, or 0 when there is no table or count is past the end. With
     * "ow", getTransport(1) is 2 and getTransport(2) is 0. A negative count throws inside the try,
     * is logged, and also yields 0.
     */
    public int getTransport(int count) {
        try {
            if(transportStrategy != null) {
                if(transportStrategy.length > count) {
                    return transportStrategy[count];
                }
            }
        } catch (Exception e) {
            Logger.logError("getTransportStrategy", e);
        }
        return 0;
    }

    /**
     * Type 1 counts down once per tick and becomes type 0 when remaining reaches 0; starting from
     * 3, the third tick switches it. Type 3 becomes type 0, and remaining becomes 0, once
     * AppConfig.transportLevel exceeds remaining. Type 2 is not changed here.
     */
    public void tick() {
        if(getStrategyType() == 1) {
            remaining--;
            if(remaining == 0) {
                setStrategyType(0);
            }
        } else if(getStrategyType() == 3) {
            if(AppConfig.getInstance().transportLevel > getRemaining()) {
                setStrategyType(0);
                remaining = 0;
            }
        }
        pending = false;
    }

    public long getLastSent() {
        return lastSent;
    }

    /**
     * Makes this object the one AppInfo uses.
     */
    public void apply() {
        AppInfo.getInstance().setTransportPolicy(this);
    }

    public boolean isPending() {
        return pending;
    }

    public int getStrategyType() {
        return strategyType;
    }

    public String getStrategyString() {
        return strategyString;
    }

    public long getRemaining() {
        return remaining;
    }
}
