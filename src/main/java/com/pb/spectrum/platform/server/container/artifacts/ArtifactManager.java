package com.pb.spectrum.platform.server.container.artifacts;

import com.pb.spectrum.platform.server.container.bootstrap.api.ArtifactMetadata;
import com.pb.spectrum.platform.server.container.bootstrap.api.patch.PatchMetadata;

import java.util.List;

/**
 * The interface for Artifact Manager
 *
 */
public interface ArtifactManager {
    /**
     * This method gets the installed Patch list status.
     * @return installed patches.
     */
    List<PatchMetadata> getInstalledPatches ();

    /**
     * This method gets the installed product list status.
     * @return installed products.
     */
    List<ArtifactMetadata> getInstalledProducts ();
}
