package com.melvoto.warhammernews;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Serves a copy of stubs/data through the backend stand-in, as the http proxy of the test's JVM. */
public class TestBackend extends ExternalResource {

    public final TemporaryFolder folder = new TemporaryFolder();
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        Path source = new File("stubs/data").toPath();
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = folder.getRoot().toPath().resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // no popup unless a test writes one: PopupManager keeps a pending popup in a static field
        delete("app/promos/android/latest");
        server = new BackendServer(folder.getRoot()).useAsProxy();
    }

    @Override
    protected void after() {
        server.stop();
        folder.delete();
    }

    /** Writes a file of the data folder, e.g. "app/feeds". */
    public void write(String path, String content) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public void delete(String path) {
        new File(folder.getRoot(), path).delete();
    }

    /** Runs the main looper until the condition holds, letting background threads post back to it. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached in 5 s");
    }
}
