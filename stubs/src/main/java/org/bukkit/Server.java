// Stand-in for the server API's Server.
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

    PluginManager getPluginManager();

    /** The online player of that name, or null. */
    Player getPlayer(String name);

    PluginCommand getPluginCommand(String name);
}
