package me.ralvelia.zocus.Commands;

import me.ralvelia.zocus.Storage.MessageConfigGen;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Usage: reloadzapi, reads JoinMessage.yml and QuitMessage.yml again.
 */
public class ReloadCommand implements CommandExecutor {

    public boolean onCommand (CommandSender sender, Command cmd, String s, String [] args) {
        if (cmd.getName().equalsIgnoreCase("reloadzapi")) {
            //Reloads the join and quit message files (Example: reloadzapi)
            MessageConfigGen.reload();
            sender.sendMessage("Reloaded JoinMessage.yml and QuitMessage.yml");
            return true;
        }
        return false;
    }
}
