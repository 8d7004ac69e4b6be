package sdk.config;

/**
 * 状态信息
 */

public class StatusInfo {
    private String label;
    private int count;
    private int limit;

    public int getCount() {
        return count;
    }

    /**
     * Does nothing; count changes only through setCount.
     */
    public void ignoreCount(int count) {
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Does nothing; limit changes only through setLimit.
     */
    public void ignoreLimit(int timeout) {
    }
}
