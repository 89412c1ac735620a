// Stand-in for the core of the renamed analytics SDK (com.eltenix.core), which no registry serves:
// the values of a progression (location) event.
package com.eltenix.core.data.metrics.aggregated.progression.params;

import java.util.HashMap;
import java.util.Map;

public class LocationEventParams {
    private Integer difficulty;
    private String source;
    private Boolean success;
    private Long duration;
    private Map<String, Integer> earned = new HashMap<>();
    private Map<String, Integer> spent = new HashMap<>();

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEarned(HashMap<String, Integer> earned) {
        this.earned = new HashMap<>(earned);
    }

    public void setSpent(HashMap<String, Integer> spent) {
        this.spent = new HashMap<>(spent);
    }

    @Override
    public String toString() {
        return "difficulty=" + difficulty + " source=" + source + " success=" + success
                + " duration=" + duration + " earned=" + earned + " spent=" + spent;
    }
}
