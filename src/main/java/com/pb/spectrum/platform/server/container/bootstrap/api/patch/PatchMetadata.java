package com.pb.spectrum.platform.server.container.bootstrap.api.patch;

import com.pb.spectrum.platform.server.container.bootstrap.api.ArtifactMetadata;

/**
 * The metadata of an installed patch.
 */
public class PatchMetadata extends ArtifactMetadata {
}
