package me.ralvelia.zocus.Events;

import java.sql.SQLException;
import java.util.HashMap;

import me.ralvelia.zocus.Loading;
import me.ralvelia.zocus.Storage.DefaultMySQL;
import me.ralvelia.zocus.Storage.MessageConfigGen;
import me.ralvelia.zocus.Utils.ColorUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Picks each joining player's message and loads both of their stored keys into the static maps.
 */
public class JoinMessage implements Listener {

    DefaultMySQL defaultMySQL = new DefaultMySQL();

    private Loading plugin;

    /**
     * Registers itself, so constructing it is enough to receive join events.
     */
    public JoinMessage(Loading plugin){
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    private void onPlayerJoinEvent(PlayerJoinEvent event){

        Player player = event.getPlayer();

        //Tries once to connect to the database; without it the messages below fall back to Default
        if(!defaultMySQL.isConnected()){
            try {
                defaultMySQL.connect(plugin);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        //create the player or skip the create if the player is made
        defaultMySQL.createPlayer(player, plugin);

        //Get the join message from the FileConfiguration(JoinMessage.yml) or the MySQL database default it sets to Default
        try {
            // The database value replaces any entry already in the map. It is then used as a path
            // in JoinMessage.yml, and an unknown key keeps the server's default message.
            playerSelectedJoinMessage.put(player.getUniqueId().toString(), defaultMySQL.getThisPlayerJoinMessage(player.getUniqueId(), plugin));
            if(MessageConfigGen.getJoinMessage().getString(playerSelectedJoinMessage.get(player.getUniqueId().toString())) != null){
                event.setJoinMessage(ColorUtils.chat(MessageConfigGen.getJoinMessage().getString(playerSelectedJoinMessage.get(player.getUniqueId().toString())).replace("%Player%", event.getPlayer().getName())));
            }
        } catch (Exception e) {
            playerSelectedJoinMessage.put(player.getUniqueId().toString(), "Default");
            // Here the name is inserted after ColorUtils.chat, so it is not passed through it; in
            // the database branch above it is inserted before.
            event.setJoinMessage(ColorUtils.chat("%Player% Has &aJoined").replace("%Player%", event.getPlayer().getName()));
        }

        //Get the quit message from the MySQL database, on an error it sets to Default
        try {
            // The quit key is loaded at join so LeaveMessage can read it from the map without a
            // query.
            LeaveMessage.playerSelectedQuitMessage.put(player.getUniqueId().toString(), defaultMySQL.getThisPlayerQuitMessage(player.getUniqueId(), plugin));
        }catch(Exception e){
            LeaveMessage.playerSelectedQuitMessage.put(player.getUniqueId().toString(), "Default");
        }

    }

    /**
     * Players selected join message by uuid
     */
    public static HashMap<String, String> playerSelectedJoinMessage = new HashMap<>();

}
