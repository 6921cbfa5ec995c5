// Stand-in for the server API's PluginManager.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

    /** Every @EventHandler method of the listener, private ones too, receives its events. */
    void registerEvents(Listener listener, Plugin plugin);

    Plugin getPlugin(String name);
}
