// Stand-in for the server API's Player.
package org.bukkit.entity;

import java.util.UUID;

public interface Player {

    UUID getUniqueId();

    String getName();
}
