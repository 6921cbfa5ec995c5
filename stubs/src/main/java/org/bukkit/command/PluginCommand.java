// Stand-in for the server API's PluginCommand: a command of plugin.yml and its executor.
package org.bukkit.command;

public final class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name) {super(name);}

    public void setExecutor(CommandExecutor executor) {this.executor = executor;}

    public CommandExecutor getExecutor() {return executor;}
}
