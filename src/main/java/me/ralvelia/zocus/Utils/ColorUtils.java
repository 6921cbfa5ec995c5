package me.ralvelia.zocus.Utils;

import org.bukkit.ChatColor;

public class ColorUtils {

    //Turns the & colour codes into the server's colour codes
    public static String chat(String s){
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
