// Stand-in for Bukkit's Command.
package org.bukkit.command;

public abstract class Command {
    private final String usage;

    /**
     * Takes only the usage; Bukkit's Command requires a name.
     */
    protected Command(String usage) { this.usage = usage; }

    public String getUsage() { return usage; }
}
