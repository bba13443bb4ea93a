/*
 * Models the bootstrap store as three artifact lists (patches, products and nodes), each with its
 * own metadata map keyed by artifact name. The test shows results following the list order, with
 * products reported before nodes.
 */
package com.pb.spectrum.platform.server.container.bootstrap.api;

import com.pb.spectrum.platform.server.container.bootstrap.api.patch.PatchMetadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bootstrap store: installed artifacts and their metadata by artifact name.
 * A section that the store leaves out stays empty.
 */
public class Artifacts {

    /**
     * The getters return these live collections, so callers see and can change the store's own
     * data.
     */
    private final List<Artifact> patchArtifacts = new ArrayList<>();
    private final List<Artifact> productArtifacts = new ArrayList<>();
    private final List<Artifact> nodeArtifacts = new ArrayList<>();
    /**
     * Patch metadata uses the PatchMetadata subtype, while products and nodes share
     * ArtifactMetadata.
     */
    private final Map<String, PatchMetadata> patchArtifactMetadataMap = new HashMap<>();
    /**
     * A product or node may have no entry here; the test shows its display name then falls back to
     * its name.
     */
    private final Map<String, ArtifactMetadata> productArtifactMetadataMap = new HashMap<>();
    private final Map<String, ArtifactMetadata> nodeArtifactMetadataMap = new HashMap<>();

    public List<Artifact> getPatchArtifacts() {
        return patchArtifacts;
    }

    public List<Artifact> getProductArtifacts() {
        return productArtifacts;
    }

    public List<Artifact> getNodeArtifacts() {
        return nodeArtifacts;
    }

    public Map<String, PatchMetadata> getPatchArtifactMetadataMap() {
        return patchArtifactMetadataMap;
    }

    public Map<String, ArtifactMetadata> getProductArtifactMetadataMap() {
        return productArtifactMetadataMap;
    }

    public Map<String, ArtifactMetadata> getNodeArtifactMetadataMap() {
        return nodeArtifactMetadataMap;
    }
}
