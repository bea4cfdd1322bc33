/*
 * Gives each test a new StandInServer in a JUnit temporary folder, loads the plug-in's compiled
 * classes from target/classes and captures everything printed in one UTF-8 buffer. A test calls
 * start, optionally with config lines, then run with Console lines to get back only what those
 * lines printed. It shuts down with stop, or the @AfterEach hook does.
 */
package cat.king.dragoneggpower;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInServer;

/** Runs the plug-in from target/classes in the stand-in server, as the start does, and reads what it prints. */
abstract class ServerTest {
    /**
     * JUnit gives each test a new empty folder, so a config written by one test never reaches
     * another.
     */
    @TempDir
    File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;
    private Console console;

    /** Starts the server; config lines, if any, are written to the plug-in's config.yml first. */
    void start(String... config) throws Exception {
        // With no lines, no config.yml is written, so the plug-in creates its own defaults.
        if (config.length > 0) {
            File file = new File(folder, "plugins/DragonEggPower/config.yml");
            // The plug-in folder must exist before the server starts so this file is in place as
            // the existing config when the plug-in loads.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), List.of(config));
        }
        // Autoflush sends each println to the buffer at once, so run reads complete output.
        server = new StandInServer(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(new File("target/classes"));
        console = new Console(server);
    }

    /** Runs console lines ("wait N" ticks N times in real time) and gives what they printed. */
    String run(String... lines) throws InterruptedException {
        // Resetting first makes the result hold only this call's output, not earlier setup lines.
        output.reset();
        for (String line : lines) {
            if (line.startsWith("wait ")) {
                // Each tick is followed by 50 ms of real sleep, 20 ticks a second, so wall-clock
                // time keeps pace with the tick count: "wait 20" takes about a second.
                for (int tick = Integer.parseInt(line.substring(5)); tick > 0; tick--) {
                    server.tick();
                    Thread.sleep(50);
                }
            } else {
                console.handle(line);
            }
        }
        String printed = output.toString(StandardCharsets.UTF_8);
        // Any of these texts means an error was printed while running, so it fails the test even
        // when the test only looks for other lines.
        assertFalse(printed.contains("could not run") || printed.contains("threw") || printed.contains("Could not pass"), printed);
        return printed;
    }

    String stop() {
        output.reset();
        server.stop();
        // Clearing the field tells stopServer the server is already stopped, so it is not stopped
        // twice.
        server = null;
        return output.toString(StandardCharsets.UTF_8);
    }

    @AfterEach
    void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Plain substring checks; the failure message includes the whole printed text.
     */
    static void assertHas(String printed, String... parts) {
        for (String part : parts) {
            assertTrue(printed.contains(part), "no '" + part + "' in:\n" + printed);
        }
    }

    static void assertLacks(String printed, String... parts) {
        for (String part : parts) {
            assertFalse(printed.contains(part), "'" + part + "' in:\n" + printed);
        }
    }
}
