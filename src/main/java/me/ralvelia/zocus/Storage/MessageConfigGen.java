/*
 * Keeps static handles to JoinMessage.yml and QuitMessage.yml in the plugin's data folder, loading
 * them into YAML configurations that the listeners query by message key. setup must run first;
 * until then the getters return null and save or reload fail. reload rereads both files from the
 * File objects that setup stored.
 */
package me.ralvelia.zocus.Storage;

import java.io.File;
import java.io.IOException;

import me.ralvelia.zocus.Utils.ColorUtils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageConfigGen {

    /**
     * Set by setup and reused by save and reload, so those must not run before setup.
     */
    private static File JoinMessageFile;
    private static FileConfiguration JoinMessageGen;

    private static File QuitMessageFile;
    private static FileConfiguration QuitMessageGen;


    //Creates the file if not there and loads the file from storage
    public static void setup(){

        //Gets the joinMessage.yml and loads it
        JoinMessageFile = new File(Bukkit.getServer().getPluginManager().getPlugin("ZocusMessageAPI").getDataFolder(), "JoinMessage.yml");

        // A missing file is created empty, and an IOException here is ignored.
        if(!JoinMessageFile.exists()){
            try{
                JoinMessageFile.createNewFile();
            }catch (IOException e){}
        }

        JoinMessageGen = YamlConfiguration.loadConfiguration(JoinMessageFile);

        //Gets the QuitMessage.yml and loads it
        QuitMessageFile = new File(Bukkit.getServer().getPluginManager().getPlugin("ZocusMessageAPI").getDataFolder(), "QuitMessage.yml");

        if(!QuitMessageFile.exists()){
            try{
                QuitMessageFile.createNewFile();
            }catch (IOException e){}
        }
        QuitMessageGen = YamlConfiguration.loadConfiguration(QuitMessageFile);
    }

    //getJoinMessage
    public static FileConfiguration getJoinMessage(){return JoinMessageGen;}

    //getQuitMessage
    public static FileConfiguration getQuitMessage(){return QuitMessageGen;}

    //Save the JoinMessage file
    public static void saveJoinMessage(){
        // A failed save only prints a notice; the configuration in memory is kept.
        try{JoinMessageGen.save(JoinMessageFile);}catch (IOException e){
            System.out.println(ColorUtils.chat("&cFile did not save Correcly"));
        }
    }

    //Save the QuitMessage file
    public static void saveQuitMessage(){
        try{QuitMessageGen.save(QuitMessageFile);}catch (IOException e){
            System.out.println(ColorUtils.chat("&cFile did not save Correcly"));
        }
    }

    //Reloads the join and quit message file
    public static void reload(){
        // Replaces both configurations with fresh loads, so references taken earlier from the
        // getters still hold the old contents.
        JoinMessageGen = YamlConfiguration.loadConfiguration(JoinMessageFile);
        QuitMessageGen = YamlConfiguration.loadConfiguration(QuitMessageFile);
    }
}
