/*
 * Pairs an artifact's name with its display name. It is Serializable because the test receives
 * lists of it as results of JMX operations.
 */
package com.pb.spectrum.platform.server.container.bootstrap.api;

import java.io.Serializable;

/**
 * The metadata of an artifact: its name and the name to display for it.
 */
public class ArtifactMetadata implements Serializable {

    private String name;
    private String displayName;

    /**
     * Leaves both fields null, as for a store entry whose JSON omits them.
     */
    public ArtifactMetadata() {
    }

    public ArtifactMetadata(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }
}
