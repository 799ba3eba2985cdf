// Stand-in for Bukkit's PluginCommand: a command that a plug-in declares in its plugin.yml, and the executor
// that the server calls for it. When the executor returns false, the sender is shown the usage, "/" and the name.
package org.bukkit.command;

public class PluginCommand extends Command {

    private final String name;
    private CommandExecutor executor;

    public PluginCommand(String name) {
        this.name = name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean success = executor.onCommand(sender, this, label, args);
        if (!success) {
            sender.sendMessage("/" + name);
        }
        return success;
    }
}
