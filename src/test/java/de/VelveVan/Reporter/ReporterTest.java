/*
 * Runs the Reporter plug-in end to end through the Server class. Before each test, the plug-in's
 * three YAML files are deleted, standard output is redirected into a buffer and the plug-in is
 * enabled, so every test starts from default files with the start-up messages already buffered.
 * Tests then feed join, quit, player and console lines through type and compare what was printed
 * and what the plug-in saved. The delayed save and the report cooldown are driven by ticks, which
 * steps the server's scheduler once per call.
 */
package de.VelveVan.Reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The plug-in as the server stand-in starts it, with lines typed as on its standard input. */
public class ReporterTest {

    /**
     * Resolved against the working directory, so the files the plug-in writes there outlive a
     * test; start deletes them so that each test begins from the defaults.
     */
    private static final File FOLDER = new File("plugins/ExampleDev-Reporter");
    /**
     * This is the default Prefix of messages.yml, &8[&6ExampleDev&7.&6example&8], with each &
     * turned into § and a space appended; every prefixed message is compared against it.
     */
    private static final String PREFIX = "§8[§6ExampleDev§7.§6example§8] ";
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void start() throws Exception {
        for (String name : new String[] { "config.yml", "reports.yml", "messages.yml" }) {
            new File(FOLDER, name).delete();
        }
        // Autoflush makes each println land in the buffer at once; UTF-8 is needed for §, ┃ and »,
        // and type decodes the buffer with the same charset.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        // A fresh server per test; its constructor registers it with Bukkit, so the plug-in's
        // Bukkit calls reach this server and not one from an earlier test.
        server = new Server();
        server.enable(getClass().getClassLoader());
    }

    @After
    public void restore() {
        System.setOut(stdout);
    }

    /** Types the lines into the server and gives back what it printed. */
    private String type(String... lines) throws Exception {
        // Clears earlier output, the start-up messages included, so the result holds only what
        // these lines printed.
        out.reset();
        for (String line : lines) {
            server.type(line);
        }
        return out.toString("UTF-8");
    }

