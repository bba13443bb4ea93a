/*
 * Tests the artifact manager two ways: over JMX after starting the Spring context, and directly on
 * a plain instance to check where the store is read from. Each JMX test writes bootstrap.json to
 * the working directory and opens the context, which registers the bean under the object name from
 * its ManagedResource annotation. It then invokes a no-argument operation and flattens the results
 * to name/displayName strings. Files are deleted after every test so that stores don't carry over
 * between tests.
 */
package com.pb.spectrum.platform.server.container.artifacts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pb.spectrum.platform.server.container.bootstrap.api.ArtifactMetadata;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.management.ObjectName;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jmx.export.annotation.ManagedResource;

/**
 * Both operations over JMX on the bean that the start's context exports, then where the store
 * is found and what a missing or broken store gives.
 */
class ArtifactManagerImplTest {

    /**
     * Built outside any context for the lookup tests; setPath later redirects where it looks.
     */
    private final ArtifactManagerImpl manager = new ArtifactManagerImpl();

    @AfterEach
    void removeFiles() throws Exception {
        // d comes after d/bootstrap.json because a directory can only be deleted once it is empty.
        for (String file : List.of("bootstrap.properties", "bootstrap.json", "other.json", "d/bootstrap.json", "d")) {
            Files.deleteIfExists(Path.of(file));
        }
    }

    @SuppressWarnings("unchecked")
    private List<String> invoke(String operation, String store) throws Exception {
        Files.writeString(Path.of("bootstrap.json"), store);
        String name = ArtifactManagerImpl.class.getAnnotation(ManagedResource.class).objectName();
        // Closing the context at the end lets the next test export the bean under the same object
        // name again.
        try (var context = new ClassPathXmlApplicationContext("artifact-manager-context.xml")) {
            List<ArtifactMetadata> result = (List<ArtifactMetadata>) ManagementFactory.getPlatformMBeanServer()
                    .invoke(new ObjectName(name), operation, null, null);
            return result.stream().map(m -> m.getName() + "/" + m.getDisplayName()).toList();
        }
    }

    @Test
    void patchesInStoreOrder() throws Exception {
        // Patches come back in list order (p2 then p1), not in map or name order.
        assertEquals(List.of("p2/Patch 2", "p1/Patch 1"), invoke("getInstalledPatches", """
                {"patchArtifacts":[{"name":"p2"},{"name":"p1"}],"patchArtifactMetadataMap":{
                "p1":{"name":"p1","displayName":"Patch 1"},"p2":{"name":"p2","displayName":"Patch 2"}}}"""));
    }

    @Test
    void productsThenNodes() throws Exception {
        // Products precede nodes even though nodes come first in the JSON; b and n1 have no
        // metadata entry, so their names serve as display names.
        assertEquals(List.of("a/Product A", "b/b", "n1/n1"), invoke("getInstalledProducts", """
                {"nodeArtifacts":[{"name":"n1"}],"productArtifacts":[{"name":"a"},{"name":"b"}],
                "productArtifactMetadataMap":{"a":{"name":"a","displayName":"Product A"}}}"""));
    }

    @Test
    void propertiesNameTheStore() throws Exception {
        // The properties file points the store at other.json, so the bootstrap.json next to it is
        // ignored.
        Files.writeString(Path.of("bootstrap.properties"), "spectrum.bootstrap.storeLocation=other.json");
        Files.writeString(Path.of("bootstrap.json"), "{\"productArtifacts\":[{\"name\":\"a\"}]}");
        Files.writeString(Path.of("other.json"), """
                {"patchArtifacts":[{"name":"p"}],"patchArtifactMetadataMap":{"p":{"name":"P"}}}""");
        // The name comes from the metadata entry ("P"), not from the artifact ("p").
        assertEquals("P", manager.getInstalledPatches().get(0).getName());
        // other.json has no product section, so the result is empty rather than a's entry from
        // bootstrap.json.
        assertEquals(List.of(), manager.getInstalledProducts());
        Files.move(Path.of("bootstrap.json"), Files.createDirectories(Path.of("d")).resolve("bootstrap.json"));
        // Finding a now proves that d/bootstrap.json is read, since other.json holds no products.
        manager.setPath("d");
        assertEquals("a", manager.getInstalledProducts().get(0).getName());
    }

    @Test
    void missingOrInvalidStoreGivesEmptyLists() throws Exception {
        assertEquals(List.of(), manager.getInstalledPatches());
        assertEquals(List.of(), manager.getInstalledProducts());
        // A truncated JSON document gives the same empty lists as a missing store and does not
        // throw.
        Files.writeString(Path.of("bootstrap.json"), "{");
        assertEquals(List.of(), manager.getInstalledPatches());
        assertEquals(List.of(), manager.getInstalledProducts());
    }
}
