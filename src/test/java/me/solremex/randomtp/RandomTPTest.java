/*
 * Drives the plugin end to end inside the ConsoleServer stub. start serves version 9.9 from a
 * loopback HTTP server, points the config's https URLs at it, renames the day forms to one, few
 * and many, and captures standard output before building the server, which enables the plugin. All
 * tests share that server, database and output, so startsAndStops enables the plugin again after
 * stopping it.
 */
package me.solremex.randomtp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;

import com.sun.net.httpserver.HttpServer;
import me.solremex.randomtp.api.Api;
import me.solremex.randomtp.api.update.UpdateChecker;
import org.bukkit.Location;
import org.bukkit.host.ConsoleServer;
import org.bukkit.host.ConsoleServer.HostPlayer;
import org.junit.jupiter.api.*;

// In target/, with the MariaDB of config.yml and a loopback update server.
class RandomTPTest {
    static final Path CONFIG = Path.of("plugins/RandomTP/config.yml");
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    static HttpServer updates;
    static ConsoleServer server;

    @BeforeAll
    static void start() throws Exception {
        updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        updates.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("9.9".getBytes());
            exchange.close();
        });
        updates.start();
        Files.createDirectories(CONFIG.getParent());
        // Written before the server is built, because ConsoleServer enables the plugin in its
        // constructor and the stub saveDefaultConfig never replaces an existing file.
        Files.writeString(CONFIG, Files.readString(Path.of("classes/config.yml"))
                .replaceAll("https:[^\"]*", "http://127.0.0.1:" + updates.getAddress().getPort() + "/")
                .replace("day ; days ; days", "one ; few ; many"));
        // Autoflush keeps out current for the assertions, and redirecting before the server starts
        // catches startup output such as the update notice.
        System.setOut(new PrintStream(out, true));
        server = new ConsoleServer();
    }

    // a new name: no row left from an earlier run
    static HostPlayer player() {
        // For example a nanoTime of 123456789012345 gives P789012345; the remainder keeps the name
        // to at most ten characters.
        return server.player("P" + System.nanoTime() % 1_000_000_000);
    }

    static String rtp(HostPlayer player, String command) {
        player.performCommand(command);
        return player.messages.get(player.messages.size() - 1);
    }

    @Test
    void startsAndStops() throws Exception {
        assertTrue(Files.exists(Path.of("plugins/bStats/config.yml")));
        assertTrue(Main.SQL.getConnection().getMetaData().getTables(null, null, "randomtp", null).next());
        server.stop();
        assertFalse(Main.SQL.isConnected());
        server.plugin.setEnabled(true);
    }

    @Test
    void rtpLandsOnASafeSpotWithinTheRadius() {
        HostPlayer player = player();
        player.setPermission("randomtp.bypass", true);
        for (int i = 0; i < 10; i++) {
            String said = rtp(player, "rtp");
            Location at = player.getLocation();
            // The stub world has water where x < 0 and its top block at y 64, so a safe landing
            // stands at x >= 0 and y 65.
            assertTrue(at.x() >= 0 && at.x() < 1000 && Math.abs(at.z()) <= 1000);
            assertEquals("§aTeleported to X:" + (int) at.x() + " Y:65 Z:" + (int) at.z() + ".", said);
        }
        assertEquals("§eTeleporting...", player.messages.get(0));
    }

    @Test
    void secondRtpWaitsUnlessBypassed() {
        HostPlayer player = player();
        rtp(player, "rtp");
        Location at = player.getLocation();
        assertTrue(rtp(player, "rtp").matches("§cWait (1 minute )?\\d+ seconds? "));
        // The stub teleport swaps in the given Location, so the same instance means no teleport
        // happened.
        assertSame(at, player.getLocation());
        player.setPermission("randomtp.bypass", true);
        rtp(player, "rtp");
        assertNotSame(at, player.getLocation());
    }

    @Test
    void reloadReadsTheConfigAgain() throws Exception {
        HostPlayer player = player();
        assertEquals("§cNo permission.", rtp(player, "rtp reload"));
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("Config reloaded", "Read"));
        player.setPermission("randomtp.reload", true);
        assertEquals("§aRead.", rtp(player, "rtp reload"));
    }

    @Test
    void refusesTheConsoleTheUnpermittedAndOtherWorlds() {
        server.dispatchCommand(server.console, "rtp");
        assertTrue(out.toString().endsWith("[Console] §cOnly for players.\n"));
        HostPlayer player = player();
        player.setPermission("randomtp.usage", false);
        assertEquals("§cNo permission.", rtp(player, "rtp"));
        HostPlayer away = player();
        away.teleport(new Location(() -> "nether", 0, 65, 0, 0, 0));
        assertEquals("§cNot in this world.", rtp(away, "rtp"));
    }

    @Test
    void teleportsOnFirstJoinOnly() throws Exception {
        HostPlayer player = server.join(player().getName());
        // The first join leaves joins at 1, so hasPlayedBefore is false; after the second join it
        // is true and no further message may appear.
        assertEquals(2, player.messages.size());
        server.join(player.getName());
        assertEquals(2, player.messages.size());
    }

    @Test
    void logsTheUpdateNoticeOrAFailedCheck() {
        assertTrue(out.toString().contains("Old 1.0\u001b[33m ->\u001b[32m New 9.9"));
        updates.stop(0);
        // With the server stopped the request fails and is only logged, so the consumer is never
        // called; the stub runs the task at once, so the log is already in out.
        new UpdateChecker(server.plugin, 98739).getVersion(version -> fail());
        assertTrue(out.toString().contains("Unable to check for updates"));
    }

    @Test
    void declinesAndFormatsTheTimeLeft() {
        assertEquals(" one ", Api.declination(21, 'd'));
        assertEquals(" few ", Api.declination(3, 'd'));
        for (long days : new long[]{5, 20, 111}) assertEquals(" many ", Api.declination(days, 'd'));
        // 90_090_000 ms is 90090 s: 86400 give one day, 3600 one hour, and the last 90 one minute
        // 30 seconds.
        assertEquals("1 one 1 hour 1 minute 30 seconds ", Api.formatTime(90_090_000));
    }
}