    /**
     * At 20 ticks a second, 1200 ticks make one minute; a task runs only on its exact tick, so
     * counts such as 1199 and then 1 probe the boundary.
     */
    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.getScheduler().tick();
        }
    }

    /**
     * Reads the file fresh from disk on each call, so it shows what the plug-in has saved so far;
     * a file not yet written loads as empty, and its values as null.
     */
    private static FileConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(FOLDER, name));
    }

    @Test
    public void startWritesMessagesRegistersCommandsAndSavesLater() throws Exception {
        assertEquals(PREFIX + "§eReporter is loading...\n" + PREFIX + "§eReporter loaded Config\n"
                + PREFIX + "§eReporter loaded Commands\n" + PREFIX + "§aReporter activated\n", out.toString("UTF-8"));
        assertEquals("&8[&6ExampleDev&7.&6example&8]", file("messages.yml").getString("Prefix"));
        assertEquals("&cPlease name a Report Number", file("messages.yml").getString("ReportsManagerReportNumber"));
        // Alice has no permissions; startsWith is used because the usage continues over more
        // lines.
        assertTrue(type("join Alice", "Alice /report").startsWith("[Alice] " + PREFIX + "§cUsage: /report [Player] [Reason]\n"));
        // Both deletions succeed only if start wrote both files; a task due within 1200 ticks must
        // then write them again.
        assertTrue(new File(FOLDER, "config.yml").delete() && new File(FOLDER, "reports.yml").delete());
        ticks(1200);
        assertTrue(new File(FOLDER, "config.yml").exists() && new File(FOLDER, "reports.yml").exists());
    }

    @Test
    public void startKeepsAnEditedMessageAndPrefix() throws Exception {
        FileConfiguration messages = file("messages.yml");
        messages.set("Prefix", "&1[R]");
        messages.set("NoPermissions", "&4Not for you");
        messages.save(new File(FOLDER, "messages.yml"));
        // A second plug-in instance reads the edited messages.yml when it is enabled.
        server.enable(getClass().getClassLoader());
        // The edited prefix &1[R] comes out as §1[R] plus a space; Alice lacks the permission that
        // /reports needs.
        assertEquals("[Alice] §1[R] §4Not for you\n", type("join Alice", "Alice /reports"));
        // The start keeps a value already in the file instead of resetting it to the default.
        assertEquals("&4Not for you", file("messages.yml").getString("NoPermissions"));
    }

    @Test
    public void infoShowsTheVersionAndLinks() throws Exception {
        assertEquals("[Alice] " + PREFIX + "§eVersion§7: §a1.0\n[Alice] §6SpigotMC§7: §3http://reporter.example/\n"
                + "[Alice] §3Plugin developed by §cExampleDev§7: §6http://dev.example/\n", type("join Alice", "Alice /report info"));
    }

    @Test
    public void reportIsSavedUnderTheFirstFreeNumberAndStaffAreTold() throws Exception {
        // Only Mod, who joined with exampledev.reports, is told of the report; it gets number 1
        // because reports.yml was deleted at start.
        assertEquals("[Alice] " + PREFIX + "§aThe Report has been send\n[Mod] §3┃ §c• §3┃ §aNew Report » 1\n",
                type("join Alice", "join Bob", "join Mod exampledev.reports", "Alice /report bob Hacks"));
        FileConfiguration reports = file("reports.yml");
        // The reason is saved in upper case.
        assertEquals("HACKS", reports.getString("Report1.Grund"));
        assertEquals("Alice", reports.getString("Report1.Reporter"));
        // The name was typed as bob, so the lookup ignores case and saves the online player's own
        // spelling.
        assertEquals("Bob", reports.getString("Report1.Spieler"));
        // The date is saved as two-digit day and month plus a four-digit year; the time as hours,
        // minutes and seconds.
        assertTrue(reports.getString("Report1.Datum1").matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
        assertTrue(reports.getString("Report1.Datum2").matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("UNBEARBEITET", reports.getString("Report1.Status"));
        // Bob may report right after Alice, so the cooldown is kept per reporter; the next free
        // number is 2.
        assertTrue(type("Bob /report Alice insult").endsWith("[Mod] §3┃ §c• §3┃ §aNew Report » 2\n"));
    }

    @Test
    public void cooldownRefusesTheNextReportForAMinute() throws Exception {
        type("join Alice", "join Bob", "Alice /report Bob spam");
        assertEquals("[Alice] " + PREFIX + "§cPlease wait before reporting again\n", type("Alice /report Bob spam"));
        // After 1199 ticks the cooldown still holds; the 1200th tick, one minute in, lifts it.
        ticks(1199);
        assertTrue(type("Alice /report Bob spam").contains("Please wait"));
        ticks(1);
        assertTrue(type("Alice /report Bob spam").contains("The Report has been send"));
        // The report is saved as Report2 because the refused attempts took no number.
        assertEquals("SPAM", file("reports.yml").getString("Report2.Grund"));
    }

    @Test
    public void reportOfAnOfflinePlayerIsNotSavedNorCooledDown() throws Exception {
        assertEquals("[Alice] " + PREFIX + "§cThat Player is not online\n",
                type("join Alice", "join Bob", "quit Bob", "Alice /report Bob hacks"));
        assertNull(file("reports.yml").getString("Report1"));
        // This report succeeds at once, so the refused report set no cooldown.
        assertTrue(type("join Bob", "Alice /report Bob hacks").contains("The Report has been send"));
        // The console's message has no [NAME] tag, since the console prints straight to standard
        // output.
        assertEquals(PREFIX + "§cOnly for players\n", type("console report Bob hacks"));
    }

    @Test
    public void reportMistakesGiveTheUsage() throws Exception {
        // The usage printed for a bare /report is the reference for the wrong forms below.
        String usage = type("join Alice", "join Bob", "Alice /report");
        assertTrue(usage.endsWith("[Alice] " + PREFIX + "§3Information§7: §c/report info\n"));
        // One argument, three arguments and a reason the plug-in does not accept all get the same
        // usage and save nothing.
        for (String args : new String[] { "Bob", "Bob hacks now", "Bob griefing" }) {
            assertEquals(usage, type("Alice /report " + args));
        }
        assertNull(file("reports.yml").getString("Report1"));
    }

    @Test
    public void reportsListsOpenReportsWithTheirButtons() throws Exception {
        // Four reports are filed, then reports 2, 3 and 4 are moved to in progress, finished and
        // removed, leaving report 1 open.
        type("join Alice", "join Bob", "join Carl", "join Mod exampledev.reports", "Alice /report Bob hacks",
                "Bob /report Carl spam", "Carl /report Alice team", "Mod /report Alice insult",
                "Mod /reportsmanager 2 inbearbeitung", "Mod /reportsmanager 3 bearbeitet", "Mod /reportsmanager 4 entfernt");
        String list = type("Mod /reports");
        String header = "[Mod] §3┃ §c• §3┃ §aReports §3┃ §c• §3┃\n";
        // The list opens with the header and a line holding only a space, then gives report 1's
        // reporter, reported player and reason.
        assertTrue(list.startsWith(header + "[Mod]  \n[Mod] " + PREFIX + "§3Report from §c» §eAlice\n"
                + "[Mod] " + PREFIX + "§3Reported player §c» §eBob\n[Mod] " + PREFIX + "§3Reason §c» §eHACKS\n"));
        // Each button is a chat component whose click command is printed in parentheses after its
        // text; the states in these commands are upper case.
        assertTrue(list.contains("[Mod] " + PREFIX + "§3Status §c» §cOPEN\n"
                + "[Mod] " + PREFIX + "§eWORK ON (click: /reportsmanager 1 INBEARBEITUNG)\n"
                + "[Mod] " + PREFIX + "§aFINISHED (click: /reportsmanager 1 BEARBEITET)\n"
                + "[Mod] " + PREFIX + "§cDELETE (click: /reportsmanager 1 ENTFERNT)\n"));
        assertTrue(list.contains("§3Status §c» §eIN PROGRESS\n[Mod] " + PREFIX + "§eWORK ON (click: /reportsmanager 2 "));
        // Finished and removed reports are left out of the list.
        assertFalse(list.contains("/reportsmanager 3") || list.contains("/reportsmanager 4"));
        assertTrue(list.endsWith("[Mod]  \n" + header));
    }

    @Test
    public void staffCommandsNeedThePermissionAndAPlayer() throws Exception {
        String noPermissions = "[Alice] " + PREFIX + "§cNo Permissions\n";
        // A player without exampledev.reports is refused both staff commands.
        assertEquals(noPermissions + noPermissions, type("join Alice", "Alice /reports", "Alice /reportsmanager 1 bearbeitet"));
        // The console's answer here has a plain [ExampleDev] tag and no colour codes, unlike the
        // prefixed answer /report gives the console.
        assertEquals("[ExampleDev] Only for players\n[ExampleDev] Only for players\n",
                type("console reports", "console reportsmanager 1 bearbeitet"));
    }

    @Test
    public void reportsManagerSavesTheStateInUpperCase() throws Exception {
        type("join Alice", "join Bob", "join Mod exampledev.reports", "Alice /report Bob hacks");
        // The reply echoes the state as typed, in lower case, while the file stores it in upper
        // case.
        assertEquals("[Mod] " + PREFIX + "§3You Changed the §eReport 1 §3to §abearbeitet\n", type("Mod /reportsmanager 1 bearbeitet"));
        assertEquals("BEARBEITET", file("reports.yml").getString("Report1.Status"));
    }

    @Test
    public void reportsManagerMistakes() throws Exception {
        type("join Alice", "join Bob", "join Mod exampledev.reports", "Alice /report Bob hacks");
        String number = "[Mod] " + PREFIX + "§cPlease name a Report Number\n";
        String usage = "[Mod] " + PREFIX + "§cUsage /reportsmanager [ReportNummer] [Status: INBEARBEITUNG|BEARBEITET|ENTFERNT]\n";
        // Both zero and a non-number ask for a report number.
        assertEquals(number + number, type("Mod /reportsmanager 0 bearbeitet", "Mod /reportsmanager one bearbeitet"));
        // Only report 1 exists, so number 2 is refused as unknown.
        assertEquals("[Mod] " + PREFIX + "§cThis Report Number not exist\n", type("Mod /reportsmanager 2 bearbeitet"));
        // A state outside the three in the usage, or no state at all, gives the usage, and the
        // report stays unchanged.
        assertEquals(usage + usage, type("Mod /reportsmanager 1 offen", "Mod /reportsmanager 1"));
        assertEquals("UNBEARBEITET", file("reports.yml").getString("Report1.Status"));
    }
}
