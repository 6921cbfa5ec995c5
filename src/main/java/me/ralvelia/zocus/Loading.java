/*
 * Plugin entry point that wires everything together. On enable it copies config defaults, tries
 * the MySQL connection and creates the table when connected, then loads and saves the join and
 * quit message files. After that it registers the three commands and the two listeners. On disable
 * it disconnects its own connection.
 */
package me.ralvelia.zocus;

import java.sql.SQLException;

import me.ralvelia.zocus.Commands.ReloadCommand;
import me.ralvelia.zocus.Commands.SetJoinMessageCommand;
import me.ralvelia.zocus.Commands.SetQuitMessageCommand;
import me.ralvelia.zocus.Events.JoinMessage;
import me.ralvelia.zocus.Events.LeaveMessage;
import me.ralvelia.zocus.Storage.DefaultMySQL;
import me.ralvelia.zocus.Storage.MessageConfigGen;
import me.ralvelia.zocus.Utils.ColorUtils;

import org.bukkit.plugin.java.JavaPlugin;

public class Loading extends JavaPlugin {

    /**
     * Used only for startup and shutdown; JoinMessage and LeaveMessage each build a separate
     * DefaultMySQL of their own.
     */
    DefaultMySQL defaultMySQL = new DefaultMySQL();

    /**
     * These initializers run when the plugin object is constructed, before onEnable copies
     * defaults or saves config.yml.
     */
    public String table = this.getConfig().getString("Table");
    public String host = this.getConfig().getString("Host");
    public int port = this.getConfig().getInt("Port");
    public String database = this.getConfig().getString("Database");
    public String username = this.getConfig().getString("Username");
    public String password = this.getConfig().getString("Password");

    @Override
    public void onEnable() {

        //Loads configs
        this.getConfig().options().copyDefaults(true);
        saveDefaultConfig();

        // A failed connect only prints a notice, so the plugin still enables and the message files
        // still load without a database.
        databaseEnabling();

        //Loads the JoinMessage and Quit Message file
        MessageConfigGen.setup();
        MessageConfigGen.getJoinMessage().options().copyDefaults(true);
        MessageConfigGen.getQuitMessage().options().copyDefaults(true);
        MessageConfigGen.saveJoinMessage();
        MessageConfigGen.saveQuitMessage();

        // Commands and listeners are registered last, after the message files exist, since both
        // read them.
        RegisterCommands();
        classRegister();

        System.out.println(ColorUtils.chat("&e---- ZocusMessageAPI ----"));
    }

    @Override
    public void onDisable() {

        defaultMySQL.disconnect();

        System.out.println(ColorUtils.chat("&c----- ZocusMessageApi -----"));
    }


    //Registers all your events class's
    public void classRegister(){
        new JoinMessage(this);
        new LeaveMessage(this);
    }


    //Tries to connect to the database if not then it will say that saving is disable not using a database
    public void databaseEnabling(){
        try {
            defaultMySQL.connect(this);
        } catch (ClassNotFoundException | SQLException e) {
            System.out.println(ColorUtils.chat("&c------Saving is disable not using a database--------"));
        }

        // Checked apart from the catch so createTable runs only after a connect that actually
        // succeeded.
        if(defaultMySQL.isConnected()){
            System.out.println(ColorUtils.chat("&a------Saving is enable database is connected--------"));
            defaultMySQL.createTable(this);
        }
    }


    //Register your commands
    private void RegisterCommands() {
        // getCommand returns null for a name missing from plugin.yml, so each name here must be
        // declared there.
        this.getCommand("zmapijoin").setExecutor(new SetJoinMessageCommand());
        this.getCommand("zmapiquit").setExecutor(new SetQuitMessageCommand());
        this.getCommand("reloadzapi").setExecutor(new ReloadCommand());
    }
}
