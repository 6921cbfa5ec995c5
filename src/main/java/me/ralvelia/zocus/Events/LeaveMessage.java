package me.ralvelia.zocus.Events;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;

import me.ralvelia.zocus.Loading;
import me.ralvelia.zocus.Storage.DefaultMySQL;
import me.ralvelia.zocus.Storage.MessageConfigGen;
import me.ralvelia.zocus.Utils.ColorUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Sets the quit message, writes both keys back to the database, and then drops the player's map
 * entries.
 */
public class LeaveMessage implements Listener {

    DefaultMySQL defaultMySQL = new DefaultMySQL();

    private Loading plugin;

    public LeaveMessage(Loading plugin){
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    private void onPlayerLeaveEvent(PlayerQuitEvent event){

        Player player = event.getPlayer();

        UUID uuid = player.getUniqueId();

        //Tries once to connect to the database; without it the saves below fail and are printed
        if(!defaultMySQL.isConnected()){
            try {
                defaultMySQL.connect(plugin);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        //If the players selected message is in QuitMessage.yml then setQuitMessage to that message
        try {
            // A key missing from QuitMessage.yml keeps the server's default quit message; only an
            // exception selects the fixed fallback below.
            if(MessageConfigGen.getQuitMessage().getString(playerSelectedQuitMessage.get(player.getUniqueId().toString())) != null) {
                event.setQuitMessage(ColorUtils.chat(MessageConfigGen.getQuitMessage().getString(playerSelectedQuitMessage.get(player.getUniqueId().toString())).replace("%Player%", event.getPlayer().getName())));
            }
        }catch(Exception e){
            // The name is inserted after ColorUtils.chat, the same as in the JoinMessage fallback.
            event.setQuitMessage(ColorUtils.chat("%Player% &cLeft &rThe Game").replace("%Player%", event.getPlayer().getName()));
        }

        //Saves the players joinMessage from the HashMap to the database, an error means it didn't save correctly
        try {
            // Both saves must run before the removals below, because HashMap.get returns null for
            // a removed key. Separate try blocks let the quit save run even if this save fails.
            defaultMySQL.saveThisPlayerJoinMessage(player.getUniqueId(), JoinMessage.playerSelectedJoinMessage.get(player.getUniqueId().toString()), plugin);
        }catch(Exception e){
            e.printStackTrace();
        }

        //Saves the players QuitMessage from the HashMap to the database, an error means it didn't save correctly
        try {
            defaultMySQL.saveThisPlayerQuitMessage(player.getUniqueId(), playerSelectedQuitMessage.get(player.getUniqueId().toString()), plugin);
        }catch(Exception e){
            e.printStackTrace();
        }

        //Removes the players joinMessage from the HashMap
        JoinMessage.playerSelectedJoinMessage.remove(uuid.toString());

        //Removes the players quitMessage from the HashMap
        playerSelectedQuitMessage.remove(uuid.toString());

    }


    /**
     * Players quitmessage from that session
     */
    public static HashMap<String, String> playerSelectedQuitMessage = new HashMap<>();
}
