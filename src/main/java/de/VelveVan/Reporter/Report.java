/*
 * Report handles /report: it checks the arguments and a 60-second per-player cooldown. It then
 * writes the report under the first unused ReportN key in the shared reports store, saves it, and
 * tells online staff the new number. Each new entry starts with status UNBEARBEITET, which Reports
 * shows as open and ReportsManager can later change.
 */
package de.VelveVan.Reporter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class Report implements CommandExecutor {
    
    private Main plugin;
    
    /**
     * A player is added only after a successful report and removed by a task 1200 ticks later; the
     * list lives in this executor only and starts empty after a restart.
     */
    public ArrayList<Player> cooldown = new ArrayList<>();
    
    public Report(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
       
        if(sender instanceof Player) {
            
            Player p = (Player) sender;
            
            // No arguments: show usage, the reason hint, the reason list and the info hint.
            if(args.length == 0) {
                
                p.sendMessage(plugin.prefix + plugin.message.getString("ReportUsage").replace('&', '§'));
                p.sendMessage(plugin.prefix + plugin.message.getString("ReportReason").replace('&', '§'));
                p.sendMessage(plugin.prefix + plugin.message.getString("ReportReasons").replace('&', '§'));
                p.sendMessage(plugin.prefix + "§3Information§7: §c/report info");
                return true;
            } else if(args.length == 1) {
                
                // With one argument, any of these words (case-insensitive) shows version details,
                // and any other single word falls back to usage, since a report needs both player
                // and reason.
                if(args[0].equalsIgnoreCase("version")
                   || (args[0].equalsIgnoreCase("dev") || (args[0].equalsIgnoreCase("help") || (args[0].equalsIgnoreCase("spigot") || (args[0].equalsIgnoreCase("download") || (args[0].equalsIgnoreCase("mc") || (args[0].equalsIgnoreCase("dl") || (args[0].equalsIgnoreCase("spigotmc") || (args[0].equalsIgnoreCase("info") || (args[0].equalsIgnoreCase("information") || (args[0].equalsIgnoreCase("infos") | args[0].equalsIgnoreCase("informations")))))))))))) {
                    
                    p.sendMessage(plugin.prefix + "§eVersion§7: §a" + plugin.getDescription().getVersion());
                    p.sendMessage("§6SpigotMC§7: §3http://reporter.example/");
                    p.sendMessage("§3Plugin developed by §cExampleDev§7: §6http://dev.example/");
                    
                } else {

                    p.sendMessage(plugin.prefix + plugin.message.getString("ReportUsage").replace('&', '§'));
                    p.sendMessage(plugin.prefix + plugin.message.getString("ReportReason").replace('&', '§'));
                    p.sendMessage(plugin.prefix + plugin.message.getString("ReportReasons").replace('&', '§'));
                    p.sendMessage(plugin.prefix + "§3Information§7: §c/report info");
                }
                
                
                return true;
            } else if (args.length == 2) {
                
                // The reason must be one of these words, compared case-insensitively. It is stored
                // in upper case but not mapped to a common form, so "Hacks" is saved as "HACKS"
                // and "hacking" as "HACKING".
                if(!args[1].equalsIgnoreCase("hacks")
                   && !args[1].equalsIgnoreCase("hacking")
                   && !args[1].equalsIgnoreCase("hack")
                   && !args[1].equalsIgnoreCase("hacker")
                   && !args[1].equalsIgnoreCase("spam")
                   && !args[1].equalsIgnoreCase("spamming")
                   && !args[1].equalsIgnoreCase("beleidigung")
                   && !args[1].equalsIgnoreCase("beleidigen")
                   && !args[1].equalsIgnoreCase("team")
                   && !args[1].equalsIgnoreCase("teamer")
                   && !args[1].equalsIgnoreCase("teamen")
                   && !args[1].equalsIgnoreCase("teaming")
                   && !args[1].equalsIgnoreCase("teams")
                   && !args[1].equalsIgnoreCase("insult")) {
                    
                    p.sendMessage(plugin.prefix + plugin.message.getString("ReportUsage").replace('&', '§'));
                    p.sendMessage(plugin.prefix + plugin.message.getString("ReportReason").replace('&', '§'));
                    p.sendMessage(plugin.prefix + plugin.message.getString("ReportReasons").replace('&', '§'));
                    p.sendMessage(plugin.prefix + "§3Information§7: §c/report info");
                    return true;
                    
                }
                
                // A player still in cooldown gets the wait message and nothing is stored.
                if(!cooldown.contains(p)) {
                    
                    // i is the candidate report number, rp the matched target and on whether the
                    // target was found online.
                    int i = 1;
                    Player rp = null;
                    boolean on = false;
                    boolean run = true;
                    // Find the first free report number; i stays on it once found
                    while (run) {
                        // The search counts up from 1 and stops at the first gap: with Report1 and
                        // Report2 present, i ends as 3. The shown code never deletes a ReportN
                        // key, so numbers stay contiguous, which Reports relies on.
                        if(plugin.reports.getString("Report" + i) == null) {
                            // Names match case-insensitively and the last match wins; rp then
                            // supplies the exact spelling that is stored.
                            for(Player all : Bukkit.getOnlinePlayers()){
                                if(all.getName().equalsIgnoreCase(args[0])){
                                    rp = all;
                                    on = true;
                                }
                            }
                            if(on) {
                                // Grund holds the reason, Reporter the sender, Spieler the target,
                                // Datum1 the date as dd.MM.yyyy and Datum2 the time as HH:mm:ss,
                                // both in the server's default time zone.
                                plugin.reports.set("Report" + i + ".Grund", args[1].toUpperCase());
                                plugin.reports.set("Report" + i + ".Reporter", p.getName());
                                plugin.reports.set("Report" + i + ".Spieler", rp.getName());
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
                                String date = dateFormat.format(new Date());
                                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                                String time = timeFormat.format(new Date());
                                plugin.reports.set("Report" + i + ".Datum1", date);
                                plugin.reports.set("Report" + i + ".Datum2", time);
                                // UNBEARBEITET matches none of the statuses Reports treats
                                // specially, so the entry is listed as OPEN.
                                plugin.reports.set("Report" + i + ".Status", "UNBEARBEITET");
                            }
                            // Ends the loop with i left on the free number; when the target is
                            // offline the slot stays empty for the next report.
                            run = false;
                            continue;
                        }
                        i++;
                    }
                    try {
                        // Saves even when nothing was written; failures are ignored.
                        plugin.reports.save(plugin.reportsfile);
                    } catch(Exception e) {
                    }
                    
                    // An offline target starts no cooldown, so the reporter can retry at once.
                    if(!on) {
                        
                        p.sendMessage(plugin.prefix + plugin.message.getString("ReportPlayerIsNotOnline").replace('&', '§'));
                        return true;
                    } else {
                        cooldown.add(p);
                        // 20 * 60L is 1200 ticks, about one minute; the task releases the player
                        // from cooldown.
                        Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
							
							@Override
							public void run() {
								cooldown.remove(p);
							}
						}, 20 * 60L);
                    }
                    
                    p.sendMessage(plugin.prefix + plugin.message.getString("ReportSend").replace('&', '§'));
                    // Staff are picked by permission, and the line has no prefix but ends with the
                    // number, for example "… New Report » 3".
                    for(Player mods : Bukkit.getOnlinePlayers()) {
                        if(mods.hasPermission("exampledev.reports")) {
                            mods.sendMessage(plugin.message.getString("StaffNewReport").replace('&', '§') + i);
                        }
                    }
                } else {
                    p.sendMessage(plugin.prefix + plugin.message.getString("ReportInCooldown").replace('&', '§'));
                }
            } else {
                
                // Three or more arguments show usage, so a reason must be a single word.
                p.sendMessage(plugin.prefix + plugin.message.getString("ReportUsage").replace('&', '§'));
                p.sendMessage(plugin.prefix + plugin.message.getString("ReportReason").replace('&', '§'));
                p.sendMessage(plugin.prefix + plugin.message.getString("ReportReasons").replace('&', '§'));
                p.sendMessage(plugin.prefix + "§3Information§7: §c/report info");
                return true;
            }
        } else {
            // The console cannot file reports.
            ConsoleCommandSender console = Bukkit.getConsoleSender();
            console.sendMessage(plugin.prefix + "§cOnly for players");
        }
        
        return true;
    }
}
