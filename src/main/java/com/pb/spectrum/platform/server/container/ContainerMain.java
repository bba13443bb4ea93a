/*
 * Starts the Artifact Manager's Spring context and keeps the process alive, so the exported bean
 * stays reachable until shutdown.
 */
package com.pb.spectrum.platform.server.container;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Stands in for the server container: exports the Artifact Manager to JMX until stopped.
 */
public class ContainerMain {

    /** Opens the context and waits until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        new ClassPathXmlApplicationContext("artifact-manager-context.xml").registerShutdownHook();
        // Joining its own thread never returns, so main blocks until the JVM stops and the
        // shutdown hook closes the context.
        Thread.currentThread().join();
    }
}
