package me.ralvelia.zocus.Storage;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import me.ralvelia.zocus.Loading;

import org.bukkit.entity.Player;

/**
 * One database connection, and each player's join and quit message keys in the table named by
 * plugin.table.
 */
public class DefaultMySQL {

    private Connection connection;

    //Connects with the host, port, database, username and password from config.yml
    public void connect(Loading plugin) throws ClassNotFoundException, SQLException {
        Class.forName("com.mysql.cj.jdbc.Driver");
        connection = DriverManager.getConnection("jdbc:mysql://" + plugin.host + ":" + plugin.port + "/" + plugin.database, plugin.username, plugin.password);
    }

    public boolean isConnected(){return connection != null;}

    public void disconnect(){
        if(isConnected()){
            try{connection.close();}catch (SQLException e){e.printStackTrace();}
            connection = null;
        }
    }

    //Creates the table if it is not there, one row a player
    public void createTable(Loading plugin){
        try(PreparedStatement statement = connection.prepareStatement("CREATE TABLE IF NOT EXISTS " + plugin.table
                + " (UUID VARCHAR(36) NOT NULL PRIMARY KEY, JOINMESSAGE VARCHAR(100) NOT NULL, QUITMESSAGE VARCHAR(100) NOT NULL)")){
            statement.executeUpdate();
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    //Creates the players row with both messages Default, or skips it if the player is there or there is no database
    public void createPlayer(Player player, Loading plugin){
        if(!isConnected()) return;
        try(PreparedStatement statement = connection.prepareStatement("INSERT IGNORE INTO " + plugin.table + " (UUID, JOINMESSAGE, QUITMESSAGE) VALUES (?, ?, ?)")){
            statement.setString(1, player.getUniqueId().toString());
            statement.setString(2, "Default");
            statement.setString(3, "Default");
            statement.executeUpdate();
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    public String getThisPlayerJoinMessage(UUID uuid, Loading plugin) throws SQLException {return getMessage(uuid, "JOINMESSAGE", plugin);}

    public String getThisPlayerQuitMessage(UUID uuid, Loading plugin) throws SQLException {return getMessage(uuid, "QUITMESSAGE", plugin);}

    public void saveThisPlayerJoinMessage(UUID uuid, String message, Loading plugin) throws SQLException {saveMessage(uuid, "JOINMESSAGE", message, plugin);}

    public void saveThisPlayerQuitMessage(UUID uuid, String message, Loading plugin) throws SQLException {saveMessage(uuid, "QUITMESSAGE", message, plugin);}

    //Gets the players stored message key, a player with no row is an error
    private String getMessage(UUID uuid, String column, Loading plugin) throws SQLException {
        try(PreparedStatement statement = connection.prepareStatement("SELECT " + column + " FROM " + plugin.table + " WHERE UUID = ?")){
            statement.setString(1, uuid.toString());
            ResultSet result = statement.executeQuery();
            if(!result.next()) throw new SQLException("No row for " + uuid);
            return result.getString(1);
        }
    }

    private void saveMessage(UUID uuid, String column, String message, Loading plugin) throws SQLException {
        try(PreparedStatement statement = connection.prepareStatement("UPDATE " + plugin.table + " SET " + column + " = ? WHERE UUID = ?")){
            statement.setString(1, message);
            statement.setString(2, uuid.toString());
            statement.executeUpdate();
        }
    }
}
