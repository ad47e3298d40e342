/*
 * Describes one transition: an installed id, a length that defaults to 1000000 microseconds (one
 * second), and an image url. copySelf returns a separate instance with the same three values.
 */
package com.ixteto.creation.edit.transition;

/**
 * The transition set between two clips: the installed package id and its length in microseconds.
 */
public class TransitionInfo {
    private String transitionId;
    private long transitionInterval = 1000000L;
    private String imageUrl;

    public String getTransitionId() {
        return transitionId;
    }

    public void setTransitionId(String transitionId) {
        this.transitionId = transitionId;
    }

    public long getTransitionInterval() {
        return transitionInterval;
    }

    public void setTransitionInterval(long transitionInterval) {
        this.transitionInterval = transitionInterval;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * All three fields are immutable values, so copying the references is enough to make the copy
     * independent.
     */
    public TransitionInfo copySelf() {
        TransitionInfo info = new TransitionInfo();
        info.transitionId = transitionId;
        info.transitionInterval = transitionInterval;
        info.imageUrl = imageUrl;
        return info;
    }
}
