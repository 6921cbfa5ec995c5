// Stand-in for the server API's Plugin.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

    File getDataFolder();
}
