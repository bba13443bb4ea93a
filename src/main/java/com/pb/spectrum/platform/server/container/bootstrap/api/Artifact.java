/*
 * Carries one installed artifact's name, the key into the store's metadata maps.
 */
package com.pb.spectrum.platform.server.container.bootstrap.api;

/**
 * One installed artifact of the bootstrap store, known by its name.
 */
public class Artifact {

    private String name;

    public String getName() {
        return name;
    }
}
