// Stand-in for GoogleDirection's Direction: the status of a directions answer.
package com.akexorcist.googledirection.model;

public class Direction {

    private final String status;

    public Direction(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
