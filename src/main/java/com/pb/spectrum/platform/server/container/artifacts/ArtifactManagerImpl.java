/*
 * Exposes installed patches and products as JMX operations by reading a JSON artifact store from
 * disk on each call. Both operations load the store through getInstalledArtifacts, then pair each
 * listed artifact with its metadata by looking up its name in maps that Artifacts carries. The
 * directory given to setPath locates bootstrap.properties, which may name the store; no state is
 * kept between calls beyond that path.
 */
package com.pb.spectrum.platform.server.container.artifacts;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.platform.server.container.bootstrap.api.Artifact;
import com.pb.spectrum.platform.server.container.bootstrap.api.ArtifactMetadata;
import com.pb.spectrum.platform.server.container.bootstrap.api.Artifacts;
import com.pb.spectrum.platform.server.container.bootstrap.api.patch.PatchMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedResource;

/**
 * The implementation class of Artifact Manager
 *
 */
@ManagedResource(objectName = "com.pb.spectrum.platform.container:manager=ArtifactManager", description = "Artifacts Manager")
public class ArtifactManagerImpl implements ArtifactManager {

    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    @ManagedOperation(description = "Installed Patches")
    public List<PatchMetadata> getInstalledPatches () {
        try {
            List<PatchMetadata> patchMetadataList = new ArrayList<>();
            Artifacts artifacts = getInstalledArtifacts();
            List<Artifact> installedPatchList = artifacts.getPatchArtifacts();
            for (Artifact installedPatch : installedPatchList) {
                // Metadata is matched by artifact name, and the result keeps the order of
                // getPatchArtifacts.
                PatchMetadata patchMetadata = artifacts.getPatchArtifactMetadataMap().get(installedPatch.getName());
                patchMetadataList.add(patchMetadata);
            }
            return patchMetadataList;
        } catch (IOException exception) {
            // Any read or parse failure yields an empty list, so callers cannot tell it apart from
            // having nothing installed.
            return Collections.emptyList();
        }
    }

    @Override
    @ManagedOperation(description = "Installed Products")
    public List<ArtifactMetadata> getInstalledProducts () {
        try {
            List<ArtifactMetadata> artifactMetadataList = new ArrayList<>();
            Artifacts artifacts = getInstalledArtifacts();
            for (Artifact productArtifact : artifacts.getProductArtifacts()) {
                ArtifactMetadata artifactMetadata = artifacts.getProductArtifactMetadataMap().get(productArtifact.getName());
                // When the map has no entry for this name, a placeholder is built with the name as
                // both arguments, so every listed product still appears.
                if (artifactMetadata == null) {
                    artifactMetadata = new ArtifactMetadata(productArtifact.getName(),productArtifact.getName());
                }
                artifactMetadataList.add(artifactMetadata);
            }
            // Node artifacts are appended after all products in the same list, with the same
            // placeholder rule.
            for (Artifact nodeArtifact : artifacts.getNodeArtifacts()) {
                ArtifactMetadata artifactMetadata = artifacts.getNodeArtifactMetadataMap().get(nodeArtifact.getName());
                if (artifactMetadata == null) {
                    artifactMetadata = new ArtifactMetadata(nodeArtifact.getName(),nodeArtifact.getName());
                }
                artifactMetadataList.add(artifactMetadata);
            }
            return artifactMetadataList;
        } catch (IOException exception) {
            return Collections.emptyList();
        }
    }

    /**
     * Reads the store on every call, so results always follow the file's current contents.
     * Relative names resolve against path, else the process working directory.
     */
    private Artifacts getInstalledArtifacts() throws IOException {
        File bootStrapFile = new File(path, "bootstrap.properties");
        String bootstrapStoreFile;
        // Without bootstrap.properties, the default store name is used.
        if (bootStrapFile.exists()) {
            try (InputStream inputStream = new FileInputStream(bootStrapFile)) {
                Properties properties = new Properties();
                properties.load(inputStream);
                // If the property is absent, the store name defaults to bootstrap.json.
                bootstrapStoreFile = properties.getProperty("spectrum.bootstrap.storeLocation", "bootstrap.json");
            }
        } else {
            bootstrapStoreFile = "bootstrap.json";
        }
        // The store name is resolved beside bootstrap.properties; an absolute store location
        // replaces that directory entirely.
        File file = bootStrapFile.toPath().resolveSibling(bootstrapStoreFile).toFile();
        ObjectMapper objectMapper = new ObjectMapper();
        // Jackson's parse errors extend IOException, so malformed JSON also reaches the empty-list
        // fallbacks in the callers.
        return objectMapper.readValue(file, Artifacts.class);
    }
}
