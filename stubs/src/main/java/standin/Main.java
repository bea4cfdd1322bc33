// Stand-in for the Paper 1.21.1 server's start (stubs/): loads one plug-in, then runs 20 ticks a second while it reads console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class Main {
    private static final long TICK_NANOS = 50_000_000L;

    private Main() {
    }

    /** java -jar paper-standin-1.21.1-server.jar PLUGIN.jar; stop, or the end of the input, disables it and exits. */
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar paper-standin-1.21.1-server.jar <plugin jar>");
            System.exit(2);
        }
        StandInServer server = new StandInServer(new File("."), System.out);
        // Only the one jar named on the command line is loaded, not a plugins folder as Paper
        // does.
        server.load(new File(args[0]));
        Console console = new Console(server);

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                System.err.println("console input failed: " + e);
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        long waitTicks = 0;
        long nextTick = System.nanoTime();
        while (true) {
            while (waitTicks == 0 && !lines.isEmpty()) {
                String line = lines.poll();
                String[] words = line.trim().split("\\s+");
                if (words[0].equals("stop")) {
                    server.stop();
                    return;
                } else if (words[0].equals("wait") && words.length == 2 && words[1].matches("\\d+")) {
                    waitTicks = Long.parseLong(words[1]);
                } else if (!words[0].isEmpty()) {
                    console.handle(line);
                }
            }
            server.tick();
            if (waitTicks > 0) {
                waitTicks--;
            }
            nextTick += TICK_NANOS;
            long sleep = nextTick - System.nanoTime();
            if (sleep > 0) {
                Thread.sleep(sleep / 1_000_000, (int) (sleep % 1_000_000));
            }
        }
    }
}
