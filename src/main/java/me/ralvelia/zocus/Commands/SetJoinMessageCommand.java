/*
 * Handles the zmapijoin command by storing the given message key under the named player's UUID in
 * JoinMessage's static map, which LeaveMessage later saves to the database and clears on quit.
 */
package me.ralvelia.zocus.Commands;

import me.ralvelia.zocus.Events.JoinMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetJoinMessageCommand implements CommandExecutor {

    public boolean onCommand (CommandSender sender, Command cmd, String s, String [] args) {
        if (cmd.getName().equalsIgnoreCase("zmapijoin")) {
            try {
                // If no online player matches args[0], player is null and the put below throws,
                // which lands in the catch so the command returns false.
                Player player = Bukkit.getPlayer(args[0]);
                System.out.println(Bukkit.getPlayer(args[0]));
                String messageKey = args[1];


                //Sets the joinMessage to the players uuid (Example: zmapijoin (player) (joinMessage))
                JoinMessage.playerSelectedJoinMessage.put(player.getUniqueId().toString(), messageKey);
                return true;
            } catch (Exception e) {
                sender.sendMessage("Missing Something");
                // The length check keeps the debug print from throwing again when no argument was
                // given.
                System.out.println(args.length > 0 ? Bukkit.getPlayer(args[0]) : null);
            }
        }
        return false;
    }
}
