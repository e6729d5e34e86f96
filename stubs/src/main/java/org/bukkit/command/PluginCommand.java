// Stand-in for Bukkit's PluginCommand: a plugin.yml command run by its executor; false shows its usage.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String usage) { super(usage); }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean done = executor != null && executor.onCommand(sender, this, label, args);
        // The usage is sent as written, where Bukkit first replaces <command> with the label.
        if (!done && getUsage() != null) sender.sendMessage(getUsage());
        return done;
    }
}
