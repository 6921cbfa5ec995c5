package me.ralvelia.zocus;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** The plug-in in the stand-in server, against the MariaDB on 127.0.0.1:3306 (see README). */
class LoadingTest {

    /**
     * JUnit gives each test a new empty directory and deletes it afterwards; start builds
     * plugins/ZocusMessageAPI inside it.
     */
    @TempDir File folder;
    StandInServer server;
    Loading plugin;
    List<String> sent = new ArrayList<>();
    Connection db;
    /**
     * Kept so tearDown can put the real console back; out collects everything printed, including
     * the plug-in's enable and disable lines that the tests search for.
     */
    PrintStream console = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void setUp() throws Exception {
        // The test's own connection, separate from the plug-in's, used to drop, edit and read the
        // table directly; the test database must already exist.
        db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
        db.createStatement().execute("DROP TABLE IF EXISTS zocus_test");
        // Autoflush is on, so printed text is in out as soon as println returns.
        System.setOut(new PrintStream(out, true));
    }

    @AfterEach
    void tearDown() throws Exception {
        System.setOut(console);
        db.close();
    }

    /**
     * The port is written only into config.yml, so start(1) leads the plug-in to a port where no
     * database answers and its connection fails.
     */
    void start(int port) throws Exception {
        File data = new File(folder, "plugins/ZocusMessageAPI");
        data.mkdirs();
        // Password is quoted as '' so YAML reads an empty string rather than null.
        Files.writeString(new File(data, "config.yml").toPath(), "Table: zocus_test\nHost: 127.0.0.1\nPort: " + port + "\nDatabase: test\nUsername: root\nPassword: ''\n");
        // Only a vip key is defined, with no Default key, so a player whose stored key is Default
        // keeps the server's own text, as the first join in the join test shows.
        Files.writeString(new File(data, "JoinMessage.yml").toPath(), "vip: \"&6%Player% &ajoined\"\n");
        Files.writeString(new File(data, "QuitMessage.yml").toPath(), "vip: \"&6%Player% &cleft\"\n");
        server = new StandInServer(folder);
        // load reads plugin.yml from the classpath, builds the main class and runs onEnable, where
        // the plug-in connects and creates the table.
        plugin = (Loading) server.load();
    }

    /**
     * The first row as JOIN/QUIT, or null when the table is empty; no test stores more than one
     * player.
     */
    String row() throws Exception {
        ResultSet result = db.createStatement().executeQuery("SELECT JOINMESSAGE, QUITMESSAGE FROM zocus_test");
        return result.next() ? result.getString(1) + "/" + result.getString(2) : null;
    }

    @Test
    void enableConnectsCreatesTableAndRegistersCommands() throws Exception {
        start(3306);
        assertTrue(out.toString().contains("Saving is enable database is connected"));
        // Null means the table exists but holds no row; a missing table would make executeQuery
        // throw instead.
        assertNull(row());
        for (String command : List.of("zmapijoin", "zmapiquit", "reloadzapi")) assertNotNull(server.getPluginCommand(command).getExecutor());
    }

    @Test
    void joinCreatesRowAndShowsTheStoredKeysMessage() throws Exception {
        start(3306);
        // The first join inserts Alice's row with Default/Default and leaves the text unchanged.
        // After the direct UPDATE, the next join shows "&6%Player% &ajoined" with Alice in place
        // of %Player%.
        assertEquals("Alice joined the game", server.join("Alice"));
        assertEquals("Default/Default", row());
        server.quit("Alice");
        db.createStatement().execute("UPDATE zocus_test SET JOINMESSAGE = 'vip'");
        assertEquals("\u00A76Alice \u00A7ajoined", server.join("Alice"));
    }

    @Test
    void zmapiquitShowsAtQuitAndQuitSavesBothKeys() throws Exception {
        start(3306);
        server.join("Alice");
        // The quit then shows the vip quit text and leaves the row at Default/vip.
        server.dispatch(sent::add, "zmapiquit Alice vip");
        assertEquals("\u00A76Alice \u00A7cleft", server.quit("Alice"));
        assertEquals("Default/vip", row());
    }

    @Test
    void zmapijoinIsSavedAtQuitAndShownAtTheNextJoin() throws Exception {
        start(3306);
        server.join("Alice");
        server.dispatch(sent::add, "zmapijoin Alice vip");
        // The join key changes nothing at this quit; the row holds vip only after the quit, and
        // the following join shows it.
        assertEquals("Alice left the game", server.quit("Alice"));
        assertEquals("vip/Default", row());
        assertEquals("\u00A76Alice \u00A7ajoined", server.join("Alice"));
    }

    @Test
    void reloadzapiReadsEditedMessageFiles() throws Exception {
        start(3306);
        // Written after load, so the join below still finds no Default key until reloadzapi reads
        // the file again.
        Files.writeString(new File(folder, "plugins/ZocusMessageAPI/JoinMessage.yml").toPath(), "Default: \"&bHi %Player%\"\n");
        assertEquals("Alice joined the game", server.join("Alice"));
        server.quit("Alice");
        server.dispatch(sent::add, "reloadzapi");
        assertEquals(List.of("Reloaded JoinMessage.yml and QuitMessage.yml"), sent);
        assertEquals("\u00A7bHi Alice", server.join("Alice"));
    }

    @Test
    void disableClosesTheConnection() throws Exception {
        start(3306);
        server.stop();
        assertFalse(plugin.defaultMySQL.isConnected());
        assertTrue(out.toString().contains("----- ZocusMessageApi -----"));
    }

    @Test
    void commandsAnswerMissingSomethingForAnOfflinePlayerOrAMissingKey() throws Exception {
        start(3306);
        server.join("Alice");
        // Bob never joined and is offline, and the second command has no key, so each sender gets
        // one "Missing Something".
        server.dispatch(sent::add, "zmapijoin Bob vip");
        server.dispatch(sent::add, "zmapiquit Alice");
        assertEquals(List.of("Missing Something", "Missing Something"), sent);
    }

    @Test
    void aDatabaseErrorAtJoinGivesTheFallbackMessage() throws Exception {
        start(3306);
        // With the table gone after enable, the lookup at join fails and the plug-in shows its
        // fallback join text.
        db.createStatement().execute("DROP TABLE zocus_test");
        assertEquals("Alice Has \u00A7aJoined", server.join("Alice"));
    }

    @Test
    void withoutDatabaseEnableRegistersTheCommandsAndJoinAndQuitGoOn() throws Exception {
        start(1);
        assertTrue(out.toString().contains("Saving is disable not using a database"));
        assertNotNull(server.getPluginCommand("zmapijoin").getExecutor());
        // Fails the test if this join and quit together take over 20 seconds; the lambda runs in
        // another thread, so a hang cannot hold up the suite.
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
            assertEquals("Alice Has \u00A7aJoined", server.join("Alice"));
            assertEquals("Alice left the game", server.quit("Alice"));
        });
    }
}
