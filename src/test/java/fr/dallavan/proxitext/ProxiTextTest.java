/*
 * Runs the plug-in end to end by feeding a Server typed lines (join, move, tick, player commands,
 * stop) and checking the armor stands left in the world's entity list and the messages Alice
 * received. Standard output is swapped for a buffer in start and put back in restore, so the
 * plug-in's printed lines can be searched. Expected tick counts and messages are read from the
 * config.yml in the data folder under the temporary folder, so the tests follow whatever values
 * that file holds. Command.wrapText is also called directly to pin down its line breaking.
 */
package fr.dallavan.proxitext;

import static org.junit.jupiter.api.Assertions.*;

import fr.dallavan.proxitext.commands.Command;

import java.io.*;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the plug-in as the stand-in server does, in a temporary folder. */
class ProxiTextTest {
    @TempDir
    File folder;
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    private FileConfiguration config;
    private List<Entity> stands;
    private List<String> sent;

    @BeforeEach
    void start() throws Exception {
        // Must come before the Server is built, because onEnable prints its start line during
        // construction and the first test looks for it in out.
        System.setOut(new PrintStream(out));
        server = new Server(folder);
        config = server.plugin.getConfig();
        stands = server.world.entities;
        server.line("join Alice");
        // The player's own list, so messages added later in a test show up here.
        sent = server.players.get("Alice").messages;
    }

    @AfterEach
    void restore() {
        // Without this, output from later tests would keep going into a buffer nobody reads.
        System.setOut(stdout);
    }

    @Test
    void enableWritesConfigAndDisablePrintsStopLine() {
        for (String key : List.of("time", "cooldown.time", "cooldown.message", "message.character")) {
            assertNotNull(config.getString(key), key);
        }
        assertTrue(out.toString().contains("Job is a successful start !"));
        server.line("stop");
        assertTrue(out.toString().contains("Job is to stop !"));
    }

    @Test
    void textStandsAboveThePlayerFollowsAndGoes() {
        server.line("Alice /p The quick brown fox jumps over the lazy dog, and it runs away");
        assertTrue(sent.isEmpty()); // no usage line
        // The first line stops at 39 characters: adding " dog" would make 43, past the 40 that
        // wrapText allows.
        assertEquals(List.of("The quick brown fox jumps over the lazy", "dog, and it runs away"),
                stands.stream().map(stand -> stand.customName).toList());
        assertEquals(64.5, stands.get(0).location.y);
        assertEquals(64.25, stands.get(1).location.y);
        for (Entity stand : stands) {
            assertTrue(!stand.visible && stand.customNameVisible && !stand.gravity && stand.invulnerable);
        }
        server.line("move Alice 10 64 0");
        server.line("tick 1");
        // One tick after the move is enough for both stands to follow the player to x 10.
        assertEquals(10, stands.get(0).location.x);
        assertEquals(10, stands.get(1).location.x);
        // With the earlier tick this makes time - 1 ticks, so the stands must still be there; the
        // next tick reaches time and removes them.
        server.line("tick " + (config.getInt("time") - 2));
        assertEquals(2, stands.size());
        server.line("tick 1");
        assertTrue(stands.isEmpty());
    }

    @Test
    void cooldownRefusesUntilItsTicksHavePassed() {
        int cooldown = config.getInt("cooldown.time");
        server.line("Alice /p hello");
        // One tick short of the cooldown, so the next command must be refused.
        server.line("tick " + (cooldown - 1));
        server.line("Alice /p again");
        assertEquals(1, stands.size());
        // Colour codes turn & into §, and {SECOND} gets cooldown / 20 - 1; a cooldown of 100 ticks
        // would show 4.
        assertEquals(List.of(config.getString("cooldown.message").replace("&", "§")
                .replace("{SECOND}", "" + (cooldown / 20 - 1))), sent);
        server.line("tick 1");
        server.line("Alice /p again");
        assertEquals("again", stands.get(stands.size() - 1).customName);
    }

    @Test
    void wordOfFortyCharactersIsRefused() {
        server.line("Alice /p hi " + "a".repeat(40));
        // The trailing "/p" is the usage line sent when the command returns false.
        assertEquals(List.of(config.getString("message.character").replace("&", "§"), "/p"), sent);
        assertTrue(stands.isEmpty());
    }

    @Test
    void consoleSpawnsNothing() {
        assertDoesNotThrow(() -> server.line("/p hello"));
        // The console's messages go to System.out, so this shows nothing about the command, not
        // even its usage line, was printed.
        assertFalse(out.toString().contains("/p"));
        assertTrue(stands.isEmpty());
    }

    @Test
    void wrapTextCountsTheSpaceAndKeepsThreeLines() {
        String a = "a".repeat(20) + " ";
        // Twenty a's, a space and nineteen b's make 40 characters and stay on one line; one more b
        // makes 41 and splits at the space, whose trailing blank is trimmed.
        assertArrayEquals(new String[] {a + "b".repeat(19), null, null}, Command.wrapText(a + "b".repeat(19)));
        assertArrayEquals(new String[] {a.trim(), "b".repeat(20), null}, Command.wrapText(a + "b".repeat(20)));
        String line = "word ".repeat(8).trim();
        // Eight words make 39 characters and a ninth would make 44; anything beyond three lines is
        // dropped.
        assertArrayEquals(new String[] {line, line, line}, Command.wrapText("word ".repeat(50)));
    }
}
